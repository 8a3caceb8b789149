/**
 * A scene location drawn from one model (ModelSceneLoc), as SceneryObject attaches its model to
 * a neighbour's.
 */
public abstract class ModelEntity extends SceneLoc {
	Model model;

	/**
	 * All seven placement values go straight to SceneLoc; model starts null.
	 */
	ModelEntity(Scene scene, int x, int y, int z, int placeA, int placeB, int placeC) {
		super(scene, x, y, z, placeA, placeB, placeC);
	}
}
