public class ScriptHandlerHolder {
	static WindowMode2 activeMode;
	static int handlerCount;

	ScriptHandlerHolder() throws Throwable {
		throw new Error();
	}
}
