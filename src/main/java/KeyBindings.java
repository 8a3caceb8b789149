import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * The keyboard: an instance listens to a component and keeps which keys (by the client's key
 * codes, see KeyCodeTable) are held now and which went down since the last poll. The static part
 * holds the keyboard in use, under each name its readers use.
 */
public class KeyBindings implements KeyListener, FocusListener, View {
	/** The keyboard in use. */
	static KeyBindings keyboard;
	/**
	 * After use this holds the same object as keyboard.
	 */
	static KeyBindings keyBinding;
	static KeyBindings keyState;
	/** The key bindings that conditions are checked against; the keyboard in use. */
	static KeyBindings activeBindings;
	/** Stored scaled, like its writer SocketEndpoint.initConfig stores it. */
	static int keyValue;

	/**
	 * Null once detached, so a second detach leaves the listeners alone.
	 */
	Component component;
	/** Keys held now, as the listener sees them. */
	boolean[] held = new boolean[128];
	/** Keys held at the last poll. */
	boolean[] polled = new boolean[128];
	/** Keys pressed since the poll before last; set by the listener, published by poll. */
	boolean[] pressed = new boolean[128];
	/**
	 * The presses as the last poll published them; isPressed reads these.
	 */
	boolean[] polledPressed = new boolean[128];
	/** Key presses since the last poll, in order, as client.keyEvents holds them after it. */
	KeyInput[] queued = new KeyInput[128];
	/**
	 * Entries of queued filled since the last poll, at most 128.
	 */
	int queuedCount;
	/**
	 * The input events handed on for the input report (ClientStateSync.dispatchEvent) since the
	 * last poll; poll publishes them as client.events with client.eventCount.
	 */
	InputEvent[] pending = new InputEvent[128];
	/**
	 * Entries of pending filled since the last poll, at most 128.
	 */
	int pendingCount;

	/**
	 * AWT delivers key and focus events on its event thread, not the thread that polls, hence the
	 * synchronized methods.
	 */
	KeyBindings(Component component) {
		this.component = component;
		component.addKeyListener(this);
		component.addFocusListener(this);
	}

	/** Makes keyboard the one in use under every name. */
	static void use(KeyBindings keyboard) {
		KeyBindings.keyboard = keyboard;
		keyBinding = keyboard;
		keyState = keyboard;
		activeBindings = keyboard;
		// Every name is switched together, so no reader keeps an old keyboard.
		ClientStateSync.primaryTask = keyboard;
	}

	/** Stops listening; the keys read as released from then on. */
	void detach(int unused) {
		if (component != null) {
			component.removeKeyListener(this);
			component.removeFocusListener(this);
			component = null;
		}
		// Cleared under the lock, so a poll never copies half-cleared arrays.
		synchronized (this) {
			java.util.Arrays.fill(held, false);
			java.util.Arrays.fill(polled, false);
			java.util.Arrays.fill(pressed, false);
			java.util.Arrays.fill(polledPressed, false);
		}
	}

	/** Whether key was held at the last poll. */
	boolean isKeyDown(int key, int unused) {
		// Out-of-range codes, including the -1 of unmapped keys, read as not held.
		return key >= 0 && key < polled.length && polled[key];
	}

	boolean isDown(int key, int unused) {
		return isKeyDown(key, unused);
	}

	/** Whether key was held at the last poll: the held keys a Condition requires. */
	boolean contains(int key, int unused) {
		return isKeyDown(key, unused);
	}

	boolean isConditionMet(int key, int unused) {
		return isKeyDown(key, unused);
	}

	/** Whether key went down between the last two polls. */
	boolean isPressed(int key, int unused) {
		return key >= 0 && key < polledPressed.length && polledPressed[key];
	}

	/**
	 * Publishes what the listener saw since the last poll: the held keys, and the key presses as
	 * client.keyEvents with client.keyEventCount (stored scaled; read as keyEventCount * 639098537).
	 */
	synchronized void poll() {
		// pressed is copied before it is cleared, so each press the listener saw is published
		// once.
		System.arraycopy(held, 0, polled, 0, held.length);
		System.arraycopy(pressed, 0, polledPressed, 0, pressed.length);
		java.util.Arrays.fill(pressed, false);
		// Only queuedCount entries are copied, so readers get a new array that later presses do
		// not change.
		client.keyEvents = java.util.Arrays.copyOf(queued, queuedCount);
		client.keyEventCount = queuedCount * -1877891687;
		queuedCount = 0;
		client.events = java.util.Arrays.copyOf(pending, pendingCount);
		client.eventCount = pendingCount * -507132237;
		pendingCount = 0;
	}

