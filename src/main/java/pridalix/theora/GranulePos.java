/*
 * Carries a granule position in a public long beside a native peer that is set up at class load.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class GranulePos extends SimplePeer {
	private static native void init ();
	
	public long position;
	
	protected native void clear ();
	protected native void p ();

	static {
		init ();
	}
}
