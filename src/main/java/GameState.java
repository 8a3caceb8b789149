/**
 * Holds flags, a minimum, a maximum and a step, filled from an opcode stream. Each readFields
 * method reads opcode bytes until a 0 and passes every other opcode to readField. The static
 * resetArrays clears the slot arrays of a looked-up SlotStyleSet. The static ClientPreferences
 * fields are shared by all instances.
 */
public class GameState {

	public int minValue;

	public int maxValue;

	public int stepValue;

	public int flags = 0;

    public static NodeEntry activeEntry;

    /** The client's preferences in use, under the names their readers use; set by ClientPreferences.use. */
    static ClientPreferences settings, preferences, options, current, context, stateNode, renderState, session, stateHolder;

    /**
     * Opcode 1 reads a byte into flags, 2 an unsigned short into minValue, 3 an unsigned short
     * into stepValue and 4 an int into maxValue. Any other opcode reads no payload, so the
     * following byte is taken as the next opcode.
     */
    void readField(Buffer buffer, int mode, int dummy) {
		if (mode == 1) {
            this.flags = buffer.readUnsignedByte((byte) -13) * -84988211;
		} else if (mode == 2) {
            this.minValue = buffer.readUnsignedShort((byte) -41) * -2070095417;
		} else if (mode == 3) {
            this.stepValue = buffer.readUnsignedShort((byte) -69) * 542206895;
		} else if (mode == 4) {
            this.maxValue = buffer.readInt(2120409307) * -1486988095;
		}

	}

	/**
	 * For example, bytes 3, 0x00, 0x05, 0 set stepValue from 5 and then stop. A buffer that has no
	 * 0 byte keeps the loop reading until the buffer's own read fails.
	 */
	void readFieldsA(Buffer buffer) {
		while (true) {
			int mode = buffer.readUnsignedByte((byte) -66);
			if (mode == 0) {
				break;
			}
			readField(buffer, mode, -541361503);
		}
	}

	GameState() {
		maxValue = 0;
		stepValue = -1956808704;
		minValue = -422692864;
	}

	void readFieldsB(Buffer buffer) {
		while (true) {
			int mode = buffer.readUnsignedByte((byte) 72);
			if (mode == 0) {
				break;
			}
			readField(buffer, mode, 1836262304);
		}
	}

	void readFieldsC(Buffer buffer, byte dummy) {
		while (true) {
			int mode = buffer.readUnsignedByte((byte) -15);
			if (mode == 0) {
				break;
			}
			readField(buffer, mode, 1566890317);
		}
	}

	void readFieldsD(Buffer buffer) {
		while (true) {
			int mode = buffer.readUnsignedByte((byte) 6);
			if (mode == 0) {
				break;
			}
			readField(buffer, mode, 1610743653);
		}
	}

	/**
	 * Does nothing when the lookup returns null. Otherwise it sets every id to -1 and its amount
	 * to 0, so amounts must be at least as long as ids.
	 */
	static void resetArrays(int animId, boolean hasAnimList, int dummy) {
		SlotStyleSet anim = (SlotStyleSet.lookup(animId,
				hasAnimList));
		if (anim == null) {
			return;
		}
		for (int i = 0; i < anim.ids.length; i++) {
			anim.ids[i] = -1;
			anim.amounts[i] = 0;
		}
	}
}
