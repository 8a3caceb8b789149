/*
 * Sends resource requests over one ByteArrayHolder connection and puts back together the replies,
 * which arrive interleaved. Requests wait in primaryQueue or overflowQueue. Each poll
 * (isConnected, isClosed, isAlive and isReady run identical steps) writes a record for every
 * queued request, adds it to the matching pending list, then reads up to 100 rounds of reply data;
 * a 5-byte routing header sends each round to a pending request's buffer. Attaching a connection
 * (attach, submit, forward and write do the same) sends init and flag records and moves pending
 * requests back to their queues. An IOException in a sender or poll closes and clears the
 * connection.
 */
import java.io.IOException;
import java.util.Iterator;

/**
 * Multiplexed packet queue over a ByteArrayHolder. Requests go out as control messages. Replies
 * come back as a 5-byte routing header followed by payload blocks, and each received byte is XORed
 * with priority when the key is nonzero.
 */
public class SocketPacketQueue extends AbstractPacketQueue {

	/**
	 * The live connection, or null when there is none. Every control sender returns early on null.
	 * The polls treat null as finished only when both queues are empty.
	 */
	ByteArrayHolder connection;

	public static StringSplitter stringSplitter;

	/** The time before which no new connection to the update server is tried after a failure. */
	static long retryTime;

	/**
	 * Keeps the update server's queue (DebugServerConnector.packetQueue, which the model store
	 * requests its groups through) running, once a tick: it is made on the first call, connected
	 * to the current server when it has requests waiting and no connection (at most every five
	 * seconds after a failure), and polled.
	 */
	static void process(int unused) {
		// Created on the first tick. The cast below needs the stored queue to be a
		// SocketPacketQueue and throws ClassCastException if another AbstractPacketQueue was put
		// there.
		if (DebugServerConnector.packetQueue == null) {
			DebugServerConnector.packetQueue = new SocketPacketQueue();
		}
		// now is read once and used both for the retry check and for the next retry time, so a
		// failure pushes retryTime forward from the moment of this tick.
		SocketPacketQueue queue = (SocketPacketQueue) DebugServerConnector.packetQueue;
		long now = MonotonicClock.nextMonotonicTime(0);
		// While connection is null, isConnected skips its idle check and only reports whether both
		// queues are empty. Its false result therefore means requests are waiting, and only then,
		// once retryTime has passed, is a socket opened.
		if (queue.connection == null && now >= retryTime && !queue.isConnected(0)) {
			try {
				java.net.Socket socket = ServerSettings.currentServer.openSocket(0);
				// attach sends the init and flag records on the new connection and puts every
				// request still pending back into its queue, so the poll on the next line sends
				// them again.
				queue.attach(ByteArrayHolder.openConnection(socket, 15000), true, 0);
			} catch (IOException e) {
				// A failed open blocks further tries for 5000 on the monotonic clock: a failure at
				// now = 10000 sets retryTime = 15000, and the next try is the first tick at or
				// after 15000.
				retryTime = now + 5000L;
			}
		}
		// Runs on every tick, even right after a connect. It sends queued requests and reads
		// replies, and its result is dropped.
		queue.isConnected(0);
	}

	/**
	 * Only flushes the connection's buffer. Nothing is written to or read from the stream here.
	 */
	@Override
	public void pause() {
		if (connection != null) {
			connection.flushBuffer(-1156856298);
		}
	}

