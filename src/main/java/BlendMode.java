/**
 * The blend mode values BaseRenderer, BasicRenderState and FixedParticleRenderer compare
 * against.
 */
public class BlendMode {
	static final BlendMode BLEND_A = new BlendMode();
	static final BlendMode BLEND_B = new BlendMode();
	static final BlendMode DEFAULT = new BlendMode();
	static final BlendMode STANDARD = new BlendMode();

	/**
	 * Modes are compared by identity; the four constants hold no data of their own.
	 */
	BlendMode() {
	}
}
