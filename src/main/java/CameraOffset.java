public class CameraOffset {
	static int cameraZ;
	static Object lines;
	static Object offsetX;
	static Object offsetY;
	static boolean ready;
	static Object selectedLine;
	static Object selectedText;
	static String staticName;
	static Object staticNameLength;

	CameraOffset() throws Throwable {
		throw new Error();
	}
}
