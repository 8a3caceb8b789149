/**
 * A block of bytes kept in a StoredGroupResource until its group is written out.
 */
public class BufferedEntry {
	public byte[] payload;

	public BufferedEntry(byte[] payload) {
		// The array is kept as given, not copied.
		this.payload = payload;
	}
}
