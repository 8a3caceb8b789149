/**
 * Delta that appends a main entry built from an optional long id, a nullable string and an int of
 * flags; all five apply variants pass these to RenderUtil.appendMain. The three read variants
 * share one layout: a marker byte, then the long starting at the marker's position unless the
 * marker is 255, then the string and a 4-byte flags int. When the marker is 255, typeId keeps
 * whatever it held before, which on a fresh delta is the constructor's value. The string and flags
 * are overwritten on every read. Each number passes through fixed write and read factors.
 */
public class EntryDelta extends Delta {
	PlayerRef owner;
	long typeId;
	String string;
	int flags;

	EntryDelta(PlayerRef owner_) {
		owner = owner_;
		typeId = -3250214134589671937L;
		string = null;
		flags = 0;
	}

	@Override
	void perform(RenderUtil target, int i) {
		target.appendMain(typeId * -8320492414536501759L, string, flags * -2065917643, (byte) -34);
	}

	@Override
	void read(Buffer buffer) {
		// a leading 255 means no id follows; otherwise step back and read the whole long
		if (255 != buffer.readUnsignedByte((byte) -88)) {
			buffer.position -= -2044845443;
			typeId = buffer.readLong(-1929938543) * 3250214134589671937L;
		}
		string = buffer.readNullableString(2076062179);
		flags = buffer.readInt((byte) -4) * -530468579;
	}

	@Override
	void decode(Buffer buffer) {
		if (255 != buffer.readUnsignedByte((byte) 42)) {
			buffer.position -= -2044845443;
			typeId = buffer.readLong(658802821) * 3250214134589671937L;
		}
		string = buffer.readNullableString(791815787);
		flags = buffer.readInt((byte) -51) * -530468579;
	}

	@Override
	void applyTo(RenderUtil target) {
		target.appendMain(typeId * -8320492414536501759L, string, flags * -2065917643, (byte) -115);
	}

	@Override
	void parse(Buffer buffer, int i) {
		if (255 != buffer.readUnsignedByte((byte) 89)) {
			buffer.position -= -2044845443;
			typeId = buffer.readLong(1112530466) * 3250214134589671937L;
		}
		string = buffer.readNullableString(1813861898);
		flags = buffer.readInt((byte) -123) * -530468579;
	}

	@Override
	void commit(RenderUtil target) {
		target.appendMain(typeId * -8320492414536501759L, string, flags * -2065917643, (byte) -94);
	}

	@Override
	void apply(RenderUtil target) {
		target.appendMain(typeId * -8320492414536501759L, string, flags * -2065917643, (byte) -115);
	}

	@Override
	void update(RenderUtil target) {
		target.appendMain(typeId * -8320492414536501759L, string, flags * -2065917643, (byte) -26);
	}
}
