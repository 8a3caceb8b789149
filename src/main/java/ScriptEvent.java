/**
 * A script event with two handlers, the usual one and an alternate: WorldMap.dispatchEvent runs the
 * alternate's when alternate is set. Each handler is a hook's argument list (the script id first),
 * as ScriptRunner.run takes it, and the event is the one the script runs for. Nothing in the tree
 * makes one yet.
 */
public class ScriptEvent extends ComponentEvent {
	boolean alternate;
	ScriptEvent script;
	ScriptEvent altScript;
	/**
	 * The hook's argument list, the script id at element 0.
	 */
	Object[] handler;
}
