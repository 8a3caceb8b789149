/**
 * An index buffer a toolkit hands out, released when done with.
 */
public interface IndexBufferHandle extends IndexBuffer {

	/**
	 * Redeclared abstract, so implementers must write release; IndexBuffer's forwarding default no
	 * longer applies.
	 */
	void release();
}
