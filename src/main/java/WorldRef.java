/**
 * The game world the local player is on, as GameState3.trySetCurrentWorld reads it (PlayerRef
 * .worldRef, client.worldList): its id (-1 while none), and its entry in the world list. Nothing
 * calls trySetCurrentWorld or sets the id yet.
 */
public class WorldRef {
	/**
	 * -1 until a world is set; getEntry then looks up -1.
	 */
	int worldIdByte = -1;

	/** The world list's entry of the world, or null while the list holds none for it. */
	WorldEntry getEntry(int unused) {
		return FriendLookup.getCachedEntry(worldIdByte, (byte) 0);
	}
}
