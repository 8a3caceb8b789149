public class EffectDef {
	static Object archive;
	static Object cachedTexture;
	static int sceneY;
	static int yaw;

	EffectDef() throws Throwable {
		throw new Error();
	}
}
