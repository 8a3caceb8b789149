/*
 * Defines four variable value types (INTEGER, LONG, STRING and OBJECT), each pairing a Java class
 * with a type code and an index. The shared static instances are compared by identity, and the
 * aliases TYPE_A, TYPE_B, TYPE_C and NODE refer to the same objects. The rest of the class is
 * static helpers: a login prompt, the choice of top-level container, tile overlay drawing, and
 * script ops that change widget state.
 */
import java.awt.Container;

/**
 * The getters return values derived from typeIndex. typeCode is exposed only as a field.
 */
public class VarBaseType implements IdentifiedValue {

	public static VarBaseType INTEGER;

	public static VarBaseType LONG;

	public static VarBaseType STRING;

	static VarBaseType OBJECT;

	/** The types under the names the variable code uses: A holds ints, B longs, C objects. */
	static VarBaseType TYPE_A, TYPE_B, TYPE_C, NODE;

	/**
	 * The Java class that values of this type are held as.
	 */
	public Class dataType;

	public int typeCode;

	int typeIndex;

	static {
		// Code and index differ per type. For example, INTEGER has code 1 and index 0, while
		// STRING has code 0 and index 2.
		INTEGER = new VarBaseType(1, 0, Integer.class);
		LONG = new VarBaseType(2, 1, Long.class);
		STRING = new VarBaseType(0, 2, String.class);
		OBJECT = new VarBaseType(3, 3, ObjectRef.class);
		TYPE_A = INTEGER;
		TYPE_B = LONG;
		TYPE_C = OBJECT;
		// NODE is the same instance as OBJECT and TYPE_C, so an identity comparison between them
		// is true.
		NODE = OBJECT;
	}

	@Override
	public int getValue() {
		return -1021450145 * this.typeIndex;
	}

	@Override
	public int getCode(int check) {
		return -1021450145 * this.typeIndex;
	}

	@Override
	public int getId() {
		return -1021450145 * this.typeIndex;
	}

	VarBaseType(int code, int index, Class type) {
		this.typeCode = code * 1735367569;
		this.typeIndex = index * -1019841633;
		this.dataType = type;
	}

	public static VarBaseType[] getTypes(int check) {
		// Every call returns a new array in the order LONG, STRING, INTEGER, OBJECT. This order
		// follows neither code nor index.
		return new VarBaseType[]{LONG, STRING, INTEGER, OBJECT};
	}

	public static VarBaseType[] values() {
		return new VarBaseType[]{LONG, STRING, INTEGER, OBJECT};
	}

	public static VarBaseType[] allTypes() {
		return new VarBaseType[]{LONG, STRING, INTEGER, OBJECT};
	}

	static void createLoginPrompt(byte check) {
		// Replaces any prompt already stored in Config.promptNode with a new one of type 1006 that
		// carries the translated login text.
		Config.promptNode = new PromptNode(NumberSuffix.SUFFIX_LOGIN.translate(client.language, (byte)9), "", 1203991057 * client.hoverCursorId, 1006, -1, 0L, 0, 0, true, false, 0L, true);
	}

	public static Container getGameContainer(int check) {
		// Order of preference: WindowMode2.frame, then InfoPanel.frame, then the applet.
		if (WindowMode2.frame != null) {
			return WindowMode2.frame;
		} else {
			return InfoPanel.frame != null ? InfoPanel.frame : Timing.applet;
		}
	}

	/**
	 * A shaped world-map tile (ClockState): shape 0 or masks of size 0 draw nothing. Shapes 9, 10 and 11 reuse the tables of shapes 1 and 8 at
	 * another rotation, and "& 3" wraps rotation into 0..3. For example, shape 9 at rotation 3
	 * becomes shape 1 at rotation (1 + 3) & 3 = 0.
	 */
	static void drawTileOverlay(Renderer renderer, byte[][][] overlayShapes, int maskSize, int x, int y, int underlayColour, int overlayColour, int width, int height, int shape, int rotation, int pass, int check) {
		if (0 != shape && maskSize != 0) {
			if (9 == shape) {
				shape = 1;
				// "+" binds tighter than "&", so this computes (1 + rotation) & 3.
				rotation = 1 + rotation & 3;
			}

			if (shape == 10) {
				shape = 1;
				rotation = rotation + 3 & 3;
			}

			if (11 == shape) {
				shape = 8;
				rotation = rotation + 3 & 3;
			}

			// The tables are indexed from shape - 1. For example, shape 11 at rotation 1 becomes
			// shape 8 at rotation 0 and reads overlayShapes[7][0].
			renderer.drawOverlay(x, y, width, height, underlayColour, overlayColour, overlayShapes[shape - 1][rotation], maskSize, pass);
		}

	}

	static final void setWidgetTarget(Component2 component, ComponentConfig config, ScriptState state, int check) {
		// Pops one target id from the int stack.
		int targetId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		if (component.activeTarget * 1604114769 != targetId) {
			// An id of -1 drops the animator. Any other id reuses the existing animator, or
			// creates one if there is none.
			if (-1 != targetId) {
				if (component.animator == null) {
					component.animator = new SilentAnimator();
				}

				component.animator.startSequence(targetId, 1427162742);
			} else {
				component.animator = null;
			}

			component.activeTarget = targetId * -1573777487;
			CameraTools.refresh(component, 1481191054);
		}

		// This refresh depends only on the child index value and the lock. It runs even when the
		// target did not change.
		if (-1 == -870117321 * component.childIndex && !config.locked) {
			WidgetSync.refreshWidget(-1982078391 * component.id, -697172947);
		}

	}

	static final int getPanelHeight(Category4 category, int check) {
		// A null category or any id other than 1 gives 12, and id 1 gives 20.
		if (category == null) {
			return 12;
		} else {
			switch(category.id * 777808925) {
			case 1:
				return 20;
			default:
				return 12;
			}
		}
	}

	static final void runScriptLookup(ScriptState state, short check) {
		int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The bits above 16 select the interface's config entry. For example, id 1179653 (18 << 16
		// | 5) uses componentConfigs[18].
		StringIntegerArrayRef.applyToComponent(ComponentLookup.getInterfaceComponent(componentId, (byte)45), CacheEntry.componentConfigs[componentId >> 16], state, (byte)34);
	}

	static final void setWidgetSlot(Component2 component, ComponentConfig config, ScriptState state, int check) {
		// value is popped before slot, so the script pushes the slot first and the value last.
		int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		int slot = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// Slots 1 to 10 are stored 0-based. Any other slot is ignored without error.
		if (slot >= 1 && slot <= 10) {
			component.setSlot(slot - 1, value, -1052212529);
		}

	}
}
