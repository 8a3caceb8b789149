/**
 * Holds a static array of PooledInstance objects; constructing the class throws an Error.
 */
public class PooledInstance {
	static PooledInstance[] instances;

	PooledInstance() throws Throwable {
		throw new Error();
	}
}
