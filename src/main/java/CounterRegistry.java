/**
 * A value the lobby login reply gives.
 */
public class CounterRegistry {

	static int counterValue;

	/**
	 * Holds only the value; construction always throws.
	 */
	CounterRegistry() throws Throwable {
		throw new Error();
	}
}
