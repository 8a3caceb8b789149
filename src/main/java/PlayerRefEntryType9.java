/** Clan settings delta entry 9: sets the talk rank (layouts in PlayerRefEntry). */
public class PlayerRefEntryType9 extends PlayerRefEntry {
	int rank;

	PlayerRefEntryType9(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		rank = buffer.readByte((byte) 0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Replaces the talk rank; types 10 and 11 set the other ranks likewise.
		settings.talkRank = rank;
	}
}
