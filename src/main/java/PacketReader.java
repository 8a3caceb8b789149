/**
 * A Buffer read as a definition's field list: an unsigned selector byte names each field, 0 ends
 * the list.
 */
public class PacketReader extends Buffer {

	PacketReader(byte[] data) {
		super(data);
	}

	public int readSelector(byte unused) {
		return readUnsignedByte(unused);
	}

	public int readSignedByte(byte unused) {
		return readByte(unused);
	}

	/**
	 * Three bytes are read through readMedium; the int argument is not passed on.
	 */
	public int readInt24(int unused) {
		return readMedium((byte) 0);
	}
}
