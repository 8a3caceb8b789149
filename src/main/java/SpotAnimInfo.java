/**
 * How one kind of hit mark is drawn over an entity: its four border sprites, font, colour, text
 * template and timing. Int fields are stored scaled as OverheadRenderer reads them. Sprites
 * resolve through the shared cache in cacheHolder, loading from its store on a miss.
 */
public class SpotAnimInfo {
	ObjectCacheHolder cacheHolder;
	int leftSpriteId = -1;
	int rightSpriteId = -1;
	int topSpriteId = -1;
	int bottomSpriteId = -1;
	/** Scaled by -1684922671; -1 means the default font. */
	int fontId = -871430705;
	boolean useAlt;
	/** Scaled by -571603525. */
	int colorBase;
	/** Scaled by -731773401; negative means no fade. */
	int fadeStart = -565250455;
	/** Scaled by -1808066395. */
	int lifetime;
	/**
	 * What a new mark does when every slot is taken (MobileEntity.enqueueHit): 0 replaces the one that
	 * ends first, 1 the smallest, -1 drops it. Scaled by 414696629; the default is 0.
	 */
	int replaceMode;
	/** Scaled by -148682621. */
	int lineHeightOffset;
	/** Scaled by -241578045. */
	int offsetXStart;
	int offsetYStart;
	/** The text drawn for a value; "%1" stands for the value. */
	String text = "";

	/**
	 * Reads the opcodes up to a 0. The layout is this client's own (CacheWriter loads it from
	 * ConfigGroup.HITMARK): 1 font id (short), 2 colour (int), 3 to 6 the left, right, top and bottom
	 * sprite ids (int each), 7 x offset (signed short), 8 text (string), 9 fade start (short),
	 * 10 lifetime (short), 11 y offset (signed short), 12 line height offset (short), 13 use the
	 * alternative font (no value), 14 replace mode (signed byte).
	 */
	void decode(Buffer buffer) {
		// Opcode 0 ends the block. Opcodes not listed are skipped without reading any value.
		for (int opcode = buffer.readUnsignedByte((byte) 0); opcode != 0; opcode = buffer.readUnsignedByte((byte) 0)) {
			if (opcode == 1) {
				// Each stored value is multiplied by the field's factor. int overflow wraps, and
				// readers undo it with the matching factor.
				fontId = buffer.readUnsignedShort((byte) 0) * 871430705;
			} else if (opcode == 2) {
				colorBase = buffer.readInt(0) * -454756493;
			} else if (opcode == 3) {
				leftSpriteId = buffer.readInt(0);
			} else if (opcode == 4) {
				rightSpriteId = buffer.readInt(0);
			} else if (opcode == 5) {
				topSpriteId = buffer.readInt(0);
			} else if (opcode == 6) {
				bottomSpriteId = buffer.readInt(0);
			} else if (opcode == 7) {
				// Offsets are read signed so negative values survive; the other shorts are
				// unsigned.
				offsetXStart = buffer.readShort((byte) 0) * 1897666795;
			} else if (opcode == 8) {
				text = buffer.readString(0);
			} else if (opcode == 9) {
				fadeStart = buffer.readUnsignedShort((byte) 0) * 565250455;
			} else if (opcode == 10) {
				lifetime = buffer.readUnsignedShort((byte) 0) * 730795821;
			} else if (opcode == 11) {
				offsetYStart = buffer.readShort((byte) 0) * -1835697169;
			} else if (opcode == 12) {
				lineHeightOffset = buffer.readUnsignedShort((byte) 0) * 1637172779;
			} else if (opcode == 13) {
				// Opcode 13 carries no value, so nothing is read.
				useAlt = true;
			} else if (opcode == 14) {
				replaceMode = buffer.readByte((byte) 0) * 723126685;
			}
		}
	}

	Slot getLeftSprite(Renderer renderer, int unused) {
		return getSprite(renderer, leftSpriteId);
	}

	Slot getRightSprite(Renderer renderer, int unused) {
		return getSprite(renderer, rightSpriteId);
	}

	Slot getTopSprite(Renderer renderer, byte unused) {
		return getSprite(renderer, topSpriteId);
	}

	Slot getBottomSprite(Renderer renderer, int unused) {
		return getSprite(renderer, bottomSpriteId);
	}

	/**
	 * Null for a negative id or one the store does not hold.
	 */
	Slot getSprite(Renderer renderer, int id) {
		// Sprite ids default to -1, which means no sprite.
		if (id < 0)
			return null;
		// The cache is checked first. A store load happens only for an id the store contains.
		Slot slot = (Slot) cacheHolder.slots.get(id);
		if (slot == null && cacheHolder.store.contains(id, 1877334918)) {
			slot = renderer.createSlot(ArrayUtil.loadStream(cacheHolder.store, id), true);
			// Caching the loaded slot means later calls return the same Slot. A miss the store
			// lacks is not cached and is checked again each time.
			cacheHolder.slots.put(slot, id);
		}
		return slot;
	}

	/**
	 * The text with every "%1" replaced by value.
	 */
	String getText(int value, int unused) {
		// Every "%1" is replaced. Text without one comes back unchanged, and the default "" gives
		// "".
		return text.replace("%1", Integer.toString(value));
	}

	/**
	 * The script op that Vibrato.runScriptOp (popped id) hands on. No body for it is left in the
	 * sources and nothing shows what it takes from the stacks, so it fails as an unknown key does
	 * in ScriptDispatch.dispatchOpcode.
	 */
	static final void runComponentOp(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
