/** Clan settings delta entry 14: sets a keyed string setting (layouts in PlayerRefEntry). */
public class PlayerRefEntryType14 extends PlayerRefEntry {
	int key;
	String value;

	PlayerRefEntryType14(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		key = buffer.readInt(0);
		// Key first, then the string; swapping the two reads would misparse the entry.
		value = buffer.readString(0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		settings.settings.put(key, value);
	}
}
