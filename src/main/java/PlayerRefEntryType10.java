/** Clan settings delta entry 10: sets the kick rank (layouts in PlayerRefEntry). */
public class PlayerRefEntryType10 extends PlayerRefEntry {
	int rank;

	PlayerRefEntryType10(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		rank = buffer.readByte((byte) 0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Overwrites the kick rank with the byte as read, unchecked.
		settings.kickRank = rank;
	}
}
