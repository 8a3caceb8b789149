/**
 * Caches a scene object's grid position and a horizontal direction taken from the definition
 * resolved for it. The constructor resolves that definition and then calls syncFromSource;
 * syncFromSource, updatePosition, resetPosition, applyPosition and refreshPosition run the same
 * steps, copying x, y and z into gridX, gridY and gridZ and recomputing directionX and directionZ.
 * The cached fields do not follow later changes to the scene object until one of these methods
 * runs again. Every instance shares the static scratch array, so each refresh copies its results
 * out straight after filling it.
 */
public class ScenePosition extends LinkedNode {
	int gridX;
	int gridZ;
	SceneObject sceneObject;
	ForceDefinition definition;
	float directionX;
	int gridY;
	float directionZ;
	/**
	 * Shared three-element output buffer for transformPoint; index 0 holds X, 1 holds Y and 2
	 * holds Z, and only indices 0 and 2 are copied out.
	 */
	static float[] scratch = new float[3];

	ScenePosition(SceneObject sceneObject, ClientContext context) {
		this.sceneObject = sceneObject;
		// definition must be assigned before syncFromSource, because that method reads its x,
		// y and z.
		this.definition = this.sceneObject.resolveEntry((byte) 69);
		this.syncFromSource(1330919486);
	}

	// Copies the grid position of the scene object and, when it has a transform,
	// transforms the definition's point into world coordinates.
	void syncFromSource(int unused) {
		// Each stored coordinate of the scene object is multiplied by its own constant on the way
		// into the grid fields.
		this.gridX = this.sceneObject.x * 524457235;
		this.gridY = this.sceneObject.y * -1745744611;
		this.gridZ = this.sceneObject.z * -143448807;
		// Without a transform, the definition's point is copied into scratch untransformed.
		if (this.sceneObject.matrix != null) {
			// The definition's three components are each multiplied by their own constant before
			// the matrix transforms them into scratch.
			this.sceneObject.matrix.transformPoint(definition.directionX * 155862619, this.definition.directionY * -811021283, this.definition.directionZ * 1893547151, scratch);
		} else {
			// Only indices 0 and 2 are written here because only those are copied out below; index
			// 1 keeps whatever an earlier transform left in it.
			scratch[0] = definition.directionX * 155862619;
			scratch[2] = definition.directionZ * 1893547151;
		}
		// Only the X and Z results are kept, so the Y component of the point never reaches this
		// object.
		this.directionX = scratch[0];
		this.directionZ = scratch[2];
	}

	/**
	 * Repeats syncFromSource step for step; call it after the scene object's position or matrix
	 * changes so the cached grid and direction fields match it again.
	 */
	void updatePosition() {
		this.gridX = this.sceneObject.x * 524457235;
		this.gridY = this.sceneObject.y * -1745744611;
		this.gridZ = this.sceneObject.z * -143448807;
		if (this.sceneObject.matrix != null) {
			this.sceneObject.matrix.transformPoint(definition.directionX * 155862619, this.definition.directionY * -811021283, this.definition.directionZ * 1893547151, scratch);
		} else {
			scratch[0] = definition.directionX * 155862619;
			scratch[2] = definition.directionZ * 1893547151;
		}
		this.directionX = scratch[0];
		this.directionZ = scratch[2];
	}

	/**
	 * Same steps as syncFromSource, including the shared use of scratch.
	 */
	void resetPosition() {
		this.gridX = this.sceneObject.x * 524457235;
		this.gridY = this.sceneObject.y * -1745744611;
		this.gridZ = this.sceneObject.z * -143448807;
		if (this.sceneObject.matrix != null) {
			this.sceneObject.matrix.transformPoint(definition.directionX * 155862619, this.definition.directionY * -811021283, this.definition.directionZ * 1893547151, scratch);
		} else {
			scratch[0] = definition.directionX * 155862619;
			scratch[2] = definition.directionZ * 1893547151;
		}
		this.directionX = scratch[0];
		this.directionZ = scratch[2];
	}

	/**
	 * Same steps as syncFromSource, including the shared use of scratch.
	 */
	void applyPosition() {
		this.gridX = this.sceneObject.x * 524457235;
		this.gridY = this.sceneObject.y * -1745744611;
		this.gridZ = this.sceneObject.z * -143448807;
		if (this.sceneObject.matrix != null) {
			this.sceneObject.matrix.transformPoint(definition.directionX * 155862619, this.definition.directionY * -811021283, this.definition.directionZ * 1893547151, scratch);
		} else {
			scratch[0] = definition.directionX * 155862619;
			scratch[2] = definition.directionZ * 1893547151;
		}
		this.directionX = scratch[0];
		this.directionZ = scratch[2];
	}

	/**
	 * Same steps as syncFromSource, including the shared use of scratch.
	 */
	void refreshPosition() {
		this.gridX = this.sceneObject.x * 524457235;
		this.gridY = this.sceneObject.y * -1745744611;
		this.gridZ = this.sceneObject.z * -143448807;
		if (this.sceneObject.matrix != null) {
			this.sceneObject.matrix.transformPoint(definition.directionX * 155862619, this.definition.directionY * -811021283, this.definition.directionZ * 1893547151, scratch);
		} else {
			scratch[0] = definition.directionX * 155862619;
			scratch[2] = definition.directionZ * 1893547151;
		}
		this.directionX = scratch[0];
		this.directionZ = scratch[2];
	}
}
