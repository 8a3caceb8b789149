/**
 * Test data for the script, variable and opcode tests (a helper, not a test): client scripts
 * written in the format ScriptDefinition decodes, and a config archive (CacheFiles) holding them
 * with four player varps and one varbit, loaded as LoadingStateManager loads the var domains.
 */
final class ScriptFiles {

	/** The opcodes (dispatch keys) the tests use. */
	static final int PUSH_INT = 819, PUSH_STRING = 41, GET_VARP = 156, SET_VARP = 121, ADD = 847,
			MULTIPLY = 731, BRANCH_NOT_EQUAL = 81, BRANCH_GREATER = 371, CONCAT = 672, LENGTH = 265,
			SUBSTRING = 975, PUSH_INT_LOCAL = 854, GET_VARBIT = 206, CALL = 174, PUSH_VARBIT = 7,
			POP_VARBIT = 84;
	static final int SCRIPT_GROUP = 1, VARP_GROUP = 60, VARBIT_GROUP = 69;
	/** Varbit 0: bits 4 to 7 of varp 2. */
	static final byte[] VARBIT = { 10, 0, 0, 2, 9, 4, 7, 0 };

	/** The index of the kind with this dispatch key in the list a script's instructions index. */
	static int index(int key) {
		// tokenValue is read times -674757.
		Category2[] kinds = VarTypeTable.getAllKinds(0);
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i].tokenValue * -674757 == key) {
				return i;
			}
		}
		// A dispatch key that is not in the kind list fails here instead of writing a wrong index.
		throw new IllegalArgumentException("no kind " + key);
	}

	/** A script: its name, then each instruction's kind index and operand, then the trailer. */
	static final class Code {
		/**
		 * The buffer is fixed at 4096 bytes and nothing grows it, which is enough for these
		 * scripts.
		 */
		final Buffer buffer = new Buffer(4096);
		int count;

		Code(String name) {
			buffer.writeString(name, (byte) 0);
		}

		/** An instruction whose operand is an int (intLike kinds) or a byte. */
		Code op(int key, int operand) {
			buffer.writeShort(index(key), 0);
			// The decoder reads 4 bytes for intLike kinds and 1 byte otherwise, so the written
			// width must match.
			if (VarTypeTable.getAllKinds(0)[index(key)].intLike) {
				buffer.writeInt(operand, 0);
			} else {
				buffer.writeByte(operand, 0);
			}
			count++;
			return this;
		}

		Code op(int key) {
			return op(key, 0);
		}

		/** A string constant: the constant kind with the string type's code. */
		Code string(String value) {
			buffer.writeShort(index(PUSH_STRING), 0);
			// 2 is the string type's code.
			buffer.writeByte(2, 0);
			buffer.writeString(value, (byte) 0);
			count++;
			return this;
		}

		/** A player varp instruction: the var table kind, the varp id, 0 for the primary handlers. */
		Code varp(int key, int varp) {
			buffer.writeShort(index(key), 0);
			buffer.writeByte(0, 0);
			buffer.writeShort(varp, 0);
			buffer.writeByte(0, 0);
			count++;
			return this;
		}

		/** A player varbit instruction: the varbit id, 0 for the primary handlers. */
		Code varbit(int key, int varbit) {
			buffer.writeShort(index(key), 0);
			buffer.writeShort(varbit, 0);
			buffer.writeByte(0, 0);
			count++;
			return this;
		}

		/** The bytes with the trailer: counts of instructions, int/object/long locals and arguments. */
		byte[] bytes(int intLocals, int intArgs) {
			buffer.writeInt(count, 0);
			buffer.writeShort(intLocals, 0);
			buffer.writeShort(0, 0);
			buffer.writeShort(0, 0);
			buffer.writeShort(intArgs, 0);
			buffer.writeShort(0, 0);
			buffer.writeShort(0, 0);
			buffer.writeByte(0, 0);
			buffer.writeShort(1, 0);
			// position is read times 126215893; only the written bytes are copied.
			byte[] data = new byte[126215893 * buffer.position];
			System.arraycopy(buffer.data, 0, data, 0, data.length);
			return data;
		}
	}

	/**
	 * Writes the config archive with script at SCRIPT_GROUP and loads the var domains, the script
	 * loader and the script state pool from it as LoadingStateManager does.
	 */
	static CacheStore load(byte[] script) throws Exception {
		// The array is sized so index VARBIT_GROUP (69) fits; the other groups stay null.
		byte[][][] groups = new byte[VARBIT_GROUP + 1][][];
		groups[SCRIPT_GROUP] = new byte[][] { script };
		// each varp of type 0 (an int): opcode 3 (the type), its id, the end
		byte[] varp = { 3, 0, 0 };
		// Four varps, so ids 0..3 exist.
		groups[VARP_GROUP] = new byte[][] { varp, varp, varp, varp };
		groups[VARBIT_GROUP] = new byte[][] { VARBIT };
		CacheStore store = CacheFiles.open(2, groups, null);
		ScriptRunner.scriptStore = store;
		VarDomain.varpMap = DefinitionProvider.buildKeyMap(new DefinitionProvider[] {
				new DefinitionProviderA(null, VarpTable.kindZero, null, store) });
		Category3.terrain = new NoiseTerrainSingle(null, null, store, VarDomain.varpMap);
		CacheConfig.scheduler = new Executor();
		VarDomains.varps = (DefinitionProvider) VarDomain.varpMap.get(VarpTable.PLAYER);
		VarDomains.defaultDomain = new StatsContainer(VarDomains.varps, Category3.terrain, 32);
		Opcode.varProvider = VarDomains.defaultDomain;
		ConfigTable.scripts = new ScriptLoader(store);
		// Emptying the pool makes lastState return the state of this load's run.
		BoolHelper.scriptStatePool.clear();
		BoolHelper.poolCount = 0;
		return store;
	}

	/** Runs script SCRIPT_GROUP as a component event does, with these int arguments. */
	static void run(Object... args) {
		ComponentEvent event = new ComponentEvent();
		Object[] all = new Object[args.length + 1];
		// Argument 0 is the script id and the rest are its int arguments.
		all[0] = SCRIPT_GROUP;
		System.arraycopy(args, 0, all, 1, args.length);
		event.args = all;
		ScriptRunner.run(event, 0);
	}

	/** The state the last run used: runs take the pool's first state and put it back. */
	static ScriptState lastState() {
		// This relies on the runner putting its state back at index 0.
		return (ScriptState) BoolHelper.scriptStatePool.get(0);
	}

	/** The varp's value as the player's var store holds it. */
	static int varp(int id) {
		return VarDomains.defaultDomain.mapSettings.getVarInt(VarDomains.varps.getDefinition(id, 0), 0);
	}
}
