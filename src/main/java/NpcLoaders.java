/**
 * The cache of decoded npc definitions, which the cache reset trims.
 */
public class NpcLoaders {
	/**
	 * Created with size 64. This class only holds it and cannot be constructed.
	 */
	static ObjectCache loader = new ObjectCache(64);

	NpcLoaders() throws Throwable {
		throw new Error();
	}
}
