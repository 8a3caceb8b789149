/**
 * Holds the static WindowMode2 activeMode; its constructor throws, so none is made.
 */
public class ScriptHandlerHolder {
	static WindowMode2 activeMode;

	ScriptHandlerHolder() throws Throwable {
		throw new Error();
	}
}
