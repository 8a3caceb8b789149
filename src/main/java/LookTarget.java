/**
 * The tile the camera looks at, scaled by -1540060672's reader.
 */
public class LookTarget {
	static int tileX;

	LookTarget() throws Throwable {
		throw new Error();
	}
}
