/**
 * Gives an alpha taken from a player preference level and holds several static script ops and view
 * helpers. All three alpha methods return GameState.preferences.component13A's current level over
 * 255.
 */
class ResourceLookup implements AlphaProvider {
	/** A count the lobby login sends, stored times 1045651435. */
	static int instanceCount;

	SpellEffectManager owner;

	public static int value;

	public static LookupEntry entry;

	@Override
	public float getAlpha() {
		// 255 gives 1.0 and 128 about 0.502; getAlphaAt ignores its index.
		return (float) GameState.preferences.component13A.getCurrentLevelFor(1778994240) / 255.0F;
	}

	@Override
	public float getAlphaAt(int index) {
		return (float) GameState.preferences.component13A.getCurrentLevelFor(-1000418573) / 255.0F;
	}

	ResourceLookup(SpellEffectManager owner) {
		this.owner = owner;
	}

	@Override
	public float getAlphaScaled() {
		return (float) GameState.preferences.component13A.getCurrentLevelFor(29613103) / 255.0F;
	}

	static final void applyViewportOffset(ScriptState state, byte dummy) {
		state.intStackSize -= 1977707898;
		// x sits at the lowered size and y one slot above, so x is the value pushed first.
		int x = state.intStack[state.intStackSize * -117934955];
		int y = state.intStack[1 + state.intStackSize * -117934955];
		Loader.spellEffects.spawnEffectAt(x, y, (byte) 0);
	}

	static final void pushDaysSinceEpoch(ScriptState state, byte dummy) {
		long currentTime = ClockUtils.nextMonotonicTime(-548540529);
		// Divides the clock value by 86400000 for whole days, then subtracts 11745 before pushing.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (int) (currentTime / 86400000L) - 11745;
	}

	static final int[] popIntArrayIfFlagged(String tag, ScriptState state, byte dummy) {
		int[] result = null;
		// Only a tag ending in 'Y' pops; the popped count fills the array from its end, so pushes
		// 10, 20, 30, 3 give {10, 20, 30}. A count of zero or less returns null.
		if (tag.length() > 0 && tag.charAt(tag.length() - 1) == 'Y') {
			int count = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
			if (count > 0) {
				result = new int[count];
				while (count-- > 0) {
					result[count] = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
				}
			}
		}
		return result;
	}

	public static void setZoomLevel(int level, int dummy) {
		// Only 37, 50, 75, 100 and 200 change zoom; targetY is set for any level.
		if (level == 37) {
			ZoomClockState.zoom = 3.0F;
		} else if (50 == level) {
			ZoomClockState.zoom = 4.0F;
		} else if (75 == level) {
			ZoomClockState.zoom = 6.0F;
		} else if (level == 100) {
			ZoomClockState.zoom = 8.0F;
		} else if (level == 200) {
			ZoomClockState.zoom = 16.0F;
		}
		ZoomClockState.targetY = -572839065;
		ZoomClockState.targetY = -572839065;
	}

	static void resetView(int dummy) {
		MapMarker.modelCache.reset(1537249763);
	}

	/**
	 * The script op that EntryCache.callLookup (popped id) hands on. No body for it is left in the
	 * sources and nothing shows what it takes from the stacks, so it fails as an unknown key does
	 * in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleComponent(Component2 component, ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
