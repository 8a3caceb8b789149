/**
 * A wall loc that plays an animation of its own; a changed animation goes straight to its
 * animator.
 */
public abstract class AnimatedWallLoc extends SceneLoc {
	Animator animController;
	/**
	 * The loc's customisation (models, recolours, retextures: LocCustomisation) that a loc change applied
	 * at once hands to the tile's object (Dispatcher.dispatchSceneObjectUpdate); null for none.
	 */
	LocCustomisation customisation;

	AnimatedWallLoc(Scene scene, int x, int y, int z, int placeA, int placeB, int placeC) {
		// Position and placement go to SceneLoc unchanged.
		super(scene, x, y, z, placeA, placeB, placeC);
	}

	/** Takes the customisation a loc change hands on; null drops it. */
	void syncMesh(LocCustomisation data, byte unused) {
		// Replaces any earlier customisation outright; the animator is not touched.
		customisation = data;
	}
}
