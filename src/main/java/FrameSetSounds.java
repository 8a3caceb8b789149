/**
 * Draws the loaded interface group groupId within the given bounds, as ScriptVarType does for a
 * layer: it lays the group's root components out through WidgetRenderer.drawLayer.
 */
public class FrameSetSounds {
	FrameSetSounds() throws Throwable {
		throw new Error();
	}

	static void dispatch(int groupId, int parentId, int minX, int minY, int maxX, int maxY, int offsetX, int offsetY, int rectIndex, boolean allAreas, int unused) {
		// groupId must index a loaded group, or the lookup fails before anything is drawn.
		WidgetRenderer.drawLayer(WidgetCache.groups[groupId].getRootComponents((byte) -109), parentId, minX, minY, maxX, maxY, offsetX, offsetY, rectIndex, allAreas, unused);
	}
}
