/**
 * After the open interfaces are closed: allocates fresh interface tables, as
 * Projectile.allocateCaches does.
 */
public class SceneCleanup {
	SceneCleanup() throws Throwable {
		throw new Error();
	}

	static void clear(int unused) {
		// Forwards to Projectile.allocateCaches with the same argument.
		Projectile.allocateCaches(unused);
	}
}
