public class LineParser {

	LineParser() throws Throwable {
		throw new Error();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode72(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
