/**
 * Draws a layer of an interface: each component of the layer (those whose parent is parentId)
 * that is shown and lies within the clip area, at its laid out place plus the offset, through its
 * draw context; a layer component draws its children within its bounds in turn.
 */
public class WidgetRenderer {

	WidgetRenderer() throws Throwable {
		throw new Error();
	}

	static void drawLayer(Component2[] components, int parentId, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int rectIndex, boolean allAreas, int unused) {
		if (components == null) {
			return;
		}
		for (int i = 0; i < components.length; ++i) {
			Component2 component = components[i];
			if (component == null || component.parentId * 782001749 != parentId || component.hidden) {
				continue;
			}
			int x = offsetX + component.x * 1320191853;
			int y = offsetY + component.y * -1928073259;
			int width = component.width * -719017229;
			int height = component.height * 908189925;
			int left = Math.max(minX, x);
			int top = Math.max(minY, y);
			int right = Math.min(maxX, x + width);
			int bottom = Math.min(maxY, y + height);
			if (left >= right || top >= bottom) {
				continue;
			}
			ConfigTable2.drawWidgetOverlay(component, x, y, 0);
			if (component.type * -1371795959 == 0 && component.children != null) {
				drawLayer(component.children, component.id * -1982078391, left, top, right, bottom, x, y, rectIndex, allAreas, unused);
			}
		}
		if (rectIndex >= 0 && client.redrawFlags != null && rectIndex < client.redrawFlags.length) {
			client.redrawFlags[rectIndex] = false;
		}
	}
}
