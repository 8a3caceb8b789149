/**
 * A named group of Archives.configArchive that a loading-screen config needs (AssetRegistry.assets).
 * Layout (this client's own choice; no file of the format was at hand): the group name as a
 * string. It is ready once the group is fetched.
 */
public class ConfigAsset {
	String name;

	ConfigAsset(Buffer buf) {
		name = buf.readString(1703023179);
	}

	boolean isReady(int unused) {
		// Reads only the name taken at construction; nothing is kept here.
		return Archives.configArchive.isReady(name, 0);
	}
}
