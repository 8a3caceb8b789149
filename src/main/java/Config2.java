public class Config2 {
	static Object cache;
	static int coordX;
	/** The glyph painter of ScriptCommands.fontData (ClientHelper draws its message with the pair). */
	static GlyphPainter textStyle;

	/**
	 * Holds only statics; construction always throws, so no instance is ever made.
	 */
	Config2() throws Throwable {
		throw new Error();
	}

	/**
	 * Runs the script that context triggers for group and entry, with the npc or player given as
	 * the run's active entity for its length, as LogLevel.dispatchEvent hands on a target.
	 */
	static void dispatchEntityEvent(SlotContext context, int group, int entry, MobileEntity entity, int index, byte unused) {
		ScriptState state = WindowConfig.acquireScriptState(848842050);
		state.activeEntity = entity;
		SlotUpdater.setComponentLayout(context, group, entry, state, (byte) 31);
		// Skipped if setComponentLayout throws, which leaves the entity set on the state.
		state.activeEntity = null;
	}

	/**
	 * The force definition id, decoded on first use from FontResources.store (where
	 * BufferSlicer.prepareBuffers puts the particle store) and kept in ForceDefinition.objectCache.
	 * The store holds the emitter definitions too (LookupExecutor, group 0), so forces are taken
	 * from group 1 of it.
	 */
	static ForceDefinition getDefinition(int id, short unused) {
		// A cache hit hands back the same instance on every call.
		ForceDefinition definition = (ForceDefinition) ForceDefinition.objectCache.get(id);
		if (definition != null)
			return definition;
		byte[] data = FontResources.store.getFile(1, id, -1209451218);
		definition = new ForceDefinition();
		definition.id = id * 1463639301;
		// A missing file still gives a definition with default fields, and it is cached like any
		// other.
		if (data != null)
			definition.readParameters(new Buffer(data));
		// Runs after the read so the derived values see the parameters read in.
		definition.computeDerivedValues((byte) 0);
		ForceDefinition.objectCache.put(definition, id);
		return definition;
	}

	/**
	 * Registers force id as a general force, which acts on every particle that names it: it takes
	 * the next slot of ForceDefinition.definitions, and ForceDefinition.indexTable maps the id to
	 * that slot. A registered id is left as it is.
	 */
	static void load(int id, short unused) {
		// A duplicate id returns here, so an id never takes two slots.
		if (ForceDefinition.indexTable.get(id) != null)
			return;
		if (ForceDefinition.nextId == ForceDefinition.definitions.length)
			ForceDefinition.definitions = java.util.Arrays.copyOf(ForceDefinition.definitions, ForceDefinition.nextId * 2);
		ForceDefinition.definitions[ForceDefinition.nextId] = getDefinition(id, unused);
		ForceIndexNode node = new ForceIndexNode();
		// The post-increment gives the node the slot just filled, then moves nextId on.
		node.index = ForceDefinition.nextId++ * 1961591509;
		ForceDefinition.indexTable.put(node, id);
	}
}
