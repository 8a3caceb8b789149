/*
 * Base for Java objects that own a native object, tracked by the address in peer, where zero means
 * there is none. Subclasses create that object in their own constructors and free it through
 * clear. release runs clear only while an address is held, and finalize calls release.
 */
package pridalix.misc;

public abstract class SimplePeer {

	protected abstract void p ();
	
	// address of the native object, 0 when there is none
	private long peer;

	private final void setPeer (long peer) {
		this.peer = peer;
	}

	public final boolean hasNoPeer () {
		return 0 == peer;
	}
	
	public final boolean isDisposed () {
		return 0 == peer;
	}
	
	protected void finalize () throws Throwable {
		if (!isReleased()) 
			release ();
		super.finalize ();
	}
	
	public final boolean isReleased () {
		return 0 == peer;
	}
	
	public final void release () {
		if (!isReleased())
			clear();
	}
	
	protected void finalizeImpl() throws Throwable {
		if (!isReleased()) 
			release ();
		super.finalize ();
	}
	
	private static native void init ();
	
	protected abstract void clear ();
	
	protected SimplePeer () {

	}
	
	static {
		init ();
	}
}
