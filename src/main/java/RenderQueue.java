/**
 * Each instance names one browser-page function by its call id. The key is "_" followed by the
 * decoded id, and every invoke method passes that key to BrowserScriptBridge on Timing.applet,
 * either with no arguments or with an argument array. The invoke variants whose names say Safely
 * or Quietly discard any Throwable and return nothing, while the others return the call's result
 * and let errors propagate. Class initialisation builds the call-type instances 1 to 17 and points
 * the role fields at some of them. The static helpers at the end handle login start, session focus
 * and a few script ops.
 */
public class RenderQueue {
	static DataCache cacheH;
	public static RenderQueue CALL_TYPE_7;
	public static RenderQueue CALL_TYPE_8;
	public static RenderQueue CALL_TYPE_1 = new RenderQueue(1);
	public static RenderQueue CALL_TYPE_16;
	public static RenderQueue CALL_TYPE_3;
	public static RenderQueue CALL_TYPE_12;
	public static RenderQueue CALL_TYPE_15;
	public static RenderQueue CALL_TYPE_5;
	public static RenderQueue CALL_TYPE_14;
	public static RenderQueue CALL_TYPE_6;
	public static RenderQueue CALL_TYPE_17;
	public static RenderQueue CALL_TYPE_4;
	public static RenderQueue CALL_TYPE_10;
	public static RenderQueue CALL_TYPE_9;
	static RenderQueue CALL_TYPE_11;
	public static RenderQueue CALL_TYPE_13;
	static RenderQueue CALL_TYPE_2;
	/**
	 * Stored scaled by a constant, and decoded by the key getters.
	 */
	int callId;
	/**
	 * The page functions the login steps call: loginEntry names the one that opens the link the
	 * server sends, sessionEntry the one told of a finished login. No caller shows their ids; they
	 * are the two non-public call types.
	 */
	static RenderQueue loginEntry;
	static RenderQueue sessionEntry;
	/**
	 * The page functions of the script ops and the window calls: instance (the script ops' named
	 * query, the input flush and the non-production display refresh), primary (the dev flag query),
	 * renderQueue (told of a window resize), scriptBridge and scriptHook (boolean queries). No caller
	 * shows their ids; these are this client's choice among the call types no other name takes.
	 */
	static RenderQueue instance;
	static RenderQueue primary;
	static RenderQueue renderQueue;
	static RenderQueue scriptBridge;
	static RenderQueue scriptHook;

	static {
		// The role aliases below must follow these constructions. CALL_TYPE_1 is built at its
		// declaration, which runs earlier in textual order.
		CALL_TYPE_8 = new RenderQueue(8);
		CALL_TYPE_10 = new RenderQueue(10);
		CALL_TYPE_16 = new RenderQueue(16);
		CALL_TYPE_3 = new RenderQueue(3);
		CALL_TYPE_12 = new RenderQueue(12);
		CALL_TYPE_15 = new RenderQueue(15);
		CALL_TYPE_5 = new RenderQueue(5);
		CALL_TYPE_6 = new RenderQueue(6);
		CALL_TYPE_14 = new RenderQueue(14);
		CALL_TYPE_17 = new RenderQueue(17);
		CALL_TYPE_4 = new RenderQueue(4);
		CALL_TYPE_7 = new RenderQueue(7);
		CALL_TYPE_9 = new RenderQueue(9);
		CALL_TYPE_13 = new RenderQueue(13);
		CALL_TYPE_11 = new RenderQueue(11);
		CALL_TYPE_2 = new RenderQueue(2);
		loginEntry = CALL_TYPE_2;
		sessionEntry = CALL_TYPE_11;
		instance = CALL_TYPE_1;
		primary = CALL_TYPE_3;
		renderQueue = CALL_TYPE_4;
		scriptBridge = CALL_TYPE_5;
		scriptHook = CALL_TYPE_6;
	}

	/**
	 * Catches every Throwable, including Errors, and drops any result the page returns.
	 */
	public void invokeSafely(Object[] args) {
		try {
			invokeWithArgsByte(args, (byte) -53);
		} catch (Throwable throwable) {
		}
	}

	// Name of the function called through the applet.
	public String getMethodKey(byte dummy) {
		// All six key getters build this same string; id 7 gives "_7".
		return ("_" + callId
				* -1992543557);
	}

	public String getMethodLabel() {
		return ("_" + callId
				* -1992543557);
	}

	/**
	 * Calls the page function with no arguments and returns its result, letting any failure
	 * propagate.
	 */
	public Object invokeNoArgsInt(int dummy) throws Throwable {
		return BrowserScriptBridge.callFunctionQuiet(Timing.applet,
				getMethodKey((byte) 0), -98730341);
	}

	public void invokeSafelyAt(Object[] args, int dummy) {
		try {
			invokeWithArgsByte(args, (byte) 23);
		} catch (Throwable throwable) {
		}
	}

	public void invokeIgnoringErrors(byte dummy) {
		try {
			invokeNoArgsInt(1802522686);
		} catch (Throwable throwable) {
		}
	}

