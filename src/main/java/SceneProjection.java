public class SceneProjection {
	static Object clientMode;

	SceneProjection() throws Throwable {
		throw new Error();
	}
}
