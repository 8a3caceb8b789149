/**
 * Shared particle slots state, as ModelFactory, ParticlePool and StateKind read and write it.
 * Values are stored scaled, as their readers expect.
 */
public class ParticleSlots {
	static ClientContext[] slots;

	/**
	 * Only the static array is used; constructing the class always throws Error.
	 */
	ParticleSlots() throws Throwable {
		throw new Error();
	}
}
