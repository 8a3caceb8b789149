/**
 * Shared state: cachedMapCount.
 */
public class FloorShadowSprite {
	public static int cachedMapCount;

	/**
	 * Always throws, so no instance can be made; the class only holds static state.
	 */
	FloorShadowSprite() throws Throwable {
		throw new Error();
	}
}
