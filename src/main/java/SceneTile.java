public class SceneTile {
	int level;


	static final void pushMatchesCounter(ScriptState state, int dummy) {
		// Pushes 1 when the interacting index equals the active entity's id, and 0 otherwise.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.interactingIndex * -874454329 == state.activeEntity.getSpotAnimHeight(1466729432) ? 1 : 0;
	}

	public SceneTile(int plane) {
		this.plane = (byte) plane;
	}

	/**
	 * The locs on the tile's layers (the walls, the wall decoration, the scenery drawn from the
	 * tile and the ground decorations): each is a SceneLoc, as LocCache casts them (the names
	 * WallNode, WallDecorNode, GroundDecorNode and GameObjectNode the slots were declared with are
	 * that one type).
	 */
	public SceneLoc wallA;

	public SceneTile nextTile;

	public SceneLoc wallB;

	short flagsA;

	public SceneLoc groundDecor;

	public byte plane;

	public SceneLoc wallDecor;

	SceneLoc gameObject;

	public CollisionNode collision;

	short flagsB;

	short flagsC;

	short flagsD;

	public SceneLoc groundDecorB;

	public GroundObject groundObject;
	/** The stack of objects lying on the tile (StringSplitter), or null. */
	SpanSceneObject tileObject;

	static final void setItemParam(Component2 component, ScriptState state, byte dummy) {
		// Pops the value first and then the argument index. The index is one-based on the stack,
		// so it is reduced by one here.
		int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		int argIndex = state.intStack[(state.intStackSize -= -1158629699) * -117934955] - 1;

		// Only model types (contentType) 6 and 2 are accepted. The frame flag is true only for 6.
		if (component.contentType * -1124996795 != 6 && component.contentType * -1124996795 != 2) {
			throw new RuntimeException("");
		} else {
			NpcDefinition def = TimingSub.loader2.loadDefinition(component.contentId * -448061679, (short) -22101);

			// The script frame is created once, on first use, and then reused.
			if (component.scriptFrame == null) {
				component.scriptFrame = new ScriptFrame(def, -1124996795 * component.contentType == 6);
			}

			component.scriptFrame.startTime = ClockUtils.currentMonotonicTime(-1035467641) * 286470283534446593L;

			int shortLocalIndex = argIndex;
			// When an argument slot map exists, the index is bounds-checked and remapped through
			// it. Otherwise the index is used directly.
			if (def.recolourPalette != null) {
				if (argIndex < 0 || argIndex >= def.recolourPalette.length) {
					throw new RuntimeException("");
				}
				shortLocalIndex = def.recolourPalette[argIndex];
			}

			if (null != def.recolours && shortLocalIndex >= 0 && shortLocalIndex < def.recolours.length) {
				// The value is narrowed to a short, so values outside the short range wrap.
				component.scriptFrame.recolours[shortLocalIndex] = (short) value;
				CameraTools.updateCamera(component, 1481191054);
			} else {
				throw new RuntimeException("");
			}
		}
	}

	public static DisplayOption getDefaultMode(int dummy) {
		return null == RandomHelper.subState ? DisplayOption.defaultValue : RandomHelper.subState;
	}

	static final void pushNegativeOne(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
	}

}
