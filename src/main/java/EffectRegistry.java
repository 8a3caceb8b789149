/**
 * Holds the effect manager that the cache entries start, stop and release their effects through.
 * It is the loader's spell effect manager.
 */
public class EffectRegistry {
	static SpellEffectManager effects;

	EffectRegistry() throws Throwable {
		// Holds only statics; the constructor throws so none is ever made.
		throw new Error();
	}
}
