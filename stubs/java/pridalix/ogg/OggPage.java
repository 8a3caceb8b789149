/*
 * Stand-in: the Ogg binding's page class, which the first commit imports and does not hold.
 * Its native methods are in stubs/native/pridalix.c (libpridalix), handed on to Debian's libogg.
 */
package pridalix.ogg;

import pridalix.misc.SimplePeer;

public class OggPage extends SimplePeer {
	private native void init ();

	public OggPage () {
		init ();
		if (isReleased())
			throw new IllegalStateException ();
	}

	protected native void clear ();
	protected native void p ();
}
