/**
 * Holds three shared static fields: a flag, a name and an object.
 */
public class CameraOffset {
	static boolean ready;
	static String staticName;
	static Object staticNameLength;

	CameraOffset() throws Throwable {
		throw new Error();
	}
}
