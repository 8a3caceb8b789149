public class StringUtil {

	StringUtil() throws Throwable {
		throw new Error();
	}
}
