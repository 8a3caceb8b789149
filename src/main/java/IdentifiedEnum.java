/**
 * Defines 31 shared instances, each built from a code and a lookup id that the constructor stores
 * only in scaled form. The three finders scan the array from EnumValues.identifiedEnumValues and
 * return the first instance whose lookupId, scaled back the same way getId does it, equals the
 * argument, or null if none does. The four orderedValues methods each return all 31 instances in
 * one fixed order. Two static helpers push a value onto a ScriptState int stack.
 */
public class IdentifiedEnum {
	IdentifiedEnum(int code, int lookupId) {
		// Both fields hold the argument times a constant, and getId and the finders multiply
		// lookupId by -1048003917 before comparing. Any new reader of lookupId must apply that
		// same multiplier. Nothing in this class scales code back.
		this.code = code * -1780231277;
		this.lookupId = lookupId * 500073595;
	}

	/**
	 * The lookup ids run from 0 to 255 with gaps and are all distinct. Every multiplier here is
	 * odd, so the scaling keeps them distinct and at most one of these constants matches a given
	 * id.
	 */
	static IdentifiedEnum CODE_23 = new IdentifiedEnum(23, 13);
	static IdentifiedEnum CODE_5 = new IdentifiedEnum(5, 42);
	static IdentifiedEnum CODE_24 = new IdentifiedEnum(24, 2);
	static IdentifiedEnum CODE_0 = new IdentifiedEnum(0, 3);
	static IdentifiedEnum CODE_13 = new IdentifiedEnum(13, 10);
	static IdentifiedEnum CODE_28 = new IdentifiedEnum(28, 11);
	static IdentifiedEnum CODE_19 = new IdentifiedEnum(19, 16);
	static IdentifiedEnum CODE_25 = new IdentifiedEnum(25, 12);
	static IdentifiedEnum CODE_9 = new IdentifiedEnum(9, 14);
	static IdentifiedEnum CODE_8 = new IdentifiedEnum(8, 15);
	static IdentifiedEnum CODE_10 = new IdentifiedEnum(10, 70);
	static IdentifiedEnum CODE_27 = new IdentifiedEnum(27, 17);
	static IdentifiedEnum CODE_14 = new IdentifiedEnum(14, 20);
	static IdentifiedEnum CODE_11 = new IdentifiedEnum(11, 21);
	static IdentifiedEnum CODE_15 = new IdentifiedEnum(15, 30);
	static IdentifiedEnum CODE_17 = new IdentifiedEnum(17, 31);
	static IdentifiedEnum CODE_2 = new IdentifiedEnum(2, 32);
	static IdentifiedEnum CODE_29 = new IdentifiedEnum(29, 33);
	static IdentifiedEnum CODE_22 = new IdentifiedEnum(22, 40);
	static IdentifiedEnum CODE_1 = new IdentifiedEnum(1, 41);
	static IdentifiedEnum CODE_21 = new IdentifiedEnum(21, 22);
	static IdentifiedEnum CODE_4 = new IdentifiedEnum(4, 43);
	static IdentifiedEnum CODE_20 = new IdentifiedEnum(20, 1);
	static IdentifiedEnum CODE_6 = new IdentifiedEnum(6, 60);
	static IdentifiedEnum CODE_18 = new IdentifiedEnum(18, 52);
	static IdentifiedEnum CODE_30 = new IdentifiedEnum(30, 53);
	static IdentifiedEnum CODE_3 = new IdentifiedEnum(3, 51);
	static IdentifiedEnum CODE_26 = new IdentifiedEnum(26, 61);
	static IdentifiedEnum CODE_7 = new IdentifiedEnum(7, 0);
	static IdentifiedEnum CODE_12 = new IdentifiedEnum(12, 255);
	static IdentifiedEnum CODE_16 = new IdentifiedEnum(16, 50);

	static final void pushClientValue(final ScriptState scriptState,
			byte dummy) {
		// intStackSize is changed before the store, so the value lands in the slot that
		// intStackSize * -117934955 - 1 names after the change. UrlCodec.executeStructParamLookup
		// uses that same formula for its top value. The id is written multiplied by -1978877517,
		// not raw.
		scriptState.intStack[(scriptState.intStackSize -= 1158629699)
				* -117934955 - 1] = (-1978877517
						* scriptState.found.id);
	}

	int lookupId;

	/** The id the finders match (lookupId). */
	public int getId(int unused) {
		return this.lookupId * -1048003917;
	}

