/**
 * Yields the target a triggered script runs for, null until it is known (ScriptTargetAction).
 */
public interface ScriptSource {
	/**
	 * Callers must handle a null result.
	 */
	TargetEntity getScript(byte unused);
}
