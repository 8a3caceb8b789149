/**
 * Holds one IndexBuffer reference in its buffer field, with nothing else.
 */
public class BufferHolder {
	IndexBuffer buffer;

	BufferHolder() {}
}
