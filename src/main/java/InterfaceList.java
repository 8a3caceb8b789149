public class InterfaceList {
	static Object[] interfaces;

	InterfaceList() throws Throwable {
		throw new Error();
	}
}
