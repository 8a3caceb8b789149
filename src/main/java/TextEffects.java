public class TextEffects {
	static int fillColour;

	TextEffects() throws Throwable {
		throw new Error();
	}
}
