/**
 * Holds arrays of longs, ints and objects with a node and a hash seed, beside three static helpers
 * that use none of these fields. One reads an int from a script state's int stack and writes a
 * random int back. Another unpacks base64 text four characters at a time into a byte array. The
 * last orders two world entries by a chosen column for sorting.
 */
public class MapOffsetY {
	long[] longValues;
	TableNode node;
	int[] intValues;
	Object[] objectValues;
	int hashSeed = 857191425;
	public static int uniqueCounter;

	MapOffsetY() {
	}

	// Stores a random int between 0 and the read value, inclusive.
	static final void pushRandomInt(ScriptState state, byte ignored) {
		// Both the read and the write update intStackSize before indexing, so the two statements
		// must stay in this order.
		int value = state.intStack[(state.intStackSize -= -1158629699)
				* -117934955];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955
				- 1] = (int) (Math.random() * (1 + value));
	}

	// Decodes base64 text into bs starting at outPos; returns the number of bytes written.
	static int decodeBase64Into(String s, byte[] bs, int outPos, int ignored) {
		int startPos = outPos;
		int length = s.length();
		for (int pos = 0; pos < length; pos += 4) {
			int sextet0 = Base64Table.decodeChar(s.charAt(pos), -1338985072);
			int sextet1 = pos + 1 < length
					? Base64Table.decodeChar(s.charAt(1 + pos), 2072224636)
					: -1;
			int sextet2 = 2 + pos < length
					? Base64Table.decodeChar(s.charAt(pos + 2), -287812307)
					: -1;
			int sextet3 = 3 + pos < length
					? Base64Table.decodeChar(s.charAt(3 + pos), -1580318872)
					: -1;
			// Characters past the end of s give -1, so decoding stops after the bytes the present
			// sextets fill; for sextets 19, 22 and 4 with no fourth, this writes 77, the next
			// write gives 97, the loop breaks and 2 is returned.
			bs[outPos++] = (byte) (sextet0 << 2 | sextet1 >>> 4);
			if (-1 == sextet2) {
				break;
			}
			bs[outPos++] = (byte) ((sextet1 & 0xf) << 4 | sextet2 >>> 2);
			if (-1 == sextet3) {
				break;
			}
			bs[outPos++] = (byte) ((sextet2 & 3) << 6 | sextet3);
		}
		return outPos - startPos;
	}

	/**
	 * The result is negative, zero or positive as sub orders before, with or after sub1 in the
	 * column that mode selects; a mode outside 1 to 8 falls back to entryId order.
	 */
	static int compareSortKey(WorldEntry sub, WorldEntry sub1, int mode,
			boolean reversed, int ignored) {
		if (1 == mode) {
			int keyA = 2090167041 * sub.playerCount;
			int keyB = 2090167041 * sub1.playerCount;
			// Unless reversed, an unknown count of -1 becomes 2001, so such entries sort after
			// counted ones.
			if (!reversed) {
				if (keyA == -1)
					keyA = 2001;
				if (keyB == -1)
					keyB = 2001;
			}
			return keyA - keyB;
		}
		if (mode == 2)
			return TextUtil.compareStrings(sub.getSortName((short) 1000),
					sub1.getSortName((short) 1000), client.language,
					(byte) 83);
		if (3 == mode) {
			// An activity of "-" sorts after real activities when not reversed and before them
			// when reversed; two such entries compare equal.
			if (sub.activity.equals("-")) {
				if (sub1.activity.equals("-"))
					return 0;
				return reversed ? -1 : 1;
			}
			if (sub1.activity.equals("-"))
				return reversed ? 1 : -1;
			return TextUtil.compareStrings(sub.activity, sub1.activity,
					client.language, (byte) 37);
		}
		// In each flag column, an entry with the flag set compares greater than one without it.
		if (4 == mode)
			return (sub.isMembers((byte) 17)
					? (sub1.isMembers((byte) 73) ? 0 : 1)
					: (sub1.isMembers((byte) 48) ? -1 : 0));
		if (5 == mode)
			return (sub.isQuickChat(680056597)
					? (sub1.isQuickChat(1461942234) ? 0 : 1)
					: (sub1.isQuickChat(1849085614) ? -1 : 0));
		if (mode == 6)
			return (sub.isPvp(-2139464108)
					? (sub1.isPvp(-1000623688) ? 0 : 1)
					: (sub1.isPvp(-204229501) ? -1 : 0));
		if (7 == mode)
			return (sub.isLootShare((byte) 1)
					? sub1.isLootShare((byte) 1) ? 0 : 1
					: (sub1.isLootShare((byte) 1) ? -1 : 0));
		if (8 == mode) {
			int keyA = -1408954249 * sub.ping;
			int keyB = sub1.ping * -1408954249;
			// An unknown ping of -1 becomes 1000 when not reversed, so it follows measured pings;
			// when reversed, a ping of 1000 becomes -1 instead.
			if (reversed) {
				if (keyA == 1000)
					keyA = -1;
				if (1000 == keyB)
					keyB = -1;
			} else {
				if (keyA == -1)
					keyA = 1000;
				if (-1 == keyB)
					keyB = 1000;
			}
			return keyA - keyB;
		}
		return -118515955 * sub.entryId - -118515955 * sub1.entryId;
	}
}
