/**
 * Holds one force definition decoded from a byte stream, together with shared statics and a few
 * script-op helpers. Each read loop pulls unsigned-byte opcodes until a 0 and hands each one to
 * readParameter, which fills the texture, the direction vector, the speed mode and lifetime, the
 * scope and the flags. computeDerivedValues then works from those fields to produce sineValue,
 * magnitude and rate, so it only gives meaningful results after the read loop has run. Numeric
 * fields hold the read value multiplied by a constant, and every use multiplies by a paired
 * constant. The statics hold a definitions table with an id index, and one object cache that
 * several clear methods empty.
 */
public class ForceDefinition {
	/** Built by LoadingStateManager once its archives are open. */
	static DefinitionProviderB noiseB;
	public int sineValue;
	static final int MODE_MIXED = 2;
	static final int MODE_NONE = 0;
	public static final int FLAG_TRUE = 0x01;
	public static final int MODE_SECOND = 2;
	public static final int MODE_ZERO = 0;
	static final int MODE_ONE = 1;
	public int spawnDelay;
	/** The id it was loaded under (Config2.getDefinition), read times -1932924979. */
	public int id;
	static final int FLAG_ONE = 0x01;
	public int scope;
	static int nextId = 0;
	public int speedMode;
	/**
	 * All three clear methods below empty this one cache, whatever their names.
	 */
	static ObjectCache objectCache = new ObjectCache(64);
	public static final int FLAG_ENABLED = 0x01;
	int textureId;
	/** The general forces Config2.load registered: ForceIndexNode by force id, holding its index into definitions. */
	public static LongHashTable indexTable = new LongHashTable(16);
	/**
	 * Starts with 16 slots, matching the initial capacity given to indexTable.
	 */
	public static ForceDefinition[] definitions = new ForceDefinition[0x10];

	public static final int MODE_DEFAULT = 0;
	public int hideFlag = 0;
	public int fadeFlag = 0;
	public int directionZ;
	public int directionY;
	public int lifetime;
	boolean negated = false;
	public int magnitude;
	public long rate;
	public int directionX;
	public static NoiseSource terrainNoise;

	/**
	 * Empties the shared objectCache; clearSpriteCache and clearModelCache do exactly the same.
	 */
	static public void clearPendingCache() {
		objectCache.clear(2106555067);
	}

	// Reads opcodes until the terminating 0.
	void readParameters(Buffer buffer) {
		for (;;) {
			int opcode = buffer
					.readUnsignedByte((byte) -27);
			if (0 == opcode)
				break;
			// An opcode that readParameter does not handle consumes no bytes, so the next byte is
			// read as the following opcode.
			readParameter(buffer, opcode,
					1309237720);
		}
	}

	/**
	 * Opcode table: 1 reads an unsigned short texture, 2 skips one byte, 3 reads three ints for x,
	 * y and z, 4 reads a byte speed mode then an int lifetime, and 6 reads a byte scope. Opcodes 8
	 * and 9 set a flag to a fixed constant, and 10 sets negated, all three without reading any
	 * bytes.
	 */
	void readParameter(Buffer buffer, int opcode, int dummy) {
		if (1 == opcode)
			textureId
					= -1749235961
							* (buffer
									.readUnsignedShort(
											(byte) -25
									));
		else if (opcode == 2)
			// Value is read and discarded.
			buffer
					.readUnsignedByte((byte) 56);
		else if (3 == opcode) {
			// The reads must stay in x, y, z order because each one consumes four bytes of the
			// stream.
			directionX
					= -1304069677
							* (buffer
									.readInt(1236465932));
			directionY
					= -1297328587
							* (buffer
									.readInt(1988173155));
			directionZ
					= 1826382447
							* (buffer
									.readInt(2125403214));
		} else if (4 == opcode) {
			// The speed mode byte comes before the lifetime int in the stream, so these two reads
			// cannot be swapped.
			speedMode
					= 1169528887
							* (buffer
									.readUnsignedByte((byte) 6));
			lifetime
					= -1926138799
							* (buffer
									.readInt(1883786707));
		} else if (opcode == 6)
			scope
					= -2091813443
							* (buffer
									.readUnsignedByte((byte) 38));
		else if (8 == opcode)
			hideFlag = 885699151;
		else if (9 == opcode)
			fadeFlag = 1611265263;
		else if (10 == opcode)
			negated = true;
	}

