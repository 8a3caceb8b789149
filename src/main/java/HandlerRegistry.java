public class HandlerRegistry {
	static int[] handlers;

	HandlerRegistry() throws Throwable {
		throw new Error();
	}
}
