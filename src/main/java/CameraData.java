/**
 * Holds the two stores and two object caches. Definitions are read from dataStore on demand and
 * kept in largeCache; modelCache holds the models the definitions build from modelArchive.
 */
public class CameraData {
	static int cameraX;
	int level;
	int x;
	int y;

	/**
	 * Starting capacities handed to ObjectCache: largeCache is built with 128 and modelCache with
	 * 64. setCacheSizes and setCacheSizesWithFlag replace both caches with caches of other sizes.
	 */
	public static final int SMALL_CACHE_SIZE = 64;
	public static final int LARGE_CACHE_SIZE = 128;
	/**
	 * Source of the definition files. Every getFile call on it in this class is made while holding
	 * its monitor, so two loaders never read from it at the same moment.
	 */
	CacheStore dataStore;
	CacheStore modelArchive;
	/**
	 * Definitions keyed by id and shared by all four loaders. Each access locks this cache object
	 * itself, so replacing the field in setCacheSizes also discards every entry cached before.
	 */
	ObjectCache largeCache = new ObjectCache(LARGE_CACHE_SIZE);
	ObjectCache modelCache = new ObjectCache(SMALL_CACHE_SIZE);

	/**
	 * store1 must be non-null, since the archive request below is made on it straight away; store2
	 * is only stored.
	 */
	public CameraData(OpCode opLookupTable, Language language, CacheStore store1, CacheStore store2) {
		dataStore = store1;
		modelArchive =store2;
		// The camera-definitions archive is requested from dataStore when the object is built.
		// modelArchive is read by the definitions when they build their models.
		dataStore.requestArchive(ArchiveIndex.CAMERA_DEFINITIONS.id * 646641047, (byte) 42);
	}

	/**
	 * Returns the cached definition for id i, or builds one. On a miss, file i of the
	 * camera-definitions archive is read under the dataStore lock, decoded into a new
	 * MapElementType, finished by updateBounds and added to largeCache. The cache lock is released
	 * between the lookup and the add, so two threads that miss on the same id each decode a copy
	 * and each call add.
	 */
	public ObjectDefinition2 getDefinition(int i, int ignored) {
		ObjectDefinition2 def;
		synchronized (largeCache) {
			def = (ObjectDefinition2) largeCache.get(i);
		}
		if (def != null)
			return def;
		byte[] fileData;
		synchronized (dataStore) {
			fileData = dataStore.getFile(ArchiveIndex.CAMERA_DEFINITIONS.id * 646641047, i, 1254336744);
		}
		def = new MapElementType();
		// The id and the back-link are set before decoding, so readOpcodes and updateBounds work
		// on a definition that already carries both.
		def.scratchInt = i * -1843520353;
		def.cameraData = this;
		// When getFile finds no file it gives null, and the definition keeps the values its
		// constructor gave it instead of failing.
		if (null != fileData)
			def.readOpcodes(new Buffer(fileData), -1853789043);
		// Runs with or without file data, so derived values are computed for default definitions
		// too.
		def.updateBounds((byte) -5);
		synchronized (largeCache) {
			// The definition is cached even when no file was found, so later lookups of that id
			// return it without reading dataStore again.
			largeCache.add(def, i);
		}
		return def;
	}

	/**
	 * Builds two new empty caches and copies nothing over. The field writes are not made under
	 * either cache lock.
	 */
	public void setCacheSizes(int largeSize, int smallSize) {
		largeCache = new ObjectCache(largeSize);
		modelCache = new ObjectCache(smallSize);
	}

	/**
	 * Calls clear on each cache under that cache's own lock. It takes largeCache before
	 * modelCache, in the same order as every method here that uses both.
	 */
	public void compactCaches(byte compaction) {
		synchronized (largeCache) {
			largeCache.clear(2108437449);
		}
		synchronized (modelCache) {
			modelCache.clear(1960524475);
		}
	}

	/**
	 * Runs touchMarked on both caches, largeCache then modelCache, each under its own lock. Unlike
	 * compactCaches, it does not call clear.
	 */
	public void clearCaches() {
		synchronized (largeCache) {
			largeCache.touchMarked(1537249763);
		}
		synchronized (modelCache) {
			modelCache.touchMarked(1537249763);
		}
	}

