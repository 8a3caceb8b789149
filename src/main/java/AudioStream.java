/**
 * The decoded samples of a sound kept by its owner, in chunks, so a streamer can seek in them and
 * replay them without decoding again.
 */
public interface AudioStream {

	boolean isSeekable(int unused);

	int getSampleCount(int unused);

	ByteBuffer readChunk(int index, int unused);

	boolean isChunkReady(int index, int unused);

	boolean isFinished(int unused);

	void setLooping(boolean looping, int unused);

	void write(ByteBuffer chunk, byte unused);
}
