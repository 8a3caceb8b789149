/**
 * Delta that sets a string at a numbered slot. decode, parse and read each take an unsigned short
 * (0..65535) and then a string, and all five apply variants pass both to RenderUtil.setString with
 * a last argument of 1. The short is stored through a write factor and handed on through a fixed
 * read factor.
 */
public class StringAtDelta extends Delta {
	PlayerRef owner;
	int ownerId;
	String string;

	StringAtDelta(PlayerRef owner_) {
		owner = owner_;
	}

	@Override
	void decode(Buffer buffer) {
		ownerId = buffer.readUnsignedShort(1954583119) * 770182187;
		string = buffer.readString(1703023179);
	}

	@Override
	void parse(Buffer buffer, int i) {
		ownerId = buffer.readUnsignedShort(1613001053) * 770182187;
		string = buffer.readString(1703023179);
	}

	@Override
	void perform(RenderUtil target, int i) {
		target.setString(ownerId * 823415427, string, (byte) 1);
	}

	@Override
	void read(Buffer buffer) {
		ownerId = buffer.readUnsignedShort(1673690155) * 770182187;
		string = buffer.readString(1703023179);
	}

	@Override
	void update(RenderUtil target) {
		target.setString(ownerId * 823415427, string, (byte) 1);
	}

	@Override
	void applyTo(RenderUtil target) {
		target.setString(ownerId * 823415427, string, (byte) 1);
	}

	@Override
	void commit(RenderUtil target) {
		target.setString(ownerId * 823415427, string, (byte) 1);
	}

	@Override
	void apply(RenderUtil target) {
		target.setString(ownerId * 823415427, string, (byte) 1);
	}
}
