/**
 * The npc loader (TimingSub.loader2) under the name the model detail flags are handed to it by
 * (AudioResampler.sendInputFlags).
 */
public class SecondaryStore {
	public static DefinitionLoader2 instance;

	/**
	 * Never instantiated; only the static loader is used.
	 */
	SecondaryStore() throws Throwable {
		throw new Error();
	}
}
