public class SharedState {
	/** The effect manager (Loader.spellEffects) the area sounds hand their voices back to. */
	static SpellEffectManager contextManager;

	/**
	 * Never instantiated; the manager is reached only through the static field.
	 */
	SharedState() throws Throwable {
		throw new Error();
	}
}
