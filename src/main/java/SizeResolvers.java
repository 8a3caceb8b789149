public class SizeResolvers {
	static Object fallback;

	SizeResolvers() throws Throwable {
		throw new Error();
	}
}
