/** Clan settings delta entry 6: lifts a ban (layouts in PlayerRefEntry). */
public class PlayerRefEntryType6 extends PlayerRefEntry {
	int index;

	PlayerRefEntryType6(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		index = buffer.readUShort((byte) 0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Goes by position in the ban list, not by the banned name.
		settings.bannedNames.remove(index);
	}
}
