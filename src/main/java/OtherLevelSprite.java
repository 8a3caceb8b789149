/**
 * Holds one static counter; the constructor always throws, so the class is never instantiated.
 */
public class OtherLevelSprite {
	static int counter;

	OtherLevelSprite() throws Throwable {
		throw new Error();
	}
}
