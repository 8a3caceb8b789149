public class SceneEffects {
	static EnvironmentController controller;

	SceneEffects() throws Throwable {
		throw new Error();
	}
}
