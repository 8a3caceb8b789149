/**
 * Holds a group of sprites that ClientModeValue drops when the client mode changes.
 */
public class SpriteGroup {
	static Sprite[] sprites;

	SpriteGroup() throws Throwable {
		throw new Error();
	}
}
