/*
 * Decodes spawn records from byte buffers, runs the client's staged startup loader, and handles
 * three script operations. The four readSpawn methods read one identical field sequence and pass
 * it to the constructor, which stores every int as a product with its own constant.
 * getLoadProgress is called repeatedly: it moves LoadingState.state through a native-setup stage
 * and a loader-registration stage, then reports weighted progress over LoadingState.locTypes until
 * all loaders finish. The script handlers read their inputs from ScriptState stacks and write
 * results back in place.
 */
import belrebex.ping.Ping;

public class ListDescriptor implements ViewDefinition, ArgumentValue {

	/**
	 * Every PacketPriority query here, including getKindForCode for any code, returns DEFAULT.
	 */
	@Override
	public PacketPriority getDefaultKind() {
		return PacketPriority.DEFAULT;
	}

	public ResizeMode resizeMode;
	public int facing;
	public int spawnLevel;
	public int wanderRadius;
	public int weight;
	public int respawnDelay;
	public String name;
	public ChatFilterMode chatFilterMode;
	public int spawnY;
	public int maxTime;
	/**
	 * Used by getLoadProgress for native setup and release. If it is null, the stage-0 catch-all
	 * drops the resulting NullPointerException, but the release on completion lets it propagate.
	 */
	public static client clientInstance;
	public int minTime;

	// Stored values are scrambled with multiplicative constants.
	ListDescriptor(String name, ResizeMode resizeMode, ChatFilterMode chatFilterMode, int spawnX, int spawnY, int npcId, int spawnLevel, int facing, int wanderRadius, int minTime, int maxTime, int weight, int respawnDelay) {
		this.name = name;
		this.resizeMode = resizeMode;
		this.chatFilterMode = chatFilterMode;
		this.spawnX = spawnX * -1741896367;
		this.spawnY = spawnY * -1936257495;
		this.npcId = npcId * -1283834899;
		this.spawnLevel = spawnLevel * 2045719287;
		this.facing = facing * -2065537;
		this.wanderRadius = wanderRadius * -214522165;
		this.minTime = minTime * -1959899813;
		this.maxTime = maxTime * -1365854979;
		this.weight = weight * 1726781705;
		this.respawnDelay = respawnDelay * -1963651989;
	}

	public int spawnX;
	public int npcId;

	/**
	 * Field order is a string, two unsigned bytes used as indexes into the ResizeMode and
	 * ChatFilterMode tables, two unsigned shorts, three unsigned bytes, two shorts, an int and two
	 * unsigned mediums. An index byte beyond its table throws ArrayIndexOutOfBoundsException
	 * before the later fields are read.
	 */
	public static ListDescriptor readSpawnV1(Buffer buffer) {
		String name = buffer.readString(1703023179);
		ResizeMode resizeMode = ResizeModeTable.getResizeModes(527822554)[buffer.readUnsignedByte((byte) 0)];
		ChatFilterMode chatFilterMode = ChatFilterModeTable.getOptions(-1574046641)[buffer.readUnsignedByte((byte) 49)];
		int spawnX = buffer.readUnsignedShort(1926143714);
		int spawnY = buffer.readUnsignedShort(2026300262);
		int npcId = buffer.readUnsignedByte((byte) 13);
		int spawnLevel = buffer.readUnsignedByte((byte) 42);
		int facing = buffer.readUnsignedByte((byte) 46);
		int wanderRadius = buffer.readShort((byte) -4);
		int minTime = buffer.readShort((byte) -93);
		int maxTime = buffer.readInt(1262577587);
		int weight = buffer.readUnsignedMedium(1739468982);
		int respawnDelay = buffer.readUnsignedMedium(1307134975);
		return new ListDescriptor(name, resizeMode, chatFilterMode, spawnX, spawnY, npcId, spawnLevel, facing, wanderRadius, minTime, maxTime, weight, respawnDelay);
	}

	@Override
	public PacketPriority getDefaultType() {
		return PacketPriority.DEFAULT;
	}

	@Override
	public PacketPriority getKindForCode(short code) {
		return PacketPriority.DEFAULT;
	}

	@Override
	public PacketPriority getDefaultCategory() {
		return PacketPriority.DEFAULT;
	}

