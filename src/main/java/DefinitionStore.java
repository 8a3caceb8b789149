/**
 * The kinds of field a var bit definition stream holds, found by opcode (see Loader.allStates);
 * type picks how VarBitDefinition reads the field. Also holds the packet sender the loaders share.
 */
public class DefinitionStore implements IndexedEntry {
	/**
	 * Each state has an equal opcode and type. Only type is kept scaled, and the index accessors
	 * answer with opcode.
	 */
	public static DefinitionStore STATE_1 = new DefinitionStore(1, 1);
	public static DefinitionStore STATE_2 = new DefinitionStore(2, 2);
	public static DefinitionStore STATE_3 = new DefinitionStore(3, 3);
	public static DefinitionStore STATE_4 = new DefinitionStore(4, 4);
	public static DefinitionStore STATE_5 = new DefinitionStore(5, 5);
	public static DefinitionStore STATE_6 = new DefinitionStore(6, 6);
	public static DefinitionStore STATE_7 = new DefinitionStore(7, 7);
	public static DefinitionStore STATE_8 = new DefinitionStore(8, 8);
	public static DefinitionStore STATE_9 = new DefinitionStore(9, 9);
	public static DefinitionStore STATE_10 = new DefinitionStore(10, 10);
	public static DefinitionStore STATE_11 = new DefinitionStore(11, 11);
	public static DefinitionStore STATE_12 = new DefinitionStore(12, 12);
	public static DefinitionStore STATE_13 = new DefinitionStore(13, 13);
	public static PacketSender packetSender;
	int opcode;
	// stored scaled by -213099315; reads multiply by 713748485
	public int type;

	DefinitionStore(int opcode, int type) {
		this.opcode = opcode;
		this.type = type * -213099315;
	}

	/**
	 * Makes loader the sequence loader the animation code reads (ClientUtils.modelLoader), as the
	 * services stage does once it has built it.
	 */
	static void initModelLoader(ModelLoader loader, byte unused) {
		// Replaces any loader set before, so the animation code reads this one from now on.
		ClientUtils.modelLoader = loader;
	}

	/**
	 * Puts the map flag on the tile a walk or an interaction was just sent for.
	 */
	public static void setDestination(int x, int y, int unused) {
		// Both coordinates are stored scaled by their own multipliers. Set them together here so
		// the flag never holds one old and one new coordinate.
		ClientDropper.flagX = x * -1030790659;
		ClientDropper.flagY = y * 1684789985;
	}

	public static void markDirty(int x, int y, int unused) {
		setDestination(x, y, unused);
	}

	/**
	 * All three index accessors return the raw opcode, never the scaled type.
	 */
	public int getIndex(int unused) {
		return this.opcode;
	}

	public int getOrdinal() {
		return this.opcode;
	}

	public int getRank() {
		return this.opcode;
	}
}
