/**
 * Defines five SizeMode instances, each pairing an index with a pixel size, both stored scaled by
 * constants, and returns them in construction order from values() and valuesAlt(). The remaining
 * statics are unrelated script handlers and utilities.
 */
public class SizeMode {

	static SizeMode sizeMode795;

	public static SizeMode LOWEST;

	static SizeMode MIDDLE;

	static SizeMode SPECIAL;

	static SizeMode HIGHEST;

	static {
		// Construction order and values() order do not follow index: HIGHEST has index 4 yet
		// comes second. Lookups by index must search rather than use position.
		LOWEST = new SizeMode(0, 104);
		HIGHEST = new SizeMode(4, 72);
		MIDDLE = new SizeMode(2, 136);
		SPECIAL = new SizeMode(3, 168);
		sizeMode795 = new SizeMode(1, 120);
	}

	public int index;

	public int pixelSize;

	SizeMode(int index, int pixelSize) {
		this.index = 1937854863 * index;
		this.pixelSize = pixelSize * -1473025791;
	}

	/**
	 * Builds a new array on each call, so callers can change it freely.
	 */
	static SizeMode[] values() {
		return new SizeMode[] {
			LOWEST, HIGHEST, MIDDLE, SPECIAL, sizeMode795
		};
	}

	static SizeMode[] valuesAlt() {
		return new SizeMode[] {
			LOWEST, HIGHEST, MIDDLE, SPECIAL, sizeMode795
		};
	}

	static final void pushLookupId(ScriptState state, int unused) {
		// Pops an id and pushes -1 when ClockState.getEntity finds nothing, otherwise the entity's
		// alpha.
		WorldMapArea entity = ClockState.getEntity(state.intStack[(state.intStackSize -= -1158629699) * -117934955]);
		if(entity == null) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
		}
		else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1606584479 * entity.alpha;
		}
	}

	// angles are given in 1/16384 of a full turn
	static final void setCameraAngles(ScriptState state, byte unused) throws ScriptException {
		// One size change covers both operands: angleX is at the new size and angleY is one slot
		// above it.
		state.intStackSize -= 1977707898;
		int angleX = state.intStack[state.intStackSize * -117934955];
		int angleY = state.intStack[1 + -117934955 * state.intStackSize];
		// Each angle becomes radians as angle * 2π / 16384, so 4096 gives π/2 and 8192 gives π.
		ClientFlushHelper.camera.setYawPitch((float)(3.141592653589793D * (double)angleX * 2.0D / 16384.0D), (float)((double)(3.141592653589793D * (double)angleY) * 2.0D / 16384.0D), 1474525312);
	}

	/**
	 * Counts exact matches of c; an empty sequence gives 0.
	 */
	static int countChar(CharSequence sequence, char c, byte unused) {
		int count = 0;
		int length = sequence.length();
		for(int i = 0; i < length; ++i) {
			if(sequence.charAt(i) == c) {
				++count;
			}
		}
		return count;
	}

	static ConfigTable[] allTypes(int unused) {
		// Builds a new array of eleven entries in a fixed order on each call.
		return new ConfigTable[] {
			ConfigTable.configTable5308, ConfigTable.configTable5312, ConfigTable.configTable5307, ConfigTable.configTable5306,
			ConfigTable.configTable5313, ConfigTable.configTable5309, ConfigTable.configTable5314, ConfigTable.configTable5310,
			ConfigTable.configTable5311, ConfigTable.configTable5304, ConfigTable.configTable5305
		};
	}

}
