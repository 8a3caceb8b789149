public class EffectMode {
	static Object NORMAL;

	EffectMode() throws Throwable {
		throw new Error();
	}
}
