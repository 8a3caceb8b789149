/*
 * Eleven variable domains, VarpTable instances indexed 0 to 10, some built from subclasses that
 * override the four fetch methods. Each domain answers index and key queries. In the base class
 * every fetch returns the reader's var type default; resolveValue and resolveValueChecked send an
 * active reader to fetchSecondary and give an inactive one that default directly. Static helpers
 * ride along for scripts and the client: setting widget toggles from the int stack, posting a
 * placeholder AWT action event, saving view matrices and sizes, checking whether a session may
 * start, choosing which menu to draw and pushing whether the camera mode is 3.
 */
import java.awt.event.ActionEvent;

public class VarpTable implements IndexedEntry {
	static VarpTable kindEight;
	public static VarpTable kindOne;
	public static VarpTable kindTwo;
	public static VarpTable kindZero = new VarpTableKindZero(TypeKey.forKindZero, 0, true, true);
	/** The player's own variables (varps and their varbits): the domain of index 0. */
	public static VarpTable PLAYER = kindZero;
	/**
	 * The client's own (persisted) variables, kindOne: a script's store into one is also queued as an
	 * UpdateEntry of type 1 (int) or 2 (object), which UpdateProcessor applies to the client var
	 * store (OverlayLoader.loader, read through TimedTextOverlaySub1.configSource = the kindOne domain).
	 */
	static VarpTable SPECIAL_VARP;
	/**
	 * The domain of the session data's variables (ResourceRegistry.sessionDataReceived): kindEight,
	 * the one domain whose definitions are loaded (AreaDefinition.noiseD) and that no other store holds.
	 */
	static VarpTable SESSION_KEY;
	static VarpTable kindThree;
	static VarpTable kindFive;
	int index;
	public static VarpTable kindSeven;
	static VarpTable kindFour;
	static VarpTable kindNine;
	public static VarpTable kindSix;
	static VarpTable kindTen;
	TypeKey key;
	static QueuedNode pendingNode;
	
	static {
		kindOne = new VarpTableKindOne(TypeKey.forKindOne, 1, false, true);
		kindTwo = new VarpTableKindTwo(TypeKey.forKindTwo, 2, true, true);
		kindThree = new VarpTableKindThree(TypeKey.forKindThree, 3, false, false);
		kindFour = new VarpTable(TypeKey.forKindFour, 4, false, false);
		kindFive = new VarpTable(TypeKey.forKindFive, 5, true, false);
		kindSix = new VarpTable(TypeKey.forKindSix, 6, true, true);
		kindSeven = new VarpTable(TypeKey.forKindSeven, 7, true, false);
		kindEight = new VarpTableKindEight(TypeKey.forKindEight, 8, false, false);
		// kindNine is the only domain built with a null key, so getKey and getKeyForSlot return
		// null for it.
		kindNine = new VarpTable(null, 9, false, false);
		kindTen = new VarpTable(TypeKey.forKindTen, 10, false, false);
		// These aliases are null until this block runs, because their declarations have no
		// initializer.
		SPECIAL_VARP = kindOne;
		SESSION_KEY = kindEight;
	}

	/**
	 * In VarpTableKindZero, One, Three and Eight, fetchSecondary returns -1 for an unset var type.
	 * An active reader therefore gets -1 in those domains, while an inactive reader always gets
	 * the plain default.
	 */
	public Object resolveValue(ConfigReader reader, int i) {
		if (reader.active) {
			return fetchSecondary(reader, 9628062);
		}
		return reader.varType.getDefaultValue(575883292);
	}

	VarpTable(TypeKey key, int index, boolean interpolation, boolean shared) {
			this.key = key;
			this.index = index * 1179435521;
	}

	/**
	 * getIndex, getOrdinal and getRank all return the same product of index and one constant, so
	 * they always agree.
	 */
	@Override
	public int getIndex(int i) {
		return 1958166017 * index;
	}

	Object fetchPrimary(ConfigReader reader) {
		return reader.varType.getDefaultValue(132422729);
	}

	Object fetchSecondary(ConfigReader reader, int i) {
		return reader.varType.getDefaultValue(1842703287);
	}

	/**
	 * Subclasses call this overload with null, and it delegates to the four-argument constructor.
	 */
	VarpTable(TypeKey key, int index, boolean interpolation, boolean shared, VarpTableKindZero marker) {
		this(key, index, interpolation, shared);
		}

	public TypeKey getKey(int i) {
		return key;
	}

	@Override
	public int getOrdinal() {
		return 1958166017 * index;
	}

	@Override
	public int getRank() {
		return 1958166017 * index;
	}

	Object fetchTertiary(ConfigReader reader) {
		return reader.varType.getDefaultValue(552503860);
	}

