/**
 * Which equipment slots an animation may override: the primary and secondary slot, and for each
 * the other slots it hides. Read from file 0 of the config group it is given, as opcodes ending
 * in 0: 1 primary slot, 2 secondary slot, 3 and 4 a count and that many hidden slots for the
 * primary and the secondary slot, 5 a count and that many body slots (entryIds; the render
 * animation definitions keep one transform per body slot). A slot of -1 is none.
 */
public class ColourSlots {
	static final int GROUP = 0;
	public static String accountName;
	public static String activeName;
	// stored scaled by 779865217; reads multiply by -1765772415
	public int primarySlot = -779865217;
	public int[] primarySlotLinks = new int[0];
	// stored scaled by -1366804713; reads multiply by 1636200615
	public int secondarySlot = 1366804713;
	public int[] secondarySlotLinks = new int[0];
	public int[] entryIds = new int[0];

	public ColourSlots(CacheStore store) {
		// With a null store or no file 0, every field keeps its default: no slots and empty lists.
		byte[] data = store == null ? null : store.getFile(GROUP, 0, 0);
		if (data != null) {
			decode(new Buffer(data));
		}
	}

	void decode(Buffer buffer) {
		// An unknown opcode reads no payload, and the loop goes on with the next byte; only opcode
		// 0 ends it.
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.primarySlot = buffer.readUnsignedByte((byte) 0) * 779865217;
			} else if (opcode == 2) {
				this.secondarySlot = buffer.readUnsignedByte((byte) 0) * -1366804713;
			} else if (opcode == 3) {
				this.primarySlotLinks = readSlots(buffer);
			} else if (opcode == 4) {
				this.secondarySlotLinks = readSlots(buffer);
			} else if (opcode == 5) {
				this.entryIds = readSlots(buffer);
			}
		}
	}

	static int[] readSlots(Buffer buffer) {
		// The count is one unsigned byte, so a list holds at most 255 slots; each slot is 0 to 255
		// and never -1.
		int[] slots = new int[buffer.readUnsignedByte((byte) 0)];
		for (int i = 0; i < slots.length; ++i) {
			slots[i] = buffer.readUnsignedByte((byte) 0);
		}
		return slots;
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode66(ScriptState state, int unused) {
		// Always throws; the state is not read.
		throw new RuntimeException();
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode519(ScriptState state, byte unused) {
		// Always throws; the state is not read.
		throw new RuntimeException();
	}
}
