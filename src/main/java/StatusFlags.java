/**
 * Holds four byte status constants; the throwing private constructor blocks instantiation.
 */
public class StatusFlags {
	public static final byte STATUS_0 = 0;
	public static final byte STATUS_3 = 3;
	public static final byte STATUS_5 = 5;
	public static final byte STATUS_10 = 10;

	private StatusFlags() throws Throwable {
		throw new Error();
	}

}
