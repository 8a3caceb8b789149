/**
 * A buffer over the bytes of one cached resource entry, as ResourceCache2 decodes them.
 */
public class StringNode extends Buffer {
	/**
	 * The bytes are handed to Buffer as given.
	 */
	public StringNode(byte[] data) {
		super(data);
	}
}
