/**
 * One setting of a loading-screen config (RenderUtil.loadConfig keeps them in ConfigData.entries).
 * Layout (this client's own choice; no file of the format was at hand): unsigned short key, int
 * value.
 */
public class ConfigEntry extends LinkedNode {
	int key;
	int value;

	ConfigEntry(Buffer buf) {
		key = buf.readUnsignedShort((byte) -60);
		value = buf.readInt(1319822643);
	}
}
