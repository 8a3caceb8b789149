/**
 * Cache request whose bytes sit in data. While running is true, the progress getters return 0 and
 * the byte getters throw RuntimeException. Once it is cleared, they return 100 and data.
 */
public class ArchiveRequest extends CacheRequest
{
    static final int STATE_PENDING = 1;
    static final int STATE_LOADING = 2;
    static final int STATE_DONE = 3;

    int position;

    byte[] data;

    CacheArchive archive;

    /** Set where the request was answered on the caller's thread rather than queued. */
    boolean immediate;

    @Override
    int getCompletion() {
	if (running)
	    return 0;
	return 100;
    }

    @Override
    byte[] getBytes() {
	// If the loader assigns data before clearing the volatile running flag, a caller that sees
	// running false also sees that data.
	if (running)
	    throw new RuntimeException();
	return data;
    }

    @Override
    byte[] getBuffer() {
	if (running)
	    throw new RuntimeException();
	return data;
    }

    @Override
    int getProgress(byte dummy) {
	if (running)
	    return 0;
	return 100;
    }

    @Override
    byte[] getChunk(int dummy) {
	if (running)
	    throw new RuntimeException();
	return data;
    }

    @Override
    int getPercentage() {
	if (running)
	    return 0;
	return 100;
    }

    @Override
    byte[] getPayload() {
	if (running)
	    throw new RuntimeException();
	return data;
    }

    ArchiveRequest() {
    }
}
