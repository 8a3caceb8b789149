/**
 * Holds a map marker's screen and tile position, element type and plane as a linked node, and
 * supplies static helpers around a shared model cache keyed by id. On a miss, each model getter
 * loads the model data, rescales data older than version 13, builds a renderer model and caches
 * it. It then applies rotations and an offset to the result of copy rather than to the cached
 * model. The cache helpers clear, expire or touch entries of that same cache. The other static
 * methods are script operations on a component or config table, and the builder of a component's
 * tooltip entries.
 */
public class MapMarker extends LinkedNode
{
	int screenX;
	int screenY;
	int tileX;
	int tileY;
	int typeId;
	/** The element's plane; read times -304245613 (the selected-element script ops). */
	int plane;

	int flagA;
	public int flagB = 1751454243;
	public int flagC;
	int flagD;
	public int flagE;
	public int flagF;
	int flagG;
	public int flagH;
	public int flagI;
	int flagJ;
	/**
	 * Shared by every model getter and every cache helper below.
	 */
	static ObjectCache modelCache = new ObjectCache(4);
	public static Model getTransformedModel(Renderer gl, int rotY, int rotX, int rotZ, int offsetY, int id)
	{
		long l = (long)id;
		Model model = (Model)MapMarker.modelCache.get(l);
		// 2055 goes to both createModel and copy, so the cached model and each copy use the same
		// flags.
		int flags = 2055;
		if (model == null)
		{
			Model2 modelData = Model2.load(Base37Codec.textStore, id, 0);
			// A failed load caches nothing, so the next call with this id tries to load it again.
			if (null == modelData) return null;
			// Rescaling happens before the model is built, and the cached result is used after
			// that, so data is rescaled once per cache entry.
			if (13 > modelData.version) modelData.rescale(2);
			// Input.cycleCounter is read when the model is created, so a cached model keeps the
			// value it had at that moment.
			model = gl.createModel(modelData, flags, 1471945193 * Input.cycleCounter, 64, 768);
			modelCache.add(model, l);
		}
		model = model.copy((byte)6, flags, true);
		// Nonzero angles are applied in the order Y, X, Z, then the vertical offset. Rotations do
		// not commute, so reordering changes the result; all-zero arguments return the copy
		// untouched.
		if (rotY != 0) model.rotateY(rotY);
		if (rotX != 0) model.rotateX(rotX);
		if (rotZ != 0) model.rotateZ(rotZ);
		if (0 != offsetY) model.translate(0, offsetY, 0);
		return model;		
	}
	public static Model getTransformedModelCopy(Renderer PulseRating, int rotY, int rotX, int rotZ, int offsetY, int id)
	{
		long l = (long)id;
		Model model = (Model)modelCache.get(l);
		int flags = 2055;
		if (model == null)
		{
			Model2 modelData
			= Model2.load(Base37Codec.textStore, id, 0);
			if (null == modelData)
				return null;
			if (modelData.version < 13)
				modelData.rescale(2);
			model
			= PulseRating.createModel(modelData, flags,
					Input.cycleCounter * 1471945193, 64, 768);
			modelCache.add(model, l);
		}
		model = model.copy((byte) 6, flags, true);
		if (rotY != 0)
			model.rotateY(rotY);
		if (rotX != 0)
			model.rotateX(rotX);
		if (rotZ != 0)
			model.rotateZ(rotZ);
		if (0 != offsetY)
			model.translate(0, offsetY, 0);
		return model;
	}
	public static Model getTransformedModelAlt(Renderer gl, int rotY, int rotX, int rotZ, int offsetY, int id) {
		long l = (long)id;
		Model model = (Model)MapMarker.modelCache.get(l);
		int flags = 2055;
		if (model == null)
		{
			Model2 modelData = Model2.load(Base37Codec.textStore, id, 0);
			if (null == modelData) return null;
			if (13 > modelData.version) modelData.rescale(2);
			model = gl.createModel(modelData, flags, 1471945193 * Input.cycleCounter, 64, 768);
			modelCache.add(model, l);
		}
		model = model.copy((byte)6, flags, true);
		if (rotY != 0) model.rotateY(rotY);
		if (rotX != 0) model.rotateX(rotX);
		if (rotZ != 0) model.rotateZ(rotZ);
		if (0 != offsetY) model.translate(0, offsetY, 0);
		return model;		
	}
	MapMarker() {}

