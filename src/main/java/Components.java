/**
 * Has no members, and its constructor always throws an Error.
 */
public class Components {

	Components() throws Throwable {
		throw new Error();
	}
}