	/**
	 * Same steps as clearCaches.
	 */
	public void resetCaches(int flush) {
		synchronized (largeCache) {
			largeCache.touchMarked(1537249763);
		}
		synchronized (modelCache) {
			modelCache.touchMarked(1537249763);
		}
	}

	/**
	 * Passes id to expireEntries on each cache in turn; age is not passed on.
	 */
	public void removeCacheEntry(int id, int age) {
		synchronized (largeCache) {
			largeCache.expireEntries(id, -723776126);
		}
		synchronized (modelCache) {
			modelCache.expireEntries(id, -1298907934);
		}
	}

	/**
	 * Same cache-or-load path as getDefinition, using the same key i.
	 */
	public ObjectDefinition2 loadDefinition(int i) {
		ObjectDefinition2 def;
		synchronized (largeCache) {
			def = (ObjectDefinition2) largeCache.get(i);
		}
		if (def != null)
			return def;
		byte[] fileData;
		synchronized (dataStore) {
			fileData
				= dataStore.getFile(ArchiveIndex.CAMERA_DEFINITIONS.id * 646641047,
						       i, 1150297310);
		}
		def = new MapElementType();
		def.scratchInt = i * -1843520353;
		def.cameraData = this;
		if (null != fileData)
			def.readOpcodes(new Buffer(fileData), -2047556890);
		def.updateBounds((byte) -45);
		synchronized (largeCache) {
			largeCache.add(def, i);
		}
		return def;
	}

	/**
	 * Same steps as getDefinition. A definition loaded through any of the four loaders is found by
	 * the others in largeCache.
	 */
	public ObjectDefinition2 fetchDefinition(int i) {
		ObjectDefinition2 def;
		synchronized (largeCache) {
			def = (ObjectDefinition2) largeCache.get(i);
		}
		if (def != null)
			return def;
		byte[] fileData;
		synchronized (dataStore) {
			fileData = dataStore.getFile(ArchiveIndex.CAMERA_DEFINITIONS.id * 646641047, i, -989707378);
		}
		def = new MapElementType();
		def.scratchInt = i * -1843520353;
		def.cameraData = this;
		if (null != fileData)
			def.readOpcodes(new Buffer(fileData), -1573374618);
		def.updateBounds((byte) -101);
		synchronized (largeCache) {
			largeCache.add(def, i);
		}
		return def;
	}

	/**
	 * Same steps as clearCaches.
	 */
	public void purgeCaches() {
		synchronized (largeCache) {
			largeCache.touchMarked(1537249763);
		}
		synchronized (modelCache) {
			modelCache.touchMarked(1537249763);
		}
	}

	/**
	 * Same steps as compactCaches.
	 */
	public void releaseCaches() {
		synchronized (largeCache) {
			largeCache.clear(1908891011);
		}
		synchronized (modelCache) {
			modelCache.clear(1947774747);
		}
	}

	/**
	 * Same steps as compactCaches.
	 */
	public void flushCaches() {
		synchronized (largeCache) {
			largeCache.clear(2088184554);
		}
		synchronized (modelCache) {
			modelCache.clear(1960930554);
		}
	}

	/**
	 * Same cache-or-load path as getDefinition.
	 */
	public ObjectDefinition2 lookupDefinition(int i) {
		ObjectDefinition2 def;
		synchronized (largeCache) {
			def = (ObjectDefinition2) largeCache.get(i);
		}
		if (def != null)
			return def;
		byte[] fileData;
		synchronized (dataStore) {
			fileData = dataStore.getFile(ArchiveIndex.CAMERA_DEFINITIONS.id * 646641047, i, 113451905);
		}
		def = new MapElementType();
		def.scratchInt = i * -1843520353;
		def.cameraData = this;
		if (null != fileData)
			def.readOpcodes(new Buffer(fileData), -1726904982);
		def.updateBounds((byte) -97);
		synchronized (largeCache) {
			largeCache.add(def, i);
		}
		return def;
	}

	/**
	 * Same as setCacheSizes.
	 */
	public void setCacheSizesWithFlag(int largeSize, int smallSize, int flag) {
		largeCache = new ObjectCache(largeSize);
		modelCache = new ObjectCache(smallSize);
	}

	/** The element type with this id, loaded on first use, as getDefinition. */
	public MapElementType moveSceneDefinition(int id, int unused) {
		return (MapElementType) getDefinition(id, unused);
	}

