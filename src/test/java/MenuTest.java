import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Menus job: rows queued as the tick queues them (ObjectCache.queueSubmission through
 * CameraTools.enqueue, after GameStarter.resetState put the cancel row in), then sorted and the
 * default left-click row picked by SceneLocator.handleMouseInput; then the queueing rules; the
 * frame's last draw (BitMasks.updateClientFrame) leaves a closed menu undrawn; a loc picked in the
 * scene draw gives its rows (ChatEntry.updateMinimap) as ObjectDefinition.handleObjectOption reads them;
 * a row's text is drawn (FriendLookup.drawTextWithClip); another player's rows are the options the
 * server set (TimedTextOverlay.postPlayerMessage).
 */
public class MenuTest {

	@Test
	public void theRowsAreOrderedAndTheTopOneIsTheLeftClickDefault() {
		reset();
		row("Examine", 1003, 7L);
		row("Attack", 10, 7L);
		row("Use", 8, 7L);
		row("Talk-to", 9, 7L);
		SceneLocator.handleMouseInput(0);
		// top to bottom: the item-used-on row, the other rows newest first, examine, cancel
		assertEquals(List.of("Use", "Talk-to", "Attack", "Examine", "Cancel"), rows());
		assertEquals("Use", DefaultOption.entry.text);
		assertEquals("Talk-to", SecondOption.entry.text);
		assertEquals(5, Config.entryCount * -1388493735);
		// one group for the target's rows, one for the cancel row
		assertEquals(2, Config.groupCount * 665002279);
	}

	@Test
	public void withOnlyTheCancelRowThereIsNoDefaultAndAnOpenMenuTakesNoRows() {
		reset();
		SceneLocator.handleMouseInput(0);
		assertNull(DefaultOption.entry);
		Config.menuOpen = true;
		row("Attack", 10, 7L);
		Config.menuOpen = false;
		assertEquals(List.of("Cancel"), rows());
	}

	@Test
	public void aClosedMenuIsNotDrawnOverTheFrame() throws Exception {
		WorldActors.settings();
		Renderer old = RenderContext.renderer, renderer = RenderContext.renderer = RenderShapeTest.panel(16, 16);
		reset();
		// the cursor the frame asks for (0: no hover, no default) is the one shown
		client.currentCursorId = 0;
		try {
			BitMasks.updateClientFrame(0);
			assertTrue(java.util.Arrays.stream(RenderShapeTest.pixels(renderer)).allMatch(p -> p == 0));
		} finally {
			RenderContext.renderer = old;
			client.currentCursorId = 2141810877;
		}
	}

	@Test
	public void thePressCheckLeavesALowPriorityDefaultRowsActionAsItIs() {
		reset();
		DefaultOption.entry = new PromptNode("Open", "", 0, 2003, -1, 0L, 0, 0, true, false, 0L, true);
		assertFalse(InputModeType.isStateComplete((byte) 0));
		assertEquals(2003, 522913343 * DefaultOption.entry.opcode);
		DefaultOption.entry = null;
	}

	@Test
	public void aRowIsDrawnInItsFont() {
		Renderer renderer = RenderShapeTest.panel(8, 8);
		GlyphPainter painter = GlyphPainterTest.font(renderer, false);
		MenuEntry row = new PromptNode("A", "", 0, 1006, -1, 0L, 0, 0, true, false, 0L, true);
		FriendLookup.drawTextWithClip(-1, -1, 0, 0, 8, 8, 5, row, painter, painter.fontData, GlyphPainterTest.COLOUR, 0, 0);
		assertTrue(java.util.Arrays.stream(RenderShapeTest.pixels(renderer)).anyMatch(p -> p != 0));
	}

