/**
 * Empties the projectiles and effects in flight when the world is left.
 */
public class EntityCleaner {

	EntityCleaner() throws Throwable {
		throw new Error();
	}

	static void clear(int unused) {
		// Either list may not exist yet, so each one is checked before it is cleared.
		if (client.projectiles != null) {
			client.projectiles.clear();
		}
		if (client.pendingEffects != null) {
			client.pendingEffects.clear();
		}
	}
}
