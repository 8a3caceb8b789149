public class WorldList {
	static Object consoleInput;
	static Object cursorPosition;
	static Object scrollPosition;

	WorldList() throws Throwable {
		throw new Error();
	}
}
