import java.awt.Canvas;

/**
 * A VarpTable domain whose four fetch overrides return -1 for an unset var type and that type's
 * default otherwise. Three unrelated static helpers sit beside them: a script op that calls
 * CacheStore.refresh, a factory that wraps a canvas and two caches in a new CanvasRenderer, and a
 * step that inserts an empty LinkedNode into a LongHashTable for an id that has none.
 */
final class VarpTableKindThree extends VarpTable { 
	VarpTableKindThree(TypeKey key, int index, boolean interpolation, boolean shared) {
		super(key, index, interpolation, shared, null);
	}

	@Override
	Object fetchPrimary(ConfigReader config) {
		if (ScriptVarType.unset == config.varType) {
			return -1;
		}
		return config.varType.getDefaultValue(1041814466);
	}

	@Override
	Object fetchTertiary(ConfigReader config) {
		if (ScriptVarType.unset == config.varType) {
			return -1;
		}
		return config.varType.getDefaultValue(1989988103);
	}

	@Override
	Object fetchSecondary(ConfigReader config, int i) {
		if (ScriptVarType.unset == config.varType) {
			return -1;
		}
		return config.varType.getDefaultValue(1756760387);
	}

	@Override
	Object fetchQuaternary(ConfigReader config) {
		if (ScriptVarType.unset == config.varType) {
			return -1;
		}
		return config.varType.getDefaultValue(1127419619);
	}

	static final void triggerRefresh(ScriptState scriptState, int i) {
		CacheStore.refresh((byte) 5);
	}

	public static Renderer createPanel(Canvas parent, TemplateTable materialCache,
			ResourceLoader locCache, int width, int height, byte dummy) {
		return new CanvasRenderer(parent, materialCache, locCache, width, height);
	}

	static final void ensureSlotPopulated(int id, LongHashTable table, int i) {
		// -1 stands for no id and is skipped. An id already present is left as it is, so repeated
		// calls add at most one node per id.
		if (-1 == id) {
			return;
		}
		if (table.get(id) != null) {
			return;
		}
		table.put(new LinkedNode(), id);
	}
}
