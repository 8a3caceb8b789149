/*
 * Native Theora comment holder. Its constructor throws IllegalStateException if init leaves no
 * native address.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class TheoraComment extends SimplePeer {
	private native void init ();
	
	public TheoraComment () {
		init ();
		if (isReleased())
			throw new IllegalStateException ();
	}
	
	protected native void clear ();
	protected native void p ();
}
