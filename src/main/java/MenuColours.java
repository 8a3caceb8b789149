public class MenuColours {
	static int textColour;

	MenuColours() throws Throwable {
		throw new Error();
	}
}
