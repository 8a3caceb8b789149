/**
 * A resource request that reads data from a CacheStore.
 * The state moves from STATE_1 to STATE_2 when the request ends,
 * and the ResourceListener is then notified with the request's count.
 */
public class ResourceRequest implements ResourceSource, EffectResource {

    CacheStore cache;
    int count;
    BufferPool bufferPool;
    ResourceListener listener;
    /**
     * A request is STATE_0 only before its constructor runs. The constructor always moves it to
     * STATE_1.
     */
    ResourceState state = ResourceState.STATE_0;

    /**
     * Returns the request state.
     */
    @Override
    public ResourceState getPhase() {
        return state;
    }

    /**
     * Constructs a new ResourceRequest backed by the given cache.
     */
    public ResourceRequest(CacheStore cacheStore, int count, BufferPool bufferPool, ResourceListener listener) {
        cache = cacheStore;
        // Count is stored encoded. Every read multiplies it by -3466333 to recover the original
        // value.
        this.count = -1140854773 * count;
        this.bufferPool = bufferPool;
        this.listener = listener;
        state = (ResourceState.STATE_1);
    }

    /**
     * Always returns 0.
     */
    @Override
    public int getLength(int index) {
        return 0;
    }

    /**
     * Stops the resource request. Invokes the release hook and notifies the listener.
     */
    @Override
    public void stop() {
        // Only a request in STATE_1 releases and notifies. Once it is in STATE_2, later calls to
        // stop, cancel or onFinish do nothing, so the listener is notified at most once.
        if (ResourceState.STATE_1 == state) {
            onRelease(-1149026978);
            state = (ResourceState.STATE_2);
            // The listener may be null. In that case the state still becomes STATE_2.
            if (null != listener) {
                listener.onComplete(this, 0, count * -3466333, true, 261490388);
            }

        }
    }

    /**
     * Always true.
     */
    @Override
    public boolean isOpen() {
        return true;
    }

    /**
     * Reads the cached data at the given index, or at the request's count when the index is 0.
     */
    @Override
    public byte[] readData(int index) {
        int actual = index;
        // Index 0 stands for "use this request's count", so the cache can never be read at index 0
        // through this method.
        if (actual == 0) {

            actual = -3466333 * count;
        }
        return cache.read(actual, 1374047141);
    }

    /**
     * Returns false.
     */
    @Override
    public boolean isSeekable(int mode) {
        return false;
    }

    /**
     * Cancels the resource request. Same as stop().
     */
    @Override
    public void cancel() {
        // This uses the same single-shot transition as stop().
        if (ResourceState.STATE_1 == state) {
            onRelease(-900377729);
            state = (ResourceState.STATE_2);
            if (null != listener) {
                listener.onComplete(this, 0, count * -3466333, true, 261490388);
            }

        }
    }

    /**
     * No-op: pause is not supported for resource requests.
     */
    @Override
    public void setPaused(boolean paused) {
    }

    /**
     * No-op hook.
     */
    void onPrepare() {
    }

    /**
     * No-op hook.
     */
    void onReset() {
    }

    /**
     * No-op: hook called when the request ends.
     */
    void onRelease(int mode) {
    }

    /**
     * No-op hook.
     */
    void onClose() {
    }

    /**
     * Always true.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Always false.
     */
    @Override
    public boolean isLoaded() {
        return false;
    }

    /**
     * Always false.
     */
    @Override
    public boolean isReadOnly() {
        return false;
    }

    /**
     * Returns false.
     */
    @Override
    public boolean isAvailable(int mode) {
        return false;
    }

    /**
     * Returns false.
     */
    @Override
    public boolean isBusy(int mode) {
        return false;
    }

    /**
     * Returns false.
     */
    @Override
    public boolean isCached() {
        return false;
    }

    /**
     * Returns false.
     */
    @Override
    public boolean isDirty() {
        return false;
    }

    /**
     * No-op: looping is not supported for resource requests.
     */
    @Override
    public void setLooping(boolean looped, int mode) {
    }

    /**
     * Always true.
     */
    @Override
    public boolean isReady(byte mode) {
        return true;
    }

    /**
     * Always returns null.
     */
    @Override
    public Buffer readEntry(int index) {
        return null;
    }

    /**
     * Always returns null.
     */
    @Override
    public Buffer readEntryAt(int index, int flags) {
        return null;
    }

    /**
     * Always false.
     */
    @Override
    public boolean isClosed() {
        return false;
    }

    /**
     * Marks the request as finished and notifies the listener.
     */
    @Override
    public void onFinish(int mode) {
        // This uses the same single-shot transition as stop() and cancel().
        if (ResourceState.STATE_1 == state) {
            onRelease(-591757242);
            state = (ResourceState.STATE_2);
            if (null != listener) {
                listener.onComplete(this, 0, count * -3466333, true, 261490388);
            }

        }
    }

