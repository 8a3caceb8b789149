/**
 * Plain entry fields, plus static handlers for script ops that pop their operands from a
 * ScriptState. The handlers pick the primary or secondary path's component for click and hover
 * ops, or write client-wide state such as zoom bounds and interface preferences. readNewObject
 * builds a ScriptObject from a packet id and its loaded definition.
 */
public class ScriptHandlers {

	public boolean enabled;
	public String label;
	public int scrollOffset;
	public String title;
	public int stepCount;
	public int startIndex;
	public String text;
	public boolean active;
	public String message;
	public int lineHeight;
	/** As an entry of the friend list: the name, the name before a rename, the note and whether it is locked. */
	public String name;
	public String previousName;
	public String tooltip;
	public boolean locked;
	/** The mouse, the state its position is read from, and the clock the camera turns by. */
	static MouseState mouse;
	static MouseState mouseState;
	static Clock gameClock;

	public static SceneState script_state;

	ScriptHandlers() {

	}

	static final void runComponentClick(ScriptState state, int unused) {
		// useSecondary picks which path's component and config the click op receives.
		CameraPath target = state.useSecondary ? state.secondaryPath : state.primaryPath;
		ComponentClickOp.execute(target.component, target.config, state, 1402989361);
	}

	static final void showDialogMessage(ScriptState state, int unused) {
		// Pops a string and an int flag, where only 1 counts as true, runs the search, then pushes
		// a value derived from ModelKind.nextId.
		FloorDefinitionLoader.searchDefinitions((String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1, (byte) 1);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -2084983035 * ModelKind.nextId;
	}

	static final void resetInterfaceState(ScriptState state, byte unused) {
		// The popped int selects the window size limit, saved and in use: 1 gives 2 (800x600),
		// anything else gives 1 (1024x768).
		boolean flag = state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1;
		GameState.preferences.applyToComponentRange(GameState.preferences.component17, flag ? 2 : 1, 126215893);
		GameState.preferences.applyToComponentRange(GameState.preferences.derivedComponent17, flag ? 2 : 1, 126215893);
		CacheStore.applySettings(-1608909425);
		CacheStore.refresh(156108876);
		client.infoSent = false;
	}

	static final void setZoomLimits(ScriptState state, byte unused) {
		// Slots +0 to +3 at the lowered size hold the min and max zoom, then the min and max
		// secondary zoom.
		state.intStackSize -= -339551500;
		// The (short) casts wrap large values: 40000 becomes -25536 and so falls to the default
		// below.
		client.minZoom = (short) state.intStack[-117934955 * state.intStackSize];
		if (client.minZoom <= 0) {
			client.minZoom = 1;
		}
		client.maxZoom = (short) state.intStack[1 + state.intStackSize * -117934955];
		// A non-positive max means 32767, the short maximum; a max under the min is raised to it,
		// so min 200 with max 100 gives a max of 200.
		if (client.maxZoom <= 0) {
			client.maxZoom = 32767;
		} else if (client.maxZoom < client.minZoom) {
			client.maxZoom = client.minZoom;
		}
		// The secondary pair follows the same rules.
		client.minSecondaryZoom = (short) state.intStack[-117934955 * state.intStackSize + 2];
		if (client.minSecondaryZoom <= 0) {
			client.minSecondaryZoom = 1;
		}
		client.maxSecondaryZoom = (short) state.intStack[-117934955 * state.intStackSize + 3];
		if (client.maxSecondaryZoom <= 0) {
			client.maxSecondaryZoom = 32767;
		} else if (client.maxSecondaryZoom < client.minSecondaryZoom) {
			client.maxSecondaryZoom = client.minSecondaryZoom;
		}
	}

	static final void flushPendingInput(ScriptState state, int unused) {
		// The render queue only runs while input is enabled.
		if (client.inputEnabled) {
			RenderQueue.instance.invokeIgnoringErrors((byte) -52);
		}
	}

	public static ScriptObject readNewObject(Buffer packet, byte unused) {
		ScriptObject object = new ScriptObject();
		object.id = packet.readId((byte) -111) * -454662783;
		// The definition is loaded right after the id is read, so the object returns with both
		// fields set.
		object.definition = ResourceRegistry.objectLoader.loadDefinition(-2030577023 * object.id, (byte) 53);
		return object;
	}

	static final void runComponentHover(ScriptState state, byte unused) {
		// Same path choice as runComponentClick, passed to the hover op.
		CameraPath target = state.useSecondary ? state.secondaryPath : state.primaryPath;
		ComponentHoverOp.execute(target.component, target.config, state, (byte) 6);
	}

	/** Counts the ticks the camera has turned by. */
	interface Clock {
		int getYawTicks(int unused);

		int getPitchTicks(int unused);
	}
}