	/**
	 * Reads exactly the readSpawnV1 sequence, but from a PacketBuffer; only the extra arguments to
	 * each read call differ.
	 */
	public static ListDescriptor readSpawnV2(PacketBuffer buffer)
	{
		String name = buffer.readString(1703023179);
		ResizeMode resizeMode = ResizeModeTable.getResizeModes(-494227091)[buffer.readUnsignedByte((byte) -80)];
		ChatFilterMode chatFilterMode = ChatFilterModeTable.getOptions(-861532360)[buffer.readUnsignedByte((byte) 10)];
		int spawnX = buffer.readUnsignedShort(1928799144);
		int spawnY = buffer.readUnsignedShort(2031023041);
		int npcId = buffer.readUnsignedByte((byte) 12);
		int spawnLevel = buffer.readUnsignedByte((byte) -36);
		int facing = buffer.readUnsignedByte((byte) -48);
		int wanderRadius = buffer.readShort((byte) -105);
		int minTime = buffer.readShort((byte) -35);
		int maxTime = buffer.readInt(1262577587);
		int weight = buffer.readUnsignedMedium(1865546348);
		int respawnDelay = buffer.readUnsignedMedium(1833776492);
		return new ListDescriptor(name, resizeMode, chatFilterMode, spawnX, spawnY, npcId, spawnLevel, facing, wanderRadius, minTime, maxTime, weight, respawnDelay);
	}

	@Override
	public PacketPriority getDefaultClass() {
		return PacketPriority.DEFAULT;
	}

	/**
	 * Same field sequence as readSpawnV2.
	 */
	public static ListDescriptor readSpawnV3(PacketBuffer buffer) {
		String name = buffer.readString(1703023179);
		ResizeMode resizeMode = ResizeModeTable.getResizeModes(-1652994742)[buffer.readUnsignedByte((byte) -40)];
		ChatFilterMode chatFilterMode = ChatFilterModeTable.getOptions(1824438119)[buffer.readUnsignedByte((byte) -79)];
		int spawnX = buffer.readUnsignedShort(2131553259);
		int spawnY = buffer.readUnsignedShort(2087690619);
		int npcId = buffer.readUnsignedByte((byte) -11);
		int spawnLevel = buffer.readUnsignedByte((byte) 31);
		int facing = buffer.readUnsignedByte((byte) 33);
		int wanderRadius = buffer.readShort((byte) -3);
		int minTime = buffer.readShort((byte) -113);
		int maxTime = buffer.readInt(1262577587);
		int weight = buffer.readUnsignedMedium(1685865698);
		int respawnDelay = buffer.readUnsignedMedium(1224729827);
		return new ListDescriptor(name, resizeMode, chatFilterMode, spawnX, spawnY, npcId, spawnLevel, facing, wanderRadius, minTime, maxTime, weight, respawnDelay);
	}

	/**
	 * Same field sequence again; all four readers build the record through the one constructor.
	 */
	public static ListDescriptor readSpawnV4(PacketBuffer buffer) {
		String name = buffer.readString(1703023179);
		ResizeMode resizeMode = ResizeModeTable.getResizeModes(1540711792)[buffer.readUnsignedByte((byte) -4)];
		ChatFilterMode chatFilterMode = ChatFilterModeTable.getOptions(-2062787139)[buffer.readUnsignedByte((byte) -5)];
		int spawnX = buffer.readUnsignedShort(1931746680);
		int spawnY = buffer.readUnsignedShort(1988751867);
		int npcId = buffer.readUnsignedByte((byte) 16);
		int spawnLevel = buffer.readUnsignedByte((byte) -5);
		int facing = buffer.readUnsignedByte((byte) -14);
		int wanderRadius = buffer.readShort((byte) -46);
		int minTime = buffer.readShort((byte) -29);
		int maxTime = buffer.readInt(1262577587);
		int weight = buffer.readUnsignedMedium(1260723449);
		int respawnDelay = buffer.readUnsignedMedium(1345459112);
		return new ListDescriptor(name, resizeMode, chatFilterMode, spawnX, spawnY, npcId, spawnLevel, facing, wanderRadius, minTime, maxTime, weight, respawnDelay);
	}


