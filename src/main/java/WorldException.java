public class WorldException {

	/**
	 * Holds only statics; the constructor always throws.
	 */
	WorldException() throws Throwable {
		throw new Error();
	}

	/**
	 * Whether the client may switch to world worldId (GameState3.trySetCurrentWorld): when the
	 * world list holds it. CHOICE: nothing shows what the renderer adds to the test.
	 */
	static boolean isValidWorld(Renderer renderer, int worldId, int unused) {
		// The renderer and unused play no part in the result.
		return FriendLookup.getCachedEntry(worldId, (byte) 0) != null;
	}
}
