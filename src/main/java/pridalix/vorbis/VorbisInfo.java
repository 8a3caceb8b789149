/*
 * Native Vorbis info that exposes channels and rate as public ints. initFields runs once at class
 * load, and headerIn takes a comment and an Ogg packet.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class VorbisInfo extends SimplePeer {
	private static native void initFields ();
	private native void init ();
	
	public VorbisInfo () {
		init ();
		if (isReleased())
			throw new IllegalStateException ();
	}
	
	public int channels, rate;
	
	public native int headerIn (VorbisComment vc, OggPacket op);

	protected native void clear ();
	protected native void p ();
	
	static {
		initFields ();
	}
}
