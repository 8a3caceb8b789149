public class PoolState {
	static Object[] bufferCounts;
	static int sharedCounterB;

	PoolState() throws Throwable {
		throw new Error();
	}
}
