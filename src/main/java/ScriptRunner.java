/**
 * Runs client scripts: a script event, a triggered script or a script already set up in a state.
 * The interpreter takes the instructions of the running script one after the other and hands
 * each to ScriptDispatch. Running past the last instruction returns: to the calling script when
 * a frame is saved (see DirectoryChooser.pushScriptFrame), else the run ends. The class also
 * holds a few loader settings.
 */
public class ScriptRunner {
	/** How the loading box is placed across and down the canvas. */
	static ResizeMode resizeMode;
	static ChatFilterMode chatFilterMode;
	/** The sprites of the loading box and the stream they are read from. */
	static int indexArchiveId;
	static int spriteArchiveId;
	static Object indexStream;
	static RawImage corner;
	/** The archives and settings the loader hands on. */
	static CacheStore scriptStore;
	static StoreEntry setting;

	ScriptRunner() throws Throwable {
		throw new Error();
	}

	/**
	 * Runs the script of an event now. args[0] is the script id; the Integer arguments after it
	 * become the script's first int locals and the others its first object locals, in order. The
	 * event's component, when it has one, is the active component of the run.
	 */
	static void run(ComponentEvent event, int unused) {
		Object[] args = event.args;
		ScriptDefinition script = ConfigTable.scripts.getScript(((Integer) args[0]).intValue(), (byte) 0);
		// An unknown script id does nothing, and no state is taken from the pool.
		if (script == null) {
			return;
		}
		ScriptState state = WindowConfig.acquireScriptState(0);
		// args.length slots each, one more than needed, as args[0] is the id.
		state.intArgs = new int[args.length];
		state.objectArgs = new Object[args.length];
		int ints = 0;
		int objects = 0;
		// From 1, past the id. Ints and others fill their own arrays in order: {id, 5, "a", 7}
		// gives ints 5, 7 and objects "a".
		for (int i = 1; i < args.length; i++) {
			if (args[i] instanceof Integer) {
				state.intArgs[ints++] = ((Integer) args[i]).intValue();
			} else {
				state.objectArgs[objects++] = args[i];
			}
		}
		// The component goes on the primary path, so the run must use it.
		state.useSecondary = false;
		if (event.component != null) {
			Component2 component = event.component;
			state.primaryPath.component = component;
			// The interface's config is picked by the top 16 bits of the component's id.
			state.primaryPath.config = CacheEntry.componentConfigs[component.id * -1982078391 >>> 16];
		}
		// At most 200000 instructions for one event.
		runScript(script, 200000, state, 0);
	}

	/** Runs the hook args for event, as run(event) does. */
	static void run(Object[] args, ComponentEvent event, int unused) {
		// The event keeps these args after the run.
		event.args = args;
		run(event, unused);
	}

	/**
	 * Runs the script triggered by context for group and entry, with target handed to it for the
	 * length of the run.
	 */
	static void invokeScript(SlotContext context, int group, int entry, TargetEntity target, int unused) {
		ScriptState state = WindowConfig.acquireScriptState(0);
		// target is seen only during this run and cleared after a normal return, so the pooled
		// state does not carry it to the next run.
		state.targetEntity = target;
		SlotUpdater.setComponentLayout(context, group, entry, state, (byte) 31);
		state.targetEntity = null;
	}

