/*
 * Stand-in: the Theora binding's decoder, which the first commit imports and does not hold.
 * Its native methods are in stubs/native/pridalix.c (libpridalix), handed on to Debian's
 * libtheora.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class DecoderContext extends SimplePeer {
	private native void init (TheoraInfo info, SetupInfo setup);

	public DecoderContext (TheoraInfo info, SetupInfo setup) {
		init (info, setup);
		if (isReleased())
			throw new IllegalStateException ();
	}

	public native int getMaxPostProcessingLevel ();
	public native void setPostProcessingLevel (int level);
	public native int decodePacketIn (OggPacket packet, GranulePos granulePos);
	public native long granuleFrame (GranulePos granulePos);
	public native double granuleTime (GranulePos granulePos);
	// writes the decoded picture into frame.pixels as ARGB, 0 on success
	public native int decodeFrame (Frame frame);

	protected native void clear ();
	protected native void p ();
}
