/**
 * Holds a seven-field cache key. Its two equality methods compare every field, and its three hash
 * methods run the same CRC over 14 bytes taken from those fields, so equal keys always hash alike.
 * The class also carries unrelated static helpers: an epoch conversion on a shared calendar, a
 * quantity formatter that groups digits and abbreviates large values, and script operations that
 * read a ScriptState's stacks and then update global client state.
 */
public class CacheKeyImpl implements CacheKey {

	/**
	 * For file, group and flags only the low byte of the scaled value enters the hashes, while
	 * equality compares all 32 bits, so keys that differ only in higher bits collide without being
	 * equal.
	 */
	int file;

	int size;

	int version;

	int group;

	int offset;

	int flags;

	boolean flagged;

	CacheKeyImpl() {
	}

	@Override
	public boolean keyEquals(CacheKey otherKey) {
		// A key of any other CacheKey class never matches, whatever its fields, and a null
		// argument also fails this instanceof test.
		if (!(otherKey instanceof CacheKeyImpl)) {
			return false;
		}
		CacheKeyImpl otherKeyImpl = (CacheKeyImpl) otherKey;
		// Both sides are scaled by the same odd multiplier, and multiplying by an odd int is
		// one-to-one under 32-bit wraparound, so this and each comparison below hold exactly when
		// the raw fields are equal.
		if ((-1737797473 * this.file) != (-1737797473 * otherKeyImpl.file)) {
			return false;
		}
		if ((1750002145 * this.size) != (1750002145 * otherKeyImpl.size)) {
			return false;
		}
		if ((676749599 * this.version) != (676749599 * otherKeyImpl.version)) {
			return false;
		}
		if ((-980085859 * this.group) != (-980085859 * otherKeyImpl.group)) {
			return false;
		}
		if ((otherKeyImpl.offset * 348252975) != (348252975 * this.offset)) {
			return false;
		}
		if ((1440636301 * this.flags) != (1440636301 * otherKeyImpl.flags)) {
			return false;
		}
		if (otherKeyImpl.flagged != this.flagged) {
			return false;
		}
		return true;
	}

