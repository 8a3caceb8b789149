public class OptionSprite {
	static Object spriteSetting;

	OptionSprite() throws Throwable {
		throw new Error();
	}
}
