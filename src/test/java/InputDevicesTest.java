// Job: mouse and keyboard input. The devices client.init puts on its canvas (client.useInputDevices)
// are fed AWT events, polled as client.step polls them, and read by the first commit's readers (the
// loading stage's key check, the mouse-button script op).
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Before;
import org.junit.Test;

/**
 * Each test's devices come from client.useInputDevices on a fresh canvas, so tests share only the
 * client's static input state.
 */
public class InputDevicesTest {

	Canvas canvas;
	MouseState mouse;

	@Before
	public void devicesOnACanvas() {
		canvas = new Canvas();
		client.useInputDevices(canvas);
		// The field is read after client.useInputDevices, so the tests drive and read the same
		// MouseState the client's readers use.
		mouse = InputDevices.mouse;
	}

	/**
	 * Builds a single-click event on the test canvas at time 0; modifiers carry the held-button or
	 * meta masks and button names the button that changed, and the tests vary the two separately.
	 */
	MouseEvent mouseEvent(int id, int x, int y, int modifiers, int button) {
		return new MouseEvent(canvas, id, 0L, modifiers, x, y, 1, false, button);
	}

	/** The polling client.step does before the state's work. */
	void step() {
		// Polls the mouse, then the keyboard, moving events that arrived since the last poll into
		// what readers see; without it a press stays invisible, as
		// eventsShowOnlyAfterThePollThatFollowsThem checks.
		InputManager.sceneState.setState(0);
		KeyBindings.keyboard.poll();
	}