	static final void pushClientFlag(final ScriptState scriptState,
			byte dummy) {
		// Pushes 1 when client.featureFlag is set and 0 otherwise, with the same size change and
		// slot as pushClientValue.
		scriptState.intStack[(scriptState.intStackSize -= 1158629699)
				* -117934955 - 1] = (client.featureFlag ? 1 : 0);
	}

	/**
	 * This is a linear scan in array order with no caching, so each call costs one pass. An
	 * unmatched code yields null, which callers must handle.
	 */
	public static IdentifiedEnum findById(int code) {
		IdentifiedEnum[] typeMap = EnumValues.identifiedEnumValues((byte) -108);
		for (int i = 0; i < typeMap.length; i++) {
			IdentifiedEnum type = typeMap[i];
			if (code == type.lookupId * -1048003917)
				return type;
		}

		return null;
	}

	/**
	 * Each call builds a new array holding each of the 31 constants exactly once. A caller may
	 * reorder or overwrite its copy without affecting other callers or the static fields.
	 */
	static IdentifiedEnum[] orderedValuesA() {
		return new IdentifiedEnum[] { CODE_18, CODE_14, CODE_12, CODE_13,
				CODE_24, CODE_22, CODE_7, CODE_2, CODE_19, CODE_15, CODE_3,
				CODE_20, CODE_11, CODE_8, CODE_25, CODE_0, CODE_9, CODE_26,
				CODE_4, CODE_30, CODE_1, CODE_23, CODE_27, CODE_16, CODE_6,
				CODE_17, CODE_28, CODE_21, CODE_29, CODE_10, CODE_5 };
	}

	/**
	 * Same scan and null result as findById; only the byte passed to identifiedEnumValues differs.
	 */
	public static IdentifiedEnum findByIdAlt(int code) {
		IdentifiedEnum[] typeMap = EnumValues.identifiedEnumValues((byte) -18);
		for (int i = 0; i < typeMap.length; i++) {
			IdentifiedEnum type = typeMap[i];
			if (code == type.lookupId * -1048003917)
				return type;
		}

		return null;
	}

	/**
	 * Same contents and order as orderedValuesA, again in a new array per call.
	 */
	static IdentifiedEnum[] orderedValuesB() {
		return new IdentifiedEnum[] { CODE_18, CODE_14, CODE_12, CODE_13,
				CODE_24, CODE_22, CODE_7, CODE_2, CODE_19, CODE_15, CODE_3,
				CODE_20, CODE_11, CODE_8, CODE_25, CODE_0, CODE_9, CODE_26,
				CODE_4, CODE_30, CODE_1, CODE_23, CODE_27, CODE_16, CODE_6,
				CODE_17, CODE_28, CODE_21, CODE_29, CODE_10, CODE_5 };
	}

	public static IdentifiedEnum findByIdFallback(int code) {
		IdentifiedEnum[] typeMap = EnumValues.identifiedEnumValues((byte) -25);
		for (int i = 0; i < typeMap.length; i++) {
			IdentifiedEnum type = typeMap[i];
			if (code == type.lookupId * -1048003917)
				return type;
		}

		return null;
	}

	static IdentifiedEnum[] orderedValuesC() {
		return new IdentifiedEnum[] { CODE_18, CODE_14, CODE_12, CODE_13,
				CODE_24, CODE_22, CODE_7, CODE_2, CODE_19, CODE_15, CODE_3,
				CODE_20, CODE_11, CODE_8, CODE_25, CODE_0, CODE_9, CODE_26,
				CODE_4, CODE_30, CODE_1, CODE_23, CODE_27, CODE_16, CODE_6,
				CODE_17, CODE_28, CODE_21, CODE_29, CODE_10, CODE_5 };
	}

	static IdentifiedEnum[] orderedValuesD() {
		return new IdentifiedEnum[] { CODE_18, CODE_14, CODE_12, CODE_13,
				CODE_24, CODE_22, CODE_7, CODE_2, CODE_19, CODE_15, CODE_3,
				CODE_20, CODE_11, CODE_8, CODE_25, CODE_0, CODE_9, CODE_26,
				CODE_4, CODE_30, CODE_1, CODE_23, CODE_27, CODE_16, CODE_6,
				CODE_17, CODE_28, CODE_21, CODE_29, CODE_10, CODE_5 };
	}

	public int code;

}
