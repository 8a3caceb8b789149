/**
 * Writes ids as image tags, so a text shows the icons they stand for.
 */
public class IdFormatter {
	IdFormatter() throws Throwable {
		throw new Error();
	}

	static String format(int[] ids, int unused) {
		StringBuilder text = new StringBuilder();
		// Tags follow in order with no separator; empty ids give empty text.
		for (int i = 0; i < ids.length; i++) {
			text.append(SlotUpdater.imageTag(ids[i]));
		}
		return text.toString();
	}
}
