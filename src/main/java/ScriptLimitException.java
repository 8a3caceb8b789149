/**
 * Thrown out of ScriptDispatch.dispatchOpcode where a script runs past one of the interpreter's
 * limits. It is checked, so each caller of the dispatcher handles it.
 */
public class ScriptLimitException extends Exception {
}