	@Test
	public void anotherPlayersRowsAreTheOptionsTheServerSetWithTheirSlotsActions() throws Exception {
		WorldActors.settings();
		reset();
		client.playerOptions[1] = "Follow";
		client.playerOptionCursors[1] = -1;
		Player other = new LocalPlayerNode(client.world.getScene(0));
		other.name = "Bob";
		other.overheadValue = -1115135211; // -1: the name alone
		TimedTextOverlay.postPlayerMessage(other, false, (byte) 0);
		client.playerOptions[1] = null;
		MenuEntry row = (MenuEntry) Config.entries.head.next;
		assertEquals("Follow", row.text);
		// slot 2's action: handleObjectOption sends PLAYER_OPTION_2
		assertEquals(45, 522913343 * row.opcode);
	}

	@Test
	public void aPickedLocGivesItsActionRowsAsTheHandlerReadsThem() throws Exception {
		// loc 1: actions "Open" (slot 0) and "Examine" (slot 5), 1 by 1, on tile (20, 30)
		Buffer open = new Buffer(32);
		open.writeByte(6, 0);
		open.writeByte(0, 0);
		open.writeString("Open", (byte) 0);
		open.writeByte(6, 0);
		open.writeByte(5, 0);
		open.writeString("Examine", (byte) 0);
		open.writeByte(0, 0);
		Region region = new Region(OpCode.ALPHA, Language.english, true, CacheFiles.open(16, new byte[][][] { { { 0 }, open.data } }, null), null);
		Renderer oldToolkit = GraphicsHost.toolkit;
		int oldRoot = client.rootInterfaceId;
		MouseState oldTracker = CameraTracking.cameraTracker;
		GraphicsHost.toolkit = new CanvasRenderer(null, null, (ResourceLoader) null, 8, 8);
		try {
			client.world.build(SceneTest.zone(400, 400), 0);
			Scene scene = client.world.getScene(0);
			scene.setLoc(0, 20, 30, 2, 1, 10, 0, region);
			scene.picked.add((SceneObject) scene.getTile(0, 20, 30).collision.item);
			// the interface pass runs with an interface open over the scene
			InterfaceTest.open();
			client.rootInterfaceId = InterfaceTest.GROUP * -393877395;
			reset();
			CameraTracking.cameraTracker = InputDevices.mouse;
			ChatEntry.updateMinimap((byte) 0);
			SceneLocator.handleMouseInput(0);
			assertEquals(List.of("Open", "Examine", "Cancel"), rows());
			// as handleObjectOption reads a row: action, local tile, loc id in the identifier's upper half
			MenuEntry row = (MenuEntry) Config.entries.head.next;
			assertEquals(3, 522913343 * row.opcode);
			assertEquals(20, -1231574925 * row.argument1);
			assertEquals(30, 882351213 * row.argument2);
			assertEquals(1, 3969863506068427945L * row.identifier >>> 32 & Integer.MAX_VALUE);
			assertEquals(1002, 522913343 * ((MenuEntry) row.next).opcode);
		} finally {
			client.world.getScene(0).picked.clear();
			client.rootInterfaceId = oldRoot;
			CameraTracking.cameraTracker = oldTracker;
			GraphicsHost.toolkit = oldToolkit;
		}
	}

	@Test
	public void aButtonInsideTheRootInterfaceGivesItsRowAndAClickOnItRunsItsOption() throws Exception {
		ScriptFiles.load(InterfaceTest.SET_VARP_1);
		int oldRoot = openRoot();
		try {
			ChatEntry.updateMinimap((byte) 0);
			client.mouseEvents.linkLast(MouseEventPool.obtainPooledSub(0, 0, 0, 0L, 1, (byte) 0), 0);
			SceneLocator.handleMouseInput(0);
			assertEquals(List.of("Read", "Cancel"), rows());
			assertEquals(9, ScriptFiles.varp(1));
		} finally {
			closeRoot(oldRoot);
		}
	}

