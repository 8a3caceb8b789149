import java.util.HashMap;

/**
 * The settings an audio output is built from: which kind of output (ScriptOps2.primary for the
 * mixer, ScriptOps2.secondary for the other) and how many channels each decode mode gets. It also
 * holds the loader's anchor and runs component events that are handed to it.
 */
public class RendererConfig {
	/**
	 * Only the static anchor is shared; each instance has its own type and channel counts.
	 */
	static Anchor anchor;
	ScriptOps2 type;
	/** Channel count (an Integer) per DecodeMode. */
	HashMap channelCounts = new HashMap();

	/**
	 * Resources all report DecodeMode.DEFAULT, so that mode gets one channel for each voice the
	 * effect manager's pool may hold (its size is set before the manager builds its output).
	 */
	RendererConfig(ScriptOps2 type) {
		this.type = type;
		if (Loader.spellEffects != null) {
			channelCounts.put(DecodeMode.DEFAULT, Integer.valueOf(Loader.spellEffects.maxPoolSize * 1726132825));
		}
	}

	/**
	 * Runs the event's script as ScriptRunner.run does, with maxOps as its instruction limit.
	 */
	static void enqueue(ComponentEvent event, int maxOps, int unused) {
		Object[] args = event.args;
		ScriptDefinition script = ConfigTable.scripts.getScript(((Integer) args[0]).intValue(), (byte) 0);
		// An id that names no script makes the event do nothing.
		if (script == null) {
			return;
		}
		ScriptState state = WindowConfig.acquireScriptState(0);
		state.intArgs = new int[args.length];
		state.objectArgs = new Object[args.length];
		int ints = 0;
		int objects = 0;
		// Slot 0 holds the script id, so arguments start at 1. Integers fill intArgs in order and
		// everything else fills objectArgs.
		for (int i = 1; i < args.length; i++) {
			if (args[i] instanceof Integer) {
				state.intArgs[ints++] = ((Integer) args[i]).intValue();
			} else {
				state.objectArgs[objects++] = args[i];
			}
		}
		state.useSecondary = false;
		// Without a component, the primary path's component and config are not set here.
		if (event.component != null) {
			Component2 component = event.component;
			state.primaryPath.component = component;
			state.primaryPath.config = CacheEntry.componentConfigs[component.id * -1982078391 >>> 16];
		}
		ScriptRunner.runScript(script, maxOps, state, 0);
	}
}
