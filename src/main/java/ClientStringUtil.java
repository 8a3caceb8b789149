public class ClientStringUtil {

	ClientStringUtil() throws Throwable {
		throw new Error();
	}
}
