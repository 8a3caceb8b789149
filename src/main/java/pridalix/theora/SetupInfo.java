/*
 * Native Theora setup state whose decodeHeader takes an info object, a comment object and one Ogg
 * packet, and returns an int.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;
import pridalix.ogg.OggPacket;

public class SetupInfo extends SimplePeer {
	public native int decodeHeader (TheoraInfo info, TheoraComment comment, OggPacket packet);
	protected native void clear ();
	protected native void p ();
}
