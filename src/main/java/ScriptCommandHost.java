/**
 * The holder of the optional channel a script's two-int command is handed to
 * (LookupExecutor.sendCommand): network stays null until something registers a sink.
 */
public class ScriptCommandHost {
	/**
	 * Null until a sink is registered; test it before dispatching.
	 */
	ScriptCommandSink network;
}
