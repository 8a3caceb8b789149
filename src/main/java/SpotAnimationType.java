/**
 * The two encodings of spot animation data.
 */
public class SpotAnimationType {

	static final SpotAnimationType typeA = new SpotAnimationType();
	static final SpotAnimationType typeB = new SpotAnimationType();

	SpotAnimationType() {
	}
}
