/**
 * Holds a customisation's key, an int array and two short arrays, plus two static script and
 * lookup helpers.
 */
public class LocCustomisation {

	int[] ints;
	long key;
	short[] primary;
	short[] secondary;

	static int counter;

	static boolean flag;

	public LocCustomisation(long key, int[] ints, short[] primary, short[] secondary) {
		this.key = key * -533044980572472241L;
		this.ints = ints;
		this.primary = primary;
		this.secondary = secondary;
	}

	static final void pushMinusOne(ScriptState state, byte unused) {

		state.intStackSize -= -1158629699;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
	}

	/**
	 * Linear search over SizeMode.values(); an id that matches no entry gives null.
	 */
	public static SizeMode findDefinitionById(int id, byte unused) {
		SizeMode[] defs = SizeMode.values();

		for (int i = 0; i < defs.length; i++) {
			SizeMode def = defs[i];
			if (id == def.index * 70298991)
				return def;
		}

		return null;
	}

}
