/**
 * This has the same layout as EntryDelta without the flags int: an optional long id, then a
 * nullable string, sent to appendExtra3.
 */
public class NamedEntryDelta extends Delta {
	PlayerRef owner;
	long typeId;
	String string;

	@Override
	void perform(RenderUtil target, int i) {
		target.appendExtra3(typeId * -5190404307145671627L, string, 208802941);
	}

	@Override
	void commit(RenderUtil target) {
		target.appendExtra3(typeId * -5190404307145671627L, string, 208802941);
	}

	NamedEntryDelta(PlayerRef owner_) {
		owner = owner_;
		typeId = -5066390006868588061L;
		string = null;
	}

	@Override
	void decode(Buffer buffer) {
		// a leading 255 means no id follows; otherwise step back and read the whole long
		if (255 != buffer.readUnsignedByte((byte) 6)) {
			buffer.position -= -2044845443;
			typeId = buffer.readLong(-881878556) * 5066390006868588061L;
		}
		// When the id byte is 255, typeId is not reset here and keeps whatever it held.
		string = buffer.readNullableString(371932003);
	}

	@Override
	void read(Buffer buffer) {
		if (255 != buffer.readUnsignedByte((byte) 6)) {
			buffer.position -= -2044845443;
			typeId = buffer.readLong(419849562) * 5066390006868588061L;
		}
		string = buffer.readNullableString(1037392445);
	}

	@Override
	void applyTo(RenderUtil target) {
		target.appendExtra3(typeId * -5190404307145671627L, string, 208802941);
	}

	@Override
	void apply(RenderUtil target) {
		target.appendExtra3(typeId * -5190404307145671627L, string, 208802941);
	}

	@Override
	void parse(Buffer buffer, int i) {
		if (255 != buffer.readUnsignedByte((byte) 60)) {
			buffer.position -= -2044845443;
			typeId = buffer.readLong(979402947) * 5066390006868588061L;
		}
		string = buffer.readNullableString(1986026575);
	}

	@Override
	void update(RenderUtil target) {
		target.appendExtra3(typeId * -5190404307145671627L, string, 208802941);
	}
}
