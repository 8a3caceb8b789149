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
		if (id < 0)
			return null;
		Slot slot = (Slot) cacheHolder.slots.get(id);
		if (slot == null && cacheHolder.store.contains(id, 1877334918)) {
			slot = renderer.createSlot(ArrayUtil.loadStream(cacheHolder.store, id), true);
			cacheHolder.slots.put(slot, id);
		}
		return slot;
	}

	/**
	 * The text with every "%1" replaced by value.
	 */
	String getText(int value, int unused) {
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
