/**
 * Holds the static bufferSizes array and cameraShakeY value; constructing the class throws an
 * Error.
 */
public class PoolConfig {
	static int[] bufferSizes;
	static int cameraShakeY;

	PoolConfig() throws Throwable {
		throw new Error();
	}
}
