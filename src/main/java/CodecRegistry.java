/**
 * The Huffman codec strings are sent with.
 */
public class CodecRegistry {
	/**
	 * Three fields for the codec; all start null, and none is set here.
	 */
	static HuffmanCodec codec;
	static HuffmanCodec charsetCodec;
	static HuffmanCodec textCodec;

	CodecRegistry() throws Throwable {
		throw new Error();
	}
}