    /**
     * Creates and initializes a new MoveContext reading from this request.
     */
    @Override
    public MoveContext createReader(byte mode) {
        MoveContext stream = new MoveContext(bufferPool);
        // The stream is attached to this request before it is returned, so callers receive a
        // stream that is already bound to it.
        stream.attach(this, (byte) 6);
        return stream;
    }

    /**
     * Returns the request state.
     */
    @Override
    public ResourceState getState() {
        return state;
    }

    /**
     * Returns DecodeMode.DEFAULT.
     */
    @Override
    public DecodeMode getEncoding() {
        return DecodeMode.DEFAULT;
    }

    /**
     * Returns DecodeMode.DEFAULT.
     */
    @Override
    public DecodeMode getDecodeMode(byte format) {
        return DecodeMode.DEFAULT;
    }

    /**
     * No-op.
     */
    @Override
    public void writeHeader(Buffer buffer) {
    }

    /**
     * No-op.
     */
    @Override
    public void writeTrailer(Buffer buffer, byte flags) {
    }

    /**
     * Creates and initializes a new MoveContext reading from this request.
     */
    @Override
    public MoveContext createStreamReader() {
        MoveContext stream = new MoveContext(bufferPool);
        stream.attach(this, (byte) 6);
        return stream;
    }

    /**
     * Returns the byte offset of this resource (always 0).
     */
    @Override
    public int getOffset(byte flags) {
        return 0;
    }

    /**
     * Returns the request's count.
     */
    @Override
    public int getSize() {
        return count * -3466333;
    }

    /**
     * Returns the request state.
     */
    @Override
    public ResourceState getStatus() {
        return state;
    }

    /**
     * Returns false.
     */
    @Override
    public boolean isFinished() {
        return false;
    }

    /**
     * Always returns 0.
     */
    @Override
    public int getChunkIndex() {
        return 0;
    }

    /**
     * Returns the request's count.
     */
    @Override
    public int getCount(int flags) {
        return count * -3466333;
    }

    /**
     * Reads the cached data at the given index, or at the request's count when the index is 0.
     */
    @Override
    public byte[] readBytes(int index, int len) {
        int actual = index;
        // This uses the same index rule as readData: an index of 0 is replaced by the count.
        if (actual == 0) {

            actual = -3466333 * count;
        }
        return cache.read(actual, 522064867);
    }

    /**
     * Returns false.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Returns DecodeMode.DEFAULT.
     */
    @Override
    public DecodeMode getFormat() {
        return DecodeMode.DEFAULT;
    }

    /**
     * Returns the byte offset of this resource (always 0).
     */
    @Override
    public int getStart() {
        return 0;
    }

    /**
     * Returns the request state.
     */
    @Override
    public ResourceState getStateFor(short flags) {
        return state;
    }

    /**
     * Returns DecodeMode.DEFAULT.
     */
    @Override
    public DecodeMode getMode() {
        return DecodeMode.DEFAULT;
    }

    /**
     * Always returns 0.
     */
    @Override
    public int getChunkCount() {
        return 0;
    }

    /**
     * Returns false.
     */
    @Override
    public boolean hasRange(int start, int end) {
        return false;
    }

    /**
     * Whether ctrl (key 82) is held: the byte the walk and interaction packets send, which makes
     * the player run there.
     */
    static boolean isConnectionReady(byte unused) {
        return KeyBindings.keyboard.isKeyDown(82, -117934955);
    }

    /**
     * Creates a type-6 task for the given id, schedules it and stores the encoded value on it.
     */
    static void scheduleTask(int id, int value, int unused) {
        // The task is scheduled before its argument is set. The argument is stored multiplied by
        // -1872934943.
        UpdateEntry task = PacketFactory.create(6, id);
        task.schedule((byte) -105);
        task.intValue = -1872934943 * value;
    }


    /**
     * A voice for SpellEffectManager, reading from this request and readied for it.
     */
    @Override
    public MoveContext createContext(byte mode) {
        MoveContext context = createReader(mode);
        context.assignResource(this, (byte) 6);
        return context;
    }

    /**
     * Returns the request's count, the key it was made for.
     */
    @Override
    public int getId(int flags) {
        return count * -3466333;
    }

    /**
     * EffectFactory makes a request for the secondary side only.
     */
    @Override
    public boolean isSecondary(byte flags) {
        return true;
    }

    /**
     * Nothing to advance: a request reads each chunk from the cache when it is asked for.
     */
    @Override
    public void update(int flags) {
    }
}
