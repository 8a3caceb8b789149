/**
 * Abstract request node with loaded and failed flags, a volatile running flag that starts true,
 * and abstract accessors for bytes and progress.
 */
public abstract class CacheRequest extends DualNode
{
	boolean loaded;

	boolean failed;

	volatile boolean running = true;

	abstract byte[] getChunk(int dummy);

	abstract byte[] getBytes();

	abstract int getProgress(byte dummy);

	abstract int getPercentage();

	abstract byte[] getBuffer();

	abstract byte[] getPayload();

	CacheRequest() {
	}

	abstract int getCompletion();
}
