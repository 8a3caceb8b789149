public class DrawMode {
	static Object DEFAULT;

	DrawMode() throws Throwable {
		throw new Error();
	}
}
