import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TextUtil {

	TextUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Writes < and > as the <lt> and <gt> tags, so the text is drawn as it is and not read as tags.
	 */
	static String escapeTags(String text, byte unused) {
		// Sized for the unescaped text; the builder grows as tags are added. A null text throws.
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<')
				builder.append("<lt>");
			else if (c == '>')
				builder.append("<gt>");
			else
				builder.append(c);
		}
		return builder.toString();
	}

	static String urlEncode(String text, int unused) {
		try {
			// UTF-8 is a charset every Java platform must support, so the catch only wraps the
			// checked exception. Spaces become '+'.
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Orders two names as a list sorts them, ignoring case; the language does not change the order.
	 */
	static int compareStrings(String a, String b, Language language, byte unused) {
		// Compares char by char after case folding; the language argument is ignored.
		return a.compareToIgnoreCase(b);
	}
}