	/** Empties both caches, as compactCaches. */
	public void clearCache(byte unused) {
		compactCaches(unused);
	}

	/** Replaces both caches with ones of the given sizes, as setCacheSizes. */
	public void setCacheSize(int largeSize, int smallSize, int unused) {
		setCacheSizes(largeSize, smallSize);
	}

	/**
	 * Same steps as clearCaches.
	 */
	public void emptyCaches() {
		synchronized (largeCache) {
			largeCache.touchMarked(1537249763);
		}
		synchronized (modelCache) {
			modelCache.touchMarked(1537249763);
		}
	}

	/**
	 * Polls the input sources, then sends up to four packets on client.connection. These are the
	 * pending input events, a position update held back by a cooldown, a focus change, and the
	 * client info block, which goes out once until infoSent is cleared.
	 */
	public static void sendClientStatus(int idleThreshold) {
		InputDispatcher.flush((byte) -40);
		KeyBindings.keyboard.poll();
		ConsoleState.handleKeys(0);
		InputManager.sceneState.poll();
		// The mouse events the poll published, as the menu reads them this tick.
		client.mouseEvents = ClientStateSync.secondaryTask.eventQueue;
		// Layout when events are pending: a short derived from the event count, then for each
		// event one code byte and a 3-byte elapsed time.
		if (client.eventCount * 1168398459 > 0) {
			OutgoingPacket idlePacket = PacketBuilder.create(Opcode.INPUT_EVENTS, client.connection.cipher, (short) 255);
			idlePacket.buffer.writeShort(client.eventCount * 378626540, (short) 19759);
			for (int i = 0; i < client.eventCount * 1168398459; i++) {
				InputEvent watcher = client.events[i];
				// Each gap is measured from lastEventTime, which is advanced after every event.
				// The first gap in a batch is therefore taken from the last event of the previous
				// call.
				long idleTime = watcher.getTimestamp(-117934955) - 2158390036680071121L * InputState.lastEventTime;
				// elapsed time is sent as a 24-bit value
				if (idleTime > 16777215L)
					idleTime = 16777215L;
				InputState.lastEventTime = watcher.getTimestamp(-117934955) * -7797980631679704783L;
				idlePacket.buffer.writeByte(watcher.getCode((byte) -124), 474728752);
				idlePacket.buffer.writeMedium((int) idleTime, 1622202917);
			}
			client.connection.send(idlePacket, (byte) 54);
		}
		// The cooldown counts down once per call while it is positive. A flagged position change
		// waits until the cooldown reaches zero, then is sent and the cooldown is set again below.
		if (1034644527 * InputState.cooldownTicks > 0)
			InputState.cooldownTicks -= -912958769;
		if (client.positionChanged && InputState.cooldownTicks * 1034644527 <= 0) {
			InputState.cooldownTicks = -1079306196;
			client.positionChanged = false;
			OutgoingPacket mouseMovePacket = PacketBuilder.create(Opcode.POSITION_UPDATE, client.connection.cipher, (short) 255);
			// Each coordinate is cast to int and then shifted right by 3, dividing by 8 and
			// rounding down: 1000 becomes 125 and -9 becomes -2.
			mouseMovePacket.buffer.writeShort((int) client.positionX >> 3, (short) -20820);
			mouseMovePacket.buffer.writeShortAlt((int) client.positionY >> 3, (byte) 117);
			client.connection.send(mouseMovePacket, (byte) 127);
		}
		// lastFocus is updated before sending, so one packet goes out per change of hasFocus and
		// none while it stays the same.
		if (EntityRegistry.hasFocus != InputState.lastFocus) {
			InputState.lastFocus = EntityRegistry.hasFocus;
			OutgoingPacket focusPacket = PacketBuilder.create(Opcode.FOCUS_CHANGE, client.connection.cipher, (short) 255);
			focusPacket.buffer.writeByte(EntityRegistry.hasFocus ? 1 : 0, -756892856);
			client.connection.send(focusPacket, (byte) 32);
		}
		if (!client.infoSent) {
			OutgoingPacket infoPacket = PacketBuilder.create(Opcode.CLIENT_INFO, client.connection.cipher, (short) 255);
			infoPacket.buffer.writeByte(0, 1736414646);
			// The zero byte is written first and the position after it is recorded, so
			// writeLengthByte receives the number of preference bytes appended after that point.
			int lengthPos = infoPacket.buffer.position * 126215893;
			Buffer infoBuffer = GameState.preferences.saveStateAlt(231828463);
			infoPacket.buffer.writeBytes(infoBuffer.data, 0, 126215893 * infoBuffer.position, 1923867121);
			infoPacket.buffer.writeLengthByte(infoPacket.buffer.position * 126215893 - lengthPos, (byte) 34);
			client.connection.send(infoPacket, (byte) 121);
			// Set only after the send. MenuBuilder.executeClearMessage clears it, so the next call
			// resends the block with the current preferences.
			client.infoSent = true;
		}
	}

