/**
 * Matches only the one target instance, by reference, in every test method.
 */
public class SingleEntityFilter implements EntityFilter {
	TargetEntity target;
	/** The recolour tables of the client config (CodecBase defaultIds and alternativeIds), set at load. */
	public static short[][] recolourSources;
	public static short[][][] recolourPalettes;
	static int loadedRegionCount;

	@Override
	public boolean accepts(Entity entity) {
		return entity == target;
	}

	@Override
	public boolean acceptsAt(Entity entity, int unused) {
		return entity == target;
	}

	@Override
	public boolean matches(Entity entity) {
		return entity == target;
	}

	SingleEntityFilter(TargetEntity target) {
		this.target = target;
	}

	@Override
	public boolean includes(Entity entity) {
		return entity == target;
	}

	@Override
	public boolean test(Entity entity) {
		return entity == target;
	}

	/**
	 * Clears the scene, entity slots, player table (fixed size 2048), tracking tables and current
	 * selections, then runs scene loader reset last.
	 */
	static final void resetGameState(int unused) {
		SceneCleaner.clearScene(2032480853);
		client.sceneObjects.reset(1531134550);
		for (int i = 0; i < client.entitySlots.length; i++) {
			client.entitySlots[i] = null;
		}
		for (int i = 0; i < client.extraSlots.length; i++) {
			client.extraSlots[i] = null;
		}
		EntityRegistry.reset(1942661660);
		for (int i = 0; i < 2048; i++) {
			client.players[i] = null;
		}
		client.trackedCount = 0;
		client.trackedTable.clear((byte) 114);
		client.pendingCount = 0;
		client.pendingTable.clear((byte) 99);
		// The particle engine starts again empty, as at load (ModelFactory.initGameState is ExtendedRenderer.reset
		// under its other name), so no particle context of the world left is stepped or drawn.
		ModelFactory.initGameState(Node.current(1834466079), 341493586);
		// The right-click menu's rows and their count (client.updateCount and OpCode.registry.entries
		// under the names the menu code gives them), as GameStarter.resetState empties them.
		Config.entryCount = 0;
		Config.entries.clear((byte) -126);
		SelectedTarget.target = null;
		LastTarget.target = null;
		NodeHolder.activeNode = null;
		PendingNodeHolder.pendingNode = null;
		CacheEntry.current = null;
		ResetClock.timestamp = 0;
		// The player composite model caches (StateCleaner.clear under its other name).
		MenuState.clearCaches((byte) -119);
		SceneLoader.reset(849167134);
	}

	/**
	 * Generates full filename of a native library.
	 */
	static String getNativeLibraryName(String execName, int unused) {
		// Checks prefixes in order win, linux, mac; any other OS name yields null, so callers must
		// handle null.
		if (Platform.osName.startsWith("win")) {
			return execName + ".dll";
		} else if (Platform.osName.startsWith("linux")) {
			return "lib" + execName + ".so";
		} else if (Platform.osName.startsWith("mac")) {
			return "lib" + execName + ".dylib";
		} else {
			return null;
		}
	}
}
