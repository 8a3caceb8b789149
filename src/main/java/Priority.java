public class Priority implements Coded {
	public static Priority HIGH;
	public static Priority MEDIUM;
	/**
	 * Static initializers run in textual order. LOW therefore exists before the block below
	 * creates MEDIUM and HIGH.
	 */
	public static Priority LOW = new Priority(0);
	/**
	 * A texture's kinds (ChatSettings.priority): none, the default a template starts with, and the
	 * special one the overlays draw opaque. No decoder sets another than DEFAULT yet.
	 */
	public static Priority NONE = new Priority(3);
	public static Priority DEFAULT = new Priority(4);
	public static Priority SPECIAL = new Priority(5);
	int value;

	@Override
	public int getCode(int i) {
		return value * -716009671;
	}

	public static Priority[] getAllPriorities() {
		// The order is MEDIUM, HIGH, LOW, not sorted by value. Each call returns a new array.
		return new Priority[] {
			MEDIUM, HIGH, LOW
		};
	}

	public static Priority[] getAllPrioritiesCopy() {
		return new Priority[] {
			MEDIUM, HIGH, LOW
		};
	}

	@Override
	public int getRank() {
		return value * -716009671;
	}

	@Override
	public int getWeight() {
		return value * -716009671;
	}

	static {
		MEDIUM = new Priority(1);
		HIGH = new Priority(2);
	}

	Priority(int i) {
		value = 280604425 * i;
	}

	public static int getLinkedValue(int i, byte b) {
		// A copy of ComponentVisibility.getNextSubId: the id of the message after message i, or -1
		// when there is no such message or it is the last one.
		MessageEntry localMapNode = ((MessageEntry) (ComponentVisibility.subsById.get(i)));
		if (localMapNode == null)
			return -1;
		if (localMapNode.next == ComponentVisibility.subList.head)
			return -1;
		return (-115436879
				* ((MessageEntry) localMapNode.next).timestamp);
	}

	static final void executeMoveLocal(ScriptState script, int i) {
		// useAlt decides which path supplies the component and config.
		CameraPath path = script.useSecondary ? script.secondaryPath : script.primaryPath;
		PlayerRef.executeScriptOp(path.component, path.config, script, (byte) -31);
	}

	static final void executeMoveRemote(ScriptState script, int i) {
		CameraPath path = script.useSecondary ? script.secondaryPath : script.primaryPath;
		Anchor.applyScriptOp(path.component, path.config, script, 424764531);
	}

	static final void pushActiveSpellInfo(ScriptState state, int i) {
		MapMarker activeSpell = (Player.findElement(-627668594));
		// The world map's next element (WorldMap.nextElement). Two ints are always pushed, with
		// -1, -1 meaning there is none.
		if (activeSpell == null) {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -1;
		} else {
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (-77741815
					* activeSpell.typeId);
			// Packs the values as plane<<28 | x<<14 | y. For example, plane 1, x 3200, y 3200
			// gives 320867456. x and y must stay below 16384, or they spill into the neighbouring
			// field.
			int value = (((-304245613 * activeSpell.plane << 28)
					| (activeSpell.tileX * 1140961777
							+ MapRegion.regionBaseX) << 14)
					| (MapRegion.regionBaseY + (-1525216117
							* activeSpell.tileY)));
			state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = value;
		}
	}

	static final void playSoundIfLoaded(ScriptState state, int i) {
		// Appends a segment to the camera's path; throws when the camera's position is not a path
		// (the flagged kinds).
		if (!(ClientFlushHelper.camera.getProjectionType(-1167310155)
				.hasFlag(-1202445384)))
			throw new RuntimeException();
		((SplineMotionPath) ClientFlushHelper.camera
				.getProjection(-656545246)).addSegment((GraphicsFlush.defaultSegment),
						-1, 0.0F, (byte) 112);
	}
}
