public class ScreenPainter {

	ScreenPainter() throws Throwable {
		throw new Error();
	}
}
