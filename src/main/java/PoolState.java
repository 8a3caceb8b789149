/**
 * Holds the static bufferCounts array and sharedCounterB value; constructing the class throws an
 * Error.
 */
public class PoolState {
	static int[] bufferCounts;
	static int sharedCounterB;

	PoolState() throws Throwable {
		throw new Error();
	}
}
