/**
 * A scenery loc that plays an animation of its own; a changed animation goes straight to its
 * animator.
 */
public abstract class AnimatedSceneryLoc extends SceneLoc {
	Animator animController;

	AnimatedSceneryLoc(Scene scene, int x, int y, int z, int placeA, int placeB, int placeC) {
		super(scene, x, y, z, placeA, placeB, placeC);
	}
}
