/*
 * Wraps a native Ogg sync state. Raw bytes go in through write, and pages come back through
 * pageSeek and pageOut.
 */
package pridalix.ogg;

import pridalix.misc.SimplePeer;

public class OggSyncState extends SimplePeer {
	private native void init ();
	
	public OggSyncState () {
		init ();
		if (isReleased())
			throw new IllegalStateException ();
	}
	
	public native boolean write (byte data[], int startOfs);
	public native long pageSeek (OggPage page);
	public native int pageOut (OggPage page);
	public native boolean reset ();

	protected native void clear ();
	protected native void p ();
}
