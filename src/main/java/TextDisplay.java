public class TextDisplay {

	TextDisplay() throws Throwable {
		throw new Error();
	}
}