	static void executeTestOp(ScriptState state, int i) {
		// Replaces the top int-stack value with 1 or 0: whether the quest (VisibilityCondition, as
		// HeightMap/MapLoader look it up) is started - any var at least its start value. Of the two
		// (VarProvider, byte) tests, the "has" one; MapLoader already asks the finished one.
		state.intStack[-117934955 * state.intStackSize - 1] = ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[-117934955 * state.intStackSize - 1], (short) 7433).hasAnyVarbitOrStatMin(Opcode.varProvider, (byte) 17) ? 1 : 0;
	}

	/**
	 * useSecondary picks which CameraPath supplies the component and config passed to
	 * opSetClipRect.
	 */
	static final void executeLocalPosition(ScriptState state, int dummy) {
		CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		SlotUpdater.opSetClipRect(path.component, path.config, state, (byte) 0);
	}

	/**
	 * Adjusts intStackSize first, then writes the benchmark result at the index the new size gives
	 * minus one. executeGetBooleanFlag and executeFindIndex use the same two steps.
	 */
	static final void executeGetValue(ScriptState state, byte b) {
		state.intStackSize -= 1158629699;
		state.intStack[state.intStackSize * -117934955 - 1] = RenderMode.benchmark(38794067);
	}

	/**
	 * Closes node and, recursively, each sub-interface node owned by it. The node is unlinked, its
	 * frames notified and its component refreshed, and the root interface is refreshed unless
	 * updateRootB is set.
	 */
	public static final void updateChildren(InterfaceNode node, boolean updateRootA, boolean updateRootB, int justFlags) {
		// packedOwner identifies this node to its children in the scan below; combinedId names the
		// component refreshed after closing.
		int packedOwner = node.x * -19836455;
		int combinedId = (int) (-3545590250604181279L * node.key);
		node.unlinkAt(-341803118);
		if (updateRootA)
			Animation.closeInterface(packedOwner, (byte) -16);
		FileStream.notifyFrames(packedOwner, (byte) 36);
		Component2 selectedComponent = ComponentLookup.getInterfaceComponent(combinedId, (byte) 70);
		if (null != selectedComponent)
			CameraTools.refreshComponent(selectedComponent, 1481191054);
		RenderBenchmark.processExpiredEntries((byte) 12);
		// Skipped when updateRootB is true or when no root interface is set (-1). Recursive calls
		// pass updateRootB through, so when it is false the root is refreshed once for each node
		// closed.
		if (!updateRootB && -1035837083 * client.rootInterfaceId != -1)
			Base64Table.refreshInterface(-1035837083 * client.rootInterfaceId, 1, (byte) 81);
		HashTableIterator flagSource = new HashTableIterator(client.subInterfaces);
		for (InterfaceNode nextNode = (InterfaceNode) flagSource.first(-2090628415); null != nextNode; nextNode = (InterfaceNode) flagSource.next()) {
			// the current node may have been unlinked by a recursive call; restart from the first one
			if (!nextNode.isLinkedAt(1274948337)) {
				nextNode = (InterfaceNode) flagSource.first(1074302879);
				if (null == nextNode)
					break;
			}
			// A child matches when the upper 16 bits of its key's int equal packedOwner
			// (0x00070002 matches owner 7) and its y check gives 3. Matching children are closed
			// with updateRootA true.
			if (79702073 * nextNode.y == 3 && packedOwner == (int) (-3545590250604181279L * nextNode.key) >>> 16)
				updateChildren(nextNode, true, updateRootB, -2037126312);
		}
	}
}
