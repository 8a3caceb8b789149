/**
 * Shared state: counter.
 */
public class RunnerImpl {
	public static int counter;

	/**
	 * The constructor always throws, so counter is only used statically.
	 */
	RunnerImpl() throws Throwable {
		throw new Error();
	}
}
