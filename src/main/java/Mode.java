/**
 * Mode objects carry an index set in the constructor, and six shared instances are built at class
 * load with indices 0 to 5. The class also holds static helpers that queue component events, read
 * and write ScriptState's int stack, reset login state and clear the two shared caches.
 */
public class Mode {
	
	Mode(int i) {
		// Stores i multiplied by a constant, not i itself.
		index = i * 140092857;
	}
	static Mode secondary;
	public static Mode primary = new Mode(0);

	static {
		// This block runs after primary is built and before SECOND is assigned, so SECOND gets
		// this instance; moved below SECOND's declaration, it would leave SECOND null.
		secondary = new Mode(1);
	}
	/** The six modes in index order, as ClientConfigLoader.getAllModes lists them. */
	public static Mode FIRST = primary;
	public static Mode SECOND = secondary;
	public static Mode THIRD = new Mode(2);
	public static Mode FOURTH = new Mode(3);
	public static Mode FIFTH = new Mode(4);
	public static Mode SIXTH = new Mode(5);
	/** The mode a cache is made with when its maker names none in particular: the first (index 0). */
	static Mode defaultMode = primary;
	int index;

	public static void dispatchObjectEvents(Component2[] components, int dummy) {
		for (int i = 0; i < components.length; i++) {
			Component2 component = components[i];
			// Only components with eventArgs set get an event; each event goes to
			// RendererConfig.enqueue with 2000000 as its second argument.
			if (component.eventArgs != null) {
				ComponentEvent event = new ComponentEvent();
				event.component = component;
				event.args = component.eventArgs;
				RendererConfig.enqueue(event, 2000000, -1303409644);
			}
		}
	}

	static final void isLeapYear(ScriptState state, int dummy) {
		int year = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		int leap = 1;
		// Negative years test (1+year)%4, so -1 is leap and -4 is not. Years below 1582 are leap
		// every fourth year. From 1582 on, a century counts only when divisible by 400: 1900 gives
		// 0, while 2000 passes every test and keeps the initial 1.
		if (year < 0) leap = (1 + year) % 4 == 0 ? 1 : 0;
		else if (year < 1582) leap = year % 4 == 0 ? 1 : 0;
		else if (year % 4 != 0) leap = 0;
		else if (0 != year % 100) leap = 1;
		else if (0 != year % 400) leap = 0;
		// The two size adjustments use opposite constants, so the stack size ends where it began.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = leap != 0 ? 1 : 0;
	}

	public static void resetClientState(int unused) {
		LoadingStateManager.active = true;
		LoadingStateManager.savedTitle = RandomKeys.username;
		MessageHolder.pendingMessage = RandomKeys.password;
		MapMode.setEnabled(false, 1991315490);
		SlotTable.resetCounters((byte) 2);
		LoadingStateManager.stages = null;
		CacheWriter.modelStore = null;
		StageSetter.setStage(19, (byte) -77);
	}

	static void clearCaches(int unused) {
		CacheHolder.primaryCache.clear((byte) 72);
		CacheHolder.secondaryCache.clear((byte) 118);
	}

	static final void executeLookupOp(ScriptState state, byte unused) {
		int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The upper bits pick the config: for value 327683, value >> 16 is 5, so
		// componentConfigs[5] is used with the component looked up from the full value.
		VarpTable.setSecondaryToggle(ComponentLookup.getInterfaceComponent(value, (byte) 51), CacheEntry.componentConfigs[value >> 16], state, 414595484);
	}
	static final void updateBoundValue(ScriptState state, byte unused) {
		Component2 component = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
		state.intStackSize -= 1977707898;
		int index = state.intStack[state.intStackSize * -117934955];
		int value = state.intStack[1 + state.intStackSize * -117934955];
		// A value equal to the attribute's scaled defaultInt clears the binding instead of storing
		// it, so default values are never kept on the component.
		if (value != 315478319 * DefinitionStore.packetSender.getAttribute(index, -2096949205).defaultInt) component.setBoundValue(index, value, 2038475147);
		else component.clearBoundValue(index, 701486290);
	}
}
