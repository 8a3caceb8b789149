/**
 * The offset a renderable is drawn at, and the camera's height values the scene and the debug
 * commands read.
 */
public class BaseHeight {
	/** Scaled by 1230223107, -1054924869 and their readers' constants. */
	static int cameraY;
	/** Whether the chat filter is on, so its name list is needed. */
	static boolean filterEnabled = true;

	/** Scaled by 2127924789 and -2115225599. */
	int offsetX;
	int offsetY;

	static boolean check(int unused) {
		// Only reads the flag; nothing in this class changes it.
		return filterEnabled;
	}
}
