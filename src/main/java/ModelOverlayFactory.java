/**
 * Makes the environment's sky overlays for SceneGrid.loadSprite: one ModelOverlay for an overlay id
 * at an origin, drawn in the display mode given. No overlay definition (its layers and model) is
 * decoded anywhere in the tree, so the id is taken as the overlay's texture template, with no
 * layers and no model (this client's own reading).
 */
public class ModelOverlayFactory {

	ModelOverlay create(int id, int originX, int originY, int originZ, ValueEnum mode, int unused) {
		// The id doubles as the texture template; null and -1 stand for no layers and no model.
		return new ModelOverlay(id, null, -1, originX, originY, originZ, mode, -1);
	}
}
