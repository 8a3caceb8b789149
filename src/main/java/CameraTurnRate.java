/**
 * The least angle the camera turns by per update, scaled by 397135025.
 */
public class CameraTurnRate {
	/**
	 * Zero until set; it is a scaled value, not a plain angle.
	 */
	static int baseSpeed;

	CameraTurnRate() throws Throwable {
		throw new Error();
	}
}
