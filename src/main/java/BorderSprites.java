public class BorderSprites {
	static int edgeSpriteId;

	BorderSprites() throws Throwable {
		throw new Error();
	}
}