	/**
	 * Multiplication binds tighter than the shift, so the sine table index is the texture id times
	 * 8. For example, texture 5 reads entry 40.
	 */
	void computeDerivedValues(byte dummy) {
		sineValue = Trigonometry.sineTable[1888220855
				* textureId << 3] * -1650831521;
		// The products are formed as ints and then widened, so the squares are summed as longs; a
		// component of 100000 already squares to 10^10, which is beyond int range. The square root
		// is then truncated to an int.
		long vx = 155862619 * directionX;
		long vy = -811021283 * directionY;
		long vz = directionZ * 1893547151;
		magnitude = ((int) Math
				.sqrt(vz * vz + (vy * vy + vx
						* vx)))
				* 760692069;
		// A zero lifetime is treated as one.
		if (0 == -2023467855
				* lifetime)
			lifetime = -1926138799;
		// Lifetime is the divisor in modes 1 and 2, which is why a zero value is replaced above.
		// Mode 0 assigns a fixed rate, mode 2 is linear in magnitude divided by lifetime, and mode
		// 1 squares that term. Any other mode leaves rate as it was.
		if (speedMode
				* -1061839481 == 0)
			rate = 7264549678698973529L;
		else if (speedMode * -1061839481 == 1) {
			// The int division truncates before the long multiply. For example, 7 / 2 contributes
			// 3, not 3.5.
			rate = magnitude * 1342006120 / (-2023467855 * lifetime)
					* -7697991097389664601L;
			rate *= 4266028961481232663L * rate;
		} else if (2 == speedMode
				* -1061839481)
			rate = -7697991097389664601L * (magnitude * 1342006120
					/ (lifetime * -2023467855));
		// Negation comes after the rate is computed, so rate always uses the unsigned magnitude.
		if (negated)
			magnitude *= -1;
	}

