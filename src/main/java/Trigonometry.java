/**
 * Sine and cosine of an angle in 16384ths of a turn, as fixed point with 14 fraction bits.
 */
public class Trigonometry {
	public static int[] sineTable = new int[16384];
	public static int[] cosineTable = new int[16384];

	static {
		for (int i = 0; i < 16384; ++i) {
			// The step is 2π/16384, so at index 4096, a quarter turn, sine is 16384 and cosine 0.
			double angle = i * 3.834951969714103E-4;
			sineTable[i] = (int) (16384.0 * Math.sin(angle));
			cosineTable[i] = (int) (16384.0 * Math.cos(angle));
		}
	}

	Trigonometry() throws Throwable {
		throw new Error();
	}
}
