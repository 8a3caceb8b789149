/**
 * A component of a loading-screen config (ComponentRegistry.components), as decode reads it.
 * Layout (this client's own choice; no file of the format was at hand): unsigned short x,
 * unsigned short y, unsigned short index into ConfigData.resources (65535 = none). It is ready
 * when it has no resource or its resource is.
 */
public class ComponentDecoder implements ConfigComponent {
	int x;
	int y;
	int resourceIndex;

	static ConfigComponent decode(Buffer buf, byte unused) {
		ComponentDecoder component = new ComponentDecoder();
		// Each read takes two bytes as unsigned, so x and y run from 0 to 65535.
		component.x = buf.readUnsignedShort((byte) -60);
		component.y = buf.readUnsignedShort((byte) -60);
		int index = buf.readUnsignedShort((byte) -60);
		// 65535 is stored as -1 so that isReady can test the index with < 0.
		component.resourceIndex = index == 65535 ? -1 : index;
		return component;
	}

	@Override
	public boolean isReady(byte unused) {
		return resourceIndex < 0 || ConfigData.resources[resourceIndex].isReady(1569498151);
	}
}
