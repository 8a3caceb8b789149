/** Clan settings delta entry 11: sets the loot-share rank (layouts in PlayerRefEntry). */
public class PlayerRefEntryType11 extends PlayerRefEntry {
	int rank;

	PlayerRefEntryType11(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		rank = buffer.readByte((byte) 0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Replaces the loot-share rank outright; the value is stored as read.
		settings.lootShareRank = rank;
	}
}
