/**
 * An Animator tied to the transform node it animates.
 */
public class AnimatorSub extends Animator {
	TransformNodeSub owner;

	AnimatorSub(TransformNodeSub owner, boolean hasSecondary) {
		// Java requires the super call first; the owner is stored right after.
		super(hasSecondary);
		this.owner = owner;
	}
}
