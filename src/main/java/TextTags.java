public class TextTags {

	TextTags() throws Throwable {
		throw new Error();
	}
}
