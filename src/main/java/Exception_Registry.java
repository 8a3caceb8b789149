public class Exception_Registry {
	static Object nodeLoader;

	Exception_Registry() throws Throwable {
		throw new Error();
	}
}
