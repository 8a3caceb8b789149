/**
 * Holds a packed int of flags and a sequence number, and answers questions about single bits and
 * small bit fields in it. Every accessor first multiplies the stored flags by the same constant,
 * then shifts and masks. Many methods repeat one test under different names, and their extra
 * argument is ignored except where it names a bit. The static helpers read bits 11 to 17 of a key
 * and take an interface handle from a script stack.
 */
public final class PackedFlags extends Node {

	public int         sequence;
	public static final int FLAG_2  = 1 << 1;
	public static final int FLAG_4  = 1 << 2;
	public static final int FLAG_8  = 1 << 3;
	public static final int FLAG_64 = 1 << 6;
	public static final int FLAG_1  = 1;
	public static final int FLAG_32 = 1 << 5;

	/**
	 * Built from zero flags, so every bit test on EMPTY is false and every field read gives 0.
	 */
	static PackedFlags EMPTY = new PackedFlags(0, -1);

	public int flags;
	public static final int FLAG_16 = 1 << 4;

	public final boolean isBit23Set(int i) {
		// Shifting right by 23 and masking with 1 isolates bit 23; for unpacked flags 0x800000
		// this returns true.
		return 0 != (flags * -1114002871 >> 23 & 1);
	}
	
	public final boolean isBit0Set(int i) {
		return 0 != (flags * -1114002871 & 1);
	}
	
	// Both values are kept scaled by fixed multipliers; the accessors scale them back.
	public PackedFlags(int flags, int sequence) {
		this.flags = 567699449 * flags;
		this.sequence = sequence * -528936261;
	}
	
	public final int getMaskedFlags(int i) {
		return ArchiveCache.unpackPlaneBits(flags * -1114002871, -633764742);
	}
	
	public final boolean isBit23SetNoArg() {
		return 0 != (flags * -1114002871 >> 23 & 1);
	}
	
	public final int getBits18To20() {
		// Bits 18 to 20 form a value from 0 to 7. For example, unpacked flags 0x140000 give
		// (0x140000 >> 18) & 7 = 5.
		return flags * -1114002871 >> 18 & 7;
	}
	
	public final boolean isBit22Set(int i) {
		return 0 != (flags * -1114002871 >> 22 & 1);
	}
	
	public final boolean isShiftedBitSet(int i) {
		// The bit tested is one above the argument, so i = 0 checks bit 1 and i = 4 checks bit 5.
		return 0 != (flags * -1114002871 >> i + 1 & 1);
	}
	
	public final boolean isBit0SetNoArg() {
		return 0 != (flags * -1114002871 & 1);
	}
	
	public final boolean requireBitSet(int i, byte b) {
		boolean bool;
		// When the bit is set, b must be -1 or IllegalStateException is thrown. When the bit is
		// clear, the result is false whatever b is.
		if (0 != (flags * -1114002871 >> i + 1 & 1)) {
			if (b != -1)
				throw new IllegalStateException();
			bool = true;
		} else
			bool = false;
		return bool;
	}
	
	public final boolean isLowBitSet() {
		return 0 != (flags * -1114002871 & 1);
	}
	
	public final int getSlotIndex() {
		return flags * -1114002871 >> 18 & 7;
	}
	
	public final boolean isBitAtSet(int i) {
		return 0 != (flags * -1114002871 >> i + 1 & 1);
	}
	
	public final boolean isBit21Set() {
		return (-1114002871 * flags >> 21 & 1) != 0;
	}
	
	static final int extractBits11To17(int i) {
		// An arithmetic shift followed by the mask keeps the result in 0..127 even for negative
		// input; 14336 (7 << 11) gives 7.
		return i >> 11 & 127;
	}
	
	static final int extractSlot(int key) {
		return key >> 11 & 127;
	}
	
	public final boolean isBitZeroSet() {
		return 0 != (flags * -1114002871 & 1);
	}
	
	public final boolean isBitPosSet(int i) {
		return 0 != (flags * -1114002871 >> i + 1 & 1);
	}
	
	public final int getSlotValue() {
		return flags * -1114002871 >> 18 & 7;
	}
	
	public final int getSlotValueByte(byte b) {
		return flags * -1114002871 >> 18 & 7;
	}
	
	public final boolean hasBit21() {
		return (-1114002871 * flags >> 21 & 1) != 0;
	}
	
	public final boolean isBit21Flag() {
		return (-1114002871 * flags >> 21 & 1) != 0;
	}
	
	public final boolean isBit22Flag() {
		return 0 != (-1114002871 * flags >> 22 & 1);
	}
	
	public final boolean isBit22FlagAlt() {
		return 0 != (-1114002871 * flags >> 22 & 1);
	}
	
	public final boolean isBit22FlagAlt2() {
		return 0 != (-1114002871 * flags >> 22 & 1);
	}
	
	public final boolean isBit21FlagByte(byte b) {
		return (-1114002871 * flags >> 21 & 1) != 0;
	}
	
	public final boolean isBit23Flag() {
		return 0 != (flags * -1114002871 >> 23 & 1);
	}
	
	public final boolean isBit23FlagAlt() {
		return 0 != (flags * -1114002871 >> 23 & 1);
	}
	
	static final void runOpcode(ScriptState script, byte b) {
		int handle = script
				.intStack[(script.intStackSize -= -1158629699)
						* -117934955];
		LocCache.updateLocPosition(ComponentLookup.getInterfaceComponent(
						handle, (byte) 9),
				CacheEntry.componentConfigs[handle >> 16], script, (byte) 20);
	}
}
