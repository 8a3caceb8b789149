/** Clan settings delta entry 1: adds a member (layouts in PlayerRefEntry). */
public class PlayerRefEntryType1 extends PlayerRefEntry {
	String name;
	int rank;

	PlayerRefEntryType1(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		name = buffer.readString(0);
		rank = buffer.readByte((byte) 0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// All three lists grow together so one index keeps naming one member; the value starts at
		// 0.
		settings.memberNames.add(name);
		settings.memberRanks.add(rank);
		settings.memberValues.add(0);
	}
}
