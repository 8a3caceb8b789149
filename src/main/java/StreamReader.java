/**
 * Reads a packet's buffer on behalf of a source (ScriptUtils.createStreamReader).
 */
public class StreamReader {
	Buffer buffer;
	Object source;

	/**
	 * Keeps the caller's buffer object itself, not a copy.
	 */
	StreamReader(Buffer buffer, Object source) {
		this.buffer = buffer;
		this.source = source;
	}
}
