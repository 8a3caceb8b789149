/*
 * Manages one game connection: the socket holder, a queue of outgoing packets, a 1700-byte staging
 * buffer for sends, a 15000-byte inbound buffer and per-window byte counters. Callers queue
 * packets through enqueueWrite or one of its many aliases, which record each packet's length;
 * flushPendingWrites then copies queued packets into the staging buffer and writes them to the
 * holder in one call. The constructor starts a low-priority worker thread, and each attach, clear
 * or disconnect passes the new target, or null, to that worker. Static helpers also sort
 * ServerSettings.items and look up cached tweens.
 */
import java.io.IOException;

public class NetConnection extends ClientOwner {
	/** Built by LoadingStateManager once its archives are open. */
	static ItemTable itemTable;
	/** The input bindings in use (InputBindings.current), as Loader.checkCondition reads them. */
	static InputBindings session = InputBindings.current;

	ByteBuffer outputBuffer;
	ByteArrayHolder connection;
	/**
	 * Bytes queued but not yet flushed. enqueueWrite adds each packet's length, each packet copied
	 * during a flush subtracts it, and the reset methods zero it. A flush does nothing while this
	 * is not positive.
	 */
	public int pendingBytes;
	/**
	 * Bytes written since the last snapshot; the traffic tick methods move this into lastBytesSent
	 * and zero it.
	 */
	int bytesSentWindow;
	IsaacRandom decodeRandom;
	public IsaacRandom cipher;
	PacketBuffer inBuffer;
	OpcodeType opCurrent;
	OpcodeType opHistory1;
	int tempCounter;
	boolean active;
	/** Game ticks since bytes were last read (GameLoopTasks counts them); past 2250 the connection counts as lost. */
	int writeOffset;
	public int pendingFlushOffset;
	ConfigUtil worker;
	int bytesReceivedWindow;
	int lastBytesSent;

	static final int BUFFER_CAPACITY = 15000;
	/**
	 * enqueueWrite appends packets here, and a flush unlinks each packet it copies.
	 */
	NodeList pendingWrites = new NodeList();
	OpcodeType opHistory2;
	OpcodeType opHistory3;
	public boolean ready;
	int lastBytesReceived;
	public static LoaderState sharedLoaderState;
	/** Set while the next packet's first opcode byte is still to be read. */
	boolean needsHeader = true;
	/** Set by the clientdrop command; the game loop then handles a lost connection. */
	boolean disconnectPending;
	/** Set once a flush has failed; the idle ping skips the connection after. */
	boolean ioFailed;
	boolean idle;

	public ByteArrayHolder getConnection() {
		return connection;
	}

	/**
	 * Replaces the holder without closing any previous one, then passes the target to the worker.
	 * attachConnectionDelayed and replaceConnection do the same.
	 */
	void attachConnection(ByteArrayHolder holder, String target) {
		connection = holder;
		worker.setConnectionTarget(target, (byte) 0);
	}

	/**
	 * Sends at most one staging buffer's worth per call. The buffer is rewound, and whole packets
	 * are appended while each fits in the space left. The first packet that does not fit stays
	 * queued for a later flush. For example, with packets of 1000 and 900 bytes queued, the first
	 * is copied, the second exceeds the 700 bytes left, and 1000 bytes are written.
	 * flushPendingWritesNow and the flush aliases do the same.
	 */
	public final void flushPendingWrites(int dummy) throws IOException {
		if (connection != null && pendingBytes * -315390237 > 0) {
			outputBuffer.position = 0;
			while (true) {
				OutgoingPacket pendingWrite = (OutgoingPacket) pendingWrites.retreatDefault(52234067);
				if (null == pendingWrite || 2123239507 * pendingWrite.offset > outputBuffer.data.length - 126215893 * outputBuffer.position) {
					connection.writeSized(outputBuffer.data, 0, outputBuffer.position * 126215893, -401749469);
					bytesSentWindow += 1333609889 * outputBuffer.position;
					pendingFlushOffset = 0;
					break;
				}
				outputBuffer.appendBytes(pendingWrite.buffer.data, 0, pendingWrite.offset * 2123239507, 1923867121);
				// Each copied packet is taken off pendingBytes, unlinked, and has its buffer and
				// node released, so it cannot be sent twice.
				pendingBytes -= -148825135 * pendingWrite.offset;
				pendingWrite.unlinkAt(1133329402);
				pendingWrite.buffer.release((byte) -49);
				pendingWrite.releaseIndexed(1742318766);
			}
		}
	}

	/**
	 * The length is read from the buffer position before the position is rewound to 0, so the
	 * flush copies bytes 0 up to that length. Swapping these two steps would record a length of 0.
	 */
	public final void enqueueWrite(OutgoingPacket pendingWrite, byte dummy) {
		pendingWrites.linkLast(pendingWrite, -1727760934);
		pendingWrite.offset = -705337545 * pendingWrite.buffer.position;
		pendingWrite.buffer.position = 0;
		pendingBytes += pendingWrite.offset * -148825135;
	}

