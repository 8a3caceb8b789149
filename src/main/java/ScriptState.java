/**
 * The state of one script run: the int, object and long stacks with their scaled pointers, the
 * running script with its operands and scaled program counter, the call frames and the locals of
 * the running frame, the script arrays, and the components, entities and values the run works on.
 * States are pooled (WindowConfig.acquireScriptState) and reused from run to run.
 *
 * Scaled fields, read as "multiplier * field":
 * intStackSize -117934955, objectStackSize -611591393, longStackSize -2099462893,
 * programCounter 1798300503, frameDepth 1977405327, layoutX 827743985, depth -1627466183.
 * A pop is "intStack[(intStackSize -= -1158629699) * -117934955]", a push
 * "intStack[(intStackSize -= 1158629699) * -117934955 - 1] = value".
 */
public class ScriptState {
	/** The int stack. */
	public int[] intStack = new int[1000];
	/** Entries on the int stack, scaled. */
	public int intStackSize;
	/** The object (string) stack. */
	public Object[] objectStack = new Object[1000];
	/** Entries on the object stack, scaled. */
	public int objectStackSize;
	/** The long stack. */
	public long[] longStack = new long[1000];
	/** Entries on the long stack, scaled. */
	public int longStackSize;

	/** The running script. */
	public ScriptDefinition currentScript;
	/** The int operand of each instruction of the running script. */
	public int[] intOperands;
	/** The switch tables of the running script. */
	public LongHashTable[] currentSwitchTables;
	/** Index of the current instruction, scaled. */
	public int programCounter;

	/** Saved caller frames. */
	public ScriptFrame[] frameStack = new ScriptFrame[50];
	/** Frames on the frame stack, scaled. */
	public int frameDepth;
	/** Locals of the running frame. */
	public int[] localInts;
	/**
	 * Object locals of the running frame, kept beside localInts.
	 */
	public Object[] localObjects;
	/**
	 * Long locals of the running frame.
	 */
	public long[] localLongs;

	/** The script arrays and the size each was last allocated with. */
	public int[][] intArrays = new int[5][5000];
	/**
	 * The rows stay 5000 long after reuse, so a script array's live length is arraySizes[i], not
	 * the row length.
	 */
	public int[] arraySizes = new int[5];

	/** Arguments handed to the script when it starts. */
	public int[] intArgs;
	/**
	 * Object arguments, handed over beside intArgs.
	 */
	public Object[] objectArgs;
	/** The x of the layout the script runs for, scaled. */
	public int layoutX;

	/**
	 * The two active components. An instruction picks secondaryPath where useSecondary is set,
	 * primaryPath otherwise.
	 */
	public boolean useSecondary;
	/**
	 * Both paths are built with the state, and since states are pooled they persist from run to
	 * run.
	 */
	public CameraPath primaryPath = new CameraPath();
	public CameraPath secondaryPath = new CameraPath();

	/** The entity the script works on. */
	public MobileEntity activeEntity;
	/** The target an event hands to the run (LogLevel.dispatchEvent), null otherwise. */
	public TargetEntity targetEntity;
	/** The last target that was found pending. */
	public Object pendingTarget;
	/** The object an instruction built last (ScriptHelper2), which the send instructions write. */
	public ScriptObject scriptObject;
	/** The text an instruction built last. */
	public TextValue textValue;
	/** The session data an instruction found last. */
	public Buffer sessionData;
	/**
	 * The variable handlers by domain: an instruction operand of 0 picks primaryHandlers, any other
	 * secondaryHandlers.
	 */
	public java.util.HashMap primaryHandlers = new java.util.HashMap();
	/**
	 * Any nonzero operand lands here, not only 1.
	 */
	public java.util.HashMap secondaryHandlers = new java.util.HashMap();
	/**
	 * What the instruction that looks something up found last: a value, a table of values or
	 * strings, or a record with an id, a mode and a text. Null until such an instruction ran.
	 */
	public Found found;
	/** How deep script events queued from this run are nested, scaled. */
	public int depth;

	/**
	 * Scales the lightness (the low 7 bits) of a packed HSL colour by light/128, kept within 2..126.
	 */
	static final int applyLightness(int hsl, int light, int unused) {
		// Shifting by 7 divides by 128, so a light of 128 keeps the lightness. For example, hsl
		// 0x1234 has lightness 52, and a light of 192 gives 192*52>>7 = 78.
		int lightness = light * (hsl & 0x7f) >> 7;
		// The clamp keeps the result off 0, 1 and 127, whatever light is, negative values
		// included.
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		// The mask keeps bits 7-15 only, so any bits above 16 are dropped. For example, 0x1234
		// becomes 0x1200 + 78.
		return (hsl & 0xff80) + lightness;
	}

	/**
	 * No handler for this instruction is left in the sources, and its name tells nothing of what it
	 * did, so it fails as an unknown key does in ScriptDispatch.dispatchOpcode.
	 */
	static final void handleOpcode900(ScriptState state, int unused) {
		// Any run reaching this instruction ends with this exception.
		throw new RuntimeException();
	}

	/** A thing an instruction found (see found), with the members the instructions read. */
	public static class Found {
		/**
		 * Members an instruction leaves unset keep Java's defaults: 0, false or null.
		 */
		public int id;
		public int index;
		public int mode;
		public int value;
		public int byteValue;
		public String name;
		public String stringValue;
		public int[] values;
		public boolean[] flags;
		public String[] stringTable;
		public String[] stringConstants;
		public Found[] entries;

		public int[] getValues(byte unused) {
			// Returns the array itself, so a caller's changes show up in this Found.
			return this.values;
		}

		/** The index of text in stringTable, -1 when it is not there. */
		public int resolve(String text, byte unused) {
			// A null stringTable throws; a null text throws unless the table is empty. With
			// duplicates, the first match wins.
			for (int i = 0; i < this.stringTable.length; i++) {
				if (text.equals(this.stringTable[i])) {
					return i;
				}
			}
			return -1;
		}
	}
}
