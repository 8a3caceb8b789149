public class FormatConstants {
	static int secondaryRgbFormat;
	static int secondaryRgbaFormat;

	FormatConstants() throws Throwable {
		throw new Error();
	}
}
