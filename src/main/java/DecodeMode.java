/**
 * Shared instances for codes 0 to 8; codes 0 to 4 carry a false flag and 5 to 8 a true flag.
 */
public class DecodeMode {
	static DecodeMode decodeTwo;
	static DecodeMode decodeZero = new DecodeMode(0, false);
	/** The mode a resource reports when it names none: code 0. */
	static DecodeMode DEFAULT = decodeZero;
	public boolean boolFlag;
	static DecodeMode decodeThree;
	static DecodeMode decodeFour;
	public static DecodeMode decodeOne = new DecodeMode(1, false);
	static DecodeMode decodeSix;
	static DecodeMode decodeSeven;
	static DecodeMode decodeEight;
	int code;
	static DecodeMode decodeFive;

	static {
		decodeTwo = new DecodeMode(2, false);
		decodeThree = new DecodeMode(3, false);
		decodeFour = new DecodeMode(4, false);
		decodeFive = new DecodeMode(5, true);
		decodeSix = new DecodeMode(6, true);
		decodeSeven = new DecodeMode(7, true);
		decodeEight = new DecodeMode(8, true);
	}

	DecodeMode(int i, boolean flag) {
		code = -767951145 * i;
		boolFlag = flag;
	}

	/**
	 * The two flags act independently. Each counter is adjusted before its matching call; the
	 * second (the toolkits pass it when one is built or disposed) drops the sprites and caches made
	 * for a toolkit (ClientModeValue.clearCaches).
	 */
	public static void applyLoadFlags(boolean shouldTrackRegion, boolean shouldMarkDirty, byte dummy) {
		if (shouldTrackRegion) {
			ColorMath.flagCounterA -= 638972335;
			AccountChecker.update((byte) -104);
		}
		if (shouldMarkDirty) {
			ColorMath.flagCounterB += 1751379103;
			ClientModeValue.clearCaches(-1781523278);
		}
	}

	/**
	 * The tier 2 preset is applied, the scene emptied, the world reset (as the other settings ops' tails
	 * do) and the cache store flushed in this order, and infoSent is cleared only after all of them.
	 */
	static final void resetClientState(ScriptState scriptState, int i) {
		TierTwoPreset.resetRenderState(774834811);
		SceneCleaner.clear(1450178092);

		client.world.reset((short) 17505);

		CacheStore.flush(156108876);
		client.infoSent = false;
	}

	/**
	 * The popped object must be a script coordinate. The method throws before the projection cast when
	 * the camera's projection type is not ComponentLookup.scene.
	 */
	static final void dispatchSubAction(ScriptState scriptState, int i) {
		ScriptCoord scriptNode
				= (ScriptCoord) scriptState.objectStack[(scriptState.objectStackSize -= -1049632545) * -611591393];
		if (ClientFlushHelper.camera.getProjectionType(1700974212) != ComponentLookup.scene) {
			throw new RuntimeException();
		}
		((FixedRenderer) ClientFlushHelper.camera.getProjection(-476128817))
				.apply(scriptNode, (byte) -72);
	}

	/**
	 * Always replaces the pending address with a new one and always returns true. Ports are set
	 * only when the client mode differs from the default; otherwise they keep the new object's
	 * initial values.
	 */
	public static boolean setPendingEntry(int worldId, String host, short flags) {
		ServerSettings.pendingAddress = new ServerAddress();
		ServerSettings.pendingAddress.worldId = 1879485487 * worldId;
		ServerSettings.pendingAddress.host = host;
		if (ServerEnvironment.production != EnvironmentHolder.current) {
			ServerSettings.pendingAddress.secondaryPort
					= -228911936 + ServerSettings.pendingAddress.worldId * -267703443;
			ServerSettings.pendingAddress.primaryPort
					= ServerSettings.pendingAddress.worldId * -1379586745 + 82058704;
		}
		return true;
	}

	public static final void resetCounters(int i) {
		RandomKeys.loginState = 1868715197;
		RandomKeys.statusCodeB = -1703239274;
		RandomKeys.statusCodeA = -339505202;
	}

	/**
	 * Consumes an int, resolves it to an interface component, and hands that component to
	 * ConnectionChecker with the same script state.
	 */
	static final void dispatchIdLookup(ScriptState scriptState, int i) {
		ConnectionChecker.process(ComponentLookup.getInterfaceComponent(
				scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955], (byte) 77),
				scriptState, (byte) -71);
	}

	/**
	 * Consumes two strings: name is the lower slot and text the upper one. Restricted or blocked
	 * level-0 accounts return before any packet is built.
	 */
	static final void sendNamedMessage(ScriptState scriptState, int i) {
		scriptState.objectStackSize -= -2099265090;
		String name = (String) scriptState.objectStack[scriptState.objectStackSize * -611591393];
		String text = (String) scriptState.objectStack[1 + -611591393 * scriptState.objectStackSize];
		if (1155697075 * client.playerRights == 0
				&& (client.chatRestricted && !client.chatOverride || client.chatFiltered)) {
			return;
		}

		NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
		OutgoingPacket nodePUM = PacketBuilder.createCacheNode(Opcode.namedMessage,
				connection.cipher, (short) 255);
		nodePUM.buffer.writeByte(0, (short) -14376);
		// start is recorded after the leading byte and before both strings, so writeSizeByte
		// receives only the length of name plus text.
		int start = 126215893 * nodePUM.buffer.position;
		nodePUM.buffer.writeString(name, (byte) -60);
		ConfigTable2.writeString(nodePUM.buffer, text, -462591547);
		nodePUM.buffer.writeSizeByte(126215893 * nodePUM.buffer.position
				- start, (short) 602);
		connection.enqueueWrite(nodePUM, (byte) 82);
	}
}
