/**
 * Carries one placement record: an id, a resize mode, a chat filter mode and two sizes. All three
 * static readers use the same wire layout. All five interface methods return
 * PacketPriority.PRIMARY whatever their input; the subclass switches them to SECONDARY. The class
 * also holds a few static script handlers and a type-code check.
 */
public class PlacementData implements ViewDefinition, ArgumentValue {

	public int sizeX;
	public int sizeY;
	public ChatFilterMode filterMode;
	public ResizeMode resizeMode;
	public int id;

	@Override
	public PacketPriority getDefaultClass() {
		return PacketPriority.PRIMARY;
	}

	/**
	 * The enums are stored as given, but each int field holds its argument times the constant
	 * shown, not the raw value.
	 */
	PlacementData(int id, ResizeMode resizeMode, ChatFilterMode filterMode, int sizeX, int sizeY) {
		this.id = id * 681899911;
		this.resizeMode = resizeMode;
		this.filterMode = filterMode;
		this.sizeX = sizeX * 358097855;
		this.sizeY = sizeY * -1373904873;
	}

	/**
	 * Wire order is a 4-byte id, a byte indexing ResizeMode.values(), a byte indexing the filter
	 * options, then width and height as unsigned shorts. An index byte past the end of its array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static PlacementData readPlacementV1(Buffer buffer) {
		int id = buffer.readInt(1262577587);
		ResizeMode resize = ResizeMode.values()[buffer.readUnsignedByte((byte) -63)];
		ChatFilterMode filter = RecentEntryList.getOptions(1087000016)[buffer.readUnsignedByte((byte) 57)];
		int width = buffer.readUnsignedShort(1941743913);
		int height = buffer.readUnsignedShort(2081984202);
		return new PlacementData(id, resize, filter, width, height);
	}

	@Override
	public PacketPriority getDefaultKind() {
		return PacketPriority.PRIMARY;
	}

	@Override
	public PacketPriority getDefaultType() {
		return PacketPriority.PRIMARY;
	}

	@Override
	public PacketPriority getKindForCode(short code) {
		return PacketPriority.PRIMARY;
	}

	/**
	 * Same layout and result as readPlacementV1.
	 */
	public static PlacementData readPlacementV2(Buffer buffer) {
		int id = buffer.readInt(1262577587);
		ResizeMode resize = ResizeMode.values()[buffer.readUnsignedByte((byte) 20)];
		ChatFilterMode filter = RecentEntryList.getOptions(819536959)[buffer.readUnsignedByte((byte) 53)];
		int width = buffer.readUnsignedShort(2018790306);
		int height = buffer.readUnsignedShort(1981166960);
		return new PlacementData(id, resize, filter, width, height);
	}

	@Override
	public PacketPriority getDefaultCategory() {
		return PacketPriority.PRIMARY;
	}

	/**
	 * Same layout and result as readPlacementV1.
	 */
	public static PlacementData readPlacementV3(Buffer buffer) {
		int id = buffer.readInt(1262577587);
		ResizeMode resize = ResizeMode.values()[buffer.readUnsignedByte((byte) 28)];
		ChatFilterMode filter = RecentEntryList.getOptions(-848783578)[buffer.readUnsignedByte((byte) 12)];
		int width = buffer.readUnsignedShort(2001800822);
		int height = buffer.readUnsignedShort(2094622846);
		return new PlacementData(id, resize, filter, width, height);
	}

	static final void queueAction(ScriptState state, byte unused) {
		// Hands the int stack entry at the adjusted stack size to ColorMath.setTimingConstants.
		ColorMath.setTimingConstants(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 0);
	}

	static final void getFlagState(ScriptState state, int unused) {
		// Writes 1 when component24 reports state 1, otherwise 0.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component24.getStateValue(-342161852) == 1 ? 1 : 0;
	}

	static final void openWidgetById(ScriptState state, int unused) {
		Slot2.applyValue(Config.getSetting(2100832258), state, 576328273);
	}

	/**
	 * True for exactly seven codes, 0, 1, 2, 11, 13, 15 and 16; every other code gives false.
	 */
	public static boolean isValidType(int type, int unused) {
		return type == 11 || 2 == type || 16 == type || type == 0 || 1 == type || 13 == type || 15 == type;
	}
}
