/**
 * Holds a width, offset, depth, count and text, the numbers stored scaled and read back through
 * getters that apply one fixed multiplier per field. The getters for a field differ only in name
 * and return the same value whichever one is called. The class also has a label-length helper and
 * a script handler that sets the camera's zoom vector.
 */
public class Frame2 {
	static int frameId;
	static int selectedActionType;
	static int targetCursor;

	int width;
	int offset;
	int depth;
	/** The overhead text (MobileEntity.setOverheadText writes it as text). */
	String text;
	int count;
	/** The minimap compass (slot) and the cross sprites (slots), loaded by CacheHolder with the other map sprites. */
	static Slot slot;
	static Slot[] slots;
	static int slotIndex;

	public int getWidth(byte b) {
		return width * 280179973;
	}

	public int getCount() {
		return 1482223635 * count;
	}

	public String getLabel(byte b) {
		return text;
	}

	public int getDepth(int i) {
		return depth * -263152915;
	}

	public int getOffset(int i) {
		return 2086917049 * offset;
	}

	public int getCountScaled(byte b) {
		return 1482223635 * count;
	}

	public int getDepthScaled() {
		return depth * -263152915;
	}

	public String getTitle() {
		return text;
	}

	public int getWidthScaled() {
		return width * 280179973;
	}

	public int getOffsetScaled() {
		return 2086917049 * offset;
	}

	public int getDepthAlt() {
		return depth * -263152915;
	}

	public int getDepthAlt2() {
		return depth * -263152915;
	}

	Frame2() {
	}

	public int getOffsetAlt() {
		return 2086917049 * offset;
	}

	public int getOffsetAlt2() {
		return 2086917049 * offset;
	}

	public String getCaption() {
		return text;
	}

	public int getOffsetAlt3() {
		return 2086917049 * offset;
	}

	public int getDepthAlt3() {
		return depth * -263152915;
	}

	/**
	 * Adds 2 to the text length, so "abc" gives 5; a null labelText throws NullPointerException
	 * from String.length.
	 */
	public static int measureLabel(String labelText, int unused) {
		return labelText.length() + 2;
	}

	static final void applyFadeColour(ScriptState state, int unused) throws ScriptException {
		// The four values are then read from consecutive slots starting at the adjusted stack
		// index, in the order x, y, z, scale.
		state.intStackSize -= -339551500;
		float x = ((float) state.intStack[state.intStackSize * -117934955]);
		float y = (float) state.intStack[1 + state.intStackSize * -117934955];
		float z = (float) state.intStack[2 + state.intStackSize * -117934955];
		// Dividing by 1000 as a float turns the integer into a fractional scale, so 2500 becomes
		// 2.5.
		float scale = ((float) state.intStack[-117934955 * state.intStackSize
				+ 3]) / 1000.0F;
		SceneGlobals.camera.setZoomVectorAltC(
				Position.create(x, y, z), scale, (byte) -58);
	}
}
