/** Clan settings delta entry 13: sets a keyed long setting (layouts in PlayerRefEntry). */
public class PlayerRefEntryType13 extends PlayerRefEntry {
	int key;
	long value;

	PlayerRefEntryType13(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		key = buffer.readInt(0);
		value = buffer.readLong(0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// The long goes into the same keyed map as the int and string settings.
		settings.settings.put(key, value);
	}
}
