public class Interfaces {
	static Object[] groups;

	Interfaces() throws Throwable {
		throw new Error();
	}
}
