import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Interfaces job: an interface's components decoded from the interface archive
 * (ComponentLookup.getInterfaceComponent loading the group through Renderable.loadFrameSet and
 * Component2.decode) and the interface ops acting on a component by its id: set and get its text,
 * get its x, set its state value (read back by the get op of the script's component); the item
 * the server's update puts on a component, read by the item ops; the sprite, state value and
 * effect value the tick's updates (13, 15, 16) set, where the ops read them.
 */
public class InterfaceTest {

	/**
	 * These are the keys of the interface script ops used below, looked up through kind(). GROUP
	 * is the archive group that open() fills.
	 */
	static final int SET_TEXT = 716, GET_TEXT = 659, GET_X = 713, SET_STATE = 498, GET_STATE = 266, GET_ITEM = 144,
			GET_ITEM_COUNT = 544, GET_ITEM_COUNT_OF_SCRIPTS = 696, STYLE_TEXT_BOX = 764, SET_POSITION = 843,
			SET_SIZE = 1083, CREATE_CHILD = 704, DELETE_CHILDREN = 134, GET_LAYER = 412,
			GROUP = 5;

	@Test
	public void aComponentIsDecodedFromItsGroupAndTheTextOpsActOnIt() throws Exception {
		open();
		// A component id has the group in the high 16 bits and the file in the low 16, so GROUP <<
		// 16 | 1 is file 1 of group 5, 327681.
		Component2 label = ComponentLookup.getInterfaceComponent(GROUP << 16 | 1, (byte) 0);
		assertEquals(4, label.type * -1371795959);
		assertEquals("label", label.name);
		assertEquals(GROUP << 16 | 1, label.id * -1982078391);
		// The label's parent is file 0, the layer, whose id is GROUP << 16.
		assertEquals(GROUP << 16, label.parentId * 782001749);
		assertEquals(30, label.width * -719017229);
		assertEquals("Hi", label.text);
		assertArrayEquals(new String[] { "Read" }, label.optionNames);
		// The load hook is kept as the script group followed by its arguments 5 and "x", as
		// component() wrote them.
		assertArrayEquals(new Object[] { ScriptFiles.SCRIPT_GROUP, 5, "x" }, label.scriptHandlerA);
		ScriptState state = new ScriptState();
		// SET_TEXT takes the id on the int stack and the new text on the object stack.
		state.intStack[0] = GROUP << 16 | 1;
		state.intStackSize = -1158629699;
		state.objectStack[0] = "Bye";
		state.objectStackSize = -1049632545;
		ScriptDispatch.dispatchOpcode(kind(SET_TEXT), state, (byte) 0);
		assertEquals("Bye", label.text);
		state.intStack[0] = GROUP << 16 | 1;
		state.intStackSize = -1158629699;
		ScriptDispatch.dispatchOpcode(kind(GET_TEXT), state, (byte) 0);
		assertArrayEquals(new Object[] { "Bye" }, ChatTest.objects(state, 1));
		// the layer has no text: the get op pushes ""
		state.intStack[0] = GROUP << 16;
		state.intStackSize = -1158629699;
		state.objectStackSize = 0;
		ScriptDispatch.dispatchOpcode(kind(GET_TEXT), state, (byte) 0);
		assertArrayEquals(new Object[] { "" }, ChatTest.objects(state, 1));
		// the laid-out x of the component
		label.x = 17 * 1905236581;
		state.intStack[0] = GROUP << 16 | 1;
		state.intStackSize = -1158629699;
		ScriptDispatch.dispatchOpcode(kind(GET_X), state, (byte) 0);
		assertArrayEquals(new int[] { 17 }, ChatTest.ints(state, 1));
		// the id of the layer the component is in
		state.intStack[0] = GROUP << 16 | 1;
		state.intStackSize = -1158629699;
		ScriptDispatch.dispatchOpcode(kind(GET_LAYER), state, (byte) 0);
		assertArrayEquals(new int[] { GROUP << 16 }, ChatTest.ints(state, 1));
		// the set op by id (value, then id on top) and the get op of the script's component
		state.intStack[0] = 23;
		state.intStack[1] = GROUP << 16 | 1;
		state.intStackSize = 2 * -1158629699;
		ScriptDispatch.dispatchOpcode(kind(SET_STATE), state, (byte) 0);
		// GET_STATE reads the script's own component, not a component given by id.
		state.primaryPath.component = label;
		ScriptDispatch.dispatchOpcode(kind(GET_STATE), state, (byte) 0);
		assertArrayEquals(new int[] { 23 }, ChatTest.ints(state, 1));
	}

	@Test
	public void aGroupTheArchiveLacksGivesNoComponentAndIsNotMarkedLoaded() throws Exception {
		open();
		// Group 2 is empty in the archive, so it yields no component and its loaded flag stays
		// false.
		assertNull(ComponentLookup.getInterfaceComponent(2 << 16, (byte) 0));
		assertFalse(CacheEntry2.loaded[2]);
		assertNotNull(ComponentLookup.getInterfaceComponent(GROUP << 16, (byte) 0));
		assertTrue(CacheEntry2.loaded[GROUP]);
		// a file past the group's last one is no component
		assertNull(ComponentLookup.getInterfaceComponent(GROUP << 16 | 2, (byte) 0));
	}

	@Test
	public void anItemSetOnAComponentIsReadByTheItemOps() throws Exception {
		ScriptFiles.load(new ScriptFiles.Code("x").bytes(0, 0));
		open();
		Component2 label = ComponentLookup.getInterfaceComponent(GROUP << 16 | 1, (byte) 0);
		ScriptState state = new ScriptState();
		state.intStack[0] = GROUP << 16 | 1;
		state.intStackSize = -1158629699;
		// no item yet: the count op pushes 0
		ScriptDispatch.dispatchOpcode(kind(GET_ITEM_COUNT), state, (byte) 0);
		assertArrayEquals(new int[] { 0 }, ChatTest.ints(state, 1));
		// Item 4151 with count 3 is queued for the component. It shows only once the updates are
		// processed.
		UrlOpener.queueSelection(GROUP << 16 | 1, 4151, 3, 0);
		UpdateProcessor.processServerUpdates((byte) 0);
		state.intStack[0] = GROUP << 16 | 1;
		ScriptDispatch.dispatchOpcode(kind(GET_ITEM_COUNT), state, (byte) 0);
		state.intStack[1] = GROUP << 16 | 1;
		state.intStackSize = 2 * -1158629699;
		ScriptDispatch.dispatchOpcode(kind(GET_ITEM), state, (byte) 0);
		state.primaryPath.component = label;
		ScriptDispatch.dispatchOpcode(kind(GET_ITEM_COUNT_OF_SCRIPTS), state, (byte) 0);
		// The pushes are the count 3 by id, the item 4151 by id, and the count 3 again from the
		// script's component.
		assertArrayEquals(new int[] { 3, 4151, 3 }, ChatTest.ints(state, 3));
	}

	@Test
	public void theSpriteStateAndEffectUpdatesReachWhatTheOpsRead() throws Exception {
		open();
		Component2 label = ComponentLookup.getInterfaceComponent(GROUP << 16 | 1, (byte) 0);
		for (int type : new int[] { 13, 15 }) {
			UpdateEntry update = PacketFactory.create(type, GROUP << 16 | 1);
			// The value is set after queueing. The update only applies in processServerUpdates, so
			// the later value is the one used.
			update.queue((byte) 0);
			// Type 13 carries sprite 7, and type 15 carries the state value 23.
			update.intValue = (type == 13 ? 7 : 23) * -1872934943;
		}
		// The effect value 9 is applied in the same processing and lands in lastValue.
		GroupLoader.spawnEffectAt(GROUP << 16 | 1, 9, 0);
		UpdateProcessor.processServerUpdates((byte) 0);
		assertEquals(7, label.spriteId * -1131801861);
		assertEquals(9, label.lastValue * 1278496971);
		ScriptState state = new ScriptState();
		state.primaryPath.component = label;
		ScriptDispatch.dispatchOpcode(kind(GET_STATE), state, (byte) 0);
		assertArrayEquals(new int[] { 23 }, ChatTest.ints(state, 1));
	}

	@Test
	public void thePositionOpPlacesAComponentAndTheSizeOpKeepsItsPositionModes() throws Exception {
		open();
		Component2 label = ComponentLookup.getInterfaceComponent(GROUP << 16 | 1, (byte) 0);
		// x 5 from the left (mode 0), y 7 up from the bottom (mode 2) of the 30 x 40 layer
		ScriptState state = new ScriptState();
		// The stack holds x, y, the x mode and the y mode, with the id on top.
		System.arraycopy(new int[] { 5, 7, 0, 2, GROUP << 16 | 1 }, 0, state.intStack, 0, 5);
		state.intStackSize = 5 * -1158629699;
		ScriptDispatch.dispatchOpcode(kind(SET_POSITION), state, (byte) 0);
		assertEquals(5, label.x * 1320191853);
		// Mode 2 measures from the bottom: the layer's height 40, less the label's height 40, less
		// 7, gives y = -7.
		assertEquals(40 - 40 - 7, label.y * -1928073259);
		// the size op on the script's component (base 20 x 20, size modes 0) keeps the position modes
		System.arraycopy(new int[] { 20, 20, 0, 0 }, 0, state.intStack, 0, 4);
		state.intStackSize = 4 * -1158629699;
		state.primaryPath.component = label;
		state.primaryPath.config = CacheEntry.componentConfigs[GROUP];
		ScriptDispatch.dispatchOpcode(kind(SET_SIZE), state, (byte) 0);
		// The same base size leaves y at -7, which shows mode 2 was kept.
		assertEquals(40 - 40 - 7, label.y * -1928073259);
	}

	@Test
	public void aChildAScriptCreatesIsLaidOutWithItsLayerAndDeletedWithTheOthers() throws Exception {
		open();
		Component2 root = ComponentLookup.getInterfaceComponent(GROUP << 16, (byte) 0);
		ComponentConfig config = CacheEntry.componentConfigs[GROUP];
		// a rectangle (type 3) as child 0 of component 0 of the script's interface
		ScriptState state = new ScriptState();
		state.primaryPath.config = config;
		System.arraycopy(new int[] { 0, 3, 0 }, 0, state.intStack, 0, 3);
		state.intStackSize = 3 * -1158629699;
		ScriptDispatch.dispatchOpcode(kind(CREATE_CHILD), state, (byte) 0);
		Component2 child = root.children[0];
		child.xOffset = 6 * -595376139;
		// Layout places the new child at its xOffset of 6.
		DisplayModeFlags.layoutComponent(config, root, false, 0);
		assertEquals(6, child.x * 1320191853);
		state.intStack[0] = 0;
		state.intStackSize = -1158629699;
		ScriptDispatch.dispatchOpcode(kind(DELETE_CHILDREN), state, (byte) 0);
		// Deleting the children leaves the array null, not empty.
		assertNull(root.children);
	}

	@Test
	public void theTextBoxAScriptStylesDrawsItsTextInTheStylesFont() throws Exception {
		// Both archives are shared statics, so they are saved here and restored in finally.
		CacheStore oldImages = FontData.archive, oldFonts = ArchiveHolder.archive;
		byte[] pixel = SpriteDrawTest.image(1, 1, new int[] { 0, 0x0000ff }, new int[][] { { 0, 0, 1, 1 } }, new byte[][] { { 1 } }, new byte[1][]);
		// corner, edge and background images 1-3 and the glyphs of font 4; its metrics in the other archive
		FontData.archive = CacheFiles.open(8, new byte[][][] { null, { pixel }, { pixel }, { pixel }, { GlyphPainterTest.glyphs() } }, null);
		ArchiveHolder.archive = CacheFiles.open(9, new byte[][][] { null, null, null, null, { GlyphPainterTest.metrics(false) } }, null);
		Renderer renderer = RenderShapeTest.panel(16, 16);
		try {
			// the style: box at 0,0, no minimum size, images 1-3, text colour 0xff0000, font 4
			ScriptState state = new ScriptState();
			System.arraycopy(new int[] { 0, 0, 0, 0, 0, 0, 1, 2, 3, 0xff0000, 4 }, 0, state.intStack, 0, 11);
			state.intStackSize = 11 * -1158629699;
			ScriptDispatch.dispatchOpcode(kind(STYLE_TEXT_BOX), state, (byte) 0);
			Vibrato.drawTextBox("A", false, renderer, null, null, 0);
		} finally {
			// The styled box leaves a flag, font data and streams in statics. They are cleared so
			// later tests load from their own archives.
			LocCustomisation.flag = false;
			LogLevel.fontData = null;
			StreamRegistry.streams = null;
			FontData.archive = oldImages;
			ArchiveHolder.archive = oldFonts;
		}
		// Only one thing is checked: that some pixel has the style's text colour, 0xff0000.
		assertTrue(java.util.Arrays.stream(RenderShapeTest.pixels(renderer)).anyMatch(p -> (p & 0xffffff) == 0xff0000));
	}

	@Test
	public void theRootTheServerOpensRunsItsLoadHooksAndIsLaidOutAgainWhenASubCloses() throws Exception {
		ScriptFiles.load(SET_VARP_1);
		open();
		Buffer root = new Buffer(20);
		// the id (little-endian), key 4 (an added low byte), build mode 0 (128 less), key 2, keys 1 and 3
		for (int b : new int[] { GROUP, 0, 0, 128, 128, 0, 128, 0, 0, 0, 0, 0, 0, 0, 0 }) {
			root.writeByte(b, 0);
		}
		new ScriptPackets().handle(OpcodeType.OPEN_ROOT_INTERFACE, root);
		// The root's load hook ran script 1 with the argument 5, so varp 1 is 5.
		assertEquals(5, ScriptFiles.varp(1));
		Component2 label = ComponentLookup.getInterfaceComponent(GROUP << 16 | 1, (byte) 0);
		// x is moved off its laid-out 10, so the assert can show that closing the sub lays the
		// root out again.
		label.x = 99 * 1905236581;
		InterfaceNode sub = new InterfaceNode(GROUP + 1, 0);
		client.subInterfaces.put(sub, GROUP << 16 | 1);
		try {
			CameraData.updateChildren(sub, false, false, 0);
		} finally {
			// The root id is reset in finally, so later tests do not start with this root open.
			client.rootInterfaceId = 393877395;
		}
		assertEquals(10, label.x * 1320191853);
	}

	@Test
	public void anOptionHookShowsItsOptionAndRunsOnTheClick() throws Exception {
		ScriptFiles.load(SET_VARP_1);
		open();
		Component2 label = ComponentLookup.getInterfaceComponent(GROUP << 16 | 1, (byte) 0);
		// the server enabled no option: the hook alone shows it
		assertEquals("Read", SlotStyleSet.getDisplayName(label, 0, (byte) 0));
		// Clicking option 1 runs the option hook, script 1 with the argument 9.
		BitUtil.queueOptionAction(1, GROUP << 16 | 1, -1, "", (byte) 0);
		assertEquals(9, ScriptFiles.varp(1));
	}

	/** Script 1: varp 1 = its int argument. */
	static final byte[] SET_VARP_1 = new ScriptFiles.Code("hook").op(ScriptFiles.PUSH_INT_LOCAL, 0)
			.varp(ScriptFiles.SET_VARP, 1).bytes(1, 1);

	/** The interface archive with group 5: a layer and a text component in it, as the loader opens it. */
	static void open() throws Exception {
		byte[][][] groups = new byte[GROUP + 1][][];
		// The layer gets parent 65535, meaning no parent, while the label's parent is file 0.
		groups[GROUP] = new byte[][] { component(0, "root", 65535, null), component(4, "label", 0, "Hi") };
		Archives.frameStore = CacheFiles.open(3, groups, null);
		Projectile.allocateCaches(0);
	}

	/** A component file in Component2.decode's format. */
	static byte[] component(int type, String name, int parent, String text) {
		Buffer buffer = new Buffer(200);
		buffer.writeByte(type, 0);
		buffer.writeString(name, (byte) 0);
		buffer.writeShort(0, 0);
		buffer.writeShort(10, 0);
		buffer.writeShort(20, 0);
		buffer.writeShort(30, 0);
		buffer.writeShort(40, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeShort(parent, 0);
		buffer.writeByte(0, 0);
		if (type == 4) {
			buffer.writeShort(65535, 0);
			buffer.writeString(text, (byte) 0);
			buffer.writeInt(0xff0000, 0);
			buffer.writeByte(1, 0);
			buffer.writeString("Read", (byte) 0);
			// the load hook: script 1 with the arguments 5 and "x"; no reload, event or close hook;
			// the option hook: script 1 with the argument 9
			buffer.writeByte(3, 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(ScriptFiles.SCRIPT_GROUP, 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(5, 0);
			buffer.writeByte(1, 0);
			buffer.writeString("x", (byte) 0);
			buffer.writeByte(0, 0);
			buffer.writeByte(0, 0);
			buffer.writeByte(0, 0);
			buffer.writeByte(2, 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(ScriptFiles.SCRIPT_GROUP, 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(9, 0);
		} else {
			// These seven zero bytes give the layer none of its hooks.
			for (int hook = 0; hook < 7; hook++) {
				buffer.writeByte(0, 0);
			}
		}
		// The file is cut to the bytes actually written, not the buffer's full 200.
		byte[] data = new byte[126215893 * buffer.position];
		System.arraycopy(buffer.data, 0, data, 0, data.length);
		return data;
	}

	/**
	 * Maps an op key to the kind that dispatchOpcode runs.
	 */
	static Category2 kind(int key) {
		return VarTypeTable.getAllKinds(0)[ScriptFiles.index(key)];
	}
}
