/**
 * Fifteen kinds with slots 0–14 and ids 100–114. getId, getValue and getSerialId all return the
 * same id.
 */
public class SlotKind implements IdentifiedType, IndexedEntry {

	static SlotKind SLOT_11;

	static SlotKind SLOT_2;

	/**
	 * Initialised at its declaration, ahead of the static block. All fields are set during class
	 * initialisation, in source order.
	 */
	static SlotKind SLOT_12 = new SlotKind(12, 100);

	static SlotKind SLOT_5;

	static SlotKind SLOT_0;

	static SlotKind SLOT_8;

	int slot;

	static SlotKind SLOT_6;

	static SlotKind SLOT_3;

	static SlotKind SLOT_1;

	static SlotKind SLOT_13;

	static SlotKind SLOT_4;

	static SlotKind SLOT_9;

	static SlotKind SLOT_10;

	static SlotKind SLOT_7;

	int clientId;

	static SlotKind SLOT_14;

	/**
	 * The kind whose opcode carries a var config's four-byte value (TextConfigReader.value, the
	 * client code ProgressStage.applyDefinitionValue acts on). The sources do not show which of
	 * the fifteen it is: the first, id 100, is this client's choice, and a cache that holds var
	 * configs writes that value under opcode 100.
	 */
	static SlotKind MAIN;

	static {
		SLOT_2 = new SlotKind(2, 101);

		SLOT_8 = new SlotKind(8, 102);

		SLOT_11 = new SlotKind(11, 103);

		SLOT_9 = new SlotKind(9, 104);

		SLOT_14 = new SlotKind(14, 105);

		SLOT_0 = new SlotKind(0, 106);

		SLOT_6 = new SlotKind(6, 107);

		SLOT_3 = new SlotKind(3, 108);

		SLOT_1 = new SlotKind(1, 109);

		SLOT_13 = new SlotKind(13, 110);

		SLOT_4 = new SlotKind(4, 111);

		SLOT_5 = new SlotKind(5, 112);

		SLOT_10 = new SlotKind(10, 113);

		SLOT_7 = new SlotKind(7, 114);

		MAIN = SLOT_12;

	}

	@Override
	public int getId() {
		return -186372369 * this.clientId;
	}

	SlotKind(int i, int i1) {
		this.slot = i * 869517905;
		clientId = i1 * 863158287;
	}

	static SlotKind[] allKinds() {
		// The order here is not slot order. A new array is built on each call, so callers may
		// modify it.
		return new SlotKind[]{SLOT_8, SLOT_10, SLOT_3, SLOT_12, SLOT_6, SLOT_13, SLOT_14, SLOT_2, SLOT_5, SLOT_11, SLOT_1, SLOT_9, SLOT_4, SLOT_7, SLOT_0};
	}

	/** The id, as ScriptObject.findById matches a config opcode against it. */
	@Override
	public int getIndex(int unused) {
		return -186372369 * this.clientId;
	}

	@Override
	public int getValue() {
		return -186372369 * this.clientId;
	}

	@Override
	public int getSerialId(int i) {
		return -186372369 * this.clientId;
	}

	/**
	 * Pops a component id. Its bits above 16 pick the interface config; for example, id 0x00050003
	 * uses configs[5].
	 */
	static final void runWidgetAction(ScriptState script, int dummy) {
		int componentId = (script.intStack[(script.intStackSize -= -1158629699)
				* -117934955]);
		Component2 component = ComponentLookup
				.getInterfaceComponent(componentId, (byte) 91);
		FloatFieldComparator.setComponentPosition(component,
				CacheEntry.componentConfigs[componentId >> 16],
				script, (short) 13769);
	}
}
