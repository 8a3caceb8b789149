/**
 * The shape an entity reports for picking and effects; a CollisionShape.
 */
public class RenderEffect extends CollisionShape {
	/**
	 * Origin, radius and per-axis extents go to CollisionShape unchanged.
	 */
	RenderEffect(int originX, int originY, int originZ, int radius, int dxMin, int dxMax, int dyMin, int dyMax, int dzMin, int dzMax) {
		super(originX, originY, originZ, radius, dxMin, dxMax, dyMin, dyMax, dzMin, dzMax);
	}
}
