/**
 * Loads frame definitions, 256 to a group of FrameDef.store, and keeps them in a cache.
 */
public class GameDefs {
	static GameDefs frameDefLoader = new GameDefs();

	ObjectCache cache = new ObjectCache(64);

	FrameDef getFrameDef(int id, int unused) {
		FrameDef definition;
		synchronized (cache) {
			definition = (FrameDef) cache.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data = null;
		if (FrameDef.store != null) {
			synchronized (FrameDef.store) {
				data = FrameDef.store.getFile(id >>> 8, id & 0xff, 0);
			}
		}
		definition = new FrameDef();
		if (data != null) {
			definition.decodeLoop(new PacketBuffer(data));
		}
		synchronized (cache) {
			cache.add(definition, id);
		}
		return definition;
	}
}
