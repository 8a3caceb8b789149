public class TimingSub {
	static DefinitionLoader2 loader2;

	/**
	 * The npc options PaletteRenderer lists while client.filterEnabled is on. No filter list exists
	 * in the tree and nothing turns the flag on, so the options pass unchanged.
	 */
	static String[] filterStrings(String[] options, int unused) {
		// Returns the very array it was given, so the caller and this share it.
		return options;
	}

	TimingSub() throws Throwable {
		throw new Error();
	}
}