	/** Keeps event for the next poll's input report; a full list drops it. */
	synchronized void addPending(InputEvent event, int unused) {
		if (pendingCount < pending.length)
			pending[pendingCount++] = event;
	}

	/** Drops the events not yet reported, as the report starts over (logout, reset). */
	synchronized void resetState(int unused) {
		// The used entries are nulled, so dropped events are not kept alive.
		java.util.Arrays.fill(pending, 0, pendingCount, null);
		pendingCount = 0;
	}

	/**
	 * The game tick's keyboard step after the world's updates (GameLoopTasks). The tick polled the
	 * keyboard first of all (CameraData.sendClientStatus) and its readers below read what that poll
	 * published, so nothing is left to do here: a second poll would drop this tick's keys (OUR
	 * CHOICE: no first-commit line shows other keyboard work at this place).
	 */
	static void process(int unused) {
	}

	/** The focused component is redrawn, so typing shows in it. */
	static void updateFocus(int unused) {
		if (client.focusedComponent != null)
			CameraTools.refreshComponent(client.focusedComponent, 1481191054);
	}

	@Override
	public synchronized void keyPressed(KeyEvent event) {
		// An unmapped key gives -1 and sets nothing in held or pressed, but it is still queued
		// with code -1.
		int key = KeyCodeTable.map(event.getKeyCode());
		if (key >= 0 && key < held.length) {
			held[key] = true;
			pressed[key] = true;
		}
		// The press is queued with its character (0 where it has none) and modifier 4 for control,
		// which the console's copy and paste test; a full queue drops it.
		if (queuedCount < queued.length) {
			KeyInput input = new KeyInput();
			input.keyCode = key;
			char c = event.getKeyChar();
			// CHAR_UNDEFINED is stored as 0, so readers test one value for no character.
			input.keyChar = c == KeyEvent.CHAR_UNDEFINED ? 0 : c;
			input.modifiers = event.isControlDown() ? 4 : 0;
			queued[queuedCount++] = input;
		}
		int code = event.getKeyCode();
		// Consumed, so other handlers of the event see tab and F10 as used.
		if (code == KeyEvent.VK_TAB || code == KeyEvent.VK_F10)
			event.consume();
	}

	@Override
	public synchronized void keyReleased(KeyEvent event) {
		int key = KeyCodeTable.map(event.getKeyCode());
		// A release of an unmapped key changes nothing.
		if (key >= 0 && key < held.length)
			held[key] = false;
	}

	/**
	 * The character is taken in keyPressed, so typed events add nothing.
	 */
	@Override
	public void keyTyped(KeyEvent event) {
	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	/** Keys held when the focus goes can't be seen going up, so they all count as released. */
	@Override
	public synchronized void focusLost(FocusEvent event) {
		// pressed and the queue are kept, so presses made before the focus went are still
		// published.
		java.util.Arrays.fill(held, false);
	}

	/*
	 * An instance made from a ConfigStore2 is the loading screen's background view (ViewFactory):
	 * it needs no assets and fills the whole canvas with the definition's colour.
	 */
	ConfigStore2 background;

	/**
	 * This form listens to nothing; component stays null and every key reads as up.
	 */
	KeyBindings(ConfigStore2 background) {
		this.background = background;
	}

	void fillBackground() {
		// The canvas size is stored scaled and multiplied back; the fill covers it from the
		// origin.
		Renderer.toolkit.fillRect(0, 0, client.canvasWidth * -638112335, client.canvasHeight * -515472989, background.colour, 0);
	}

	public void initLabel(byte unused) {
	}

	public void reinitLabel() {
	}

	public void resetLabel() {
	}

	/**
	 * Nothing needs loading, so the view is always ready.
	 */
	public boolean areAssetsLoadedFor(int unused) {
		return true;
	}

	public boolean areAssetsLoaded() {
		return true;
	}

	public boolean checkAssetsLoaded() {
		return true;
	}

	public boolean hasAssetsLoaded() {
		return true;
	}

	public void drawOverlay(boolean active) {
		if (active) fillBackground();
	}

	public void drawOverlayIndexed(boolean active, int index) {
		if (active) fillBackground();
	}

	public void drawOverlayAlt(boolean active) {
		if (active) fillBackground();
	}
}