	/** A marker of the element type typeId; the world map draws it once it has a screen spot. */
	MapMarker(int typeId) {
		this.typeId = typeId * -374203079;
	}

	/** Whether the pointer is over the marker's label, as the world map last found. */
	boolean labelActive;
	public static Model getTransformedModelFallback(Renderer gl, int rotY, int rotX, int rotZ, int offsetY, int id)
	{
		long l = (long)id;
		Model model = (Model)MapMarker.modelCache.get(l);
		int flags = 2055;
		if (model == null)
		{
			Model2 modelData = Model2.load(Base37Codec.textStore, id, 0);
			if (null == modelData) return null;
			if (13 > modelData.version) modelData.rescale(2);
			model = gl.createModel(modelData, flags, 1471945193 * Input.cycleCounter, 64, 768);
			modelCache.add(model, l);
		}
		model = model.copy((byte)6, flags, true);
		if (rotY != 0) model.rotateY(rotY);
		if (rotX != 0) model.rotateX(rotX);
		if (rotZ != 0) model.rotateZ(rotZ);
		if (0 != offsetY) model.translate(0, offsetY, 0);
		return model;		
	}
	static void setModelCacheLimit(int i)
	{
		// Setting cycleCounter and then clearing the cache makes every later model use the new
		// value, instead of cached ones keeping the old value.
		Input.cycleCounter = 172379737 * i;
		modelCache.clear(1947932127);
	}
	static void clearModelCache() {
		modelCache.clear(1895420485);
	}
	static void removeModelCacheEntry(int i) {
		modelCache.expireEntries(i, -1252815566);
	}
	static void removeModelCacheEntryAlt(int i) {
		modelCache.expireEntries(i, -748103168);
	}
	static void flushModelCache()
	{
		modelCache.touchMarked(1537249763);
	}
	static void flushModelCacheAll() {
		modelCache.touchMarked(1537249763);
	}
	static void flushModelCacheOld()
	{
		modelCache.touchMarked(1537249763);
	}
	static final void pushStringMatch(ScriptState state, byte reqString) {
		// Both the config id and the string are taken before any check, so the stacks move even
		// when an exception follows.
		int configDef = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		String input = (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
		// An id of -1 throws, and so does a table whose charValue2 is not 's'.
		if (-1 == configDef) throw new RuntimeException();
		ConfigTable2 configTable = ConfigStore2.tables.getTable(configDef, 1630744336);
		if (configTable.charValue2 != 's') {
			throw new RuntimeException();
		}
		// Writes 1 when the table contains the string, otherwise 0.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = configTable.containsValue(input, (byte)-68) ? 1 : 0;
	}
	static final void openInterfaceFromStack(ScriptState state, byte reqByte) {
		int componentHash = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		int interfaceId = componentHash;
		Component2 component = ComponentLookup.getInterfaceComponent(componentHash, (byte)115);
		// The high 16 bits of the hash pick the loaded interface, so hash 0x00050003 uses entry 5.
		ComponentScriptHandler.popSceneLocation(component, CacheEntry.loadedInterfaces[interfaceId >> 16], state, (byte)241);
	}
	/**
	 * Entries are queued in a fixed order: the target entry, options 9 down to 5, the named
	 * option, options 4 down to 0, then pause. The target entry is queued only while bit 5 of the
	 * target mask is set. It is also skipped when the variable already holds the required value.
	 */
	static void drawTooltipOptions(Component2 component, int x, int y, short guard) {
		if (client.selectionActive) {
			// The variable definition is looked up only when the registry id is not -1. A null
			// definition makes the value test in the next condition pass.
			ParamDefinition varDefinition = -1 != 1879301139 * Block.registryCount ? DefinitionStore.packetSender.getAttribute(Block.registryCount * 1879301139, -2141054692) : null;
			if (client.getComponentSettings(component).isTargetable(-1473792650) && (1415632063 * SceneObject.targetMask & 32) != 0 && (null == varDefinition || component.getVarValue(Block.registryCount * 1879301139, 315478319 * varDefinition.defaultInt, -807803299) != varDefinition.defaultInt * 315478319)) ObjectCache.queueSubmission(client.targetVerb, client.targetName + " " + SlotUpdater.separator + " " + component.name, Frame2.targetCursor * -1681902287, 58, -258905001 * component.hash, 0L, -870117321 * component.childIndex, component.id * -1982078391, true, false, -870117321 * component.childIndex << 32 | -1982078391 * component.id, false, -1461338765);
		}
		for (int i = 9; i >= 5; i--) {
			String string = SlotStyleSet.getDisplayName(component, i, (byte)14);
			// Options 5 to 9 use action code 1007 and pass their index plus one, so option 9
			// passes 10.
			if (null != string) ObjectCache.queueSubmission(string, component.name, RecordGroup.getOptionValue(component, i, -1004630784), 1007, -258905001 * component.hash, 1 + i, -870117321 * component.childIndex, -1982078391 * component.id, true, false, -870117321 * component.childIndex << 32 | component.id * -1982078391, false, -2113708470);
		}
		String string = CryptoConstants.getDisplayName(component, (byte)85);
		// The named option uses the component's own cursor and action code 25.
		if (null != string) ObjectCache.queueSubmission(string, component.name, -432709895 * component.cursor, 25, -258905001 * component.hash, 0L, component.childIndex * -870117321, component.id * -1982078391, true, false, -870117321 * component.childIndex << 32 | -1982078391 * component.id, false, -438162386);
		for (int i = 4; i >= 0; i--) {
			string = SlotStyleSet.getDisplayName(component, i, (byte)14);
			// Options 0 to 4 use action code 57, again with the index plus one.
			if (null != string) ObjectCache.queueSubmission(string, component.name, RecordGroup.getOptionValue(component, i, -1004630784), 57, -258905001 * component.hash, i + 1, component.childIndex * -870117321, -1982078391 * component.id, true, false, -870117321 * component.childIndex << 32 | -1982078391 * component.id, false, -666237106);
		}
		if (client.getComponentSettings(component).hasPauseOption(265029673)) {
			// The pause entry has code 30, no target name and cursor -1. It shows pauseText, or
			// the translated default option when pauseText is null.
			if (null != component.pauseText) ObjectCache.queueSubmission(component.pauseText, "", -1, 30, -258905001 * component.hash, 0L, component.childIndex * -870117321, component.id * -1982078391, true, false, -870117321 * component.childIndex << 32 | -1982078391 * component.id, false, -1121548111);
			else ObjectCache.queueSubmission(NumberSuffix.defaultOption.translate(client.language, (byte)9), "", -1, 30, -258905001 * component.hash, 0L, component.childIndex * -870117321, component.id * -1982078391, true, false, component.childIndex * -870117321 << 32 | component.id * -1982078391, false, -692024629);
		}
	}
	static final void setSeqFrameSlot(Component2 component, ScriptState state, int reqFlag) {
		int seqId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The script's frame number is one-based, so a value of 1 writes slot 0.
		int frameId = state.intStack[(state.intStackSize -= -1158629699) * -117934955] - 1;
		// Only components whose content type is 6 are accepted.
		if (!(-1124996795 * component.contentType == 6)) {
			throw new RuntimeException("");
		}
		NpcDefinition definition = TimingSub.loader2.loadDefinition(-448061679 * component.contentId, (short)-5580);
		// The frame is created once and reused by later calls on the same component.
		if (null == component.scriptFrame) {
			component.scriptFrame = new ScriptFrame(definition, true);
		}
		// The time is stamped before the range check, so it changes even when the frame number is
		// then rejected.
		component.scriptFrame.lastUpdate = ClockUtils.currentMonotonicTime(-1340580326) * 286470283534446593L;
		// The bound comes from the definition's primaryModelIds length, while the write goes to
		// the frame's modelIds.
		if (frameId < 0 || frameId >= definition.primaryModelIds.length) {
			throw new RuntimeException("" + frameId);
		}
		component.scriptFrame.modelIds[frameId] = seqId;
		CameraTools.invalidate(component, 1481191054);
	}
}
