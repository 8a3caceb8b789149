/**
 * Holds parallel arrays of int keys and values loaded from a CacheStore group, one pair per file.
 * loadPairs and loadPairsAlt look the group up by name and return an empty list when it is absent.
 * Otherwise they size the arrays by the group's file count and read each file as a key, an int and
 * a flag byte. When filter is false, a file flagged 1 is skipped and entryCount shrinks, so the
 * arrays may keep unused slots at their end. The class also holds a colour brightness helper and
 * static script handlers that work on ScriptState stacks.
 */
public class PairList {

	/**
	 * Number of filled slots at the start of keys and values, which may be fewer than their
	 * length.
	 */
	public int entryCount;
	public int[] keys;
	public int[] values;

	public static PairList loadPairs(CacheStore store, String source, boolean filter) {
		int groupId = store.getGroupId(source, (byte) 16);
		if (groupId == -1)
			return new PairList(0);
		int[] fileIds = store.getFileIds(groupId, 319754677);
		PairList pairList = new PairList(fileIds.length);
		int count = 0;
		int fileIndex = 0;
		// Each pass reads one file and either fills a slot or lowers the target by one, so each
		// file is read exactly once. Example with three files, the middle one hidden: count 0→1,
		// target 3→2, count 1→2, then the loop stops with two slots filled out of three.
		while (count < 722134137 * pairList.entryCount) {
			Buffer buffer = (new Buffer(
					store.getFile(groupId, fileIds[fileIndex++], 478693002)));
			int key = buffer.readKey(2039744013);
			int value = buffer.readInt((byte) -41);
			int isHidden = buffer.readUnsignedByte((byte) -50);
			// Hidden entries shrink the list instead of taking a slot.
			if (!filter && 1 == isHidden)
				pairList.entryCount -= -397523511;
			else {
				pairList.keys[count] = key;
				pairList.values[count] = value;
				count++;
			}
		}
		return pairList;
	}

	/**
	 * Same steps as loadPairs.
	 */
	public static PairList loadPairsAlt(CacheStore store, String source, boolean filter) {
		int groupId = store.getGroupId(source, (byte) 16);
		if (groupId == -1)
			return new PairList(0);
		int[] fileIds = store.getFileIds(groupId, -304738914);
		PairList pairList = new PairList(fileIds.length);
		int count = 0;
		int fileIndex = 0;
		while (count < 722134137 * pairList.entryCount) {
			Buffer buffer = (new Buffer(
					store.getFile(groupId, fileIds[fileIndex++], 138663552)));
			int key = buffer.readKey(1303685308);
			int value = buffer.readInt((byte) -73);
			int isHidden = buffer.readUnsignedByte((byte) 54);
			if (!filter && 1 == isHidden)
            pairList.entryCount -= -397523511;
			else {
				pairList.keys[count] = key;
				pairList.values[count] = value;
				count++;
			}
		}
		return pairList;
	}

  /**
   * A count of 0 gives empty arrays, which is the result for a missing group.
   */
  public PairList(int count) {
      entryCount = -397523511 * count;
      keys = new int [722134137 * entryCount];
      values = new int [722134137 * entryCount];
	}

	/**
	 * Scales the low 7 bits by brightness/128, clamps the result to 2..126, and keeps bits 7 to 15
	 * as they are. Example: value 0x1C40 with brightness 96 gives 64*96>>7 = 48, returning 0x1C00
	 * + 48 = 0x1C30; brightness 256 would give 128, clamped to 126. The input -1 maps to the
	 * constant 12345678 without scaling.
	 */
	public static final int applyBrightness(int value, int brightness, int unused) {
		if (value == -1)
			return 12345678;
		int parsed = (value & 0x7f) * brightness >> 7;
		if (parsed < 2)
			parsed = 2;
		else if (parsed > 126)
			parsed = 126;
		return parsed + (value & 0xff80);
	}

	/**
	 * A non-string entry on the object stack makes the cast throw ClassCastException.
	 */
	static final void popStringToField(Component2 component, ComponentConfig config, ScriptState script, int unused) {
		component.text = (String) script.objectStack[(script.objectStackSize -= -1049632545) * -611591393];
	}

