/*
 * Stand-in: the Ogg binding's packet class, which the first commit imports and does not hold.
 * Its native methods are in stubs/native/pridalix.c (libpridalix), handed on to Debian's libogg
 * and libtheora.
 */
package pridalix.ogg;

import pridalix.misc.SimplePeer;

public class OggPacket extends SimplePeer {
	private native void init ();

	public OggPacket () {
		init ();
		if (isReleased())
			throw new IllegalStateException ();
	}

	public native byte[] getData ();
	public native int isKeyFrame ();

	protected native void clear ();
	protected native void p ();
}
