/** Clan settings delta entry 3: sets a member's rank (layouts in PlayerRefEntry). */
public class PlayerRefEntryType3 extends PlayerRefEntry {
	int index;
	int rank;

	PlayerRefEntryType3(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		index = buffer.readUShort((byte) 0);
		rank = buffer.readByte((byte) 0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Changes only the rank; the member's name and value at that index stay.
		settings.memberRanks.set(index, rank);
	}
}
