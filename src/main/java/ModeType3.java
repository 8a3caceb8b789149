/**
 * Six instances of one type, codes 0 to 5, with two identical lookups that return the instance for
 * a code or null. The same file holds script handlers and a loop that reads per-player update
 * masks from a packet buffer. MODE_0 is built in its declaration and the rest in the static block,
 * all during class initialisation, so the lookups see all six.
 */
public class ModeType3 {
	public static ModeType3 MODE_3;
	static ModeType3 MODE_2;
	static ModeType3 MODE_1;
	static ModeType3 MODE_0 = new ModeType3(0);
	public static ModeType3 MODE_4;
	int code;
	public static ModeType3 MODE_5;
	public static int sharedCounter;

	/**
	 * Checks each instance in order 0 to 5; any other code yields null.
	 */
	public static ModeType3 getByCode(int code) {
		if (-2059394089 * MODE_0.code == code) {
			return MODE_0;
		} else if (MODE_1.code * -2059394089 == code) {
			return MODE_1;
		} else if (code == MODE_2.code * -2059394089) {
			return MODE_2;
		} else if (-2059394089 * MODE_3.code == code) {
			return MODE_3;
		} else if (code == MODE_4.code * -2059394089) {
			return MODE_4;
		} else {
			return MODE_5.code * -2059394089 == code ? MODE_5 : null;
		}
	}

	ModeType3(int code) {
		this.code = 1852342247 * code;
	}

	static final void executeSubOp(Component2 component, ScriptState state, int dummy) {
		state.intStackSize -= 1977707898;
		// The script passes a one-based slot: 1 to 10 map to 0 to 9, and anything else throws.
		int slot = state.intStack[state.intStackSize * -117934955] - 1;
		int value = state.intStack[1 + state.intStackSize * -117934955];
		if (slot < 0 || slot > 9) {
			throw new RuntimeException();
		} else {
			FloatTween.setIntArrayElement(component, slot, value, state, -1688316351);
		}
	}

	static final void pushCounter(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1417295143 * ByteUtil.selectedIndex;
	}

	public static ModeType3 findByCode(int code) {
		if (-2059394089 * MODE_0.code == code) {
			return MODE_0;
		} else if (MODE_1.code * -2059394089 == code) {
			return MODE_1;
		} else if (code == MODE_2.code * -2059394089) {
			return MODE_2;
		} else if (-2059394089 * MODE_3.code == code) {
			return MODE_3;
		} else if (code == MODE_4.code * -2059394089) {
			return MODE_4;
		} else {
			return MODE_5.code * -2059394089 == code ? MODE_5 : null;
		}
	}

	static {
		MODE_1 = new ModeType3(1);
		MODE_2 = new ModeType3(2);
		MODE_3 = new ModeType3(3);
		MODE_4 = new ModeType3(4);
		MODE_5 = new ModeType3(5);
	}

	static final void updatePlayerMasks(PacketBuffer buffer, int dummy) {
		// Blocks are read in turn from the one buffer, so a block read wrongly shifts every later
		// player's data.
		for (int index = 0; index < -458145161 * BufferCache.bufferCount; ++index) {
			buffer.prepareRead((byte) -7);
			int playerIndex = BufferCache.bufferIds[index];
			Player player = client.players[playerIndex];
			int mask = buffer.readUnsignedByte((byte) 44);
			// further mask bytes follow when their flag bits are set
			if (0 != (mask & 8)) {
				mask += buffer.readUnsignedByte((byte) -70) << 8;
			}

			// Bytes 0x08, 0x02, 0x01 give 8, then 0x208, then 0x10208, since the second byte
			// supplies bit 512.
			if (0 != (mask & 512)) {
				mask += buffer.readUnsignedByte((byte) -68) << 16;
			}

			MapPosition.applyUpdateMask(buffer, playerIndex, player, mask, -112594355);
		}

	}
}
