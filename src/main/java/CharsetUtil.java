public class CharsetUtil {

	CharsetUtil() throws Throwable {
		throw new Error();
	}
}
