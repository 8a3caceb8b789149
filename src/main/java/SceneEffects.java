public class SceneEffects {
	static Object controller;

	SceneEffects() throws Throwable {
		throw new Error();
	}
}
