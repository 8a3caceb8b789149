/**
 * Draws the root interface over the whole view, every area (BitMasks.updateClientFrame, once a
 * root interface is open and its children were laid out).
 */
public class FlagResetter {

	FlagResetter() throws Throwable {
		throw new Error();
	}

	static void reset(int unused) {
		// -1 means no root interface is open, and nothing is drawn.
		int root = client.rootInterfaceId * -1035837083;
		// A root whose archive isn't loaded yet is skipped this frame and tried again on the next.
		if (root == -1 || !ScriptHelper.loadCachedArchive(root, null, (short) 0)) {
			return;
		}
		ComponentConfig config = CacheEntry.componentConfigs[root];
		// The parent -1 marks the root layer, and the drawing spans the full view width.
		WidgetRenderer.drawLayer(config.getWidgets(0), -1, 0, 0, ChatConsole.viewWidth * -1641316675,
				MapPosition.frameTick * -837921869, 0, 0, -1, true, 0);
	}
}
