public class HighlightColour {
	static int pingCount;

	HighlightColour() throws Throwable {
		throw new Error();
	}
}