	public String getLookupKey() {
		return ("_" + callId
				* -1992543557);
	}

	public void invokeQuietlyNoArgs() {
		try {
			invokeNoArgsInt(1677120266);
		} catch (Throwable throwable) {
		}
	}

	public String getScriptKey() {
		return ("_" + callId
				* -1992543557);
	}

	public String getInvokeKey() {
		return ("_" + callId
				* -1992543557);
	}

	public Object invokeNoArgs() throws Throwable {
		return BrowserScriptBridge.callFunctionQuiet(Timing.applet,
				getMethodKey((byte) 0), -98730341);
	}

	public Object invokeWithArgs(Object[] args) throws Throwable {
		return BrowserScriptBridge
				.callWithArgs(Timing.applet,
						getMethodKey((byte) 0), args,
						-1482009092);
	}

	public Object invokeNoArgsAlt() throws Throwable {
		return BrowserScriptBridge.callFunctionQuiet(Timing.applet,
				getMethodKey((byte) 0), -98730341);
	}

	/**
	 * The id is kept in scaled form, and the key getters reverse the scaling when they build the
	 * name.
	 */
	RenderQueue(int id) {
		callId = id
				* -1559018893;
	}

	public void invokeQuietlyDefault() {
		try {
			invokeNoArgsInt(2084884277);
		} catch (Throwable throwable) {
		}
	}

	public void invokeSafelyBy(Object[] args) {
		try {
			invokeWithArgsByte(args, (byte) 23);
		} catch (Throwable throwable) {
		}
	}

	public void invokeSafelyWith(Object[] args) {
		try {
			invokeWithArgsByte(args, (byte) 25);
		} catch (Throwable throwable) {
		}
	}

	public void invokeSafelyUsing(Object[] args) {
		try {
			invokeWithArgsByte(args, (byte) -7);
		} catch (Throwable throwable) {
		}
	}

	public String getNameSuffix() {
		return ("_" + callId
				* -1992543557);
	}

	/**
	 * Every Safely variant delegates here, so they differ only in their dummy byte.
	 */
	public Object invokeWithArgsByte(Object[] args, byte dummy)
			throws Throwable {
		return BrowserScriptBridge
				.callWithArgs(Timing.applet,
						getMethodKey((byte) 0), args,
						-1482009092);
	}

	public void invokeQuietlyFallback() {
		try {
			invokeNoArgsInt(589818840);
		} catch (Throwable throwable) {
		}
	}

	/**
	 * Sets the login mode and hands the game connection to PingService before starting the login.
	 * The first flag is true only when the stored session id decodes to -1. The method returns
	 * startLogin's result.
	 */
	static boolean checkPendingName(int dummy) {
		RandomKeys.loginMode = -742286822;
		PingService.connection
				= client.gameConnection;
		return RandomKeys
				.startLogin((-8974809501908822133L
						* RandomKeys.sessionId) == -1L,
						true, "", "",
						(RandomKeys.sessionId
								* -8974809501908822133L));
	}

	/**
	 * If the preference level is nonzero, that level is saved and the state change is applied;
	 * otherwise the render state is reset. In both cases the focus point, ignorePlayer and the
	 * active entity are then set.
	 */
	public static void startSession(int entityId, int destX, int destY,
			boolean immediate, short dummy) {
		if ((GameState.preferences.derivedComponent25.getLevelC(427306387)) != 0) {
			WorldMap.savedSetting
					= ((GameState.preferences.derivedComponent25.getLevelC(-242861996)) * 1158163977);
			ScreenModeSetter
					.applyStateChange(0, true,
							1793921953);
		} else
			MoveContextEntry.resetRenderState(false,
							-1744278074);
		WorldMap.focusX = (destX
				* -545719705);
		WorldMap.focusY = (destY
				* 198194621);
		WorldMap.ignorePlayer = immediate;
		ClockState.setActiveEntityC(entityId);
	}

	/**
	 * Pushes the camera height offset that AbstractRenderer.applyClientOffset set, less its base.
	 */
	static final void computeTimeDelta(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize
				-= 1158629699)
				* -117934955 - 1]
				= (237364311 * client.offsetValue - (client.offsetBase
						* -78356025));
	}

	/**
	 * Pops one packed id and uses it to find both the component and its interface group. These are
	 * passed on with the same state.
	 */
	static final void executeCallWithIndex(ScriptState state, int dummy) {
		int packed = (state.intStack[(state.intStackSize
				-= -1158629699)
				* -117934955]);
		Component2 component
				= InterfaceLookup
						.getInterfaceComponent(packed,
								(byte) 106);
		// The upper 16 bits select the interface.
		ComponentConfig executorDef = (Interfaces.groups[packed >> 16]);
		ToggleState.setWidgetPosition(component, executorDef, state,
				-1511615516);
	}

	static boolean isReady(int dummy) {
		return CameraOffset.ready;
	}

}