	/**
	 * Takes the component of the active path (the secondary one when useSecondary is set) and
	 * passes it with the script to ChatInputUtil.pushComponentPoint.
	 */
	static final void runClientAction(ScriptState script, int stub) {
		Component2 clip = (script.useSecondary ? script.secondaryPath : script.primaryPath).component;
		ChatInputUtil.pushComponentPoint(clip, script, 1894721053);
	}

	/**
	 * Pops an entry id of ResourceFault.resourceRegistry and a param id. It then pushes the entry's
	 * param, a string or an int depending on the param's type, using the param's default when the
	 * entry has none.
	 */
	static final void pushWidgetValue(ScriptState script, int stub) {
		int componentBase = script.intStack[(script.intStackSize -= 1977707898) * -117934955];
		int varIndex = script.intStack[-117934955 * script.intStackSize + 1];
		ParamDefinition definition = DefinitionStore.packetSender.getAttribute(varIndex, -2067480336);
		if (definition.isString((byte) 119))
			script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = ResourceFault.resourceRegistry
					.getEntryWithKey(componentBase, (short) -2171).getStringParam(varIndex, definition.defaultString,
							1896872291);
		else
			script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = ResourceFault.resourceRegistry
					.getEntryWithKey(componentBase, (short) -17324).getIntParam(varIndex, definition.defaultInt * 315478319,
							201694707);
	}

	/**
	 * Takes seven ints from the int stack: position x, y, z, then pitch, yaw, a flag that is true
	 * only for 1, and a mode. Any toolkit other than PRIMARY makes it throw RuntimeException.
	 */
	static final void applyCameraRotation(ScriptState script, ClothEntity cloth, int unused) {
		script.intStackSize -= 479526699;
		int x = script.intStack[-117934955 * script.intStackSize];
		int y = script.intStack[1 + -117934955 * script.intStackSize];
		int z = script.intStack[2 + script.intStackSize * -117934955];
		int pitch = script.intStack[-117934955 * script.intStackSize + 3];
		int yaw = script.intStack[4 + -117934955 * script.intStackSize];
		boolean bool = script.intStack[-117934955 * script.intStackSize + 5] == 1;
		int mode = script.intStack[script.intStackSize * -117934955 + 6];
		if (Renderer.toolkit.getType(1544777851) != ToolkitType.PRIMARY)
			throw new RuntimeException();
		Rasterizer rasterizer = ((Rasterizer) Renderer.toolkit.getRasterizer(-299330079));
		Quaternion yawQuaternion = new Quaternion();
		Quaternion pitchQuaternion = new Quaternion();
		// Angles use 16384 units per full turn.
		yawQuaternion.setRotation(0.0F, 1.0F, 0.0F, (float) (Math.PI * yaw * 2.0 / 16384.0));
		// Pitch turns about the x axis after the yaw has rotated it, and multiply then combines
		// yaw and pitch into one rotation. Example: yaw 4096 rotates the axis a quarter turn.
		Position position = new Position(1.0F, 0.0F, 0.0F);
		position.rotate(yawQuaternion);
		position.normalize();
		pitchQuaternion.setRotationAround(position, (float) (2.0 * (Math.PI * pitch) / 16384.0));
		yawQuaternion.multiply(pitchQuaternion);
		PlayerLocation location = client.scene.getBase(1873243445);
		// The scene base is scaled by 512 by the shift, e.g. base x 50 gives 25600.
		int originX = location.x * -1311746247 << 9;
		int originY = location.y * -1935870687 << 9;
		// A null cloth places nothing, but the stack values are still taken and the toolkit check
		// still applies.
		if (cloth != null)
			rasterizer.placeCloth(cloth, new Position(x, y, z), yawQuaternion, bool, mode,
					client.scene.getHeightData(2129013681).heights,
					client.scene.getTileData(2112855933), originX, originY, 1829155421);
	}

	/**
	 * The script's active path picks the component, and client.resolve gives the object whose
	 * value goes on the int stack.
	 */
	static final void pushClientValue(ScriptState script, byte unused) {
		Component2 clip = (script.useSecondary ? script.secondaryPath : script.primaryPath).component;
		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = client.resolve(clip)
				.getValue(-2042352465);
	}
}
