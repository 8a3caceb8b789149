public class ScriptRuntime {
	static boolean targetFlag;
	static int targetX;
	static int targetY;

	ScriptRuntime() throws Throwable {
		throw new Error();
	}
}