	@Test
	public void theTicksInterfacePassDrawsNothingTheFrameDrawsIt() throws Exception {
		int oldRoot = openRoot();
		Component2 box = ComponentLookup.getInterfaceComponent(InterfaceTest.GROUP << 16 | 1, (byte) 0);
		box.type = 3 * 1540481081;
		box.colour = 0xff0000 * 1166802909;
		box.opacity = 255 * 579850615;
		Renderer old = Rasterizer.toolkit, renderer = Rasterizer.toolkit = RenderShapeTest.panel(16, 16);
		try {
			ChatEntry.updateMinimap((byte) 0);
			assertTrue(java.util.Arrays.stream(RenderShapeTest.pixels(renderer)).allMatch(p -> p == 0));
			FlagResetter.reset(0);
			assertEquals(0xff0000, RenderShapeTest.pixels(renderer)[0]);
		} finally {
			Rasterizer.toolkit = old;
			closeRoot(oldRoot);
		}
	}

	@Test
	public void aPressAfterAMoveInTheSameStepIsTheClickTheMenuStepReads() throws Exception {
		ScriptFiles.load(InterfaceTest.SET_VARP_1);
		int oldRoot = openRoot();
		java.awt.Canvas canvas = new java.awt.Canvas();
		client.useInputDevices(canvas);
		try {
			canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0L, 0, 1, 1, 0, false, 0));
			canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0L, 0, 1, 1, 1, false, 1));
			// the tick's poll (CameraData.sendClientStatus), its interface pass and its menu step
			InputManager.sceneState.poll();
			client.mouseEvents = ClientStateSync.secondaryTask.eventQueue;
			ChatEntry.updateMinimap((byte) 0);
			SceneLocator.handleMouseInput(0);
			assertEquals(9, ScriptFiles.varp(1));
		} finally {
			closeRoot(oldRoot);
		}
	}

	@Test
	public void onTheLoginScreenTheStepRunsTheClickedOptionsHook() throws Exception {
		ScriptFiles.load(InterfaceTest.SET_VARP_1);
		int oldRoot = openRoot(), oldState = client.gameState;
		java.awt.Canvas canvas = new java.awt.Canvas();
		client.useInputDevices(canvas);
		client.loadingStarted = true;
		client.gameState = 11 * 2088043059;
		try {
			canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0L, 0, 1, 1, 0, false, 0));
			canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_PRESSED, 0L, 0, 1, 1, 1, false, 1));
			ClientPage.withoutConstructor(client.class).step();
			assertEquals(9, ScriptFiles.varp(1));
		} finally {
			client.gameState = oldState;
			closeRoot(oldRoot);
		}
	}

	/**
	 * Interface 5 (InterfaceTest.open) as the root interface in a 16 x 16 view, the pointer at (0, 0)
	 * on the text in its root layer; gives the old root for closeRoot.
	 */
	static int openRoot() throws Exception {
		InterfaceTest.open();
		int oldRoot = client.rootInterfaceId;
		client.rootInterfaceId = InterfaceTest.GROUP * -393877395;
		ChatConsole.viewWidth = 16 * -1387402091;
		MapPosition.frameTick = 16 * -1212509317;
		reset();
		CameraTracking.cameraTracker = InputDevices.mouse;
		return oldRoot;
	}

	static void closeRoot(int oldRoot) {
		client.rootInterfaceId = oldRoot;
		ChatConsole.viewWidth = MapPosition.frameTick = 0;
	}

	/** The tick's reset, with the cancel row made as at world entry; no pointer events. */
	static void reset() {
		client.mouseEvents = new NodeList();
		InputDevices.mouse = new MouseState(new java.awt.Canvas(), true);
		Config.menuOpen = false;
		Config.promptNode = new PromptNode("Cancel", "", 0, 1006, -1, 0L, 0, 0, true, false, 0L, true);
		GameStarter.resetState(0);
	}

	static void row(String option, int action, long targetKey) {
		ObjectCache.queueSubmission(option, "Guard", -1, action, -1, 5L, 0, 0, true, false, targetKey, false, 0);
	}

	static List<String> rows() {
		List<String> texts = new ArrayList<>();
		for (LinkedNode row = Config.entries.head.next; row != Config.entries.head; row = row.next) {
			texts.add(((MenuEntry) row).text);
		}
		return texts;
	}
}
