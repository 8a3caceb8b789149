public class NameUtil {

	NameUtil() throws Throwable {
		throw new Error();
	}
}
