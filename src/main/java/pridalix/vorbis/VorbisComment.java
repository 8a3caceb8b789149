/*
 * Native Vorbis comment holder. Its constructor throws IllegalStateException when init leaves no
 * native address.
 */
package pridalix.vorbis;

import pridalix.misc.SimplePeer;

public class VorbisComment extends SimplePeer {
	private native void init ();
	
	public VorbisComment () {
		init ();
		if (isReleased())
			throw new IllegalStateException ();
	}
	
	protected native void clear ();
	protected native void p ();
}
