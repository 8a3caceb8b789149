/**
 * Loads the floor overlay definitions (ConfigDefinition) from their group of the config archive
 * and keeps them in a cache (RendererConfig.anchor, ClockState.anchor). underlayCount is the
 * number of definitions the group holds, defaultUnderlayId the one whose opcode 8 marks it the
 * default. The group number is this loader's own choice, as the other config loaders' are.
 * The statics below are unrelated helpers kept in this class.
 */
public class Anchor {
	static final int OVERLAY_GROUP = 4;
	/** Stored scaled; read as defaultUnderlayId * -677260005. */
	int defaultUnderlayId;
	/** Stored scaled; read as underlayCount * -80424063. */
	int underlayCount;
	CacheStore store;
	ObjectCache cache = new ObjectCache(64);

	Anchor(OpCode opCode, Language language, CacheStore store) {
		this.store = store;
		// The group's file count, stored scaled as the field's rule requires.
		underlayCount = store.getFileCount(OVERLAY_GROUP, (byte) 0) * 682060929;
	}

	/** The definition of id, decoded on first use; one with no data keeps its defaults. */
	ConfigDefinition getConfig(int id, short unused) {
		ConfigDefinition definition;
		// The cache and the store are locked one after the other and never together. Two threads
		// missing the same id may both decode it.
		synchronized (cache) {
			definition = (ConfigDefinition) cache.get(id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		synchronized (store) {
			data = store.getFile(OVERLAY_GROUP, id, 0);
		}
		definition = new ConfigDefinition();
		definition.anchor = this;
		// The id is stored scaled in baseValue, as its readers expect.
		definition.baseValue = id * -1592314707;
		// A missing file still yields a definition with defaults, and it is cached, so later
		// lookups do not read the store again.
		if (data != null)
			definition.readProperties(new PacketBuffer(data));
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;
	}

	/** The Whirlpool digest of data[offset, offset + length), which reference tables are checked against. */
	static byte[] computeDigest(byte[] data, int offset, int length, int unused) {
		return Whirlpool.digest(data, offset, length);
	}

	/**
	 * Moves the game login over to the world its reply named: the game connection opens to it
	 * from then on.
	 */
	static void switchServer(byte unused) {
		// Both fields take the world server, so later connections and the current one agree.
		ServerSettings.gameServer = ServerSettings.worldServer;
		ServerSettings.currentServer = ServerSettings.worldServer;
	}

	/**
	 * The script op that Priority.executeMoveRemote (active component) hands on. No body for it is
	 * left in the sources and nothing shows what it takes from the stacks, so it fails as an
	 * unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void applyScriptOp(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Always throws, so a script reaching this op stops with an unchecked exception.
		throw new RuntimeException();
	}
}
