/** Clan settings delta entry 5: bans a name (layouts in PlayerRefEntry). */
public class PlayerRefEntryType5 extends PlayerRefEntry {
	String name;

	PlayerRefEntryType5(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		name = buffer.readString(0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Appends the name; lifting a ban (type 6) later goes by list index.
		settings.bannedNames.add(name);
	}
}
