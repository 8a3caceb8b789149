import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Menus job: rows queued as the tick queues them (ObjectCache.queueSubmission through
 * CameraTools.enqueue, after GameStarter.resetState put the cancel row in), then sorted and the
 * default left-click row picked by SceneLocator.handleMouseInput; then the queueing rules; the
 * frame's last draw (BitMasks.updateClientFrame) leaves a closed menu undrawn.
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
