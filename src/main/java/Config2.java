public class Config2 {
	static Object cache;
	static int coordX;
	static Object debugFont;
	static Object textStyle;

	Config2() throws Throwable {
		throw new Error();
	}
}
