/**
 * Draws the world map's projected elements: each one whose type is visible is drawn with its
 * label, and its hit box is recorded (WorldMap.drawElement).
 */
public class LabelRenderer {
	LabelRenderer() throws Throwable {
		throw new Error();
	}

	static void render(Renderer renderer, NodeList elements, int offsetX, int offsetY, byte unused) {
		for (MapMarker element = (MapMarker) elements.retreatDefault(-1913446076); element != null; element = (MapMarker) elements.cursorAdvanceIndexed(-190455376)) {
			// typeId is stored scaled and multiplied back for the lookup.
			MapElementType type = WorldMap.cameraData.moveSceneDefinition(element.typeId * -77741815, 453606069);
			// Elements of hidden types are skipped entirely: nothing is drawn and no hit box is
			// recorded.
			if (WorldMap.isElementVisible(type)) {
				WorldMap.drawElement(renderer, element, type);
			}
		}
	}
}