	/**
	 * A single poll. It enforces the idle limit, writes every queued request, then uses up to 100
	 * read rounds. It returns true when the connection is null and both queues are empty, when a
	 * round finds nothing available, or when all 100 rounds are used. It returns false only when
	 * the connection is or becomes null while requests are still queued.
	 */
	@Override
	public boolean isConnected(int dummy) {
		if (null != connection) {
			// Idle time accumulates until data arrives; past the limit the connection is dropped.
			long now = MonotonicClock.nextMonotonicTime(-1642289560);
			// elapsed is the time since the last poll or attach, taken from the stored timestamp.
			// The clamp to 200 below means one long gap adds at most 200 to the idle total. A gap
			// of 1000 counts as 200, so more than 150 such gaps are needed to pass 30000.
			int elapsed = (int) (now - -4110792211024774005L * timestamp);
			timestamp = now * 6116944599655025443L;
			if (elapsed > 200) {
				elapsed = 200;
			}
			bufferedCount += -200419707 * elapsed;
			if (bufferedCount * -933842355 > 30000) {
				try {
					connection.close((byte) 30);
				} catch (Exception ignored) {
				}
				// This drop skips the catch-block steps: sequenceNumber and pendingState stay as
				// they are, and requests stay in their pending lists until the next attach moves
				// them back.
				connection = null;
			}
		}
		if (connection == null) {
			// With no connection, true means nothing is waiting. false means requests are queued
			// and a new connection is needed, and process acts on that.
			if (getQueuedCount(-25168824) == 0
					&& getOverflowCount(1279990031) == 0)
				return true;
			else
				return false;
		}
		try {
			// Each primary request goes out as a type 1 record followed by its 8-byte key, and is
			// added to primaryPending so that a later routing header can find it there. The whole
			// queueBuffer.data array is written, so its length sets the record size.
			for (BufferedResourceRequest queuedPacket = (BufferedResourceRequest) primaryQueue
					.first(-1679943182); null != queuedPacket; queuedPacket = (BufferedResourceRequest) primaryQueue
					.next(900714370)) {
				queueBuffer.position = 0;
				queueBuffer.writeByte(1, 1845398315);
				queueBuffer.writeLong(queuedPacket.key * 8481431253373462409L);
				connection.writeSized(queueBuffer.data, 0,
						queueBuffer.data.length, 1980192147);
				primaryPending.addLast(queuedPacket, 1859245144);
			}

			// Overflow requests use record type 0 and go to overflowPending. The primary loop runs
			// first, so within one poll primary requests are written ahead of these.
			for (BufferedResourceRequest queuedPacket = (BufferedResourceRequest) overflowQueue
					.first(-576699645); null != queuedPacket; queuedPacket = (BufferedResourceRequest) overflowQueue
					.next(1045001457)) {
				queueBuffer.position = 0;
				queueBuffer.writeByte(0, 378414347);
				queueBuffer.writeLong(queuedPacket.key * 8481431253373462409L);
				connection.writeSized(queueBuffer.data, 0,
						queueBuffer.data.length, -19961285);
				overflowPending.addLast(queuedPacket, 1887325421);
			}

			// The cap of 100 rounds bounds the work of one call. Data left on the stream is read
			// by the next poll.
			for (int attempt = 0; attempt < 100; ++attempt) {
				// The returned value is used as the number of bytes readable now. A negative value
				// is handled as a broken stream, and zero ends the poll with true.
				int available = connection.readUnsignedByte(-880201630);
				if (available < 0)
					throw new IOException();
				if (0 == available)
					return true;
				// Any arriving data resets the idle total, so the 30000 limit counts only time in
				// which nothing arrives.
				bufferedCount = 0;
				// With no packet selected, the incoming bytes belong to a 5-byte routing header.
				// hiBuffer collects it over as many rounds as needed.
				if (pendingHead == null) {
					// size is the number of header bytes still missing, capped at what is
					// available. Example: with 2 bytes already held and 10 available, size is 3.
					int size = 5 - 126215893 * hiBuffer.position;
					if (size > available)
						size = available;
					connection.readBuffered(hiBuffer.data,
							hiBuffer.position * 126215893, size, (byte) 25);
					// Only the bytes just read are XORed, starting at the old position and before
					// the position moves, so each byte is decoded exactly once.
					if (0 != priority) {
						for (int index = 0; index < size; ++index) {
							hiBuffer.data[index
									+ hiBuffer.position * 126215893] ^= priority;
						}
					}
					hiBuffer.position += -2044845443 * size;
					// Only a complete header is parsed. A partial header keeps its position and is
					// finished by later rounds.
					if (hiBuffer.position * 126215893 >= 5) {
						hiBuffer.position = 0;
						// The top bit of the 32-bit part selects which awaiting list holds the packet.
						int high = hiBuffer.readUnsignedByte((byte) 79);
						int low = hiBuffer.readInt(1387703460);
						boolean normal = 0 != (low & Integer.MIN_VALUE);
						// The id is the 8-bit high part joined to the low 31 bits. Example: high
						// 0x01 and low 0x80000010 give 0x100000010, and the set top bit sends the
						// search to overflowPending.
						long packetId = ((long) high << 32) + (low & 2147483647);
						if (normal) {
							// A linear search in which the first pending request whose key equals
							// the id is chosen. With duplicate keys, the one added earliest
							// receives the data.
							Iterator iterator = overflowPending.iterator();

							while (true) {
								if (!iterator.hasNext()) {
									break;
								}

								BufferedResourceRequest packet = (BufferedResourceRequest) iterator
										.next();
								if (packetId == 8481431253373462409L * packet.key) {
									pendingHead = packet;
									break;
								}
							}
						} else {
							Iterator iterator = primaryPending.iterator();

							while (iterator.hasNext()) {
								BufferedResourceRequest packet = (BufferedResourceRequest) iterator
										.next();
								if (packetId == packet.key * 8481431253373462409L) {
									pendingHead = packet;
									break;
								}
							}
						}
						// An id that matches no pending request counts as a stream error, and the
						// catch below closes the connection.
						if (null == pendingHead)
							throw new IOException();
						// Sets the block counter to its starting value for the new packet, and
						// clears both header buffers so the packet's own header is gathered from
						// the beginning.
						cursor = 266152033;
						hiBuffer.position = 0;
						loBuffer.position = 0;
					}
				} else {
					// A selected packet either still needs its own 5-byte header (buffer is null)
					// or is receiving payload into the buffer it already has.
					Buffer payload = pendingHead.buffer;
					int size;
					if (null == payload) {
						// The packet's header is gathered in loBuffer the same way the routing
						// header is gathered in hiBuffer, and with the same XOR.
						size = 5 - loBuffer.position
								* 126215893;
						if (size > available)
							size = available;
						connection.readBuffered(
								loBuffer.data,
								loBuffer.position * 126215893,
								size, (byte) 100);
						if (0 != priority) {
							for (int index = 0; index < size; ++index) {
								loBuffer.data[index
										+ loBuffer.position
										* 126215893] ^= priority;
							}
						}
						loBuffer.position += -2044845443
								* size;
						if (loBuffer.position * 126215893 >= 5) {
							loBuffer.position = 0;
							int flag = loBuffer.readUnsignedByte((byte) -114);
							int length = loBuffer.readInt(1286971824);
							// A nonzero flag byte adds 4 bytes of room ahead of the payload.
							// Example: flag 1, length 100 and reserved 0 give a 109-byte buffer,
							// while flag 0 would give 105.
							int headerSize = 5;
							if (flag != 0) {
								headerSize = 9;
							}
							// The bound keeps reserved + headerSize + length within int range. A
							// negative or oversized length therefore becomes an IOException and
							// never an allocation with a wrapped-around size.
							if (length < 0 || length > Integer.MAX_VALUE - pendingHead.reserved - headerSize)
								throw new IOException();
							// The flag and length are written back at the start of the buffer, so
							// payload reading begins at position 5. The last reserved bytes are
							// not filled by this path, because size below subtracts them.
							payload = pendingHead.buffer = new Buffer(
									pendingHead.reserved + headerSize + length);
							payload.writeByte(flag, 1763202294);
							payload.writeInt(length, 735483131);
							cursor += 266152033;
						}
					} else {
						size = payload.data.length
								- pendingHead.reserved;
						// chunk is the smallest of three limits: room left in the current 512-byte
						// block, bytes the packet still lacks, and bytes available now. Example:
						// 300 used in the block, 1000 missing and 50 available give 50.
						int chunk = 512 - cursor * 2146527781;
						if (chunk > size - 126215893 * payload.position)
							chunk = size - payload.position * 126215893;
						if (chunk > available)
							chunk = available;
						connection.readBuffered(payload.data,
								126215893 * payload.position, chunk, (byte) 96);
						if (0 != priority) {
							for (int index = 0; index < chunk; ++index) {
								payload.data[index
										+ 126215893 * payload.position] ^= priority;
							}
						}
						payload.position += -2044845443 * chunk;
						cursor += chunk * 1771217325;
						// A complete packet has unlinkQuietly called on it, is marked not running
						// and is deselected, so the next bytes are read as a fresh routing header.
						if (payload.position * 126215893 == size) {
							pendingHead.unlinkQuietly((byte) -39);
							pendingHead.running = false;
							pendingHead = null;
						} else if (2146527781 * cursor == 512) {
							// The block is full but the packet is not. Clearing pendingHead lets
							// the next routing header decide which packet continues, while the
							// partial payload stays on its packet.
							cursor = 0;
							pendingHead = null;
						}
					}
				}
			}

			// All 100 rounds were used. Any data still on the stream waits for the next poll.
			return true;
		} catch (IOException e) {
			// Reached on an IOException from any write or read, including those thrown above for a
			// negative count, an unknown id or a bad length. The connection is closed and cleared,
			// sequenceNumber is lowered and pendingState is set. Requests stay in their lists
			// until the next attach moves them back.
			try {
				connection.close((byte) -78);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
			if (getQueuedCount(-25168824) == 0
					&& getOverflowCount(1168110609) == 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * Drops the connection and sets a new XOR key and new timing values. close is called even when
	 * connection is null; the resulting NullPointerException is caught and ignored. The key is 1
	 * to 255 before the byte cast and so is never 0. For example, Math.random() of 0.5 gives 128,
	 * stored as byte -128.
	 */
	@Override
	void enqueueAt(int timeout, int delay, int dummy) {
		try {
			connection.close((byte) 28);
		} catch (Exception ignored) {
		}
		connection = null;
		sequenceNumber -= 64352375;
		pendingState = 1677323433;
		priority = (byte) (int) (255.0D * Math.random() + 1.0D);
		timeoutTicks = timeout * -1364953191;
		retryDelay = -1093839681 * delay;
	}

	/**
	 * Runs exactly the same poll as isConnected, with the same idle check, request writes, read
	 * rounds and return values.
	 */
	@Override
	public boolean isClosed() {
		if (null != connection) {
			// Idle time accumulates until data arrives; past the limit the connection is dropped.
			long now = MonotonicClock.nextMonotonicTime(-1055690270);
			int elapsed = (int) (now - -4110792211024774005L * timestamp);
			timestamp = now * 6116944599655025443L;
			if (elapsed > 200) {
				elapsed = 200;
			}
			bufferedCount += -200419707 * elapsed;
			if (bufferedCount * -933842355 > 30000) {
				try {
					connection.close((byte) -11);
				} catch (Exception ignored) {
				}
				connection = null;
			}
		}
		if (connection == null) {
			if (getQueuedCount(-25168824) == 0
					&& getOverflowCount(772069444) == 0)
				return true;
			else
				return false;
		}
		try {
			for (BufferedResourceRequest queuedPacket = (BufferedResourceRequest) primaryQueue
					.first(-344061337); null != queuedPacket; queuedPacket = (BufferedResourceRequest) primaryQueue
					.next(1938986341)) {
				queueBuffer.position = 0;
				queueBuffer.writeByte(1, 1961234639);
				queueBuffer.writeLong(queuedPacket.key * 8481431253373462409L);
				connection.writeSized(queueBuffer.data, 0,
						queueBuffer.data.length, 426958886);
				primaryPending.addLast(queuedPacket, 1846763164);
			}

			for (BufferedResourceRequest queuedPacket = (BufferedResourceRequest) overflowQueue
					.first(-1605887477); null != queuedPacket; queuedPacket = (BufferedResourceRequest) overflowQueue
					.next(1993077256)) {
				queueBuffer.position = 0;
				queueBuffer.writeByte(0, 1823572304);
				queueBuffer.writeLong(queuedPacket.key * 8481431253373462409L);
				connection.writeSized(queueBuffer.data, 0,
						queueBuffer.data.length, 917380684);
				overflowPending.addLast(queuedPacket, 1637661940);
			}

			for (int attempt = 0; attempt < 100; ++attempt) {
				int available = connection.readUnsignedByte(51705062);
				if (available < 0)
					throw new IOException();
				if (0 == available)
					return true;
				bufferedCount = 0;
				if (pendingHead == null) {
					int size = 5 - 126215893 * hiBuffer.position;
					if (size > available)
						size = available;
					connection.readBuffered(hiBuffer.data,
							hiBuffer.position * 126215893, size, (byte) 106);
					if (0 != priority) {
						for (int index = 0; index < size; ++index) {
							hiBuffer.data[index
									+ hiBuffer.position * 126215893] ^= priority;
						}
					}
					hiBuffer.position += -2044845443 * size;
					if (hiBuffer.position * 126215893 >= 5) {
						hiBuffer.position = 0;
						// The top bit of the 32-bit part selects which awaiting list holds the packet.
						int high = hiBuffer.readUnsignedByte((byte) 70);
						int low = hiBuffer.readInt(1302541262);
						boolean normal = 0 != (low & Integer.MIN_VALUE);
						long packetId = ((long) high << 32) + (low & 2147483647);
						if (normal) {
							Iterator iterator = overflowPending.iterator();

							while (true) {
								if (!iterator.hasNext()) {
									break;
								}

								BufferedResourceRequest packet = (BufferedResourceRequest) iterator
										.next();
								if (packetId == 8481431253373462409L * packet.key) {
									pendingHead = packet;
									break;
								}
							}
						} else {
							Iterator iterator = primaryPending.iterator();

							while (iterator.hasNext()) {
								BufferedResourceRequest packet = (BufferedResourceRequest) iterator
										.next();
								if (packetId == packet.key * 8481431253373462409L) {
									pendingHead = packet;
									break;
								}
							}
						}
						if (null == pendingHead)
							throw new IOException();
						cursor = 266152033;
						hiBuffer.position = 0;
						loBuffer.position = 0;
					}
				} else {
					Buffer payload = pendingHead.buffer;
					int size;
					if (null == payload) {
						size = 5 - loBuffer.position
								* 126215893;
						if (size > available)
							size = available;
						connection.readBuffered(
								loBuffer.data,
								loBuffer.position * 126215893,
								size, (byte) 19);
						if (0 != priority) {
							for (int index = 0; index < size; ++index) {
								loBuffer.data[index
										+ loBuffer.position
										* 126215893] ^= priority;
							}
						}
						loBuffer.position += -2044845443
								* size;
						if (loBuffer.position * 126215893 >= 5) {
							loBuffer.position = 0;
							int flag = loBuffer.readUnsignedByte((byte) 83);
							int length = loBuffer.readInt(1792107903);
							int headerSize = 5;
							if (flag != 0) {
								headerSize = 9;
							}
							if (length < 0 || length > Integer.MAX_VALUE - pendingHead.reserved - headerSize)
								throw new IOException();
							payload = pendingHead.buffer = new Buffer(
									pendingHead.reserved + headerSize + length);
							payload.writeByte(flag, -899448018);
							payload.writeInt(length, 735483131);
							cursor += 266152033;
						}
					} else {
						size = payload.data.length
								- pendingHead.reserved;
						int chunk = 512 - cursor * 2146527781;
						if (chunk > size - 126215893 * payload.position)
							chunk = size - payload.position * 126215893;
						if (chunk > available)
							chunk = available;
						connection.readBuffered(payload.data,
								126215893 * payload.position, chunk, (byte) 40);
						if (0 != priority) {
							for (int index = 0; index < chunk; ++index) {
								payload.data[index
										+ 126215893 * payload.position] ^= priority;
							}
						}
						payload.position += -2044845443 * chunk;
						cursor += chunk * 1771217325;
						if (payload.position * 126215893 == size) {
							pendingHead.unlinkQuietly((byte) -3);
							pendingHead.running = false;
							pendingHead = null;
						} else if (2146527781 * cursor == 512) {
							cursor = 0;
							pendingHead = null;
						}
					}
				}
			}

			return true;
		} catch (IOException e) {
			try {
				connection.close((byte) -16);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
			if (getQueuedCount(-25168824) == 0
					&& getOverflowCount(-223058720) == 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * Sends a type 7 record followed by a zero long. start, setMode and restart send the same
	 * record and handle failure the same way.
	 */
	@Override
	public void resume() {
		if (null == connection) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(7, -855187753);
			queueBuffer.writeLong(0);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 1830269167);
		} catch (IOException e) {
			try {
				connection.close((byte) 34);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Sends record type 2 when enabled and 3 otherwise, followed by a zero long. setActive and
	 * setFlag write the same pair of records.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(enabled ? 2 : 3, -301093444);
			queueBuffer.writeLong(0);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, -707103064);
		} catch (IOException e) {
			try {
				connection.close((byte) -57);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Only flushes the connection, the same as pause.
	 */
	@Override
	public void setPriority(byte dummy) {
		if (connection != null) {
			connection.flushBuffer(-537673400);
		}
	}

	/**
	 * Sends the same type 7 record as resume.
	 */
	@Override
	public void start() {
		if (null == connection) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(7, 1587335140);
			queueBuffer.writeLong(0);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 893666375);
		} catch (IOException e) {
			try {
				connection.close((byte) -13);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Replaces the connection. The old one is closed and the new one gets the init record and then
	 * a flag record. The routing state is reset, and every request that was sent but not completed
	 * goes back into its queue to be sent again by the next poll.
	 */
	@Override
	public void attach(Object target, boolean flag, int dummy) {
		if (null != connection) {
			try {
				connection.close((byte) -10);
			} catch (Exception ignored) {
			}
			connection = null;
		}
		// The cast requires target to be a ByteArrayHolder. A null target leaves the queue
		// disconnected, because the senders below then return early.
		connection = (ByteArrayHolder) target;
		// The init record goes out before the flag record, and both go out before any request,
		// since requests are only written by a poll.
		sendInitHeader(273430433);
		setFlag(flag, -270486496);
		// A new stream starts at a routing header. Leftover header bytes or a packet selected on
		// the old stream would send the new data to the wrong place.
		hiBuffer.position = 0;
		loBuffer.position = 0;
		pendingHead = null;

		// Drains primaryPending into primaryQueue first, then overflowPending into overflowQueue. The
		// method returns only once both lists are empty.
		while (true) {
			BufferedResourceRequest packet;
			do {
				// pollFirst takes from the head, so requests keep their order when appended to the
				// queues.
				packet = (BufferedResourceRequest) primaryPending.pollFirst(-395725056);
				if (packet == null) {
					while (true) {
						do {
							packet = (BufferedResourceRequest) overflowPending.pollFirst(371860424);
							if (packet == null) {
								// With a nonzero key, a type 4 record carrying the key byte and a
								// zero int is written after the init and flag records. With key 0
								// nothing is sent and received bytes are left as they are.
								if (priority != 0 && connection != null) {
									try {
										queueBuffer.position = 0;
										queueBuffer.writeByte(4, 1714625209);
										queueBuffer.writeByte(priority, 1342540722);
										queueBuffer.writeInt(0, 735483131);
										connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 455961202);
									} catch (IOException e) {
										try {
											connection.close((byte) 45);
										} catch (Exception ignored) {
										}
										connection = null;
										sequenceNumber -= 64352375;
										pendingState = -940320430;
									}
								}
								// The idle total and timestamp restart so that time before this
								// attach does not count against the new connection.
								bufferedCount = 0;
								timestamp = MonotonicClock.nextMonotonicTime(-144005229) * 6116944599655025443L;
								return;
							}
							// The partial buffer is dropped so a reply begun on the old connection
							// is received again from its start.
							packet.buffer = null;
						} while (false);
						overflowQueue.addLast(packet, 1381206774);
					}
				}
			} while (false);

			// Same as for overflow requests: a reply half-received on the old stream is discarded
			// and asked for again.
			packet.buffer = null;
			primaryQueue.addLast(packet, 2146169183);
		}
	}

	/**
	 * Same steps as attach: close the old connection, send init and flag, reset routing, requeue
	 * pending requests and send the key.
	 */
	@Override
	public void submit(Object target, boolean flag) {
		if (null != connection) {
			try {
				connection.close((byte) 63);
			} catch (Exception ignored) {
			}
			connection = null;
		}
		connection = (ByteArrayHolder) target;
		sendInitHeader(273430433);
		setFlag(flag, -270486496);
		hiBuffer.position = 0;
		loBuffer.position = 0;
		pendingHead = null;

		while (true) {
			BufferedResourceRequest packet;
			do {
				packet = (BufferedResourceRequest) primaryPending.pollFirst(-30939354);
				if (packet == null) {
					while (true) {
						do {
							packet = (BufferedResourceRequest) overflowPending.pollFirst(859050260);
							if (packet == null) {
								if (priority != 0 && connection != null) {
									try {
										queueBuffer.position = 0;
										queueBuffer.writeByte(4, 452733044);
										queueBuffer.writeByte(priority, 1287653497);
										queueBuffer.writeInt(0, 735483131);
										connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, -665017333);
									} catch (IOException e) {
										try {
											connection.close((byte) 42);
										} catch (Exception ignored) {
										}
										connection = null;
										sequenceNumber -= 64352375;
										pendingState = -940320430;
									}
								}
								bufferedCount = 0;
								timestamp = MonotonicClock.nextMonotonicTime(-851599801) * 6116944599655025443L;
								return;
							}
							packet.buffer = null;
						} while (false);
						overflowQueue.addLast(packet, 1691912154);
					}
				}
			} while (false);

			packet.buffer = null;
			primaryQueue.addLast(packet, 2027218334);
		}
	}

	/**
	 * Writes the init record: type 6, then 3 through writeMedium and 0 through writeShort, sent as
	 * the whole queueBuffer.data array. A write failure closes and clears the connection.
	 */
	void sendInitHeader(int dummy) {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(6, -1229039655);
			queueBuffer.writeMedium(3, -1023138577);
			queueBuffer.writeShort(0, (short) 8615);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 21954197);
		} catch (IOException e) {
			try {
				connection.close((byte) 28);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Runs exactly the same poll as isConnected.
	 */
	@Override
	public boolean isAlive() {
		if (null != connection) {
			// Idle time accumulates until data arrives; past the limit the connection is dropped.
			long now = MonotonicClock.nextMonotonicTime(-1198184095);
			int elapsed = (int) (now - -4110792211024774005L * timestamp);
			timestamp = now * 6116944599655025443L;
			if (elapsed > 200) {
				elapsed = 200;
			}
			bufferedCount += -200419707 * elapsed;
			if (bufferedCount * -933842355 > 30000) {
				try {
					connection.close((byte) 30);
				} catch (Exception ignored) {
				}
				connection = null;
			}
		}
		if (connection == null) {
			if (getQueuedCount(-25168824) == 0
					&& getOverflowCount(-734581954) == 0)
				return true;
			else
				return false;
		}
		try {
			for (BufferedResourceRequest queuedPacket = (BufferedResourceRequest) primaryQueue
					.first(-1974647594); null != queuedPacket; queuedPacket = (BufferedResourceRequest) primaryQueue
					.next(2048951636)) {
				queueBuffer.position = 0;
				queueBuffer.writeByte(1, -539507335);
				queueBuffer.writeLong(queuedPacket.key * 8481431253373462409L);
				connection.writeSized(queueBuffer.data, 0,
						queueBuffer.data.length, 556496806);
				primaryPending.addLast(queuedPacket, 1388273068);
			}

			for (BufferedResourceRequest queuedPacket = (BufferedResourceRequest) overflowQueue
					.first(-1600780438); null != queuedPacket; queuedPacket = (BufferedResourceRequest) overflowQueue
					.next(965492067)) {
				queueBuffer.position = 0;
				queueBuffer.writeByte(0, 1804014766);
				queueBuffer.writeLong(queuedPacket.key * 8481431253373462409L);
				connection.writeSized(queueBuffer.data, 0,
						queueBuffer.data.length, 2021289285);
				overflowPending.addLast(queuedPacket, 1459866525);
			}

			for (int attempt = 0; attempt < 100; ++attempt) {
				int available = connection.readUnsignedByte(-545908199);
				if (available < 0)
					throw new IOException();
				if (0 == available)
					return true;
				bufferedCount = 0;
				if (pendingHead == null) {
					int size = 5 - 126215893 * hiBuffer.position;
					if (size > available)
						size = available;
					connection.readBuffered(hiBuffer.data,
							hiBuffer.position * 126215893, size, (byte) 115);
					if (0 != priority) {
						for (int index = 0; index < size; ++index) {
							hiBuffer.data[index
									+ hiBuffer.position * 126215893] ^= priority;
						}
					}
					hiBuffer.position += -2044845443 * size;
					if (hiBuffer.position * 126215893 >= 5) {
						hiBuffer.position = 0;
						// The top bit of the 32-bit part selects which awaiting list holds the packet.
						int high = hiBuffer.readUnsignedByte((byte) 98);
						int low = hiBuffer.readInt(1649509955);
						boolean normal = 0 != (low & Integer.MIN_VALUE);
						long packetId = ((long) high << 32) + (low & 2147483647);
						if (normal) {
							Iterator iterator = overflowPending.iterator();

							while (true) {
								if (!iterator.hasNext()) {
									break;
								}

								BufferedResourceRequest packet = (BufferedResourceRequest) iterator
										.next();
								if (packetId == 8481431253373462409L * packet.key) {
									pendingHead = packet;
									break;
								}
							}
						} else {
							Iterator iterator = primaryPending.iterator();

							while (iterator.hasNext()) {
								BufferedResourceRequest packet = (BufferedResourceRequest) iterator
										.next();
								if (packetId == packet.key * 8481431253373462409L) {
									pendingHead = packet;
									break;
								}
							}
						}
						if (null == pendingHead)
							throw new IOException();
						cursor = 266152033;
						hiBuffer.position = 0;
						loBuffer.position = 0;
					}
				} else {
					Buffer payload = pendingHead.buffer;
					int size;
					if (null == payload) {
						size = 5 - loBuffer.position
								* 126215893;
						if (size > available)
							size = available;
						connection.readBuffered(
								loBuffer.data,
								loBuffer.position * 126215893,
								size, (byte) 124);
						if (0 != priority) {
							for (int index = 0; index < size; ++index) {
								loBuffer.data[index
										+ loBuffer.position
										* 126215893] ^= priority;
							}
						}
						loBuffer.position += -2044845443
								* size;
						if (loBuffer.position * 126215893 >= 5) {
							loBuffer.position = 0;
							int flag = loBuffer.readUnsignedByte((byte) 90);
							int length = loBuffer.readInt(1319309646);
							int headerSize = 5;
							if (flag != 0) {
								headerSize = 9;
							}
							if (length < 0 || length > Integer.MAX_VALUE - pendingHead.reserved - headerSize)
								throw new IOException();
							payload = pendingHead.buffer = new Buffer(
									pendingHead.reserved + headerSize + length);
							payload.writeByte(flag, 1223235269);
							payload.writeInt(length, 735483131);
							cursor += 266152033;
						}
					} else {
						size = payload.data.length
								- pendingHead.reserved;
						int chunk = 512 - cursor * 2146527781;
						if (chunk > size - 126215893 * payload.position)
							chunk = size - payload.position * 126215893;
						if (chunk > available)
							chunk = available;
						connection.readBuffered(payload.data,
								126215893 * payload.position, chunk, (byte) 127);
						if (0 != priority) {
							for (int index = 0; index < chunk; ++index) {
								payload.data[index
										+ 126215893 * payload.position] ^= priority;
							}
						}
						payload.position += -2044845443 * chunk;
						cursor += chunk * 1771217325;
						if (payload.position * 126215893 == size) {
							pendingHead.unlinkQuietly((byte) -73);
							pendingHead.running = false;
							pendingHead = null;
						} else if (2146527781 * cursor == 512) {
							cursor = 0;
							pendingHead = null;
						}
					}
				}
			}

			return true;
		} catch (IOException e) {
			try {
				connection.close((byte) 8);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
			if (getQueuedCount(-25168824) == 0
					&& getOverflowCount(1194876297) == 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * Runs exactly the same poll as isConnected, including the same idle limit and the 100-round
	 * cap.
	 */
	@Override
	public boolean isReady() {
		if (null != connection) {
			// Idle time accumulates until data arrives; past the limit the connection is dropped.
			long now = MonotonicClock.nextMonotonicTime(-652510322);
			int elapsed = (int) (now - -4110792211024774005L * timestamp);
			timestamp = now * 6116944599655025443L;
			if (elapsed > 200) {
				elapsed = 200;
			}
			bufferedCount += -200419707 * elapsed;
			if (bufferedCount * -933842355 > 30000) {
				try {
					connection.close((byte) -32);
				} catch (Exception ignored) {
				}
				connection = null;
			}
		}
		if (connection == null) {
			if (getQueuedCount(-25168824) == 0
					&& getOverflowCount(2019015364) == 0)
				return true;
			else
				return false;
		}
		try {
			for (BufferedResourceRequest queuedPacket = (BufferedResourceRequest) primaryQueue
					.first(4309037); null != queuedPacket; queuedPacket = (BufferedResourceRequest) primaryQueue
					.next(1461575101)) {
				queueBuffer.position = 0;
				queueBuffer.writeByte(1, 1339979848);
				queueBuffer.writeLong(queuedPacket.key * 8481431253373462409L);
				connection.writeSized(queueBuffer.data, 0,
						queueBuffer.data.length, 1583610549);
				primaryPending.addLast(queuedPacket, 1721260361);
			}

			for (BufferedResourceRequest queuedPacket = (BufferedResourceRequest) overflowQueue
					.first(-1161132580); null != queuedPacket; queuedPacket = (BufferedResourceRequest) overflowQueue
					.next(620350873)) {
				queueBuffer.position = 0;
				queueBuffer.writeByte(0, 967441925);
				queueBuffer.writeLong(queuedPacket.key * 8481431253373462409L);
				connection.writeSized(queueBuffer.data, 0,
						queueBuffer.data.length, 320341883);
				overflowPending.addLast(queuedPacket, 1900531667);
			}

			for (int attempt = 0; attempt < 100; ++attempt) {
				int available = connection.readUnsignedByte(-1792422060);
				if (available < 0)
					throw new IOException();
				if (0 == available)
					return true;
				bufferedCount = 0;
				if (pendingHead == null) {
					int size = 5 - 126215893 * hiBuffer.position;
					if (size > available)
						size = available;
					connection.readBuffered(hiBuffer.data,
							hiBuffer.position * 126215893, size, (byte) 32);
					if (0 != priority) {
						for (int index = 0; index < size; ++index) {
							hiBuffer.data[index
									+ hiBuffer.position * 126215893] ^= priority;
						}
					}
					hiBuffer.position += -2044845443 * size;
					if (hiBuffer.position * 126215893 >= 5) {
						hiBuffer.position = 0;
						// The top bit of the 32-bit part selects which awaiting list holds the packet.
						int high = hiBuffer.readUnsignedByte((byte) 45);
						int low = hiBuffer.readInt(1292899392);
						boolean normal = 0 != (low & Integer.MIN_VALUE);
						long packetId = ((long) high << 32) + (low & 2147483647);
						if (normal) {
							Iterator iterator = overflowPending.iterator();

							while (true) {
								if (!iterator.hasNext()) {
									break;
								}

								BufferedResourceRequest packet = (BufferedResourceRequest) iterator
										.next();
								if (packetId == 8481431253373462409L * packet.key) {
									pendingHead = packet;
									break;
								}
							}
						} else {
							Iterator iterator = primaryPending.iterator();

							while (iterator.hasNext()) {
								BufferedResourceRequest packet = (BufferedResourceRequest) iterator
										.next();
								if (packetId == packet.key * 8481431253373462409L) {
									pendingHead = packet;
									break;
								}
							}
						}
						if (null == pendingHead)
							throw new IOException();
						cursor = 266152033;
						hiBuffer.position = 0;
						loBuffer.position = 0;
					}
				} else {
					Buffer payload = pendingHead.buffer;
					int size;
					if (null == payload) {
						size = 5 - loBuffer.position
								* 126215893;
						if (size > available)
							size = available;
						connection.readBuffered(
								loBuffer.data,
								loBuffer.position * 126215893,
								size, (byte) 56);
						if (0 != priority) {
							for (int index = 0; index < size; ++index) {
								loBuffer.data[index
										+ loBuffer.position
										* 126215893] ^= priority;
							}
						}
						loBuffer.position += -2044845443
								* size;
						if (loBuffer.position * 126215893 >= 5) {
							loBuffer.position = 0;
							int flag = loBuffer.readUnsignedByte((byte) 62);
							int length = loBuffer.readInt(1689393604);
							int headerSize = 5;
							if (flag != 0) {
								headerSize = 9;
							}
							if (length < 0 || length > Integer.MAX_VALUE - pendingHead.reserved - headerSize)
								throw new IOException();
							payload = pendingHead.buffer = new Buffer(
									pendingHead.reserved + headerSize + length);
							payload.writeByte(flag, -572372886);
							payload.writeInt(length, 735483131);
							cursor += 266152033;
						}
					} else {
						size = payload.data.length
								- pendingHead.reserved;
						int chunk = 512 - cursor * 2146527781;
						if (chunk > size - 126215893 * payload.position)
							chunk = size - payload.position * 126215893;
						if (chunk > available)
							chunk = available;
						connection.readBuffered(payload.data,
								126215893 * payload.position, chunk, (byte) 82);
						if (0 != priority) {
							for (int index = 0; index < chunk; ++index) {
								payload.data[index
										+ 126215893 * payload.position] ^= priority;
							}
						}
						payload.position += -2044845443 * chunk;
						cursor += chunk * 1771217325;
						if (payload.position * 126215893 == size) {
							pendingHead.unlinkQuietly((byte) -57);
							pendingHead.running = false;
							pendingHead = null;
						} else if (2146527781 * cursor == 512) {
							cursor = 0;
							pendingHead = null;
						}
					}
				}
			}

			return true;
		} catch (IOException e) {
			try {
				connection.close((byte) -27);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
			if (getQueuedCount(-25168824) == 0
					&& getOverflowCount(903293709) == 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * Same steps as attach, in the same order.
	 */
	@Override
	public void forward(Object target, boolean flag) {
		if (null != connection) {
			try {
				connection.close((byte) 67);
			} catch (Exception ignored) {
			}
			connection = null;
		}
		connection = (ByteArrayHolder) target;
		sendInitHeader(273430433);
		setFlag(flag, -270486496);
		hiBuffer.position = 0;
		loBuffer.position = 0;
		pendingHead = null;

		while (true) {
			BufferedResourceRequest packet;
			do {
				packet = (BufferedResourceRequest) primaryPending.pollFirst(1533830489);
				if (packet == null) {
					while (true) {
						do {
							packet = (BufferedResourceRequest) overflowPending.pollFirst(337579784);
							if (packet == null) {
								if (priority != 0 && connection != null) {
									try {
										queueBuffer.position = 0;
										queueBuffer.writeByte(4, 2127776865);
										queueBuffer.writeByte(priority, 1727835717);
										queueBuffer.writeInt(0, 735483131);
										connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, -68449612);
									} catch (IOException e) {
										try {
											connection.close((byte) 27);
										} catch (Exception ignored) {
										}
										connection = null;
										sequenceNumber -= 64352375;
										pendingState = -940320430;
									}
								}
								bufferedCount = 0;
								timestamp = MonotonicClock.nextMonotonicTime(-1007391445) * 6116944599655025443L;
								return;
							}
							packet.buffer = null;
						} while (false);
						overflowQueue.addLast(packet, 1798372288);
					}
				}
			} while (false);

			packet.buffer = null;
			primaryQueue.addLast(packet, 1616174878);
		}
	}

	/**
	 * Sends the same type 7 record as resume.
	 */
	@Override
	public void setMode(byte dummy) {
		if (null == connection) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(7, 1169508442);
			queueBuffer.writeLong(0);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 849899857);
		} catch (IOException e) {
			try {
				connection.close((byte) 83);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Sends the same type 7 record as resume.
	 */
	@Override
	public void restart() {
		if (null == connection) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(7, 11729134);
			queueBuffer.writeLong(0);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 271346134);
		} catch (IOException e) {
			try {
				connection.close((byte) 3);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Closes the connection but leaves the field set. Later calls still see a connection until a
	 * failed read or write, or the idle limit, clears it.
	 */
	@Override
	public void stop() {
		if (null != connection) {
			connection.close((byte) 56);
		}
	}

	/**
	 * Closes without clearing the field, like stop.
	 */
	@Override
	public void shutdown() {
		if (null != connection) {
			connection.close((byte) 58);
		}
	}

	/**
	 * Closes without clearing the field, like stop.
	 */
	@Override
	public void disconnect() {
		if (null != connection) {
			connection.close((byte) 24);
		}
	}

	/**
	 * Type 2 when active and 3 otherwise, the same records as setEnabled.
	 */
	@Override
	public void setActive(boolean active) {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(active ? 2 : 3, -489066651);
			queueBuffer.writeLong(0);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, -591667862);
		} catch (IOException e) {
			try {
				connection.close((byte) 3);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Called by every attach variant right after the init record. Type 2 for true and 3 for false,
	 * followed by a zero long.
	 */
	@Override
	public void setFlag(boolean flag, int dummy) {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(flag ? 2 : 3, 2079408654);
			queueBuffer.writeLong(0);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, -276176413);
		} catch (IOException e) {
			try {
				connection.close((byte) -73);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Closes without clearing the field, like stop.
	 */
	@Override
	public void dispatch(int dummy) {
		if (null != connection) {
			connection.close((byte) -85);
		}
	}

	/**
	 * Same steps as attach, in the same order.
	 */
	@Override
	public void write(Object target, boolean flag) {
		if (null != connection) {
			try {
				connection.close((byte) 9);
			} catch (Exception ignored) {
			}
			connection = null;
		}
		connection = (ByteArrayHolder) target;
		sendInitHeader(273430433);
		setFlag(flag, -270486496);
		hiBuffer.position = 0;
		loBuffer.position = 0;
		pendingHead = null;

		while (true) {
			BufferedResourceRequest packet;
			do {
				packet = (BufferedResourceRequest) primaryPending.pollFirst(-329153246);
				if (packet == null) {
					while (true) {
						do {
							packet = (BufferedResourceRequest) overflowPending.pollFirst(-497404164);
							if (packet == null) {
								if (priority != 0 && connection != null) {
									try {
										queueBuffer.position = 0;
										queueBuffer.writeByte(4, 1407436215);
										queueBuffer.writeByte(priority, 1200801187);
										queueBuffer.writeInt(0, 735483131);
										connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 1045174824);
									} catch (IOException e) {
										try {
											connection.close((byte) 65);
										} catch (Exception ignored) {
										}
										connection = null;
										sequenceNumber -= 64352375;
										pendingState = -940320430;
									}
								}
								bufferedCount = 0;
								timestamp = MonotonicClock.nextMonotonicTime(-1295625277) * 6116944599655025443L;
								return;
							}
							packet.buffer = null;
						} while (false);
						overflowQueue.addLast(packet, 2008365752);
					}
				}
			} while (false);

			packet.buffer = null;
			primaryQueue.addLast(packet, 1496912032);
		}
	}

	/**
	 * Writes the same init record as sendInitHeader, with the same failure handling.
	 */
	void sendInitHeaderC() {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(6, -1023023244);
			queueBuffer.writeMedium(3, -1805861552);
			queueBuffer.writeShort(0, (short) -8731);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 21983001);
		} catch (IOException e) {
			try {
				connection.close((byte) 36);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Writes the same init record as sendInitHeader.
	 */
	void sendInitHeaderD() {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(6, 1064993415);
			queueBuffer.writeMedium(3, 2055832564);
			queueBuffer.writeShort(0, (short) -2778);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, 1399361391);
		} catch (IOException e) {
			try {
				connection.close((byte) -85);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Writes the same init record as sendInitHeader.
	 */
	void sendInitHeaderB() {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(6, -879232824);
			queueBuffer.writeMedium(3, -1387476193);
			queueBuffer.writeShort(0, (short) -4016);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, -597629007);
		} catch (IOException e) {
			try {
				connection.close((byte) -9);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Writes the same init record as sendInitHeader.
	 */
	void resendInitHeader() {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(6, -514416608);
			queueBuffer.writeMedium(3, -1069286539);
			queueBuffer.writeShort(0, (short) -9834);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, -1047049934);
		} catch (IOException e) {
			try {
				connection.close((byte) -94);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Writes the same init record as sendInitHeader.
	 */
	void repeatInitHeader() {
		if (connection == null) {
			return;
		}
		try {
			queueBuffer.position = 0;
			queueBuffer.writeByte(6, 603049865);
			queueBuffer.writeMedium(3, 687796007);
			queueBuffer.writeShort(0, (short) -10247);
			connection.writeSized(queueBuffer.data, 0, queueBuffer.data.length, -608981958);
		} catch (IOException e) {
			try {
				connection.close((byte) 62);
			} catch (Exception ignored) {
			}
			connection = null;
			sequenceNumber -= 64352375;
			pendingState = -940320430;
		}
	}

	/**
	 * Same steps as enqueueAt: close and clear the connection, choose a nonzero random key and
	 * store the timing values.
	 */
	@Override
	void enqueueFront(int timeout, int delay) {
		try {
			connection.close((byte) -12);
		} catch (Exception ignored) {
		}
		connection = null;
		sequenceNumber -= 64352375;
		pendingState = 1677323433;
		priority = (byte) (int) (255.0D * (Math.random()) + 1.0D);
		timeoutTicks = -1364953191 * timeout;
		retryDelay = delay * -1093839681;
	}

	/**
	 * Same steps as enqueueAt, including the nonzero random key.
	 */
	@Override
	void adjust(int timeout, int delay) {
		try {
			connection.close((byte) -83);
		} catch (Exception ignored) {
		}
		connection = null;
		sequenceNumber -= 64352375;
		pendingState = 1677323433;
		priority = (byte) (int) (255.0D * (Math.random()) + 1.0D);
		timeoutTicks = -1364953191 * timeout;
		retryDelay = delay * -1093839681;
	}
}
