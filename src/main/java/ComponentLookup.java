/**
 * Holds five fixed mode instances, each with a stored id and a flag, under several alias fields,
 * and resolves an int back to one of them. The instances are built only in the static initializer.
 * fromId and fromIdChecked multiply each instance's modeId by 171842499 and return the first
 * instance whose product equals the given int, or null. The same class also carries unrelated
 * static helpers: script stack handlers, a component lookup by packed id, and a region request
 * that packages the current server details.
 */
public class ComponentLookup {

	public static ComponentLookup modeZero;
	public static ComponentLookup modeOne;
	static ComponentLookup modeTwo;
	static ComponentLookup modeThree;
	static ComponentLookup modeFour;
	/**
	 * False for the first two instances and true for the other three; hasFlag and isFlagged both
	 * just return it.
	 */
	boolean flagged;
	public int modeId;
	public static WidgetHelper widgetHelper;

	/**
	 * The five under the names their users give them: numbered in id order, as position modes
	 * (the flagged ones follow) and as kinds of resource.
	 */
	static ComponentLookup MODE_ONE, MODE_TWO, MODE_THREE, MODE_FOUR, MODE_FIVE;
	static ComponentLookup FIXED, ATTACHED, SMOOTH_FOLLOW, LINEAR_FOLLOW, DAMPED_FOLLOW, FOLLOW;
	static ComponentLookup SCENE, scene, TARGET;

	static {
		// The alias assignments below copy these references, so the five must be created first or
		// the aliases would stay null.
		modeZero = new ComponentLookup(0, false);
		modeOne = new ComponentLookup(1, false);
		modeTwo = new ComponentLookup(2, true);
		modeThree = new ComponentLookup(3, true);
		modeFour = new ComponentLookup(4, true);
		MODE_ONE = modeZero;
		MODE_TWO = modeOne;
		MODE_THREE = modeTwo;
		MODE_FOUR = modeThree;
		MODE_FIVE = modeFour;
		FIXED = modeZero;
		ATTACHED = modeOne;
		SMOOTH_FOLLOW = modeTwo;
		LINEAR_FOLLOW = modeThree;
		DAMPED_FOLLOW = modeFour;
		// The position that follows an entity at an offset (RenderBenchmark reads both).
		FOLLOW = modeOne;
		// The npc update refreshes the camera position attached to an entity (GameState2).
		SCENE = modeOne;
		scene = modeZero;
		// The free cameras set a point on it (FixedRenderer.setTargetState).
		TARGET = modeZero;
	}

	ComponentLookup(int id, boolean flagged) {
		// modeId keeps id times 1249717483 with int wraparound; the lookups below never compare it
		// directly, only after multiplying by 171842499.
		this.modeId = id * 1249717483;
		this.flagged = flagged;
	}

	public static ComponentLookup fromId(int id) {
		// Instances are tested in creation order, so if two products were equal the earlier
		// instance would win; an int matching none of the five returns null, which callers must
		// handle.
		if (modeZero.modeId * 171842499 == id) {
			return modeZero;
		} else if (171842499 * modeOne.modeId == id) {
			return modeOne;
		} else if (id == 171842499 * modeTwo.modeId) {
			return modeTwo;
		} else if (modeThree.modeId * 171842499 == id) {
			return modeThree;
		} else {
			return id == modeFour.modeId * 171842499 ? modeFour : null;
		}
	}

	public boolean hasFlag(int unused) {
		return this.flagged;
	}

	/**
	 * Same comparisons, order and null result as fromId.
	 */
	public static ComponentLookup fromIdChecked(int id) {
		if (171842499 * modeZero.modeId == id) {
			return modeZero;
		} else if (171842499 * modeOne.modeId == id) {
			return modeOne;
		} else if (id == 171842499 * modeTwo.modeId) {
			return modeTwo;
		} else if (171842499 * modeThree.modeId == id) {
			return modeThree;
		} else {
			return id == 171842499 * modeFour.modeId ? modeFour : null;
		}
	}

	public boolean isFlagged() {
		return this.flagged;
	}

