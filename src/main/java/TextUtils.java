public class TextUtils {

	TextUtils() throws Throwable {
		throw new Error();
	}
}
