/**
 * The shape a batch of vertices is drawn as.
 */
public class PrimitiveShape {

	static final PrimitiveShape SHAPE_DEFAULT = new PrimitiveShape();

	PrimitiveShape() {
	}
}
