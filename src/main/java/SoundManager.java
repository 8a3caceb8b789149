public class SoundManager {
	/** The audio output in use (PacketFactory.lruCache), set when CodecFactory selects it. */
	static BufferPool audioSystem;

	/**
	 * Static holder only; the constructor always throws an Error.
	 */
	SoundManager() throws Throwable {
		throw new Error();
	}
}
