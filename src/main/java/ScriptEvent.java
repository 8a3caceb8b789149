public class ScriptEvent {
	Object altScript;
	boolean alternate;
	Object args;
	Object arguments;
	Object component;
	Object duration;
	Object index;
	Object script;
	Object source;
	Object target;
}
