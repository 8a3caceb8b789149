import java.util.Random;

public class RandomUtils {

	RandomUtils() throws Throwable {
		throw new Error();
	}

	/** A value from 0 up to bound less one; 0 when bound is not positive. */
	static int nextInt(Random random, int bound, byte unused) {
		// Random.nextInt throws on a bound that is not positive; this gives 0 instead.
		return bound <= 0 ? 0 : random.nextInt(bound);
	}
}
