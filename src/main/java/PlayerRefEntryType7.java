/** Clan settings delta entry 7: renames the clan (layouts in PlayerRefEntry). */
public class PlayerRefEntryType7 extends PlayerRefEntry {
	String name;

	PlayerRefEntryType7(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		name = buffer.readString(0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Replaces the clan name with the string read, without any check.
		settings.name = name;
	}
}
