/** Clan settings delta entry 8: allows or refuses guests (layouts in PlayerRefEntry). */
public class PlayerRefEntryType8 extends PlayerRefEntry {
	boolean allow;

	PlayerRefEntryType8(PlayerRef owner) {
		super(owner);
	}

	@Override
	void readWithIndex(Buffer buffer, int unused) {
		// Only the byte value 1 means allowed; 0 and every other value refuse guests.
		allow = buffer.readUByte((byte) 0) == 1;
	}

	@Override
	void applyToLiveWithIndex(LiveState settings, int unused) {
		settings.allowGuests = allow;
	}
}
