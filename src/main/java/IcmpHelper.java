public class IcmpHelper {

	IcmpHelper() throws Throwable {
		throw new Error();
	}
}
