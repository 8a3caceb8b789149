/*
 * Wraps a native Ogg stream state for one serial number. Pages are fed in, and packets are then
 * read out or peeked.
 */
package pridalix.ogg;

import pridalix.misc.SimplePeer;

public class OggStreamState extends SimplePeer {
	private native boolean init (int serialno);
	
	/**
	 * A false result from the native init aborts construction with IllegalStateException.
	 */
	public OggStreamState (int serialno) {
		if (!init (serialno))
			throw new IllegalStateException ();
	}
	
	public native boolean isEOS ();
	public native boolean pageIn (OggPage page);
	public native boolean reset ();
	public native boolean resetSerialNo (int serialno);
	public native int packetOut (OggPacket packet);
	public native int packetOut ();
	public native int packetPeek (OggPacket packet);
	public native int packetPeek ();

	protected native void clear ();
	protected native void p ();
}
