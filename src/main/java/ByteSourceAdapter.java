/**
 * Answers EntrySource requests from the MoveContext passed in at construction. All four load
 * methods make the same moveContext.data.getChunkData call for an id. The class also holds
 * unrelated static helpers that work on a ScriptState's stacks or send packets through
 * PacketFactory.
 */
class ByteSourceAdapter implements EntrySource {
	MoveContext moveContext;
	
	ByteSourceAdapter(MoveContext lc) {
		moveContext = lc;
	}
	
	@Override
	public byte[] loadEntryRange(int id, int unused) {
		// The second argument is ignored, so a range request gets the whole chunk for id, just as
		// the other three loaders do.
		return moveContext.data.getChunkData(id, -1404426713);
	}
	
	@Override
	public byte[] loadEntryData(int id) {
		return moveContext.data.getChunkData(id, -1404426713);
	}
	
	@Override
	public byte[] loadEntryById(int id) {
		return moveContext.data.getChunkData(id, -1404426713);
	}
	
	@Override
	public byte[] loadEntryBytes(int id) {
		return moveContext.data.getChunkData(id, -1404426713);
	}

	public static void sortByKeys(String[] keys, short[] values, byte unused) {
		// Sorts the whole of keys, from index 0 to length-1, with values passed along to the same
		// sort; an empty array gives an upper bound of -1.
		ConnectionChecker.quickSort(keys, values, 0, keys.length-1, 445361015);
	}

	static final void storeStringOperand(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		String text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		int[] flags = ResourceLookup.popIntArrayIfFlagged(text, state, (byte) -78);
		// When flags are found, the text's last character is dropped before it is resolved;
		// otherwise the text is resolved whole.
		if (null != flags) text = text.substring(0, text.length() - 1);
		component.stringArgs = StringResolver.resolve(text, state, -1162104649);
		component.intArgs = flags;
		component.hasIntArgs = true;
	}

	static final void popStackOne(ScriptState state, int unused) {
		state.intStackSize -= -1158629699;
	}

	static final void pushOptionValue(ScriptState state, byte unused) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component13D.getCurrentLevelFor(173350542);
	}

	public static void sendPacketWithId(ConfigReader reader, byte unused) {
		// The packet argument is the reader's slotIndex multiplied by a constant, not the raw
		// field.
		PacketFactory.createPacket(2, -2070231395 * reader.slotIndex).send(-2004235056);
	}

	public static void sendPacketOfType(int type, byte unused) {
		PacketFactory.createPacket(16, type).send(-1968908107);
	}
}
