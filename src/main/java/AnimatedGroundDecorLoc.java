/**
 * A ground decoration loc that plays an animation of its own; a changed animation goes straight to its
 * animator.
 */
public abstract class AnimatedGroundDecorLoc extends SceneLoc {
	Animator animController;

	AnimatedGroundDecorLoc(Scene scene, int x, int y, int z, int placeA, int placeB, int placeC) {
		super(scene, x, y, z, placeA, placeB, placeC);
	}
}
