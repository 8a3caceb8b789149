import java.awt.Canvas;

/**
 * Holds the canvas the client draws on and answers which game states count as logged in. An
 * instance loads the cursor definitions from the config store, with the sprites they name from
 * the model archive.
 */
public class CanvasHolder {
	/** The canvas the client draws on and takes input from; set by client.init. */
	static Canvas canvas;

	/** The config group that holds the cursor definitions. */
	static final int CURSOR_GROUP = 33;

	CacheStore configStore;
	CacheStore modelArchive;
	/** Decoded definitions by id. */
	ObjectCache definitionCache = new ObjectCache(64);
	/** Sprites the definitions name, by resource id. */
	ObjectCache modelCache = new ObjectCache(64);
	CanvasSource canvasSource;

	public CanvasHolder(OpCode opCode, Language language, CacheStore configStore, CacheStore modelArchive) {
		this.configStore = configStore;
		this.modelArchive = modelArchive;
	}

	/**
	 * The cursor definition with the given id, decoded on first use and kept in the cache.
	 */
	public LocDefinition3 getLocDefinition(int id, byte unused) {
		// Unlike the other loaders here, no lock is taken around the cache or the store.
		LocDefinition3 definition = (LocDefinition3) definitionCache.get(id);
		if (definition != null)
			return definition;
		// A missing file still gives a default definition, cached so the store is asked only once
		// per id.
		byte[] data = configStore.getData(CURSOR_GROUP, id, 0);
		definition = new LocDefinition3();
		// Every definition reaches its sprites through this holder's model archive and sprite
		// cache.
		definition.canvasHolder = this;
		if (data != null)
			definition.decodeOpcodes(new ByteDecoder2(data));
		definitionCache.put(definition, id);
		return definition;
	}

	public CanvasSource getCanvasSource() {
		return canvasSource;
	}

	/**
	 * Logged in: in the game (8 and 14) or in the lobby (12). Not 10: a failed login there goes
	 * back to the login screen, as from 0 and 16 (ArrayUtils.selectLoginMessage).
	 */
	static boolean isLoggedInState(int state, byte unused) {
		// Only 8, 12 and 14 count; every other state, 10 included, is treated as logged out.
		return state == 8 || state == 12 || state == 14;
	}

	static boolean isInGameState(int state, byte unused) {
		// The same set as isLoggedInState.
		return isLoggedInState(state, unused);
	}

	/**
	 * Sends an option on a component that has no name of its own: the same packet as for a named
	 * one, with an empty name.
	 */
	static void sendWidgetOption(NetConnection connection, Component2 component, int action, int widgetId, int slot, int unused) {
		OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.widgetAction, connection.cipher, (short) 255);
		// The length byte covers the 7 fixed bytes (short slot, int widget id, byte action) plus
		// the name's encoded length.
		packet.buffer.writeByte(7 + DualDefinitionCache.stringLengthPlusOne("", 1916269746), 1011066463);
		packet.buffer.writeString("", (byte) -74);
		// The write order is the packet's layout, and the length byte above must cover all of it.
		packet.buffer.writeShort(slot, (short) -4094);
		packet.buffer.writeInt(widgetId, 735483131);
		packet.buffer.writeByte(action, 222268235);
		connection.enqueueWrite(packet, (byte) 89);
	}
}
