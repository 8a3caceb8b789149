/** Clan settings delta entry 12: sets a keyed int setting (layouts in PlayerRefEntry). */
public class PlayerRefEntryType12 extends PlayerRefEntry {
	int key;
	int value;

	PlayerRefEntryType12(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		key = buffer.readInt(0);
		value = buffer.readInt(0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Types 12, 13 and 14 share this keyed map, so one key can change value type.
		settings.settings.put(key, value);
	}
}
