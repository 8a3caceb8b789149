/**
 * Holds a shared ObjectCache sized 64, textCache; the constructor throws, so no instance is made.
 */
public class ScriptCaches {
	static ObjectCache textCache = new ObjectCache(64);

	ScriptCaches() throws Throwable {
		throw new Error();
	}
}
