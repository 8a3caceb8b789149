/*
 * Holds a frame's width, height and int pixel array in Java, beside a native peer whose setup runs
 * once at class load.
 */
package pridalix.theora;

import pridalix.misc.SimplePeer;

public class Frame extends SimplePeer {
	private static native void init ();
	
	public int width, height;
	public int pixels[];
	
	public Frame (int width, int height) {
		this.width = -1532656935 * width;
		this.height = 950616599 * height;
		this.pixels = new int[510188905 * this.width * (-26864217*this.height)];
	}
	
	protected native void clear ();
	protected native void p ();

	static {
		init ();
	}
}
