/**
 * A text the client shows, held per language. Each constant carries its English text, which
 * stands for every language that has no text of its own; the lookups take the language of the
 * reader and return the text for it.
 */
public class NumberSuffix {
	// Friends and ignore list messages.
	static NumberSuffix notFoundText = new NumberSuffix("Unable to find ");
	/**
	 * The two list limits, 100 and 400, each have their own text.
	 */
	static NumberSuffix LIST_FULL = new NumberSuffix("Your list is full. Max of 100.");
	static NumberSuffix LIST_FULL_EXTENDED = new NumberSuffix("Your list is full. Max of 400.");
	static NumberSuffix ALREADY_LISTED_SUFFIX = new NumberSuffix(" is already on your list.");
	static NumberSuffix FRIEND_CONFLICT_PREFIX = new NumberSuffix("Please remove ");
	static NumberSuffix FRIEND_CONFLICT_SUFFIX = new NumberSuffix(" from your other list first.");
	static NumberSuffix SELF_NOT_ALLOWED = new NumberSuffix("You can't add yourself to your own list.");
	static NumberSuffix ACTIVE_SUFFIX = new NumberSuffix(" has logged in.");
	static NumberSuffix INACTIVE_SUFFIX = new NumberSuffix(" has logged out.");
	// Menu texts.
	static NumberSuffix COMBAT_ACTION = new NumberSuffix("Attack");
	static NumberSuffix COMBAT_ACTION_ALT = new NumberSuffix("Fight");
	static NumberSuffix COMBAT_LEVEL = new NumberSuffix("level: ");
	static NumberSuffix COMBAT_LEVEL_LEGACY = new NumberSuffix("level-");
	/**
	 * Has the same English text as notFoundText but is its own object.
	 */
	static NumberSuffix NO_MATCH_MESSAGE = new NumberSuffix("Unable to find ");
	static NumberSuffix SELECTION_CONNECTOR = new NumberSuffix(" -> ");
	static NumberSuffix COUNT_SUFFIX = new NumberSuffix(" more options");
	static NumberSuffix actionLabel = new NumberSuffix("Examine");
	static NumberSuffix defaultOption = new NumberSuffix("Cancel");
	static NumberSuffix defaultSuffix = new NumberSuffix("Examine");
	static NumberSuffix menuHeader = new NumberSuffix("Choose Option");
	/** The row of the tile under the pointer (menu action 23, ObjectDefinition.handleObjectOption). */
	static NumberSuffix walkHere = new NumberSuffix("Walk here");
	static NumberSuffix suffix = new NumberSuffix("Loading - please wait.");
	static NumberSuffix suffixLocal = new NumberSuffix("Yourself");
	static NumberSuffix suffixPrimary = new NumberSuffix("level-");
	static NumberSuffix suffixSecondary = new NumberSuffix("level-");
	static NumberSuffix suffixLevel = new NumberSuffix("level-");
	static NumberSuffix suffixSelf = new NumberSuffix("Attack");
	static NumberSuffix SUFFIX_LOGIN = new NumberSuffix("Cancel");
	// Amounts.
	static NumberSuffix THOUSANDS = new NumberSuffix("K");
	static NumberSuffix MILLIONS = new NumberSuffix("M");
	static NumberSuffix thousandsSuffix = new NumberSuffix("K");
	static NumberSuffix millionsSuffix = new NumberSuffix("M");
	static NumberSuffix millions = new NumberSuffix("M");
	static NumberSuffix thousands = new NumberSuffix("K");
	// Console and loading texts.
	// The console: a command that failed, and the prefix of a command nothing handles.
	static NumberSuffix shortFormat = new NumberSuffix("The command failed.");
	static NumberSuffix longFormat = new NumberSuffix("Unknown command: ");
	static NumberSuffix loading = new NumberSuffix("Loading...");
	static NumberSuffix loadingText = new NumberSuffix("Loading - please wait.");
	static NumberSuffix primary = new NumberSuffix("Loading");
	static NumberSuffix secondary = new NumberSuffix("Loaded");
	static NumberSuffix DERIVED_OPTION = new NumberSuffix("Options");
	static NumberSuffix DERIVED_OPTION_ALT = new NumberSuffix("Options");
	// Chat colour prefixes, colour ids 0 to 11, and chat effect prefixes, effect ids 1 to 5.
	static NumberSuffix colorPrefix0 = new NumberSuffix("yellow:");
	static NumberSuffix colorPrefix1 = new NumberSuffix("red:");
	static NumberSuffix colorPrefix2 = new NumberSuffix("green:");
	static NumberSuffix colorPrefix3 = new NumberSuffix("cyan:");
	static NumberSuffix colorPrefix4 = new NumberSuffix("purple:");
	static NumberSuffix colorPrefix5 = new NumberSuffix("white:");
	static NumberSuffix colorPrefix6 = new NumberSuffix("flash1:");
	static NumberSuffix colorPrefix7 = new NumberSuffix("flash2:");
	static NumberSuffix colorPrefix8 = new NumberSuffix("flash3:");
	static NumberSuffix colorPrefix9 = new NumberSuffix("glow1:");
	static NumberSuffix colorPrefix10 = new NumberSuffix("glow2:");
	static NumberSuffix colorPrefix11 = new NumberSuffix("glow3:");
	static NumberSuffix effectPrefix1 = new NumberSuffix("wave:");
	static NumberSuffix effectPrefix2 = new NumberSuffix("wave2:");
	static NumberSuffix effectPrefix3 = new NumberSuffix("shake:");
	static NumberSuffix effectPrefix4 = new NumberSuffix("scroll:");
	static NumberSuffix effectPrefix5 = new NumberSuffix("slide:");

	/** The text for each language, by language index; null where a language has none. */
	String[] texts;

	NumberSuffix(String english) {
		// Only the English slot is filled here, so every lookup returns the English text unless
		// another slot is set.
		texts = new String[Language.LANGUAGE_COUNT];
		texts[0] = english;
	}

	/**
	 * The text in the given language, or the English text when that language has none.
	 */
	public String translate(Language language, byte unused) {
		// A null language reads as English, index 0.
		return textFor(language == null ? 0 : language.index * 257675921);
	}

	/** The text of the language with this index, or the English text when that language has none. */
	String textFor(int id) {
		// An index out of range or an empty slot falls back to English rather than failing.
		if (id >= 0 && id < texts.length && texts[id] != null)
			return texts[id];
		return texts[0];
	}

	/**
	 * getText, format, get, getLabel and formatWith all return exactly what translate returns.
	 * format and formatWith do no formatting.
	 */
	public String getText(Language language, byte unused) {
		return translate(language, unused);
	}

	public String format(Language language, byte unused) {
		return translate(language, unused);
	}

	public String get(Language language, byte unused) {
		return translate(language, unused);
	}

	public String getLabel(Language language, byte unused) {
		return translate(language, unused);
	}

	public String formatWith(Language language, byte unused) {
		return translate(language, unused);
	}

	/*
	 * The script instructions below are ones that ScriptDispatch.dispatchOpcode sends here. No handler
	 * for them is left in the sources and their names tell nothing of what they did, so each fails as
	 * an unknown key does.
	 */
	static final void handleOpcode2(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	static final void handleOpcode181(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	static final void handleOpcode612(ScriptState state, byte unused) {
		throw new RuntimeException();
	}

	static final void handleOpcode835(ScriptState state, short unused) {
		throw new RuntimeException();
	}

	static final void handleOpcode857(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
