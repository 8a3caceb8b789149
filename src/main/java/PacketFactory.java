import java.security.SecureRandom;

/**
 * Makes the packets the login and game steps send: opcode packets through PacketBuilder, and the
 * block each login opens with, which carries the new session's four ISAAC seeds ahead of the
 * fields that go under RSA with them.
 */
public class PacketFactory {

	static final SecureRandom seedRandom = new SecureRandom();

	/** The sound buffer pool whose gain tweens NetConnection.lookupCachedEntry looks up. */
	static BufferPool lruCache;

	/**
	 * The single voice the effect manager's resets hand back to its pool (TileRotation.clearCachedStream
	 * releases and nulls it); nothing in the tree starts one under this name yet.
	 */
	static MoveContext instance;

	/** Sends what the game connection holds queued now, as a lost connection when that fails. */
	static void flushPending(byte unused) {
		try {
			client.connection.flushPendingWrites(0);
		} catch (java.io.IOException e) {
			ConnectionLoss.handle((byte) 0);
		}
	}

	PacketFactory() throws Throwable {
		throw new Error();
	}

	/** A packet of the opcode given, keyed by the connection's cipher, as PacketBuilder.createCacheNode. */
	static OutgoingPacket create(Opcode opcode, IsaacRandom cipher, short dummy) {
		return PacketBuilder.createCacheNode(opcode, cipher, dummy);
	}

	/**
	 * create, createCacheNode and createPacket are the same call under three names.
	 */
	static OutgoingPacket createCacheNode(Opcode opcode, IsaacRandom cipher, short dummy) {
		return PacketBuilder.createCacheNode(opcode, cipher, dummy);
	}

	static OutgoingPacket createPacket(Opcode opcode, IsaacRandom cipher, short dummy) {
		return PacketBuilder.createCacheNode(opcode, cipher, dummy);
	}

	/**
	 * Draws four new seeds into RandomKeys.seedKeys and starts the RSA block with the marker byte
	 * 10 and the seeds. Both ciphers of the connection are seeded from them once the login is
	 * accepted.
	 */
	static Buffer createSeededPacket(byte dummy) {
		int[] seeds = new int[4];
		for (int i = 0; i < 4; i++) {
			// nextDouble stays below 1, so after the cast truncates each seed falls in 0 to
			// 99,999,998 and is never negative. A draw of 0.5 gives 49,999,999.
			seeds[i] = (int) (seedRandom.nextDouble() * 9.9999999E7);
		}
		// seedKeys is replaced before the block is written, so the stored seeds and those in the
		// block always match.
		RandomKeys.seedKeys = seeds;
		// The marker and four ints take 17 bytes; the rest of the 500 is room for the fields the
		// caller adds.
		Buffer block = new Buffer(500);
		block.writeByte(10, 0);
		for (int i = 0; i < 4; i++) {
			block.writeInt(seeds[i], 0);
		}
		return block;
	}

	/** An update of the type given for the id given; queueing it is the caller's next step. */
	static UpdateEntry create(int type, int id) {
		return new UpdateEntry(type, (long) id);
	}

	static UpdateEntry create(int type, long id) {
		return new UpdateEntry(type, id);
	}

	static UpdateEntry createPacket(int type, int id) {
		return new UpdateEntry(type, (long) id);
	}

	static UpdateEntry createPacket(int type, long id) {
		return new UpdateEntry(type, id);
	}

	static UpdateEntry createCommand(int type, int id) {
		return new UpdateEntry(type, (long) id);
	}

	static UpdateEntry getRecord(int type, int id) {
		return new UpdateEntry(type, (long) id);
	}
}
