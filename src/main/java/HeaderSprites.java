public class HeaderSprites {
	static int middleSpriteId;

	HeaderSprites() throws Throwable {
		throw new Error();
	}
}
