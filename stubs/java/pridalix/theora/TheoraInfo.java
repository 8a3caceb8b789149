/*
 * Stand-in: the Theora binding's stream info, which the first commit imports and does not hold.
 * SetupInfo.decodeHeader fills the fields. Its native methods are in stubs/native/pridalix.c
 * (libpridalix), handed on to Debian's libtheora.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class TheoraInfo extends SimplePeer {
	private static native void initFields ();
	private native void init ();

	public TheoraInfo () {
		init ();
		if (isReleased())
			throw new IllegalStateException ();
	}

	// size of the visible picture, and the frame rate as a fraction
	public int frameWidth, frameHeight;
	public int fpsNumerator, fpsDenominator;

	protected native void clear ();
	protected native void p ();

	static {
		initFields ();
	}
}
