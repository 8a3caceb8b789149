import java.util.HashMap;
import java.util.Map;

/**
 * The quick chat phrases by id (quickChatDefs). A phrase message carries its filled-in text after
 * the phrase id, as a string; decodeMessage reads it.
 */
public class QuickChatLoaders {
	static QuickChatLoaders quickChatDefs = new QuickChatLoaders();
	final Map<Integer, Phrase> phrases = new HashMap<>();

	/** One quick chat phrase. */
	static class Phrase {
		final int id;

		Phrase(int id) {
			this.id = id;
		}

		String decodeMessage(Buffer buffer, int unused) {
			// Only the filled-in string is read; the phrase id plays no part in decoding.
			return buffer.readString(0);
		}
	}

	Phrase getDefinition(int id, byte unused) {
		Phrase phrase = phrases.get(id);
		// An unknown id gets a new phrase, which is kept so later lookups of that id return the
		// same object.
		if (phrase == null) {
			phrase = new Phrase(id);
			phrases.put(id, phrase);
		}
		return phrase;
	}
}
