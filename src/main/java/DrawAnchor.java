public class DrawAnchor {
	static Object DEFAULT;

	DrawAnchor() throws Throwable {
		throw new Error();
	}
}
