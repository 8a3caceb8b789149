/**
 * What the server allows on one component slot: a packed int of flags (bit 0 the continue
 * option, bits 1 to 10 the options, bits 11 to 17 the target mask) and the parameter its
 * targeting passes on. A component the server set nothing for allows nothing.
 */
public class ComponentSettings extends Node {
	// stored scaled by 567699449; reads multiply by -1114002871
	int flags;
	// both stored scaled by -528936261; reads multiply by -456957325
	int sequence;
	int targetParam;

	ComponentSettings() {
		// The default has no flags and a target parameter of -1.
		this(0, -1);
	}

	ComponentSettings(int flags, int targetParam) {
		this.flags = flags * 567699449;
		// One argument fills both sequence and targetParam.
		this.sequence = targetParam * -528936261;
		this.targetParam = targetParam * -528936261;
	}

	/**
	 * The packed settings int as the server set it (a script pushes it, PairList.pushClientValue);
	 * CHOICE: the whole flags word, of the two values a slot holds.
	 */
	int getValue(int unused) {
		return flags * -1114002871;
	}

	int getMaskedFlags(int unused) {
		// Takes bits 11 to 17. For example, flags 0x1800 gives 3.
		return flags * -1114002871 >> 11 & 127;
	}

	int getTargetMask(int unused) {
		return getMaskedFlags(unused);
	}

	boolean isOptionEnabled(int option, byte unused) {
		// Option n is bit n + 1, because bit 0 is the continue option. For example, option 0 tests
		// bit 1.
		return 0 != (flags * -1114002871 >> option + 1 & 1);
	}

	boolean isTargetable(int unused) {
		return getTargetMask(unused) != 0;
	}

	boolean hasPauseOption(int unused) {
		return 0 != (flags * -1114002871 & 1);
	}
}
