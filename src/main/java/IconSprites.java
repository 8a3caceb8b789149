public class IconSprites {
	static ObjectCache cache;
	static Sprite[] icons;

	IconSprites() throws Throwable {
		throw new Error();
	}
}
