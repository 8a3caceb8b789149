/**
 * How a particle texture stage is combined: the base texture, a billboard or a particle.
 */
public class CombineMode {

	static final CombineMode BASE = new CombineMode();
	static final CombineMode BILLBOARD = new CombineMode();
	static final CombineMode PARTICLE = new CombineMode();

	CombineMode() {
	}
}
