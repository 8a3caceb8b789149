/**
 * Holds three shared instances built with 0, 1 and 2 and maps an int back to one of them. The
 * remaining static methods are script-stack operations and a rectangle copy between row-major
 * buffers.
 */
public class StorageMode {
	int value;

	static StorageMode FIRST;

	static StorageMode SECOND;

	static StorageMode ZERO = new StorageMode(0);

	static {
		// The static block runs in textual order after ZERO's initializer. The later PRIMARY,
		// SECONDARY and TERTIARY declarations have no initializer, so they keep the values set
		// here.
		FIRST = new StorageMode(1);
		SECOND = new StorageMode(2);
		PRIMARY = ZERO;
		SECONDARY = FIRST;
		TERTIARY = SECOND;
	}

	/** The three modes in value order under the names TextureLoader checks them by. */
	static StorageMode PRIMARY, SECONDARY, TERTIARY;

	/**
	 * The camera's projection mode (Client.storageMode) that takes yaw and pitch, and its default.
	 * A choice: the first instance, as the default of a decoded mode byte would be 0.
	 */
	static final StorageMode ANGLES = ZERO;

	/**
	 * Compares the argument with each instance's stored value times a fixed factor, in ZERO,
	 * FIRST, SECOND order. It returns null when none match. fromId behaves the same way.
	 */
	static StorageMode fromValue(int value) {
		if (ZERO.value * 769374791 == value)
			return ZERO;
		if (769374791 * FIRST.value == value)
			return FIRST;
		if (value == SECOND.value * 769374791)
			return SECOND;
		return null;
	}

	StorageMode(int i) {
		// Stores the given int times a fixed factor. Lookups apply their own factor before
		// comparing.
		value = i * -732180617;
	}

	static StorageMode fromId(int id) {
		if (ZERO.value * 769374791 == id)
			return ZERO;
		if (769374791 * FIRST.value == id)
			return FIRST;
		if (id == SECOND.value * 769374791)
			return SECOND;
		return null;
	}

	public static void updateSlot(SlotContext context, int slotId, int index, int itemId) {
		SlotUpdater.setComponentLayout(context, slotId, index, WindowConfig.acquireScriptState(51762546), (byte) 31);
	}

	static final void executeLookup(ScriptState state, int dummy) {
		int key = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The key's bits above 16 select the component config group, while the full key resolves
		// the component itself.
		LookupExecutor.runStringOpA(ComponentLookup.getInterfaceComponent(key, (byte) 29), CacheEntry.componentConfigs[key >> 16], state, 1908503461);
	}

	static final void pushLastIndex(ScriptState state, int dummy) {
		// Pushes the index of state.found, times a fixed factor, onto the int stack.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.found.index * 1007787679;
	}

	static final void popStringAndRun(ScriptState state, byte dummy) {
		// Pops the top string and passes it to sendChatMessage.
		StringDispatcher.sendChatMessage((String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], -1158629699);
	}

	/**
	 * Copies a regionWidth by regionHeight rectangle between row-major buffers of different
	 * widths. A null src1 copies only the float buffers, a null src2 copies only the int buffers,
	 * and otherwise both are copied at the same offsets. Nothing is clipped.
	 */
	static void copyRegion(int srcWidth, int dstWidth, int[] src1, int[] dst1, float[] src2, float[] dst2, int srcX, int srcY, int dstX, int dstY, int regionWidth, int regionHeight, byte dummy) {
		int srcOffset = srcX + srcY * srcWidth;
		int dstOffset = dstY * dstWidth + dstX;
		// This is the gap skipped after each row. With srcWidth 10 and regionWidth 4, six entries
		// are skipped to reach the start of the next row.
		int srcDelta = srcWidth - regionWidth;
		int dstDelta = dstWidth - regionWidth;
		if (null == src1) {
			for (int y = 0; y < regionHeight; y++) {
				int totalOffset = srcOffset + regionWidth;
				while (srcOffset < totalOffset)
					dst2[dstOffset++] = src2[srcOffset++];
				srcOffset += srcDelta;
				dstOffset += dstDelta;
			}
		} else if (null == src2) {
			for (int y = 0; y < regionHeight; y++) {
				int totalOffset = srcOffset + regionWidth;
				while (srcOffset < totalOffset)
					dst1[dstOffset++] = src1[srcOffset++];
				srcOffset += srcDelta;
				dstOffset += dstDelta;
			}
		} else {
			for (int y = 0; y < regionHeight; y++) {
				int totalOffset = srcOffset + regionWidth;
				while (srcOffset < totalOffset) {
					dst1[dstOffset] = src1[srcOffset];
					dst2[dstOffset++] = src2[srcOffset++];
				}
				srcOffset += srcDelta;
				dstOffset += dstDelta;
			}
		}
	}
}
;
