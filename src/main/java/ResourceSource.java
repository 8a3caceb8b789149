/**
 * A source of resource data as ResourceRequest serves it: its state, its chunks and the readers
 * over them.
 */
public interface ResourceSource {

	/**
	 * One of four members here that return a ResourceState, alongside getState, getStatus and
	 * getStateFor.
	 */
	ResourceState getPhase();

	int getLength(int index);

	void stop();

	boolean isOpen();

	/**
	 * Returns raw bytes by index; readBytes also takes a length, while readEntry and readEntryAt
	 * return a Buffer instead.
	 */
	byte[] readData(int index);

	boolean isSeekable(int mode);

	void cancel();

	void setPaused(boolean paused);

	boolean isValid();

	boolean isLoaded();

	boolean isReadOnly();

	boolean isAvailable(int mode);

	boolean isBusy(int mode);

	boolean isCached();

	boolean isDirty();

	void setLooping(boolean looped, int mode);

	boolean isReady(byte mode);

	Buffer readEntry(int index);

	Buffer readEntryAt(int index, int flags);

	boolean isClosed();

	void onFinish(int mode);

	/**
	 * Two reader factories return a MoveContext: this one takes a byte mode, createStreamReader
	 * takes none.
	 */
	MoveContext createReader(byte mode);

	ResourceState getState();

	DecodeMode getEncoding();

	DecodeMode getDecodeMode(byte format);

	/**
	 * writeHeader and writeTrailer both write into a Buffer the caller supplies; only the trailer
	 * also takes flags.
	 */
	void writeHeader(Buffer buffer);

	void writeTrailer(Buffer buffer, byte flags);

	MoveContext createStreamReader();

	int getOffset(byte flags);

	int getSize();

	ResourceState getStatus();

	boolean isFinished();

	int getChunkIndex();

	int getCount(int flags);

	byte[] readBytes(int index, int len);

	boolean isEmpty();

	DecodeMode getFormat();

	int getStart();

	ResourceState getStateFor(short flags);

	DecodeMode getMode();

	int getChunkCount();

	boolean hasRange(int start, int end);
}
