public class DrawLayer {
	static Object MAIN;

	DrawLayer() throws Throwable {
		throw new Error();
	}
}
