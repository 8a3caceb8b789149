/**
 * Where an AudioStreamer's sound goes: it takes the encoded chunks that are submitted and hands
 * back decoded sample chunks, with the bookkeeping the streamer reads (window, format, counts).
 */
public interface AudioSource {

	void init(int mode, PixelFormat2 format, DateFormatter order, int channels);

	WindowMode getWindowMode();

	PixelFormat2 getFormat();

	int getChannelCount();

	/**
	 * Sets up looping before the first chunk: repeats is 0 when the sound does not loop.
	 */
	void configure(boolean direct, int repeats, int fadeInStart, int loopStartOffset);

	// null marks the end of the data
	void submit(ByteBuffer chunk);

	boolean isOpen();

	void poll();

	int getFrameSize();

	int toSamples(int frames);

	int toTimestamp(int bytes);

	int getPendingCount();

	ByteBuffer getChunk(int sampleCount);

	void setPaused(boolean paused);

	void clear();

	void setCallback(CallbackListener callback);
}
