/**
 * Shared serial counter state, as EffectFactory read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class SerialCounter {
	static int nextSerial;

	/**
	 * Static holder only; the constructor always throws.
	 */
	SerialCounter() throws Throwable {
		throw new Error();
	}
}
