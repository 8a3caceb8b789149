/** Clan settings delta entry 4: sets a member's value (layouts in PlayerRefEntry). */
public class PlayerRefEntryType4 extends PlayerRefEntry {
	int index;
	int value;

	PlayerRefEntryType4(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		index = buffer.readUShort((byte) 0);
		value = buffer.readInt(0);
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		// Overwrites the value a member got on joining, which type 1 sets to 0.
		settings.memberValues.set(index, value);
	}
}
