/**
 * Something the renderer can draw as a sprite: a texture built from a pixel or alpha array. The
 * back ends make the concrete ones. The static counters are scaled as their readers expect.
 */
public abstract class TextureSource implements ClipMask {

	static int containerHeight;
	static int coordY;

	/**
	 * Decodes the world list into ArchiveLoader: the first and last world id (unsigned shorts),
	 * the count of entries (unsigned short), then each entry: world id (unsigned short), flags
	 * (int: 1 members, 2 quick chat, 4 pvp, 8 loot share), host, activity and location (strings)
	 * and player count (short, -1 when unknown).
	 */
	static void decodeEntries(byte[] data, int unused) {
		// The three header fields come first and in this order; every entry follows them.
		Buffer buffer = new Buffer(data);
		int first = buffer.readUnsignedShort((byte) 0);
		int last = buffer.readUnsignedShort((byte) 0);
		int count = buffer.readUnsignedShort((byte) 0);
		// The header values are kept in the scaled forms their readers expect.
		ArchiveBounds.minIndex = first * 2111545527;
		WorldBounds.firstIndex = first * 2111545527;
		ArchiveLoader.maxIndex = last * 1930187231;
		ArchiveLoader.entryCount = count * -981141507;
		// One slot per id from first to last: first 1 and last 3 give 3 slots. When last is below
		// first the table is empty and every entry is dropped.
		ArchiveLoader.entries = new WorldEntry[Math.max(0, last - first + 1)];
		for (int i = 0; i < count; i++) {
			int id = buffer.readUnsignedShort((byte) 0);
			int flags = buffer.readInt(0);
			String host = buffer.readString(0);
			String activity = buffer.readString(0);
			String location = buffer.readString(0);
			int playerCount = buffer.readShort((byte) 0);
			// An entry outside first..last is still read in full, so the next entry starts where
			// it should. A later entry with the same id replaces the earlier one.
			if (id >= first && id <= last) {
				ArchiveLoader.entries[id - first] = new WorldEntry(id, flags, host, activity, location, playerCount);
			}
		}
		// Set only once the table is complete.
		ArchiveLoader.ready = true;
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode393(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode808(ScriptState state, int unused) {
		throw new RuntimeException();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode889(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
