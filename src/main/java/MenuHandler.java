/**
 * The queue prompts are posted to (ComponentFilter.handleLoginState).
 */
public class MenuHandler {
	static PromptQueue queue;

	/**
	 * Static holder only; the constructor throws, so no instance exists.
	 */
	MenuHandler() throws Throwable {
		throw new Error();
	}

	interface PromptQueue {
		void post(ColourTags tags, int unused);
	}
}
