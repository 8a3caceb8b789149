/**
 * Has no members, and its constructor always throws, so none can be created.
 */
public class Sprites {
	Sprites() throws Throwable {
		throw new Error();
	}
}
