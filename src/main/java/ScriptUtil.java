/**
 * The script op SceneObject.pushFlagCheck runs. No body for it is left in the sources and its
 * call passes nothing from the stacks, so it fails as an unknown key does in
 * ScriptDispatch.dispatchOpcode.
 */
public class ScriptUtil {
	ScriptUtil() throws Throwable {
		throw new Error();
	}

	static void processPending(int unused) {
		// Every call throws, so a caller reaching it stops here.
		throw new RuntimeException();
	}
}
