public class Pqueue {
	static Object bodyLookup;

	Pqueue() throws Throwable {
		throw new Error();
	}
}
