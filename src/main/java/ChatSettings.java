public class ChatSettings extends TemplateDefinition2 {
	/*
	 * As a texture template (TemplateTable.getTemplateAt): how it blends, repeats and is filtered,
	 * its tint and alpha, and the extra bytes the template carries.
	 */
	public boolean enabled;
	public boolean inactive;
	public boolean transparent;
	public boolean overlayHidden;
	public boolean floatTexture;
	public boolean useFloatPixels;
	public boolean extraFirstFlag;
	public boolean extraSecondFlag;
	public int mappedId;
	public int blendFlags;
	public int renderMode;
	public int mipmapped;
	public int repeatS;
	public int repeatT;
	public int repeatX;
	public int repeatY;
	public int alpha;
	public int tint;
	public int type;
	public byte attenuation;
	public byte highNibble;
	public byte lowNibble;
	public byte firstOptional;
	public byte secondOptional;
	public byte extraFirst;
	public byte extraSecond;
	public byte extraThird;
	public byte extraFourth;
	public byte extraFifth;
	public byte extraSixth;
	public short extraShort;
	public byte[] valueFlags;
	public Variant variant;

	static final int maxCapacity = 64;
	public int[] values = null;
	static final int LEVEL_TWO = 2;
	static final int LEVEL_THREE = 3;
	public byte mode = 0;
	public static final int KIND_NONE = 0;
	public static final int KIND_PUBLIC = 1;
	public static final int KIND_FRIEND = 2;
	public static final int KIND_HIDDEN = 5;
	public byte filter = 0;
	public static final int KIND_CLAN = 3;
	static final int SIZE_FOUR = 4;
	static final int SIZE_TWO = 2;
	static final int SIZE_FOUR_B = 4;
	public static final int SIZE_THREE = 3;
	static final int MASK_16 = 16;
	static final int MASK_32 = 32;
	static final int MASK_64 = 64;
	static final int MASK_128 = 128;
	static final int MASK_256 = 256;
	static final int MASK_512 = 512;
	static final int MASK_1024 = 1024;
	public static final int ENABLED = 1;
	static final int MASK_4096 = 4096;
	static final int SIZE_16 = 16;
	static final int SIZE_32 = 32;
	public boolean active;
	static final int SIZE_128 = 128;
	static final int SIZE_256 = 256;
	static final int SIZE_512 = 512;
	public static final byte MODE_OFF = 0;
	public static final byte MODE_ON = 1;
	static final int FLAG_ONE = 1;
	static final int FLAG_TWO = 2;
	static final int FLAG_FOUR = 4;
	static final int FLAG_EIGHT = 8;
	static final int UNIT_ONE = 1;
	static final int UNIT_ONE_B = 1;
	byte[] byteBuffer = null;
	public int index;
	public static boolean isPlainType(int i) {
		return i != 1 && i != 7;
	}
	static final int STEP_EIGHT = 8;
	public byte phase;
	public boolean dirty;
	public Priority priority;
	public byte level = 0;
	public byte groupA;
	public byte groupB;
	public static boolean isPlainKind(int i) {
		return i != 1 && i != 7;
	}
	public static final int GROUP_SIZE = 4;
	static final int MIN_PHASE = 0;
	public static final int ZERO = 0;
	public int seed = 1345973985;
	public static final int PHASE_FOUR = 4;
	public static final int PHASE_FIVE = 5;
	public static final int PHASE_SIX = 6;
	public int counter = 0;
	public static final int KIND_EIGHT = 8;
	public static final int KIND_NINE = 9;
	public static final int KIND_ELEVEN = 11;
	public static final int KIND_THIRTEEN = 13;
	public static final int KIND_SIXTEEN = 16;
	public byte colorA;
	public byte colorB;
	public byte colorC;
	static final int LIMIT_2048 = 2048;
	public boolean locked;
	public byte opacity;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_SEVEN = 7;
	public short offset;
	ChatSettings() {
		this.level = 0;
		this.locked = false;
		this.colorB = 0;
		this.phase = 0;
		this.opacity = 0;
		this.active = false;
		this.priority = Priority.DEFAULT;
		this.groupB = 0;
		this.groupA = 0;
		this.colorA = 0;
		this.counter = 0;
		this.colorC = -1;
		this.filter = 0;
		this.mode = 0;
		this.offset = 0;
		this.dirty = false;
	}

	static final void applySettingAndReset(ScriptState state, byte unused) {
		// toggleOption in the first commit: component33, as Region.pushCheckResult reads the same name.
		ClientPreferences.options.applyToComponentRange(ClientPreferences.options.component33, state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1 ? 1 : 0, 126215893);
		CacheStore.commit(156108876);
		client.infoSent = false;
	}

	public static char decodeCp1252Char(byte _byte, short unused) {
		int code = _byte & 0xff;
		if (code == 0) throw new IllegalArgumentException("" + Integer.toString(code, 16));
		if (code >= 128 && code < 160) {
			char c = Cp1252Codec.highChars[code - 128];
			if (c == '\u0000') c = '?';
			code = c;
		}
		return (char) code;
	}

	public static final void sendPrivateMessage(String string, boolean friendsList, int ignored) {
	int limit = client.extendedLimit ? 400 : 100;
	if (null == string) return;
	if ((2064333607 * client.ignoreCount) >= limit) {
		TrackingTask.sendChatMessage(4, client.extendedLimit ? NumberSuffix.LIST_FULL_EXTENDED.getText(client.language, (byte) 9) : NumberSuffix.LIST_FULL.getText(client.language, (byte) 9), -773185803);
		return;
	}

	String cleaned = FloorDefinitionLoader.cleanName(string, NameSettings.format, -2118914317);
	if (null == cleaned) return;

	for (int i = 0; i < 2064333607 * client.ignoreCount; i++) {
		ChatConsole chatConsole = client.ignores[i];
		String entryName = FloorDefinitionLoader.cleanName(chatConsole.name, NameSettings.format, -2128024725);
		if (entryName != null && entryName.equals(cleaned)) {
			TrackingTask.sendChatMessage(4, string + NumberSuffix.ALREADY_LISTED_SUFFIX.getText(client.language, (byte) 9), 273573650);
			return;
		}

		if (chatConsole.previousName != null) {
			entryName = FloorDefinitionLoader.cleanName(chatConsole.previousName, NameSettings.format, -2127820894);
			if (entryName != null && entryName.equals(cleaned)) {
				TrackingTask.sendChatMessage(4, string + NumberSuffix.ALREADY_LISTED_SUFFIX.getText(client.language, (byte) 9), -227912394);
				return;
			}
		}
	}

	for (int i = 0; i < -1864493739 * client.friendCount; i++) {
		ScriptHandlers friend = client.friends[i];
		String friendName = FloorDefinitionLoader.cleanName(friend.name, NameSettings.format, -2144028067);
		if (null != friendName && friendName.equals(cleaned)) {
			TrackingTask.sendChatMessage(4, NumberSuffix.FRIEND_CONFLICT_PREFIX.getText(client.language, (byte) 9) + string + NumberSuffix.FRIEND_CONFLICT_SUFFIX.getText(client.language, (byte) 9), -194798242);
			return;
		}

		if (friend.previousName != null) {
			friendName = FloorDefinitionLoader.cleanName(friend.previousName, NameSettings.format, -2129299819);
			if (null != friendName && friendName.equals(cleaned)) {
				TrackingTask.sendChatMessage(4, NumberSuffix.FRIEND_CONFLICT_PREFIX.getText(client.language, (byte) 9) + string + NumberSuffix.FRIEND_CONFLICT_SUFFIX.getText(client.language, (byte) 9), 1410705579);
				return;
			}
		}
	}

	String ownName = FloorDefinitionLoader.cleanName(PlayerRef.localPlayer.name, NameSettings.format, -2124223632);
	if (ownName.equals(cleaned)) {
		TrackingTask.sendChatMessage(4, NumberSuffix.SELF_NOT_ALLOWED.getText(client.language, (byte) 9), -920339527);
		return;
	}

	NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
	OutgoingPacket packet = PacketFactory.createCacheNode(Opcode.ADD_TO_LIST, connection.cipher, (short) 255);
	packet.buffer.writeByte(DualDefinitionCache.stringLengthPlusOne(string, 1916269746) + 1, -398784731);
	packet.buffer.writeString(string, (byte) -56);
	packet.buffer.writeByte(friendsList ? 1 : 0, -999267892);
	connection.enqueueWrite(packet, (byte) 84);
}

static void handlePendingMenuAction(byte unused) {
	MoveContextEntry.resetRenderState(false, 343770346);

	if ((1932509241 * WorldMap.savedSetting) >= 0 && 0 != 1932509241 * WorldMap.savedSetting) {
		ScreenModeSetter.applyStateChange(1932509241 * WorldMap.savedSetting, false, 1959272408);
		if (ClientPreferences.options.derivedComponent25.getLevelC(-1674488897) != 1932509241 * WorldMap.savedSetting) {
			switch (1932509241 * WorldMap.savedSetting) {
				case 1:
					LocDefinition.submitTask(RendererFailure.first, (byte) 106);
					break;
				case 3:
					LocDefinition.submitTask(RendererFailure.third, (byte
							) 68);
					break;
			}
		}
		WorldMap.savedSetting = -1158163977;
	}
}

	public static int rotateTileIndex(int x, int y, int rotation, int sizeX, int sizeY, int flags, byte unused) {
		if (1 == (flags & 0x1)) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		rotation &= 0x3;
		if (rotation == 0) return x;
		if (rotation == 1) return y;
		if (rotation == 2) return 7 - x - (sizeX - 1);
		return 7 - y - (sizeY - 1);
	}
}
