/*
 * Defines numbered client modes, each holding an id and a set of PlayerActions flags that callers
 * query through several identical membership methods. The static initializers build every mode,
 * and getValues returns eleven of them in a fixed order. Alongside sit static helpers that run
 * script operations against a ScriptState, look up an OpCode by id, fetch the shared registry and
 * clear a group of static caches.
 */
import java.util.HashSet;
import java.util.Set;

public class ClientModeValue implements Identifiable {
	/** The text of the last search, so an unchanged search is not sent again. */
	static String lastSearchQuery;
	// stored multiplied by an obfuscation constant, decoded by the getters
	int id;
	public static ClientModeValue MODE_3;
	public static ClientModeValue MODE_4 = new ClientModeValue("", 4);
	/** The modes of the languages: those offered first, and the others. */
	public static ClientModeValue primaryMode = new ClientModeValue("", 12);
	public static ClientModeValue secondaryMode = new ClientModeValue("", 13);
	public static ClientModeValue MODE_5;
	public static ClientModeValue MODE_2;
	static ClientModeValue MODE_9;
	public static ClientModeValue MODE_1;
	public static ClientModeValue MODE_0;
	static ClientModeValue MODE_6;
	/**
	 * A HashSet, so an action listed twice in the constructor is stored once.
	 */
	Set flags;
	public static ClientModeValue MODE_10;
	static ClientModeValue MODE_11;
	static ClientModeValue MODE_8;
	static long lastUpdateTime;
	static String stringValue;

	/**
	 * The actions are added to this mode's own set, so later changes to the passed array do not
	 * affect it.
	 */
	ClientModeValue(String name, int value, PlayerActions[] actions) {
		flags = new HashSet();
		id = value * 660970595;
		PlayerActions[] actionList = actions;
		for (int index = 0; index < actionList.length; index++) {
			PlayerActions action = actionList[index];
			flags.add(action);
		}
	}

	public boolean containsFlag(PlayerActions action, int i) {
		return flags.contains(action);
	}

	ClientModeValue(String name, int value) {
		flags = new HashSet();
		id = value * 660970595;
	}

	@Override
	public int getId() {
		// getKey and getIdFor compute the same value as this getter.
		return id * -1836989109;
	}

	@Override
	public int getKey() {
		return id * -1836989109;
	}

	/**
	 * Builds a new array on each call, so callers may change it freely; primaryMode and
	 * secondaryMode are not included, and getAllTypes returns the same list.
	 */
	public static ClientModeValue[] getValues() {
		return (new ClientModeValue[]
				{MODE_0, MODE_9, MODE_1, MODE_2, MODE_8, MODE_5, MODE_11,
						MODE_4, MODE_10, MODE_6, MODE_3});
	}

