/**
 * Holds a shape id with an origin, a size and a variant byte, and can load models for that shape.
 * Every copy method builds a new Tracker with the same shape and variant and uses its four
 * arguments directly as the new origin and size. The three model getters call
 * ScriptObject.loadDefinition with the same shape and differ only in the byte they pass. The
 * static script operations multiply two ints, send a packet from strings and ints, fill a
 * LocationQuery from the current scene, and reset the script runtime.
 */
public class Tracker {
	/** The stat source that npcs count their entities from (MobileEntity.countHelper). */
	static StatSource entityKind = new StatSource();
	/** Built by LoadingStateManager once its archives are open. */
	static DefinitionProviderA noiseC;
	public int startX;
	public int startY;
	public int originX;
	byte variant;
	public int sizeX;
	public int sizeY;
	public int originY;
	public int rotation;
	public int shape;
	public int layer;
	public int priority;
	public Tracker next;
	public int lastX;
	public int lastY;
	public int flags;
	public int count;
	static Slot[] slots;
	public static Terrain terrain;

	/**
	 * The arguments replace the origin and size; they are not added to the current values.
	 */
	Tracker copyWithOffset(int sx, int sy, int ex, int ey, byte unused) {
		return new Tracker(shape * 1640845983, sx, sy, ex, ey, variant);
	}

	public LookupExecutor getSceneModel(short unused) {
		return ScriptObject.loadDefinition(shape * 1640845983, (byte) -19);
	}

	Tracker copyShifted(int sx, int sy, int ex, int ey) {
		return new Tracker(shape * 1640845983, sx, sy, ex, ey, variant);
	}

	public LookupExecutor getCollisionModel() {
		return ScriptObject.loadDefinition(shape * 1640845983, (byte) -10);
	}

	public LookupExecutor getOverlayModel() {
		return ScriptObject.loadDefinition(shape * 1640845983, (byte) -80);
	}

	Tracker copyScaled(int sx, int sy, int ex, int ey) {
		return new Tracker(shape * 1640845983, sx, sy, ex, ey, variant);
	}

	Tracker copyRotated(int sx, int sy, int ex, int ey) {
		return new Tracker(shape * 1640845983, sx, sy, ex, ey, variant);
	}

	Tracker copyMirrored(int sx, int sy, int ex, int ey) {
		return new Tracker(shape * 1640845983, sx, sy, ex, ey, variant);
	}

	/**
	 * Each field is stored multiplied by a constant, and readers such as the copy methods apply
	 * their own multiplier to shape before use.
	 */
	Tracker(int shapeID, int originX, int originY, int sizeX, int sizeY, byte variant) {
		this.shape = shapeID * -429831841;
		this.originX = originX * -1705183703;
		this.originY = 162246373 * originY;
		this.sizeX = -2000792455 * sizeX;
		this.sizeY = sizeY * 953143493;
		this.variant = variant;
	}

	static final void opMultiply(ScriptState state, int unused) {
		state.intStackSize -= 1977707898;
		// The two operands sit in adjacent slots, with left at the lower index.
		int left = state.intStack[-117934955 * state.intStackSize];
		int right = state.intStack[1 + state.intStackSize * -117934955];
		// The product wraps on overflow, so 65536 * 65536 gives 0.
		state.intStack[(state.intStackSize -=  1158629699) * -117934955 - 1] = right * left;
	}

	static final void opCallWithStrings(ScriptState state, int unused) {
		state.objectStackSize -= 1146069661;
		state.intStackSize -= 1977707898;
		// The strings come from three consecutive object slots and the ints from two int slots;
		// the second int becomes a boolean only when it equals 1.
		RenderMode.sendPacket((String) state.objectStack[-611591393 * state.objectStackSize], ((String) state.objectStack[1 + -611591393 * state.objectStackSize]), state.intStack[state.intStackSize * -117934955], 1 == state.intStack[state.intStackSize * -117934955 + 1], (String) state.objectStack[-611591393 * state.objectStackSize + 2], 652388042);
	}

	static final void updateLocationBounds(LocationQuery query, int unused) {
		Scene scene = client.sceneManager.getScene(-1661215340);
		// With no scene the query is left exactly as it was.
		if (scene == null) return;
		SceneObject location = null;
		// Kinds 0 to 3 pick the wall, wall decoration, scenery or floor decoration at the plane
		// and tile; any other kind leaves location null.
		if (-513939635 * query.kind == 0) location = (SceneObject) scene.getWall(query.plane * 444787637, query.x * 298144965, query.y * 1089765753, -939832551);
		if (1 == query.kind * -513939635) location = (SceneObject) scene.getWallDecoration(query.plane * 444787637, query.x * 298144965, query.y * 1089765753, (byte) -39);
		if (query.kind * -513939635 == 2) location = (SceneObject) scene.getScenery(444787637 * query.plane, query.x * 298144965, query.y * 1089765753, client.sceneFilter, 2123595773);
		if (-513939635 * query.kind == 3) location = (SceneObject) scene.getFloorDecoration(444787637 * query.plane, query.x * 298144965, query.y * 1089765753, (byte) -69);
		if (null != location) {
			query.resultId = location.getId((byte) -119) * 508529603;
			query.resultType = location.getType() * 396316375;
			query.resultRotation = location.getRotation() * 11701653;
		} else {
			// A miss resets the result fields, so an earlier hit is never left in the query.
			query.resultId = -508529603;
			query.resultType = 0;
			query.resultRotation = 0;
		}
	}

	static final void opResetState(ScriptState state, int unused) {
		ScriptRuntime.reset((byte) -50);
	}
}
