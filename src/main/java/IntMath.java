public class IntMath {

	IntMath() throws Throwable {
		throw new Error();
	}

	/** The bits of both values where union is set, else the bits they share. */
	static int combine(int first, int second, boolean union, byte unused) {
		// 0b1100 and 0b1010 give 0b1110 with union, else 0b1000.
		return union ? first | second : first & second;
	}
}
