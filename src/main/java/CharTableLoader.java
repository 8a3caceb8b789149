/**
 * The character tables (CharMapDefinition) the char-at script ops read by id (Loaders.charTableLoader):
 * each is decoded from its file in the config archive's CHARSET group once and kept, as CacheWriter
 * keeps its definitions; an id with no file gives the empty table.
 */
public class CharTableLoader {
	CacheStore configStore;
	ObjectCache definitions = new ObjectCache(64);

	/**
	 * game and language are taken but not kept.
	 */
	CharTableLoader(OpCode game, Language language, CacheStore configStore) {
		this.configStore = configStore;
	}

	CharMapDefinition get(int id, byte unused) {
		CharMapDefinition definition;
		// The cache is locked only for the lookup, not while the file is read.
		synchronized (definitions) {
			definition = (CharMapDefinition) definitions.get(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (configStore) {
			data = configStore.getFile(ConfigGroup.CHARSET.id * 646641047, id, 0);
		}
		// A missing file still gives a table, an empty one. It is cached like any other, so that
		// file is not asked for again.
		definition = new CharMapDefinition();
		if (data != null) {
			// postDecode runs only after load has read the data.
			definition.load(new Buffer(data));
			definition.postDecode();
		}
		synchronized (definitions) {
			definitions.add(definition, id);
		}
		return definition;
	}
}