	// Drives native library and archive loading; returns the overall percentage done.
	public static int getLoadProgress(short flag) {
		if (0 == 227610571 * LoadingState.state) {
			LocType.BELREBEX.setShape(new NativeLibFile("belrebex"), -1103410281);
			// Until belrebex reports 100 the call returns 1 and the stage is left unchanged. The
			// next call creates a fresh loader and checks again.
			if (LocType.BELREBEX.getShapeAt(2066798607).getLimitFor(-117934955) != 100) {
				return 1;
			}
			// Native setup runs only when belrebex is not yet loaded and the flag is clear. A
			// failure here is logged or dropped, and the stage still moves on.
			if (!((NativeLibFile) LocType.BELREBEX.getShapeAt(2066798607)).isLoaded((short) 31388)) {
				if (!ClientFlags.isFlagSet(97227682)) {
					try {
						clientInstance.prepareNatives((byte) -12);
						LineParser.reset((byte) 107);
						Ping.init();
					} catch (SessionException e) {
						LogLevel.logThrowable(ToggleEnum.ERROR, e.message, -316955051 * e.errorCode, e.getCause(), 1399868145);
					} catch (Throwable e) {
						;
					}
				}
			}
			LoadingState.state = -534831645;
		}
		// Stage 1 fills every LocType slot with a loader: native libraries get a NativeLibFile,
		// the rest wrap a store. BELREBEX is not set here, so its stage-0 loader stays.
		if (1 == 227610571 * LoadingState.state) {
			LoadingState.locTypes = LocType.allValues(1262245553);
			LocType.MODE.setShape(new SettingsLimit(ModeType2.modeStore), -1840994461);
			LocType.PRINEVIO.setShape(new NativeLibFile("prinevio"), -953510054);
			NativeLibFile jagdx = new NativeLibFile("jagdx");
			if (!MemoryStats.osName.startsWith("win")) {
				jagdx.markRequired(73049277);
			}
			LocType.JAGDX.setShape(jagdx, -292008216);
			LocType.SW3D.setShape(new NativeLibFile("sw3d"), -152227683);
			LocType.HW3D.setShape(new NativeLibFile("hw3d"), -830607906);
			NativeLibFile pridalix = new NativeLibFile("pridalix");
			pridalix.markRequired(-475551923);
			LocType.PRIDALIX.setShape(pridalix, -362165477);
			LocType.CACHE_A.setShape(new SettingsLimit(CacheHolder.cacheStore), -2095118013);
			LocType.CACHE_B.setShape(new SettingsLimit(CompositeKey.compositeStore), -1699053174);
			LocType.CACHE_C.setShape(new SettingsLimit(ScriptRunner.scriptStore), -1672071281);
			LocType.CACHE_D.setShape(new SettingsLimit(DataHolder.dataStore), -1750076143);
			LocType.CACHE_E.setShape(new SettingsLimit(FloorHolder.floorStore), -1780462581);
			LocType.CACHE_F.setShape(new SettingsLimit(FrameDef.frameStore), -264468304);
			LocType.CACHE_G.setShape(new SettingsLimit(RandomUtil.randomStore), -2048159491);
			LocType.CACHE_H.setShape(new SettingsLimit(NoiseTerrainSub.noiseStore), -1011135975);
			LocType.CACHE_I.setShape(new SettingsLimit(TileRotation.tileStore), -988676962);
			LocType.CACHE_J.setShape(new SettingsLimit(EntityLoader.entityStore), -119381137);
			LocType.CACHE_K.setShape(new SettingsLimit(TransformNodeSub.transformStore), -791703280);
			LocType.CACHE_L.setShape(new SettingsLimit(AccessTimeComparator.accessStore), -1244355123);
			LocType.CACHE_M.setShape(new SettingsLimit(BufferStore.bufferStore), -1680510190);
			LocType.CACHE_N.setShape(new SettingsLimit(WindowMode.windowStore), -36826068);
			LocType.HUFFMAN.setShape(new ByteDecoder(HuffmanHolder.huffmanStore, "huffman"), -625541964);
			LocType.CACHE_O.setShape(new SettingsLimit(ValueEnum.enumStore), -1530701443);
			LocType.CACHE_P.setShape(new SettingsLimit(DefinitionCache.defStore), -625731726);
			LocType.CACHE_Q.setShape(new SettingsLimit(ScreenControl.auxStore), -2000499410);
			LocType.DETAILS.setShape(new NativeLibDetails(ObjectCacheHolder.objectStore, "details"), -1786412887);
			// A LocType returned by allValues with no setShape call above makes this throw; the
			// stage is then not advanced, so every later call repeats the registration and throws
			// again.
			for (int i = 0; i < LoadingState.locTypes.length; i++) {
				if (LoadingState.locTypes[i].getShapeAt(2066798607) == null) {
					throw new RuntimeException();
				}
			}

			// Sums each loader's current progress times its weight, divided by 100 per loader with
			// integer truncation; weight 30 at progress 50 adds 15. The result is stored in
			// LoadingState.totalWeight, which the percentage step reads back and subtracts.
			int weightedTotal = 0;
			LocType[] tasks = LoadingState.locTypes;

			for (int index = 0; index < tasks.length; index++) {
				LocType task = tasks[index];
				int weight = task.getRotation(1195853946);
				weightedTotal += task.getShapeAt(2066798607).getLimitFor(-117934955) * weight / 100;
			}
			LoadingState.totalWeight = 1669308313 * weightedTotal;
			LoadingState.state = -1069663290;
		}
		// After completion clears the table, every call returns 100 here without touching a
		// loader.
		if (null == LoadingState.locTypes) {
			return 100;
		}
		// Same weighted sum as stage 1 but from current progress, plus the plain sum of weights;
		// one loader under 100 keeps complete false.
		int weightSum = 0;
		int progressSum = 0;
		boolean complete = true;
		LocType[] tasks = LoadingState.locTypes;
		for (int index = 0; index < tasks.length; index++) {
			LocType task = tasks[index];
			int weight = task.getRotation(-544031881);
			int progress = task.getShapeAt(2066798607).getLimitFor(-117934955);
			if (progress < 100) {
				complete = false;
			}
			weightSum += weight;
			progressSum += progress * weight / 100;
		}
		if (complete) {
			// Once everything is complete, natives are released only if pridalix did not load. A
			// SessionException from the release is ignored.
			if (!((NativeLibFile) LocType.PRIDALIX.getShapeAt(2066798607)).isLoaded((short) 23218)) {
				try {
					clientInstance.releaseNatives((byte) 26);
				} catch (SessionException e) {
					;
				}
			}
			LoadingState.locTypes = null;
		}
		// Example: two loaders of weight 50, with the value read back from totalWeight equal to 10
		// (progress 20 and 0 at stage 1). At progress 100 and 40, progressSum is 70 and weightSum
		// 100, so gained 60 over range 90 gives 66 after integer division.
		int gained = progressSum - 1645429929 * LoadingState.totalWeight;
		int range = -1645429929 * LoadingState.totalWeight + weightSum;
		// A range of zero or less, as when all weights are 0, reports 100 instead of dividing.
		int percent = 0 < range ? gained * 100 / range : 100;
		// Only a complete load may report 100; any other result above 99, such as the zero-range
		// 100, is held at 99.
		if (!complete && percent > 99) {
			percent = 99;
		}
		return percent;
	}