	/**
	 * Same opcode loop as readParameters.
	 */
	void readParametersSkipped(Buffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer
					.readUnsignedByte((byte) -16);
			if (0 == opcode)
				break;
			readParameter(buffer, opcode,
					858223452);
		}
	}

	/**
	 * These three setters are interchangeable; each replaces the single FontResources.store.
	 */
	public static void setSharedFont(CacheStore cacheStore) {
		FontResources.store = cacheStore;
	}

	public static void setSharedFontAlt(CacheStore cacheStore) {
		FontResources.store = cacheStore;
	}

	public static void setSharedFontFallback(CacheStore cacheStore) {
		FontResources.store = cacheStore;
	}

	void readAllParameters(Buffer buffer) {
		for (;;) {
			int opcode = buffer
					.readUnsignedByte((byte) 95);
			if (0 == opcode)
				break;
			readParameter(buffer, opcode,
					1216549806);
		}
	}

	void readAllParams(Buffer buffer) {
		for (;;) {
			int opcode = buffer
					.readUnsignedByte((byte) 30);
			if (0 == opcode)
				break;
			readParameter(buffer, opcode,
					1892432445);
		}
	}

	void readParamBlock(Buffer buffer) {
		for (;;) {
			int opcode = buffer
					.readUnsignedByte((byte) 12);
			if (0 == opcode)
				break;
			readParameter(buffer, opcode,
					1810032545);
		}
	}

	/**
	 * Decodes the same opcodes into the same fields as readParameter, and skips any unknown opcode
	 * in the same way.
	 */
	void readParameterAt(Buffer buffer, int opcode) {
		if (1 == opcode)
			textureId
					= -1749235961
							* (buffer
									.readUnsignedShort(
											(byte) -8
									));
		else if (opcode == 2)
			buffer
					.readUnsignedByte((byte) 16);
		else if (3 == opcode) {
			directionX
					= -1304069677
							* (buffer
									.readInt(
											1541385581
									));
			directionY
					= -1297328587
							* (buffer
									.readInt(
											2025606169
									));
			directionZ
					= 1826382447
							* (buffer
									.readInt(
											1361064758
									));
		} else if (4 == opcode) {
			speedMode
					= 1169528887
							* (buffer
									.readUnsignedByte((byte) 69));
			lifetime
					= -1926138799
							* (buffer
									.readInt(
											1673377536
									));
		} else if (opcode == 6)
			scope
					= -2091813443
							* (buffer
									.readUnsignedByte(
											(byte) 14));
		else if (8 == opcode)
			hideFlag = 885699151;
		else if (9 == opcode)
			fadeFlag = 1611265263;
		else if (10 == opcode)
			negated = true;
	}

	static public void clearSpriteCache() {
		objectCache.clear(2109687369);
	}

	ForceDefinition() {
	}

	/**
	 * Same computation as computeDerivedValues. Magnitude is rebuilt from the direction fields
	 * first, so a repeat call does not flip a negated magnitude back.
	 */
	void recomputeDerivedValues() {
		sineValue = Trigonometry.sineTable[1888220855
				* textureId << 3] * -1650831521;
		long vx = 155862619 * directionX;
		long vy = -811021283 * directionY;
		long vz = directionZ * 1893547151;
		magnitude = ((int) Math
				.sqrt(vz * vz + (vy * vy + vx
						* vx)))
				* 760692069;
		if (0 == -2023467855
				* lifetime)
			lifetime = -1926138799;
		if (speedMode
				* -1061839481 == 0)
			rate = 7264549678698973529L;
		else if (speedMode * -1061839481 == 1) {
			rate = magnitude * 1342006120 / (-2023467855 * lifetime)
					* -7697991097389664601L;
			rate *= 4266028961481232663L * rate;
		} else if (2 == speedMode
				* -1061839481)
			rate = -7697991097389664601L * (magnitude * 1342006120
					/ (lifetime * -2023467855));
		if (negated)
			magnitude *= -1;
	}

	static public void clearModelCache() {
		objectCache.clear(1871135808);
	}

	/**
	 * Changes the stored stack size, then writes to the slot just below the new size, which is the
	 * new top of the stack.
	 */
	static final void pushByteField(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize
				-= 1158629699)
				* -117934955
				- 1] = state.found.mode;
	}

	static final void pushCurrentValue(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize
				-= 1158629699)
				* -117934955
				- 1] = (GameState.preferences.component4
						.getValue(1271698676));
	}

	/**
	 * Takes three ints starting at the adjusted stack size. The first two are cut to their low 8
	 * bits, so 300 becomes 44, and the third selects the interface component.
	 */
	static final void executeByteArrayCall(ScriptState state, int dummy) {
		state.intStackSize
				-= 819078199;
		byte[] firstBytes = { (byte) (state.intStack[state.intStackSize
				* -117934955]) };
		byte[] secondBytes = { (byte) (state.intStack[1
				+ state.intStackSize * -117934955]) };
		ComponentScripts.applyByteArrays(
				(InterfaceLookup
						.getInterfaceComponent(
								state.intStack[2 + state.intStackSize
										* -117934955],
								(byte) 101)),
				firstBytes, secondBytes, state, 960232119);
	}

	/**
	 * Moves to the next entry of DetailLevels.levels unless the current level is already the last
	 * one. It always returns 100.
	 */
	static int advanceTargetLevel(byte dummy) {
		int index = 125734501
				* CacheStore.targetLevel.index;
		if (index < DetailLevels.levels.length - 1)
			CacheStore.targetLevel = (DetailLevels.levels[1 + index]);
		return 100;
	}

	public static final void markClientDirty(int dummy) {
		client.dirty = true;
	}

	public static boolean isFlagSet(int dummy) {
		return DetailLevels.enabled;
	}

}