	// pops a value and a bit index, then pushes the value with that bit set
	static final void opSetBit(ScriptState state, int i) {
		// After this step the decoded size indexes the value and the next slot the bit. For value
		// 5 and bit 1 the result is 5 | 2 = 7; Java uses only the low five bits of a shift count,
		// so a bit of 33 also sets bit 1.
		state.intStackSize -= 1977707898;
		int value = state.intStack[state.intStackSize * -117934955];
		int bit
				= state.intStack[state.intStackSize * -117934955 + 1];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1]
				= value | 1 << bit;
	}

	public boolean hasFlag(PlayerActions action) {
		return flags.contains(action);
	}

	/**
	 * Throws IllegalStateException with an empty message when no shared handler is set, so callers
	 * never receive null.
	 */
	public static RegistryService requireRegistry(int i) {
		if (Registry.sharedHandler == null)
			throw new IllegalStateException("");
		return Registry.sharedHandler;
	}

	static final void runCommand(ScriptState state, int i) {
		// useSecondary picks which CameraPath supplies the component and config; runScript and
		// runAction choose the same way.
		CameraPath context = (state.useSecondary ? state.secondaryPath
				: state.primaryPath);
		ComponentOps.apply(context.component, context.config,
				state, -446536579);
	}

	public boolean allowsFlag(PlayerActions action) {
		return flags.contains(action);
	}

	public boolean includesFlag(PlayerActions action) {
		return flags.contains(action);
	}

	public boolean permitsFlag(PlayerActions action) {
		return flags.contains(action);
	}

	public boolean acceptsFlag(PlayerActions action) {
		return flags.contains(action);
	}

	public static ClientModeValue[] getAllTypes(int i) {
		return (new ClientModeValue[]
				{MODE_0, MODE_9, MODE_1, MODE_2, MODE_8, MODE_5, MODE_11,
						MODE_4, MODE_10, MODE_6, MODE_3});
	}

	static {
		MODE_3 = new ClientModeValue
			("", 3, new PlayerActions[] {PlayerActions.firstInstance});
		MODE_11 = new ClientModeValue
			("", 11, new PlayerActions[] {PlayerActions.firstInstance});
		MODE_5 = new ClientModeValue
			("", 5, new PlayerActions[] {PlayerActions.firstInstance,
					PlayerActions.secondInstance});
		MODE_8 = new ClientModeValue
			("", 8, new PlayerActions[] {PlayerActions.firstInstance,
					PlayerActions.secondInstance});
		MODE_2 = new ClientModeValue
			("", 2, new PlayerActions[] {PlayerActions.firstInstance,
					PlayerActions.thirdInstance});
		MODE_9 = new ClientModeValue
			("", 9, new PlayerActions[] {PlayerActions.firstInstance,
					PlayerActions.thirdInstance});
		MODE_1 = new ClientModeValue
			("", 1, new PlayerActions[] {PlayerActions.firstInstance,
					PlayerActions.secondInstance});
		MODE_6 = new ClientModeValue
			("", 6, new PlayerActions[] {PlayerActions.secondInstance});
		MODE_0 = new ClientModeValue
			("", 0, new PlayerActions[] {PlayerActions.secondInstance});
		MODE_10 = new ClientModeValue
			("", 10, new PlayerActions[] {PlayerActions.firstInstance});
		// Runs after every mode in the list has been assigned, so the array it builds holds no
		// null.
		getAllTypes(1588438731);
	}

	@Override
	public int getIdFor(int i) {
		return id * -1836989109;
	}

	public static OpCode findById(int id, byte b) {
		// Linear search over the six codes in listed order, comparing each scaled id after
		// multiplying; returns null when none matches, so callers must check.
		OpCode[] codes = getCodes(610716314);
		for (int index = 0;
			 index < codes.length; index++) {
			OpCode code
					= codes[index];
			if (433759417 * code.id == id)
				return code;
		}
		return null;
	}

	static final void runScript(ScriptState state, int i) {
		CameraPath context = (state.useSecondary ? state.secondaryPath
				: state.primaryPath);
		MathUtil.clearStringArray(context.component,
				context.config, state, -726210319);
	}

	static OpCode[] getCodes(int i) {
		return new OpCode[] {OpCode.EPSILON, OpCode.GAMMA,
			OpCode.BETA, OpCode.ZETA, OpCode.ALPHA,
			OpCode.DELTA};
	}

	static void clearCaches(int i) {
		// After this, code reading these fields sees null until something assigns them again.
		CacheHolder.primaryCache = null;
		Config2.cache = null;
		CacheHolder.secondaryCache = null;
		PkIconSprites.sprites = null;
		Tracker.slots = null;
		HintIconSprites.sprites = null;
		ComponentSlot.slots = null;
		CacheHolder.mapflagModels = null;
		Frame2.slots = null;
		MapDotSprites.sprites = null;
		CacheHolder.nameIconModels = null;
		Frame2.slot = null;
		Block.slot = null;
		Region.slots = null;
	}

	static final void runAction(ScriptState state, int i) {
		CameraPath context = (state.useSecondary ? state.secondaryPath
				: state.primaryPath);
		Executor.runScriptOpA(context.component, context.config,
				state, (byte) -1);
	}
}