	/**
	 * Reads a ScriptCoord from the object stack at the lowered size and takes the coordinate
	 * ScriptCoordPool returns for it, then adds four consecutive int-stack entries, each
	 * multiplied by a constant, to level, x, height and y in that order. The int stack stays
	 * lowered, consuming those entries; the object-stack size is raised back by the same amount,
	 * and the coordinate goes into the slot just below it.
	 */
	static final void applyMoveOffset(ScriptState state, byte flag) {
		ScriptCoord coord = ScriptCoordPool.acquireFromPool((ScriptCoord) state.objectStack[-611591393 * (state.objectStackSize -= -1049632545)], 1625321041);
		state.intStackSize -= -339551500;
		coord.level += -654434867 * state.intStack[state.intStackSize * -117934955];
		coord.x += -1463622961 * state.intStack[state.intStackSize * -117934955 + 1];
		coord.height += -506497027 * state.intStack[-117934955 * state.intStackSize + 2];
		coord.y += 66896451 * state.intStack[state.intStackSize * -117934955 + 3];
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = coord;
	}

	/**
	 * Consumes the int at the lowered stack index and splits it: bits 14 to 27 are the first
	 * argument and the low 14 bits the second, each 0 to 16383. Example: 81927, which is 5 shifted
	 * left 14 plus 7, gives 5 and 7; the masks also keep negative input in that range.
	 */
	static final void applyPackedTile(ScriptState state, byte flag) {
		int packed = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		OffsetController.setOffsets(packed >> 14 & 16383, packed & 16383, -1908326240);
	}

	/**
	 * Splits the packed tile like applyPackedTile and looks up an entity there. The second stack
	 * adjustment cancels the first, so the int stack keeps its size and the slot just below its
	 * top is overwritten with -1 when no entity is found, else with the entity's type field times
	 * a constant.
	 */
	static final void pushPackedObjectId(ScriptState state, int flag) {
		int packed = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		WorldMapArea entity = ClockState.findEntityAt(packed >> 14 & 16383, packed & 16383);
		if (null == entity) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
		} else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = entity.type * 1162607677;
		}
	}
}