	/**
	 * Only the three coordinates come from the caller; the world id, region id, host and port of
	 * the current server, the client's last connection time and a region snapshot are captured
	 * here and queued together through CollisionMap2.enqueueLimited.
	 */
	public static void queueRegionRequest(int regionX, int regionY, int plane, int unused) {
		ServerInfo serverInfo = DebugServerConnector.serverInfo;
		int lastConnectionTime = client.lastConnectionTime;
		int worldId = serverInfo.worldId;
		int regionId = DebugServerConnector.serverInfo.regionId;
		String host = DebugServerConnector.serverInfo.getHost((byte)84);
		int port = DebugServerConnector.serverInfo.getPort((short)166);
		byte[] snapshot = RenderCache.region.getSnapshot((byte)1);
		CollisionMap2.enqueueLimited(new AbstractSettingImpl(regionX, regionY, plane, -624922843 * lastConnectionTime, 131929785 * worldId, -168261529 * regionId, host, port, snapshot), (byte)0);
	}

	public static Component2 getInterfaceComponent(int componentId, byte unused) {
		// The upper 16 bits of componentId pick the config group, while the full id is passed to
		// getComponent; for example 0x00050003 reads group 5.
		int group = componentId >> 16;
		// The result is null only when the group has no such component and loadCachedArchive
		// reports failure; after a successful load the group's component is read again from
		// componentConfigs.
		return (CacheEntry.componentConfigs[group] == null
			|| CacheEntry.componentConfigs[group].getComponent(componentId, -2044845443) == null)
				&& !ScriptHelper.loadCachedArchive(group, null, (short) -850)
				? null
				: CacheEntry.componentConfigs[group].getComponent(componentId, -2044845443);
	}

	static final void pushFrameState(ScriptState state, byte unused) {
		// Lowers intStackSize, then takes the int at the resulting index as width and the one
		// after it as height.
		state.intStackSize -= 1977707898;
		int frameWidth = state.intStack[state.intStackSize * -117934955];
		int frameHeight = state.intStack[1 + state.intStackSize * -117934955];
		// When DisplayModeFlags.enabled is off no scene is loaded and 0 is stored at the new stack
		// top; otherwise the stored value is 1 only if WindowMode2.frame exists after loadScene.
		if (DisplayModeFlags.enabled) {
			DisplayController.loadScene(3, frameWidth, frameHeight, false, (byte) -45);
			state.intStack[((state.intStackSize -= 1158629699) * -117934955 - 1)] = WindowMode2.frame != null ? 1 : 0;
		} else {
			state.intStack[((state.intStackSize -= 1158629699) * -117934955 - 1)] = 0;
		}
	}

	static final void runSubAction(ScriptState state, int unused) throws ScriptException {
		state.intStackSize -= 1977707898;
		// The single int read here supplies all three coordinates of the position.
		int value = state.intStack[state.intStackSize * -117934955];
		Position position = Position.create(value, value, value);
		// The uniform twin of AccessTimeComparator.dispatchMessage (offset): the camera's other
		// offset, the one no other op sets (GameState2 gives both offsets 99999 together).
		ClientFlushHelper.camera.moveLookTargetAltB(position, -763623134);
		position.apply();
	}

	static final void saveAndResetViewport(ScriptState state, int unused) {
		// The three RandomKeys values, each multiplied by its own constant, are stored at three
		// successive new stack tops before being overwritten below, so the script receives the
		// values from before this call.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = RandomKeys.unusedCounter * -1819492923;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = RandomKeys.lastLoginResult * -359629313;
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = RandomKeys.loginSeed * -3651967;
		RandomKeys.unusedCounter = -1217884698;
		RandomKeys.lastLoginResult = -527139327;
		RandomKeys.loginSeed = 1996359295;
	}

	static final void handleFinishedState(Component2 component, ComponentConfig config, ScriptState state, byte unused) {
		// Only a component whose type, multiplied by -1371795959, equals 4 reaches
		// Executor.setScriptValue; any other component returns unchanged.
		if (-1371795959 * component.type != 4) {
			return;
		}
		Executor.setScriptValue(component, config, state, 744291618);
	}
}
