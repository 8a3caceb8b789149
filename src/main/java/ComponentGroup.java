/**
 * A count the login reset clears.
 */
public class ComponentGroup {

	/**
	 * Static state only. The class is never instantiated, because its constructor throws.
	 */
	static int count;

	ComponentGroup() throws Throwable {
		throw new Error();
	}
}
