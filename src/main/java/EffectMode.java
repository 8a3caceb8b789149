public class EffectMode {
	static EffectMode NORMAL = new EffectMode();

	EffectMode() {
	}
}
