public class Pqueue {
	/** The free camera's position mode: a point that is set (FixedRenderer). */
	static ComponentLookup bodyLookup = ComponentLookup.FIXED;

	/**
	 * Always throws; only the static lookup is used.
	 */
	Pqueue() throws Throwable {
		throw new Error();
	}
}
