/**
 * One setting of a loading-screen config (RenderUtil.loadConfig keeps them in ConfigData.entries).
 * Layout (this client's own choice; no file of the format was at hand): unsigned short key, int
 * value.
 */
public class ConfigEntry extends LinkedNode {
	int key;
	int value;

	/**
	 * STAND-IN: the camera of camera mode 6 (SceneRenderer.renderScene, given the viewport height
	 * as the other modes' setCameraPosition is). Nothing shows what mode 6 follows, so the camera
	 * stays where it is, as in the modes that are moved by the tick (1 and 5). An open gap.
	 */
	static void updateCamera(int viewportHeight, int unused) {
	}

	ConfigEntry(Buffer buf) {
		key = buf.readUnsignedShort((byte) -60);
		// Six bytes per entry: two for the key (0..65535), four for the value.
		value = buf.readInt(1319822643);
	}
}
