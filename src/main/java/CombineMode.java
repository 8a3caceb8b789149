/**
 * How a particle texture stage is combined: the base texture, a billboard or a particle. These are
 * stage modes as the toolkits' bindTexture/setSampler(unit, StageMode) take them (BasicRenderState
 * passes StageMode's own values to the same calls).
 */
public class CombineMode extends StageMode {

	/**
	 * No fields tell these three apart, so only identity distinguishes them.
	 */
	static final CombineMode BASE = new CombineMode();
	static final CombineMode BILLBOARD = new CombineMode();
	static final CombineMode PARTICLE = new CombineMode();

	CombineMode() {
	}
}
