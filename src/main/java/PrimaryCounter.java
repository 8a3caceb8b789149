/**
 * The last update counter the server sent for the inventories.
 */
public class PrimaryCounter {

	static int sharedCounter;

	/**
	 * Always throws; sharedCounter is used statically.
	 */
	PrimaryCounter() throws Throwable {
		throw new Error();
	}
}
