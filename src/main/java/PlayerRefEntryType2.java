/** Clan settings delta entry 2: removes a member (layouts in PlayerRefEntry). */
public class PlayerRefEntryType2 extends PlayerRefEntry {
	int index;

	PlayerRefEntryType2(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		index = buffer.readUShort((byte) 0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Removes at the same index from all three lists so they stay aligned member by member.
		settings.memberNames.remove(index);
		settings.memberRanks.remove(index);
		settings.memberValues.remove(index);
	}
}
