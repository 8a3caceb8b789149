public class IconSprites {
	static ObjectCache cache;
	static Sprite[] icons;
	static Sprite[] sprites;

	IconSprites() throws Throwable {
		throw new Error();
	}
}