	@Override
	public long getHashCode() {
		// The register starts at all ones and each step indexes the table by the low byte of crc
		// XOR the next input byte; the final value is returned without inversion.
		long[] crcTable = Buffer.crcTable;
		// Table-driven CRC over the key fields, one byte at a time
		long crc = -1L;
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ -1737797473 * this.file) & 0xFFL)];
		// Shifts bind tighter than XOR, so this line feeds byte 1 of the scaled size and the next
		// line byte 0: multi-byte fields go in high byte first, and only the low two bytes of size
		// take part.
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1750002145 * this.size >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1750002145 * this.size) & 0xFFL)];
		// Version and offset contribute all four bytes, from bits 24-31 down to 0-7; the int is
		// sign-extended to long, but the 0xFF mask keeps just one byte.
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * this.version >> 24) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * this.version >> 16) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * this.version >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * this.version) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ -980085859 * this.group) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * this.offset >> 24) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * this.offset >> 16) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * this.offset >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * this.offset) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1440636301 * this.flags) & 0xFFL)];
		return crc >>> 8 ^ crcTable[(int) ((crc ^ (this.flagged ? 1 : 0)) & 0xFFL)];
	}

	@Override
	public long getChecksum() {
		// Same bytes, order and table as getHashCode, so both return the same value for any key.
		long[] crcTable = Buffer.crcTable;
		// Table-driven CRC over the key fields, one byte at a time
		long crc = -1L;
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ -1737797473 * this.file) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1750002145 * this.size >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1750002145 * this.size) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * this.version >> 24) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * this.version >> 16) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * this.version >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * this.version) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ -980085859 * this.group) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * this.offset >> 24) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * this.offset >> 16) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * this.offset >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * this.offset) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1440636301 * this.flags) & 0xFFL)];
		return crc >>> 8 ^ crcTable[(int) ((crc ^ (this.flagged ? 1 : 0)) & 0xFFL)];
	}

	@Override
	public boolean keyMatches(CacheKey otherKey) {
		// Same tests in the same order as keyEquals; a null or foreign key returns false before
		// any field is read.
		if (!(otherKey instanceof CacheKeyImpl)) {
			return false;
		}
		CacheKeyImpl otherKeyImpl = (CacheKeyImpl) otherKey;
		if ((-1737797473 * this.file) != (-1737797473 * otherKeyImpl.file)) {
			return false;
		}
		if ((1750002145 * this.size) != (1750002145 * otherKeyImpl.size)) {
			return false;
		}
		if ((676749599 * this.version) != (676749599 * otherKeyImpl.version)) {
			return false;
		}
		if ((-980085859 * this.group) != (-980085859 * otherKeyImpl.group)) {
			return false;
		}
		if ((otherKeyImpl.offset * 348252975) != (348252975 * this.offset)) {
			return false;
		}
		if ((1440636301 * this.flags) != (1440636301 * otherKeyImpl.flags)) {
			return false;
		}
		if (otherKeyImpl.flagged != this.flagged) {
			return false;
		}
		return true;
	}

	@Override
	public long getCrc() {
		// A third copy of the same 14-byte CRC; a change to the byte sequence must be made in all
		// three methods to keep them returning the same value.
		long[] crcTable = Buffer.crcTable;
		// Table-driven CRC over the key fields, one byte at a time
		long crc = -1L;
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ -1737797473 * file) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1750002145 * size >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1750002145 * size) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * version >> 24) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * version >> 16) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * version >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 676749599 * version) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ -980085859 * group) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * offset >> 24) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * offset >> 16) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * offset >> 8) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 348252975 * offset) & 0xFFL)];
		crc = crc >>> 8 ^ crcTable[(int) ((crc ^ 1440636301 * flags) & 0xFFL)];
		return crc >>> 8 ^ crcTable[(int) ((crc ^ (flagged ? 1 : 0)) & 0xFFL)];
	}

	public static long toEpochMillis(int second, int minute, int hour, int day, int month, int year, int ms) {
		// Clearing first unsets every field, milliseconds included, so nothing left over from an
		// earlier call on the shared calendar reaches the result.
		CalendarHolder.calendar.clear();
		// Calendar.set takes the month zero-based, so month 0 is January.
		CalendarHolder.calendar.set(year, month, day, hour, minute, second);
		return CalendarHolder.calendar.getTime().getTime();
	}

	static final String formatQuantity(int quantity, int dummy) {
		String quantityString = Integer.toString(quantity);
		// Inserts the separator every three digits from the right: for 1234567 it cuts at 4, then
		// at 1, giving 1,234,567 with a comma as separator; three or fewer digits stay unchanged.
		for (int index = quantityString.length() - 3; index > 0; index -= 3) {
			quantityString = quantityString.substring(0, index) + SlotUpdater.separator
					+ quantityString.substring(index);
		}
		// Length counts separators: more than 9 characters means at least 10,000,000 with a
		// one-character separator. Cutting the last 8 characters (two groups and their separators)
		// keeps the millions.
		if (quantityString.length() > 9) {
			// For 12345678 the grouped 12,345,678 has 10 characters, so 12 is kept, followed by
			// the millions suffix and the full figure in brackets.
			return " "
					+ ColourTags.colourTag(65408, (byte) 88)
					+ quantityString.substring(0, quantityString.length() - 8)
					+ NumberSuffix.millions.format(client.font, (byte) 9) + " (" + quantityString + ")"
					+ SlotUpdater.suffix;
		} else if (quantityString.length() > 6) {
			// More than 6 characters means at least 100,000 here; cutting 4 characters drops the
			// last group and its separator, keeping the thousands. The full figure follows in brackets.
			return " "
					+ ColourTags.colourTag(0xffffff, (byte) 112)
					+ quantityString.substring(0, quantityString.length() - 4)
					+ NumberSuffix.thousands.format(client.font, (byte) 9) + " (" + quantityString + ")"
					+ SlotUpdater.suffix;
		} else {
			// Shorter strings, up to 99,999 with a one-character separator, are shown whole under
			// a third colour tag.
			return " " + ColourTags.colourTag(16776960, (byte) 29) + quantityString
					+ SlotUpdater.suffix;
		}
	}

	static final void pushPlayerName(ScriptState script, int dummy) {
		String playerName;
		// Falls back to an empty string when there is no local player or its name is null, so the
		// script always receives a string.
		if (null != PlayerRef.localPlayer && PlayerRef.localPlayer.name != null) {
			playerName = PlayerRef.localPlayer.getName(true, (byte) -100);
		} else {
			playerName = "";
		}
		// The name is stored in the object stack at the slot derived from the updated
		// objectStackSize counter.
		script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = playerName;
	}

	static final void closeDialog(ScriptState script, int dummy) {
		// The int read from the int stack chooses the value applied to the component range: 1
		// gives 2, and any other value gives 0.
		GameState.preferences.applyToComponentRange(GameState.preferences.component22,
				script.intStack[(script.intStackSize -= -1158629699) * -117934955] == 1 ? 2 : 0, 126215893);
		// The settings ops' tail step: the world is reset, as the first commit's copies of this tail
		// do (ColourFadeEntry, EventQueueTask), not the network connection flushed.
		client.world.reset((short) 6770);
		CacheStore.flush(156108876);
		client.infoSent = false;
	}

	static final void loadScene(boolean full, byte dummy) {
		MapLoader.showWidgetComponents(client.rootInterfaceId * -1035837083, ChatConsole.viewWidth * -1641316675, MapPosition.frameTick * -837921869, full, (short) -25203);
	}

}
