public class DisplayControllerSub {
	static Object counterFactory;

	DisplayControllerSub() throws Throwable {
		throw new Error();
	}
}
