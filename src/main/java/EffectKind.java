public class EffectKind {
	static Object DEFAULT;

	EffectKind() throws Throwable {
		throw new Error();
	}
}
