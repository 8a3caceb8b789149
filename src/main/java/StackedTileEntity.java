/**
 * The objects lying on one tile, drawn as up to three models (base, secondary, tertiary), each
 * with its animation and rotation (StringSplitter). This is SpanSceneObject under the name
 * StringSplitter uses; model and animation ids keep SpanSceneObject's scales, -1 is no model.
 */
public class StackedTileEntity extends SpanSceneObject {

	StackedTileEntity(Scene sceneGraph, int x, int y, int z, int plane, int renderPlane) {
		// The superclass takes plane and renderPlane before the coordinates, so the order differs
		// from this constructor's.
		super(sceneGraph, plane, renderPlane, x, y, z);
	}

	/** Places the stack at x, z on the ground and y up. */
	void setPosition(int x, int y, int z) {
		this.setPosition(Position.create(x, y, z));
	}
}
