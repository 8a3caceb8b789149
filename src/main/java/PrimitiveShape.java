/**
 * The shape a batch of vertices is drawn as, under the name BasicRenderState gives it: a
 * LocShapeGroup instance.
 */
public class PrimitiveShape {

	/**
	 * Holds what LocShapeGroup.SHAPE_4 refers to when this class is initialised; a later change
	 * there is not seen.
	 */
	static final LocShapeGroup SHAPE_DEFAULT = LocShapeGroup.SHAPE_4;

	PrimitiveShape() throws Throwable {
		throw new Error();
	}
}