	/**
	 * orderedKinds and allKinds build the same eleven-element array in the same order. Slot 0
	 * holds kindTen and the last slot holds kindEight, so a position in the array is not the
	 * domain number.
	 */
	public static VarpTable[] orderedKinds(int i) {
		return new VarpTable[] {kindTen, kindSeven, kindOne, kindFive, kindFour, kindSix, kindTwo, kindThree, kindNine,
				kindZero, kindEight};
	}

	Object fetchQuaternary(ConfigReader reader) {
		return reader.varType.getDefaultValue(304024350);
	}

	public static VarpTable[] allKinds() {
		return new VarpTable[] {kindTen, kindSeven, kindOne, kindFive, kindFour, kindSix, kindTwo, kindThree, kindNine,
				kindZero, kindEight};
	}

	public TypeKey getKeyForSlot() {
		return key;
	}

	public Object resolveValueChecked(ConfigReader reader) {
		if (reader.active) {
			return fetchSecondary(reader, -287802073);
		}
		return reader.varType.getDefaultValue(271485860);
	}

	static final void handleToggleOption(Component2 widget, ComponentConfig widgetDefinition, ScriptState state,
			int variableId) {
		// The popped int counts as true only when it is exactly 1; any other value, such as 2,
		// clears the toggle.
		boolean toggled = state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1;
		// The widget is invalidated only on a change, so storing the same value again does not
		// invalidate it.
		if (widget.primaryToggle != toggled) {
			widget.primaryToggle = toggled;
			CameraTools.invalidate(widget, 1481191054);
		}
		// The interface action fires only for a widget whose childIndex is -1 and whose
		// definition does not suppress actions, whether or not the toggle changed.
		if (-1 == widget.childIndex * -870117321 && !widgetDefinition.actionSuppressed) {
			PaletteRenderer.triggerInterfaceAction(widget.id * -1982078391, -145092840);
		}
	}
	
	static final void setSecondaryToggle(Component2 widget, ComponentConfig widgetDefinition, ScriptState state,
			int variableId) {
		// Unlike handleToggleOption, this always invalidates the widget, even when the value is
		// unchanged, and fires no interface action.
		widget.secondaryToggle = state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1;
		CameraTools.invalidate(widget, 1481191054);
	}

	static void postDummyEvent(Object component, byte i) {
		// Without an event queue there is nothing to post to, so the method returns at once.
		if (WorldState.eventQueue == null) {
			return;
		}
		// Waits for the queue to empty, calling BufferSlicer.sleep(1L) between checks, for at most
		// 50 attempts. It then posts whether or not the queue emptied.
		for (int attempt = 0; attempt < 50 && WorldState.eventQueue.peekEvent() != null; attempt++) {
			BufferSlicer.sleep(1L);
		}
		try {
			if (component != null) {
				// 1001 is ActionEvent.ACTION_PERFORMED. A null component posts nothing, and any
				// exception from posting is swallowed.
				WorldState.eventQueue.postEvent(new ActionEvent(component, 1001, "dummy"));
			}
		} catch (Exception exception) {
			/* empty */
		}
	}

	static void updateViewState(Matrix4 matrix, Matrix42 viewMatrix, int width, int height, int i) {
		// The saved view matrix is created on the first call only and overwritten in place
		// afterwards, so the same object is kept across calls.
		if (null == Config.savedViewMatrix) {
			Config.savedViewMatrix = new Matrix42(viewMatrix);
		} else {
			Config.savedViewMatrix.set(viewMatrix);
		}
		Config.savedMatrix.copyFrom(matrix);
		Config.viewWidth = width * 641943333;
		Config.viewHeight = height * -260415195;
	}

	static boolean canStartSession(int i) {
		// gameState times this constant must equal 11. In that state a session may start unless
		// HslColor.isNotDefaultMode or CacheProbe.hasCache returns true.
		if (client.gameState * 2033567995 != 11) {
			return false;
		}
		if (!HslColor.isNotDefaultMode(-414731045) && !CacheProbe.hasCache(-1987971784)) {
			return true;
		}
		return false;
	}

	static void dispatchByFlag(Renderer renderer, int i) {
		// When Config.optionsMenuMode is set the options menu is drawn; otherwise the standard
		// menu is.
		if (!Config.optionsMenuMode) {
			BoolHelper.drawStandardMenu(renderer, -2143342924);
		} else {
			SceneLocator.drawOptionsMenu(renderer, (byte) 23);
		}
	}

	static final void pushStateIsThree(ScriptState scriptState, int i) {
		// Pushes 1 when the scaled camera mode equals 3 and 0 otherwise.
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1]
				= 3 == CameraMode.mode * 1225671807 ? 1 : 0;
	}
}
