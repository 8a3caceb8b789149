/**
 * Thrown when a script command handed to the client's command handler fails.
 */
public class ScriptCommandException extends ScriptException {
}
