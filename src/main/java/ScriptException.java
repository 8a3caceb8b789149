public class ScriptException extends RuntimeException {
	static Object arrayDefinitions;
}
