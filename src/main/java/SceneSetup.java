public class SceneSetup {

	SceneSetup() throws Throwable {
		throw new Error();
	}
}
