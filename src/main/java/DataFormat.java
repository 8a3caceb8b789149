/**
 * The size of one element of a render buffer's data, in bytes.
 */
public class DataFormat {
	static DataFormat fourByteFormat = new DataFormat(4);
	static DataFormat twoByteFormat = new DataFormat(2);
	int bytes;

	DataFormat(int bytes) {
		this.bytes = bytes;
	}
}
