/**
 * The objects lying on one tile, drawn as up to three models (base, secondary, tertiary), each
 * with its animation and rotation (StringSplitter). Model and animation ids are scaled by their
 * readers; -1 is no model.
 */
public class StackedTileEntity extends SceneEntity {
	Scene sceneGraph;
	int baseModelId;
	int secondaryModelId;
	int tertiaryModelId;
	int baseAnimId;
	int secondaryAnimId;
	int tertiaryAnimId;
	Matrix4 baseMatrix;
	Matrix4 secondaryMatrix;
	Matrix4 tertiaryMatrix;
	int heightOffset;
	byte plane;
	int renderPlane;
	int positionX;
	int positionY;
	int positionZ;

	StackedTileEntity(Scene sceneGraph, int x, int y, int z, int plane, int renderPlane) {
		this.sceneGraph = sceneGraph;
		this.plane = (byte) plane;
		this.renderPlane = renderPlane;
		this.setPosition(x, y, z);
	}

	/** Places the stack at x, z on the ground and y up. */
	void setPosition(int x, int y, int z) {
		this.positionX = x;
		this.positionY = y;
		this.positionZ = z;
	}
}
