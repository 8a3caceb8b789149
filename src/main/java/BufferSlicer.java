import java.util.Arrays;

/**
 * Copies a slice of a byte array, and sleeps for a time without giving up on an interrupt.
 */
public class BufferSlicer {

	static byte[] slice(byte[] data, int offset, int length, int unused) {
		// copyOfRange pads with zeros past the array's end and throws when offset is negative or
		// past the end, or when length is negative.
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	/** The same slice of data kept by BufferStore.wrap, as a byte array or a ByteBuffer. */
	static byte[] slice(Object data, int offset, int length, int unused) {
		if (data instanceof byte[])
			return slice((byte[]) data, offset, length, unused);
		java.nio.ByteBuffer buffer = (java.nio.ByteBuffer) data;
		byte[] bytes = new byte[length];
		// The buffer's position is left at offset + length; fewer than length bytes remaining
		// throws.
		buffer.position(offset);
		buffer.get(bytes);
		return bytes;
	}

	/**
	 * Sleeps for millis milliseconds; an interrupt ends the sleep early.
	 */
	static void sleep(long millis) {
		// Thread.sleep clears the interrupt status and it is not set again, so the caller sees no
		// interrupt.
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	static void pause(long millis) {
		sleep(millis);
	}

	static void sleepNanos(long nanos) {
		// Rounds down to whole milliseconds: 1,999,999 ns sleeps 1 ms, and under 1 ms sleeps 0.
		sleep(nanos / 1000000L);
	}

	BufferSlicer() throws Throwable {
		throw new Error();
	}

	/** The actors prepare put on scene tiles for the last frame: each with its scene and tile (level << 28 | x << 14 | y). */
	static java.util.ArrayList<SceneObject> placedActors = new java.util.ArrayList<>();
	static java.util.ArrayList<Scene> placedScenes = new java.util.ArrayList<>();
	static java.util.ArrayList<Integer> placedTiles = new java.util.ArrayList<>();

	/**
	 * Puts the world's actors into the scene for this frame's draw (SceneRenderer, before the
	 * projectiles are put in): the local player, each player of the player update
	 * (EntityUpdateState.activeIndices) and each npc of the npc update (client.npcIndices), on the
	 * dynamic list of the tile under it on its render level in its own scene (the one its model
	 * reads its ground from), after taking off the ones the last frame put there. The scene draws
	 * only what stands on its tiles and nothing else places the actors. JUDGEMENT: the frame's only
	 * unexplained step before the projectiles are placed.
	 */
	static void prepare(int unused) {
		// Each actor from the last frame is taken off its tile, through the scene and packed tile
		// stored with it, before anything is placed again.
		for (int index = 0; index < placedActors.size(); index++) {
			int tile = placedTiles.get(index);
			// Unpacks level, x and y: 2 << 28 | 50 << 14 | 60 = 537690172 gives level 2, x 50, y
			// 60.
			placedScenes.get(index).addFilteredEntity(tile >>> 28, tile >> 14 & 0x3fff, tile & 0x3fff,
					new SingleEntityFilter(placedActors.get(index)), 0);
		}
		placedActors.clear();
		placedScenes.clear();
		placedTiles.clear();
		if (PlayerRef.localPlayer != null)
			place(PlayerRef.localPlayer);
		for (int index = 0; index < EntityUpdateState.activeCount * -1498237017; index++) {
			Player player = client.players[EntityUpdateState.activeIndices[index]];
			// The local player was already placed above; this keeps it off its tile twice.
			if (player != null && player != PlayerRef.localPlayer)
				place(player);
		}
		for (int index = 0; index < client.npcCount * 1233303361; index++) {
			ObjectNode node = (ObjectNode) client.npcTable.get(client.npcIndices[index]);
			if (node != null)
				place((Npc) node.value);
		}
	}

	/** An actor made without a scene (scene null) stands on no tile. */
	static void place(SceneObject actor) {
		Scene scene = actor.scene;
		if (scene == null)
			return;
		Position position = actor.getWorldMatrix().translation;
		// A tile is 512 world units, so x 1300 is tile 2; a negative position gives a negative
		// tile and is rejected below.
		int x = (int) position.x >> 9;
		int y = (int) position.z >> 9;
		int level = actor.renderPlane;
		// Actors off the scene's tiles are not placed, so only in-range tiles are ever packed.
		if (scene.tiles == null || level < 0 || level >= scene.tiles.length || x < 0 || x >= scene.tiles[level].length
				|| y < 0 || y >= scene.tiles[level][x].length)
			return;
		SceneTile tile = scene.tiles[level][x][y];
		if (tile == null)
			tile = scene.tiles[level][x][y] = new SceneTile(level);
		// The actor goes at the head of the tile's list, ahead of what is already there.
		CollisionNode node = CollisionNode.obtain(actor);
		node.next = tile.collision;
		tile.collision = node;
		placedActors.add(actor);
		placedScenes.add(scene);
		placedTiles.add(level << 28 | x << 14 | y);
	}

	/**
	 * The second step of particle start-up (after QueueSetup.setupQueues): the force definitions
	 * (Config2.getDefinition) are read from the same store.
	 */
	static void prepareBuffers(CacheStore store, byte unused) {
		ForceDefinition.setSharedFont(store);
	}
}