	@Test
	public void loopSeesTheKeysAndButtonsOfTheLastStep() {
		ClientPreferences.use(new ClientPreferences(OpCode.DEFAULT, 0));
		GameState.stateNode.applyToComponentRange(GameState.stateNode.component19, 0, 0);
		// Key events reach the focused component's listeners (headless, no component has the focus).
		KeyBindings.keyboard.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_S, 's'));
		// A plain left press at (10, 20); the move after it to (30, 40) changes the polled
		// position but not the press event's own x of 10.
		canvas.dispatchEvent(mouseEvent(MouseEvent.MOUSE_PRESSED, 10, 20, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1));
		canvas.dispatchEvent(mouseEvent(MouseEvent.MOUSE_MOVED, 30, 40, 0, 0));
		// One poll covers the key and both mouse events before any reader runs.
		step();
		// The loading stage's key check: an 's' sets the preference to 1.
		LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
		CacheStore.currentState = EntityRegistry.stateWidgets;
		ComponentLookup.widgetHelper = new ClientWidgetHelper(null);
		// stepLoading reads the stage and state globals set just above, so they must be in place
		// before this call.
		LoadingStateManager.stepLoading();
		assertEquals(1, GameState.stateNode.component19.getValue(0));
		assertTrue(client.retryPending);
		// The mouse-button script op: left, then the two other flags.
		ScriptState script = new ScriptState();
		ScriptOpcodes.pushThreeFlagStates(script, 0);
		assertEquals(3, script.intStackSize * -117934955);
		// Only the first flag is set, since the one press was BUTTON1.
		assertArrayEquals(new int[] {1, 0, 0}, java.util.Arrays.copyOf(script.intStack, 3));
		// The polled position is the last move's, (30, 40), not the press's.
		assertEquals(30, mouse.getX(0));
		assertEquals(40, mouse.getY(0));
		// getEvent takes queued events out one at a time: the press comes first, with code 0 and
		// its own x of 10.
		MouseEventNode press = (MouseEventNode) mouse.getEvent(0);
		assertEquals(0, press.getCode((byte) 0));
		assertEquals(10, press.getX((byte) 0));
		// the move queued nothing (client.useInputDevices)
		assertNull(mouse.getEvent(0));
	}

	@Test
	public void eventsShowOnlyAfterThePollThatFollowsThem() {
		// Calling the listener directly skips the canvas; until the next poll neither the queue
		// nor the held flag changes.
		mouse.mousePressed(mouseEvent(MouseEvent.MOUSE_PRESSED, 1, 1, 0, MouseEvent.BUTTON1));
		assertNull(mouse.getEvent(0));
		assertFalse(mouse.isLeftDown((byte) 0));
		step();
		assertNotNull(mouse.getEvent(0));
		assertTrue(mouse.isLeftDown((byte) 0));
		// A poll with no new events empties the queue, but the button stays held because no
		// release arrived.
		step();
		assertNull(mouse.getEvent(0));
		assertTrue(mouse.isLeftDown((byte) 0));
	}

	@Test
	public void releaseOfAButtonNotHeldReleasesAll() {
		mouse.mousePressed(mouseEvent(MouseEvent.MOUSE_PRESSED, 1, 1, 0, MouseEvent.BUTTON1));
		mouse.mousePressed(mouseEvent(MouseEvent.MOUSE_PRESSED, 1, 1, 0, MouseEvent.BUTTON3));
		// BUTTON2 was never pressed, yet its release is still taken.
		mouse.mouseReleased(mouseEvent(MouseEvent.MOUSE_RELEASED, 1, 1, 0, MouseEvent.BUTTON2));
		step();
		int[] codes = new int[4];
		for (int i = 0; i < 4; i++)
			codes[i] = ((MouseEventNode) mouse.getEvent(0)).getCode((byte) 0);
		// Four events come out of three listener calls: 0 and 2 from the presses, then 3 and 5
		// after the release, which leaves nothing held and no action pending.
		assertArrayEquals(new int[] {0, 2, 3, 5}, codes);
		assertFalse(mouse.isLeftDown((byte) 0));
		assertFalse(mouse.isActionPending());
	}

	@Test
	public void metaClickIsTheRightButton() {
		// META_DOWN_MASK on a BUTTON1 press makes it a right press: code 2, left not held and an
		// action pending.
		mouse.mousePressed(mouseEvent(MouseEvent.MOUSE_PRESSED, 1, 1, InputEvent.META_DOWN_MASK, MouseEvent.BUTTON1));
		step();
		assertEquals(2, ((MouseEventNode) mouse.getEvent(0)).getCode((byte) 0));
		assertFalse(mouse.isLeftDown((byte) 0));
		assertTrue(mouse.isActionPending());
	}

	@Test
	public void theMouseButtonScriptOpTellsTheRightButtonFromTheMiddle() {
		mouse.mousePressed(mouseEvent(MouseEvent.MOUSE_PRESSED, 1, 1, 0, MouseEvent.BUTTON3));
		step();
		ScriptState script = new ScriptState();
		ScriptOpcodes.pushThreeFlagStates(script, 0);
		// A BUTTON3 press sets only the second flag, so the op tells it apart from the third.
		assertArrayEquals(new int[] {0, 1, 0}, java.util.Arrays.copyOf(script.intStack, 3));
	}

	@Test
	public void movesQueuedOnlyWhenAskedButWheelAlways() {
		// With false, a move updates the position but queues nothing, as the single event left
		// after the wheel shows.
		MouseState quiet = new MouseState(new Canvas(), false);
		quiet.mouseMoved(mouseEvent(MouseEvent.MOUSE_MOVED, 5, 6, 0, 0));
		// Wheel rotation -2 is the last argument; it comes back as the event's data.
		quiet.mouseWheelMoved(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0L, 0, 5, 6, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -2));
		// The same poll that step() makes first.
		quiet.setState(0);
		assertEquals(5, quiet.getX(0));
		assertEquals(6, quiet.getLastY());
		MouseEventNode wheel = (MouseEventNode) quiet.getEvent(0);
		assertEquals(6, wheel.getCode((byte) 0));
		assertEquals(-2, wheel.data);
		// Only the wheel was queued.
		assertNull(quiet.getEvent(0));
	}

	@Test
	public void keyHeldUntilReleasedPressedForOnePoll() {
		KeyBindings keys = KeyBindings.keyboard;
		keys.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
		// Index 96 is where this VK_LEFT press is read back; it is not down before the poll.
		assertFalse(keys.isKeyDown(96, 0));
		step();
		assertTrue(keys.isKeyDown(96, 0));
		// isPressed holds only for the poll right after the press, and isKeyDown holds until the
		// key is released.
		assertTrue(keys.isPressed(96, 0));
		assertEquals(1, client.keyEventCount * 639098537);
		// CHAR_UNDEFINED is read back as key char 0.
		assertEquals(0, client.keyEvents[0].getKeyChar(0));
		step();
		assertTrue(keys.isKeyDown(96, 0));
		assertFalse(keys.isPressed(96, 0));
		// The next poll with no new keys clears the count.
		assertEquals(0, client.keyEventCount * 639098537);
		// Focus lost: a key whose release is never seen counts as released.
		keys.focusLost(null);
		step();
		assertFalse(keys.isKeyDown(96, 0));
	}
}
