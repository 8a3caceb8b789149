public class ColorTagger {

	ColorTagger() throws Throwable {
		throw new Error();
	}
}
