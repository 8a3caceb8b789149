/**
 * The first index of the world list's entries, as its decode sets it.
 */
public class WorldBounds {

	static int firstIndex;

	/**
	 * Holds only statics; the constructor always throws.
	 */
	WorldBounds() throws Throwable {
		throw new Error();
	}
}