	/**
	 * When the client cycle value is a multiple of 50, copies both windows into lastBytesSent and
	 * lastBytesReceived and zeroes them; on other cycles it does nothing. tickTrafficCountersB, C
	 * and D are identical.
	 */
	void tickTrafficCounters(byte dummy) {
		if (0 == -1041861617 * client.cycle % 50) {
			lastBytesSent = bytesSentWindow * 1061029693;
			bytesSentWindow = 0;
			lastBytesReceived = 2018490759 * bytesReceivedWindow;
			bytesReceivedWindow = 0;
		}
	}

	void attachConnectionDelayed(ByteArrayHolder holder, String target, byte dummy) {
		connection = holder;
		worker.setConnectionTarget(target, (byte) 0);
	}

	/**
	 * Closes the holder before dropping it, and either way sets the worker's target to null.
	 * disconnectNow and disconnectAndClear behave the same.
	 */
	void disconnect(int dummy) {
		if (null != connection) {
			connection.close((byte) 73);
			connection = null;
		}
		worker.setConnectionTarget(null, (byte) 0);
	}

	/**
	 * The worker thread starts here, before any connection is attached.
	 */
	NetConnection() {
		pendingBytes = 0;
		outputBuffer = new ByteBuffer(1700);
		inBuffer = new PacketBuffer(BUFFER_CAPACITY);
		opHistory1 = null;
		tempCounter = 0;
		active = true;
		writeOffset = 0;
		pendingFlushOffset = 0;
		ready = false;
		worker = new ConfigUtil();
		Thread thread = new Thread(worker);
		// As a daemon thread, the worker never keeps the JVM running.
		thread.setDaemon(true);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	public ByteArrayHolder getConnectionOrNull(byte dummy) {
		return connection;
	}

	/**
	 * Empties the queue and zeroes pendingBytes together so the two stay in step. resetPendingB to
	 * E, clearPackets, clearBuffers and both reset overloads do the same.
	 */
	final void resetPending() {
		pendingWrites.clearNodes(409369408);
		pendingBytes = 0;
	}

	final void resetPendingB() {
		pendingWrites.clearNodes(1220092212);
		pendingBytes = 0;
	}

	final void resetPendingC() {
		pendingWrites.clearNodes(-6608942);
		pendingBytes = 0;
	}

	void tickTrafficCountersB() {
		if (0 == -1041861617 * client.cycle % 50) {
			lastBytesSent = bytesSentWindow * 1061029693;
			bytesSentWindow = 0;
			lastBytesReceived = 2018490759 * bytesReceivedWindow;
			bytesReceivedWindow = 0;
		}
	}

	/**
	 * Drops the holder without closing it and sets the worker's target to null;
	 * clearConnectionRefNow does the same.
	 */
	void clearConnectionRef(int dummy) {
		connection = null;
		worker.setConnectionTarget(null, (byte) 0);
	}

	final void resetPendingD() {
		pendingWrites.clearNodes(1980912962);
		pendingBytes = 0;
	}

	void tickTrafficCountersC() {
		if (0 == -1041861617 * client.cycle % 50) {
			lastBytesSent = bytesSentWindow * 1061029693;
			bytesSentWindow = 0;
			lastBytesReceived = 2018490759 * bytesReceivedWindow;
			bytesReceivedWindow = 0;
		}
	}

	final void resetPendingE(byte dummy) {
		pendingWrites.clearNodes(579348962);
		pendingBytes = 0;
	}

	void clearConnectionRefNow() {
		connection = null;
		worker.setConnectionTarget(null, (byte) 0);
	}

	void replaceConnection(ByteArrayHolder holder, String target) {
		connection = holder;
		worker.setConnectionTarget(target, (byte) 0);
	}

	void disconnectNow() {
		if (null != connection) {
			connection.close((byte) -49);
			connection = null;
		}
		worker.setConnectionTarget(null, (byte) 0);
	}

	void disconnectAndClear() {
		if (null != connection) {
			connection.close((byte) 3);
			connection = null;
		}
		worker.setConnectionTarget(null, (byte) 0);
	}

	void tickTrafficCountersD() {
		if (0 == -1041861617 * client.cycle % 50) {
			lastBytesSent = bytesSentWindow * 1061029693;
			bytesSentWindow = 0;
			lastBytesReceived = 2018490759 * bytesReceivedWindow;
			bytesReceivedWindow = 0;
		}
	}

	public final void flushPendingWritesNow() throws IOException {
		if (connection != null && pendingBytes * -315390237 > 0) {
			outputBuffer.position = 0;
			while (true) {
				OutgoingPacket pendingWrite = (OutgoingPacket) pendingWrites.retreatDefault(-2047179440);
				if (null == pendingWrite || 2123239507 * pendingWrite.offset > outputBuffer.data.length - 126215893 * outputBuffer.position) {
					connection.writeSized(outputBuffer.data, 0, outputBuffer.position * 126215893, -281443838);
					bytesSentWindow += 1333609889 * outputBuffer.position;
					pendingFlushOffset = 0;
					break;
				}
				outputBuffer.appendBytes(pendingWrite.buffer.data, 0, pendingWrite.offset * 2123239507, 1923867121);
				pendingBytes -= -148825135 * pendingWrite.offset;
				pendingWrite.unlinkAt(-143947462);
				pendingWrite.buffer.release((byte) -27);
				pendingWrite.releaseIndexed(2092225666);
			}
		}
	}

	/**
	 * This getter and the three after it return the same holder as getConnection, which is null
	 * before an attach and after any clear or disconnect.
	 */
	public ByteArrayHolder getStream(byte dummy) {
		return connection;
	}

	public ByteArrayHolder getInput(byte dummy) {
		return connection;
	}

	public ByteArrayHolder getSocket(byte dummy) {
		return connection;
	}

	public ByteArrayHolder getChannel(byte dummy) {
		return connection;
	}

	/** Drops the queued writes unsent. */
	final void clearPackets(byte dummy) {
		resetPending();
	}

	final void clearBuffers(byte dummy) {
		resetPending();
	}

	final void reset(byte dummy) {
		resetPending();
	}

	final void reset(int dummy) {
		resetPending();
	}

	/** Closes the socket, as disconnect. */
	void close(int dummy) {
		disconnect(dummy);
	}

	void closeSocket(int dummy) {
		disconnect(dummy);
	}

	/** Opens on the socket holder given, as attachConnection. */
	void connect(ByteArrayHolder holder, String target, byte dummy) {
		attachConnection(holder, target);
	}

	/** Queues the packet to be sent at the next flush, as enqueueWrite. */
	public final void send(OutgoingPacket packet, byte dummy) {
		enqueueWrite(packet, dummy);
	}

	public final void sendPacket(OutgoingPacket packet, byte dummy) {
		enqueueWrite(packet, dummy);
	}

	public final void sendRequest(OutgoingPacket packet, byte dummy) {
		enqueueWrite(packet, dummy);
	}

	public final void queue(OutgoingPacket packet, byte dummy) {
		enqueueWrite(packet, dummy);
	}

	public final void queuePacket(OutgoingPacket packet, byte dummy) {
		enqueueWrite(packet, dummy);
	}

	public final void query(OutgoingPacket packet, byte dummy) {
		enqueueWrite(packet, dummy);
	}

	public final void enqueue(OutgoingPacket packet, byte dummy) {
		enqueueWrite(packet, dummy);
	}

	/** Sends what is queued, as flushPendingWrites. */
	public final void flush(int dummy) throws IOException {
		flushPendingWrites(dummy);
	}

	public final void flush(byte dummy) throws IOException {
		flushPendingWrites(dummy);
	}

	public final void flushPackets(int dummy) throws IOException {
		flushPendingWrites(dummy);
	}

	/**
	 * Returns null while PacketFactory.lruCache is unset; otherwise it fetches the tween by id
	 * from the cache's tween set.
	 */
	public static FloatTween lookupCachedEntry(int id, int nil) {
		if (null != PacketFactory.lruCache)
			return PacketFactory.lruCache.getTweens((byte) 117).getTween(id, 1749689597);
		else
			return null;
	}

	/**
	 * Sorts ServerSettings.items from lo to hi inclusive, in place, using
	 * ServerSettings.compareItems with the four mode arguments passed on unchanged. The middle
	 * element is swapped to hi as the pivot. Items comparing at most equal to it are swapped
	 * forward, with i counting them, and the pivot then goes to i before each side is sorted. With
	 * lo 0 and hi 4 the pivot comes from index 2; a range of one item or none returns at once.
	 */
	static void quickSortRenderables(int lo, int hi, int axis_or_mode, boolean flag1, int param7, boolean flag2, int dummy) {
		if (lo < hi) {
			int pivot = (hi + lo) / 2;
			int i = lo;
			WorldEntry sortable = ServerSettings.items[pivot];
			ServerSettings.items[pivot] = ServerSettings.items[hi];
			ServerSettings.items[hi] = sortable;
			for (int j = lo; j < hi; j++)
				if (ServerSettings.compareItems(ServerSettings.items[j], sortable, axis_or_mode, flag1, param7, flag2) <= 0) {
					WorldEntry temp = ServerSettings.items[j];
					ServerSettings.items[j] = ServerSettings.items[i];
					ServerSettings.items[i++] = temp;
				}
			ServerSettings.items[hi] = ServerSettings.items[i];
			ServerSettings.items[i] = sortable;
			quickSortRenderables(lo, i - 1, axis_or_mode, flag1, param7, flag2, -60365443);
			quickSortRenderables(i + 1, hi, axis_or_mode, flag1, param7, flag2, -637337818);
		}
	}

}
