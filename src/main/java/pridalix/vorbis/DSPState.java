/*
 * Native Vorbis state built from a VorbisInfo. Blocks go in through blockIn, float arrays come out
 * of pcmOut, and read takes a sample count.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;

public class DSPState extends SimplePeer {
	private native void init (VorbisInfo vi);
	
	public DSPState (VorbisInfo vi) {
		init (vi);
		if (isReleased())
			throw new IllegalStateException ();
	}
	
	public native void blockIn (VorbisBlock vb);
	public native float[][] pcmOut (int n);
	public native void read (int samples);
	public native double granuleTime ();

	protected native void clear ();
	protected native void p ();
}
