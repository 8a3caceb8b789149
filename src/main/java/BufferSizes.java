public class BufferSizes {
	static Object[] capacities;

	BufferSizes() throws Throwable {
		throw new Error();
	}
}
