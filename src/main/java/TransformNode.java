/**
 * Keeps a tree of transforms in which each node holds a local transform and lazily derives its
 * world transform by combining the local one with its parent's world, along with cached inverses
 * of that world. Children form a singly linked list that starts at firstChild and is chained by
 * nextSibling. Each method that writes the local transform sets all of this node's dirty flags and
 * dirties the whole child subtree, so a cache is recomputed only on its first read after a change.
 * Several methods have bodies identical to another method's.
 */
public class TransformNode {
	/**
	 * Null for a root, whose world transform is its local transform alone.
	 */
	TransformNode parent;
	Transform worldMatrix;
	Transform localMatrix;
	TransformNode firstChild;
	boolean parentDirty;
	boolean worldDirty;
	boolean inverseDirty;
	protected boolean cacheDirty;
	Matrix4 inverseMatrix;
	/**
	 * Holds the inverse of the world transform, which a child's setParentedMatrix reads to turn a
	 * world placement into a local one.
	 */
	Transform parentRelative;
	TransformNode nextSibling;

	public final void setPosition(Position position) {
		localMatrix.translation.copyPosition(position);
		// Descendants are dirtied through firstChild, not this node's own siblings, whose
		// placement does not depend on this node.
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	/** The world transform, under the names the scene objects read their placement by. */
	public final Transform getTransform() {
		return getWorldMatrix();
	}

	public final Transform getRenderer() {
		return getWorldMatrix();
	}

	public final Transform getLocalMatrix() {
		return localMatrix;
	}

	public final Transform getWorldMatrix() {
		// The flag is cleared and each dirty ancestor is recomputed on the way up, so reading a
		// leaf right after its root moved refreshes every node on that path once; later reads
		// return the cache.
		if (worldDirty) {
			worldDirty = false;
			worldMatrix.setFrom(localMatrix);
			if (parent != null)
				worldMatrix.combine(parent.getWorldMatrix());
		}
		return worldMatrix;
	}

	final void setParentedMatrix(Transform transform) {
		// With a parent, the world placement given is combined with the parent's inverse world on
		// a new Transform before it becomes local, so the argument itself is left unchanged.
		if (parent != null) {
			Transform copy = new Transform(transform);
			copy.combine(parent.getParentRelativeMatrix());
			setLocalMatrix(copy);
		} else
			setLocalMatrix(transform);
	}

	final Matrix4 getInverseMatrix() {
		// getWorldMatrix runs first, so the inverse is never built from a stale world transform.
		if (inverseDirty) {
			inverseDirty = false;
			inverseMatrix.updateFrom(getWorldMatrix());
		}
		return inverseMatrix;
	}

	final void setLocalMatrix(Transform transform) {
		localMatrix.setFrom(transform);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	public final void setRotation(Quaternion quaternion) {
		localMatrix.rotation.copyRotation(quaternion);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	public final void setOffset(Position position) {
		localMatrix.translation.copyPosition(position);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	public final void setPositionXYZ(float x, float y, float z) {
		localMatrix.translation.setComponents(x, y, z);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	public final Transform getBaseMatrix() {
		return localMatrix;
	}

	/**
	 * Marks only this node; callers choose how far the change spreads.
	 */
	final void markAllDirty() {
		worldDirty = true;
		parentDirty = true;
		inverseDirty = true;
		cacheDirty = true;
	}

	/**
	 * Recursing into both firstChild and nextSibling means a call on a parent's first child
	 * reaches every descendant of that parent; stack depth grows with tree depth and sibling
	 * count.
	 */
	final void propagateDirty() {
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
		if (nextSibling != null)
			nextSibling.propagateDirty();
	}

	final void invalidateAll() {
		worldDirty = true;
		parentDirty = true;
		inverseDirty = true;
		cacheDirty = true;
	}

	public final Transform getOwnMatrix() {
		return localMatrix;
	}

	final Transform getParentRelativeMatrix() {
		// parentRelative, the inverse of the world matrix, is refreshed once per dirty period.
		if (parentDirty) {
			parentDirty = false;
			// The copy is refreshed before invert so the inverse reflects the current world
			// transform.
			parentRelative.setFrom(getWorldMatrix());
			parentRelative.invert();
		}
		return parentRelative;
	}

	final void propagateDirtyWithSiblings() {
		// Unlike the setters, this also dirties the siblings after this node and their subtrees.
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
		if (nextSibling != null)
			nextSibling.propagateDirty();
	}

	public final Transform getCombinedMatrix() {
		// Same lazy computation as getWorldMatrix, sharing its cache and flag.
		if (worldDirty) {
			worldDirty = false;
			worldMatrix.setFrom(localMatrix);
			if (parent != null)
				worldMatrix.combine(parent.getWorldMatrix());
		}
		return worldMatrix;
	}

	final Transform getRelativeMatrix() {
		// Shares parentRelative and parentDirty with getParentRelativeMatrix, so either method
		// clears the flag for both.
		if (parentDirty) {
			parentDirty = false;
			parentRelative.setFrom(getWorldMatrix());
			parentRelative.invert();
		}
		return parentRelative;
	}

	final Transform getRelativeMatrixCopy() {
		if (parentDirty) {
			parentDirty = false;
			parentRelative.setFrom(getWorldMatrix());
			parentRelative.invert();
		}
		return parentRelative;
	}

	final void invalidateCache() {
		worldDirty = true;
		parentDirty = true;
		inverseDirty = true;
		cacheDirty = true;
	}

	final void setParentedMatrixCopy(Transform transform) {
		if (parent != null) {
			Transform copy = new Transform(transform);
			copy.combine(parent.getParentRelativeMatrix());
			setLocalMatrix(copy);
		} else
			setLocalMatrix(transform);
	}

	final void replaceLocalMatrix(Transform transform) {
		localMatrix.setFrom(transform);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	final Matrix4 getInverseMatrixCached() {
		if (inverseDirty) {
			inverseDirty = false;
			inverseMatrix.updateFrom(getWorldMatrix());
		}
		return inverseMatrix;
	}

	public final void setRotationQuat(Quaternion quaternion) {
		localMatrix.rotation.copyRotation(quaternion);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	public final void setPositionVector(Position position) {
		localMatrix.translation.copyPosition(position);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	final void invalidateLocal() {
		worldDirty = true;
		parentDirty = true;
		inverseDirty = true;
		cacheDirty = true;
	}

	public final void setOffsetVector(Position position) {
		localMatrix.translation.copyPosition(position);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	public final void setOffsetXYZ(float x, float y, float z) {
		localMatrix.translation.setComponents(x, y, z);
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	final void propagateDirtyAll() {
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
		if (nextSibling != null)
			nextSibling.propagateDirty();
	}

	final void invalidateState() {
		worldDirty = true;
		parentDirty = true;
		inverseDirty = true;
		cacheDirty = true;
	}

	/**
	 * All caches start dirty so the first read of each one computes it.
	 */
	TransformNode() {
		localMatrix = new Transform();
		worldMatrix = new Transform();
		worldDirty = true;
		parentRelative = new Transform();
		parentDirty = true;
		new Matrix42();
		new Matrix42();
		inverseMatrix = new Matrix4();
		inverseDirty = true;
		cacheDirty = true;
		parent = null;
		firstChild = null;
		nextSibling = null;
	}

	public final Transform getTransformMatrix() {
		return localMatrix;
	}

	final Matrix4 getInverseMatrixSafe() {
		// Same cache and flag as getInverseMatrix.
		if (inverseDirty) {
			inverseDirty = false;
			inverseMatrix.updateFrom(getWorldMatrix());
		}
		return inverseMatrix;
	}

	final void propagateDirtyBoth() {
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
		if (nextSibling != null)
			nextSibling.propagateDirty();
	}

	// Unlinks this node and hands its children over to its parent.
	public final void detach() {
		if (parent != null) {
			// Walks the parent's child list to this node's predecessor and links past this node.
			TransformNode cursor = parent.firstChild;
			if (cursor == this)
				parent.firstChild = nextSibling;
			else {
				while (cursor.nextSibling != this)
					cursor = cursor.nextSibling;
				cursor.nextSibling = nextSibling;
			}
		}
		markAllDirty();
		if (firstChild != null) {
			// The children are dirtied before relinking because their world transforms must be
			// recomputed against the new parent.
			firstChild.propagateDirty();
			TransformNode child = firstChild;
			for (;;) {
				// Folding this node's local transform into each child's keeps the child's world
				// transform as it was under the same parent world, since getWorldMatrix combines
				// in the same order.
				child.localMatrix.combine(localMatrix);
				child.parent = parent;
				if (child.nextSibling == null)
					break;
				// The loop stops on the last child, which the splice below links onto the parent's
				// old first child.
				child = child.nextSibling;
			}
			// The children are spliced ahead of the parent's existing children; a root's children
			// become roots.
			if (parent != null) {
				child.nextSibling = parent.firstChild;
				parent.firstChild = firstChild;
			}
		}
		// The node is left as a root with no children, keeping its local transform, which now
		// forms its whole world transform.
		parent = null;
		nextSibling = null;
		firstChild = null;
	}

	public final void setOrientation(Quaternion quaternion) {
		localMatrix.rotation.copyRotation(quaternion);
		// As in setRotation, only the rotation part of the local transform is replaced.
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
	}

	final void propagateDirtyLinked() {
		// Identical to propagateDirtyWithSiblings.
		markAllDirty();
		if (firstChild != null)
			firstChild.propagateDirty();
		if (nextSibling != null)
			nextSibling.propagateDirty();
	}
}
