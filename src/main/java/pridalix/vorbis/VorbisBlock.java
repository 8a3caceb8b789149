/*
 * Native Vorbis block built from a DSPState. Its synthesis method takes an Ogg packet and returns
 * an int.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class VorbisBlock extends SimplePeer {
	private native void init (DSPState vd);
	
	public VorbisBlock (DSPState vd) {
		init (vd);
		if (isReleased())
			throw new IllegalStateException ();
	}
	
	public native int synthesis (OggPacket op);

	protected native void clear ();
	protected native void p ();
}
