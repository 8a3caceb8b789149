public class EffectKind {
	static EffectKind DEFAULT = new EffectKind();

	EffectKind() {
	}
}
