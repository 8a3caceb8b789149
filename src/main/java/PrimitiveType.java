/**
 * The primitive kinds under the name the particle renderers give them: the LocShapeGroup
 * instances, whose value selects the device's primitive code.
 */
public class PrimitiveType {

	/**
	 * Reads the same LocShapeGroup.SHAPE_4 as PrimitiveShape.SHAPE_DEFAULT, so both hold one
	 * instance.
	 */
	static final LocShapeGroup TRIANGLE_LIST = LocShapeGroup.SHAPE_4;

	PrimitiveType() throws Throwable {
		throw new Error();
	}
}
