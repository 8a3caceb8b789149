/**
 * Shared lookup bounds state, as ParticleSystem read and write it. Values are stored scaled, as
 * their readers expect.
 */
public class LookupBounds {
	static int minLoadCursor;

	LookupBounds() throws Throwable {
		throw new Error();
	}
}
