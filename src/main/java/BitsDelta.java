/**
 * Delta holding two unsigned shorts and two unsigned bytes, which it hands to
 * RenderUtil.setBitsTagged. Its three read variants, decode, parse and read, consume the same six
 * bytes in the same order: bitOffset and byteOffset as unsigned shorts (0..65535), then bitLength
 * and byteLength as unsigned bytes (0..255). Each field is kept multiplied by a fixed write factor
 * and is multiplied by a fixed read factor when passed on. Every variant uses the same pair of
 * factors for a given field, so changing one factor means changing it in all of them. The five
 * apply variants pass the four values in read order and differ only in their last argument.
 */
public class BitsDelta extends Delta {
	PlayerRef owner;
	int bitOffset;
	int bitLength;
	int byteOffset;
	int byteLength;

	BitsDelta(PlayerRef owner_) {
		owner = owner_;
	}

	@Override
	void update(RenderUtil target) {
		target.setBitsTagged(bitOffset * -258033353, byteOffset * 443815397, bitLength * -1975405043, byteLength * -2029081425, -737432697);
	}

	@Override
	void decode(Buffer buffer) {
		bitOffset = buffer.readUnsignedShort(1535886116) * 1429228679;
		byteOffset = buffer.readUnsignedShort(1539569547) * -2041765907;
		bitLength = buffer.readUnsignedByte((byte) -2) * 1201178821;
		byteLength = buffer.readUnsignedByte((byte) 56) * 689711695;
	}

	@Override
	void parse(Buffer buffer, int i) {
		bitOffset = buffer.readUnsignedShort(1625998812) * 1429228679;
		byteOffset = buffer.readUnsignedShort(1219989102) * -2041765907;
		bitLength = buffer.readUnsignedByte((byte) 102) * 1201178821;
		byteLength = buffer.readUnsignedByte((byte) -71) * 689711695;
	}

	@Override
	void read(Buffer buffer) {
		bitOffset = buffer.readUnsignedShort(1350885404) * 1429228679;
		byteOffset = buffer.readUnsignedShort(1492414419) * -2041765907;
		bitLength = buffer.readUnsignedByte((byte) -41) * 1201178821;
		byteLength = buffer.readUnsignedByte((byte) 43) * 689711695;
	}

	@Override
	void applyTo(RenderUtil target) {
		target.setBitsTagged(bitOffset * -258033353, byteOffset * 443815397, bitLength * -1975405043, byteLength * -2029081425, 996326273);
	}

	@Override
	void commit(RenderUtil target) {
		target.setBitsTagged(bitOffset * -258033353, byteOffset * 443815397, bitLength * -1975405043, byteLength * -2029081425, -1459498867);
	}

	@Override
	void apply(RenderUtil target) {
		target.setBitsTagged(bitOffset * -258033353, byteOffset * 443815397, bitLength * -1975405043, byteLength * -2029081425, -1340292371);
	}

	@Override
	void perform(RenderUtil target, int i) {
		target.setBitsTagged(bitOffset * -258033353, byteOffset * 443815397, bitLength * -1975405043, byteLength * -2029081425, 1940109276);
	}
}