	/**
	 * Runs script in state, its arguments in state.intArgs and state.objectArgs, for at most
	 * maxOps instructions. A script that throws or runs too long is reported and dropped. The
	 * state goes back to the pool at the end.
	 */
	static void runScript(ScriptDefinition script, int maxOps, ScriptState state, int unused) {
		// Stacks and frames start empty, whatever the pooled state held before.
		state.intStackSize = 0;
		state.objectStackSize = 0;
		state.longStackSize = 0;
		state.frameDepth = 0;
		enter(script, state);
		// Arguments fill the first locals; ones past the script's local count are dropped, and
		// missing ones stay zero or null.
		if (state.intArgs != null) {
			System.arraycopy(state.intArgs, 0, state.localInts, 0, Math.min(state.intArgs.length, state.localInts.length));
		}
		if (state.objectArgs != null) {
			System.arraycopy(state.objectArgs, 0, state.localObjects, 0, Math.min(state.objectArgs.length, state.localObjects.length));
		}
		int ops = 0;
		try {
			while (true) {
				// enter stores the negative of this step, so the first pass leaves 0 and
				// instruction 0 runs first.
				state.programCounter += -432818073;
				int pc = state.programCounter * 1798300503;
				// Past the last instruction: at depth 0 the run ends, else the saved caller
				// resumes.
				if (pc >= state.currentScript.localTypes.length) {
					if (state.frameDepth * 1977405327 == 0) {
						break;
					}
					// Pops the caller's frame and restores its script, tables, counter and locals;
					// the next pass steps the restored counter before reading.
					ScriptFrame frame = state.frameStack[(state.frameDepth -= 319647599) * 1977405327];
					state.currentScript = frame.script;
					state.currentSwitchTables = frame.script.tables;
					state.intOperands = frame.script.intValues;
					state.programCounter = frame.hashSeed * 2042999705;
					state.localInts = frame.intLocals;
					state.localObjects = frame.objectLocals;
					state.localLongs = frame.longLocals;
					// continue skips the count, so returning to a caller is not counted against
					// maxOps.
					continue;
				}
				// Counted before dispatch: with maxOps 200000 the 200001st instruction throws.
				if (++ops > maxOps) {
					throw new ScriptLimitException();
				}
				ScriptDispatch.dispatchOpcode(state.currentScript.localTypes[pc], state, (byte) 0);
			}
		} catch (Exception e) {
			MapPosition.reportError("CS2: " + state.currentScript.name + " op: " + state.programCounter * 1798300503, e, 0);
		} finally {
			// Runs on every way out, normal or failed.
			SecondaryColourChannels.decrementCounter(0);
		}
	}

	/** Makes script the running script of state, at its start with fresh locals. */
	static void enter(ScriptDefinition script, ScriptState state) {
		state.currentScript = script;
		state.currentSwitchTables = script.tables;
		state.intOperands = script.intValues;
		state.programCounter = 432818073;
		// Fresh arrays each time, so a called script never sees its caller's locals; the counts
		// are stored scaled.
		state.localInts = new int[script.intArgCount * 419808827];
		state.localObjects = new Object[script.stringArgCount * 106175173];
		state.localLongs = new long[script.intLocalCount * -232957583];
	}

	/** Pops a sequence id and starts it on component from its first frame. */
	static void execute(Component2 component, ScriptState state, int unused) {
		int sequenceId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		component.sequenceId = sequenceId * -1573777487;
		// Restarts from frame 0 now and drops the old animator, so nothing of the previous
		// sequence carries over.
		component.animationFrame = 0;
		component.animationCycle = client.cycle * -750035105;
		component.animator = null;
		CameraTools.refreshComponent(component, 1481191054);
	}

	/** Pops an x and then a y offset for component and places it again. */
	static void runLocation(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		// Two ints come off at once; x was pushed first, so it sits at the lower index.
		state.intStackSize -= 1977707898;
		component.xOffset = state.intStack[state.intStackSize * -117934955] * -595376139;
		component.yOffset = state.intStack[1 + state.intStackSize * -117934955] * -1901083411;
		CameraTools.updatePosition(component, 1481191054);
	}

	/**
	 * The second letter a ligature stands for, which collation compares after the first:
	 * e for \u00c6, \u00e6, \u0152 and \u0153 (in their case), s for \u00df; 0 for other
	 * characters.
	 */
	static char maskChar(char ch, int unused) {
		if (ch == '\u00c6' || ch == '\u0152') {
			return 'E';
		}
		if (ch == '\u00e6' || ch == '\u0153') {
			return 'e';
		}
		if (ch == '\u00df') {
			return 's';
		}
		// 0 means no second letter, so collation compares just the one.
		return 0;
	}
}
