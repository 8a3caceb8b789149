public class Input extends EntryFactory {
	static int cycleCounter;
	static RenderEnvironment inputListener;
	static RenderEnvironment inputSource;
	static Object keyHandler;
	static ViewBounds locSource;
	static int modelLighting;

	Input() {
	}

	/**
	 * Greatest common divisor of a and b, by Euclid's method.
	 */
	static int gcd(int a, int b, int unused) {
		while (b != 0) {
			int rest = a % b;
			a = b;
			b = rest;
		}
		return a;
	}
}
