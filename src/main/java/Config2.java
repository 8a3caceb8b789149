public class Config2 {
	static Object cache;
	static int coordX;
	static Object debugFont;
	static Object textStyle;

	Config2() throws Throwable {
		throw new Error();
	}

	/**
	 * Runs the script that context triggers for group and entry, with the npc or player given as
	 * the run's active entity for its length, as LogLevel.dispatchEvent hands on a target.
	 */
	static void dispatchEntityEvent(SlotContext context, int group, int entry, MobileEntity entity, int index, byte unused) {
		ScriptState state = WindowConfig.acquireScriptState(848842050);
		state.activeEntity = entity;
		SlotUpdater.setComponentLayout(context, group, entry, state, (byte) 31);
		state.activeEntity = null;
	}
}
