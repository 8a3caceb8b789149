/*
 * Gathers AWT mouse input from one attached component and hands it to a polling reader in frames.
 * Listener callbacks hold the object's lock while they record the latest position and held-button
 * mask and append timestamped event nodes to nextQueue. poll copies position and buttons into the
 * polled fields and swaps the two queues; setState, reset and clearBuffer do the same. Reads
 * between polls therefore see one stable snapshot, and getEvent or peekEvent drain only the events
 * gathered before the last poll. Attaching first detaches any earlier component, and detaching
 * zeroes all state and empties both queues.
 */
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class MouseState extends SceneState implements MouseListener, MouseMotionListener, MouseWheelListener {

	/**
	 * Null while detached, and isActive tests exactly this.
	 */
	Component attachedComponent;
	/**
	 * Bits of the button masks; getButtonMask maps each AWT button to one of them, so masks
	 * combine them, e.g. left and right held together gives 1 | 4 = 5.
	 */
	static final int BUTTON_LEFT = 1;
	static final int BUTTON_MIDDLE = 2;
	static final int BUTTON_RIGHT = 4;
	// The int fields below are stored scaled by fixed multipliers and unscaled on every read.
	int mouseX;
	int mouseY;
	/**
	 * Snapshot taken at the last poll; every getter reads these rather than the live fields.
	 */
	int polledX;
	int polledY;
	int polledButtons;
	int buttonState;
	/**
	 * When true, each move, drag, enter and exit also queues an event with id -1; only the
	 * constructor sets it.
	 */
	boolean queueMoves;
	/**
	 * Readable queue for getEvent and peekEvent, while nextQueue collects new events until the
	 * next swap.
	 */
	NodeList eventQueue;
	NodeList nextQueue;

	@Override
	public boolean isMiddleDown(byte stub) {
		return (polledButtons * 250280331 & BUTTON_MIDDLE) != 0;
	}

	/**
	 * Attaches at once, so the instance listens from the moment it is built; bool decides whether
	 * pointer moves become events.
	 */
	MouseState(Component component, boolean bool) {
		eventQueue = new NodeList();
		nextQueue = new NodeList();
		attachComponent(component, 1441154718);
		queueMoves = bool;
	}

	/**
	 * Detaching first keeps the instance registered with at most one component and drops the old
	 * component's state; bindComponent and setComponent do the same steps.
	 */
	void attachComponent(Component component, int stub) {
		detachComponent((byte) -56);
		attachedComponent = component;
		attachedComponent.addMouseListener(this);
		attachedComponent.addMouseMotionListener(this);
		attachedComponent.addMouseWheelListener(this);
	}

	/**
	 * Does nothing when already detached, so repeated calls are harmless; flush, close,
	 * setCursorStyle and release reach the same result.
	 */
	void detachComponent(byte stub) {
		if (null != attachedComponent) {
			attachedComponent.removeMouseWheelListener(this);
			attachedComponent.removeMouseMotionListener(this);
			attachedComponent.removeMouseListener(this);
			attachedComponent = null;
			polledX = polledY = polledButtons = mouseX = mouseY = buttonState = 0;
			eventQueue.clearNodes(654208576);
			nextQueue.clearNodes(654208576);
		}
	}

	/**
	 * Appends a pooled node stamped with TimeSource.nextMonotonicTime, so it becomes readable only
	 * after the next poll. Ids used: -1 move, 0/1/2 press left/middle/right, 3/4/5 release
	 * left/middle/right, 6 wheel with the rotation as data. postEvent and addEvent build and
	 * append the same node.
	 */
	void queueEvent(int eventId, int x, int y, int eventData, byte stub) {
		MouseEventNode event = MouseEventPool.obtainPooledSub(eventId, x, y,
				TimeSource.nextMonotonicTime(284946732), eventData, (byte) 36);
		nextQueue.linkLast(event, -1426606448);
	}

	/**
	 * moveMouse does the same steps.
	 */
	void updateMousePosition(int x, int y, int stub) {
		mouseX = x * 227095871;
		mouseY = y * -1162736603;
		if (queueMoves)
			queueEvent(-1, x, y, 0, (byte) -39);
	}

	@Override
	public EventNode getEvent(int stub) {
		return (EventNode) eventQueue.pollFirst(-991022420);
	}

	@Override
	public synchronized void setState(int stub) {
		polledX = mouseX * 2084368499;
		polledY = mouseY * -296805149;
		polledButtons = buttonState * -926037385;
		NodeList temp = eventQueue;
		eventQueue = nextQueue;
		nextQueue = temp;
		nextQueue.clearNodes(654208576);
	}

	void postEvent(int eventId, int x, int y, int eventData) {
		MouseEventNode event = MouseEventPool.obtainPooledSub(eventId, x, y,
				TimeSource.nextMonotonicTime(1403634592), eventData, (byte) 26);
		nextQueue.linkLast(event, -1623519306);
	}

	/** Queues a pointer move handed on from outside the listeners (ClientStateSync.processQueuedEvents). */
	synchronized void addPending(PointerEvent event, int unused) {
		nextQueue.linkLast(event, -1623519306);
	}

	/**
	 * Queues a pointer event handed on from outside the listeners; below mode 1 at most 10 wait,
	 * the oldest going first, as EventQueueTask.enqueueCapped keeps its queue.
	 */
	synchronized void enqueueCapped(PointerEvent event, byte mode) {
		nextQueue.linkLast(event, -1623519306);
		if (nextQueue.countNodes(0) > 10 && mode < 1)
			nextQueue.pollFirst(-991022420);
	}

	/** Drops every queued event, as the input report starts over (logout, reset). */
	synchronized void resetState(int unused) {
		eventQueue.clearNodes(654208576);
		nextQueue.clearNodes(654208576);
	}

	@Override
	public synchronized void reset() {
		polledX = mouseX * 2084368499;
		polledY = mouseY * -296805149;
		polledButtons = buttonState * -926037385;
		NodeList temp = eventQueue;
		eventQueue = nextQueue;
		nextQueue = temp;
		nextQueue.clearNodes(1920528727);
	}

	/** The polled x, as getLastX. */
	public int getX(int stub) {
		return polledX * 1093121413;
	}

	/** The polled y, as getTimestamp. */
	public int getY(int stub) {
		return polledY * -455920081;
	}

	@Override
	public int getKeyAt(int stub) {
		return polledX * 1093121413;
	}

	@Override
	public int getKeyTime(int stub) {
		return polledY * -455920081;
	}

	@Override
	public boolean isLeftDown(byte stub) {
		return (polledButtons * 250280331 & BUTTON_LEFT) != 0;
	}

	@Override
	public synchronized void mouseClicked(MouseEvent e) {
		// Clicks queue nothing, since presses and releases already produce events; a popup gesture
		// is only marked consumed.
		if (e.isPopupTrigger())
			e.consume();
	}

	@Override
	public int getMouseX() {
		return polledX * 1093121413;
	}

	@Override
	public synchronized void mouseExited(MouseEvent e) {
		updateMousePosition(e.getX(), e.getY(), -2105259893);
	}

	@Override
	public void flush() {
		detachComponent((byte) -6);
	}

	@Override
	public synchronized void mousePressed(MouseEvent e) {
		// This is a button bit, not an event id; an extra button yields 0, queues nothing and
		// leaves the mask unchanged.
		int eventId = getButtonMask(e, -1954217105);
		if (eventId == BUTTON_LEFT) {
			queueEvent(0, e.getX(), e.getY(), e.getClickCount(), (byte) 5);
		} else if (eventId == BUTTON_RIGHT) {
			queueEvent(2, e.getX(), e.getY(), e.getClickCount(), (byte) 0);
		} else if (eventId == BUTTON_MIDDLE) {
			queueEvent(1, e.getX(), e.getY(), e.getClickCount(), (byte) -60);
		}
		// Adds the pressed bit to the live mask, which the reader sees after the next poll.
		buttonState = ((-999248483 * buttonState | eventId) * -666484555);
		if (e.isPopupTrigger())
			e.consume();
	}

	// Meta + left click counts as the right button.
	int getButtonMask(MouseEvent e, int stub) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			if (e.isMetaDown())
				return BUTTON_RIGHT;
			return BUTTON_LEFT;
		}
		if (e.getButton() == MouseEvent.BUTTON2)
			return BUTTON_MIDDLE;
		if (e.getButton() == MouseEvent.BUTTON3)
			return BUTTON_RIGHT;
		return 0;
	}

	@Override
	public boolean isRightDown(int stub) {
		return (polledButtons * 250280331 & BUTTON_RIGHT) != 0;
	}

	@Override
	public synchronized void mouseMoved(MouseEvent e) {
		updateMousePosition(e.getX(), e.getY(), -1971683785);
	}

	@Override
	public synchronized void mouseWheelMoved(MouseWheelEvent e) {
		// The wheel rotation becomes the event data, negative when turned away from the user.
		queueEvent(6, e.getX(), e.getY(), e.getWheelRotation(), (byte) 5);
		e.consume();
	}

	@Override
	public void setCursorStyle(byte stub) {
		detachComponent((byte) -70);
	}

	/**
	 * The queue just filled becomes the readable one, and the old readable queue is emptied and
	 * reused for collecting. Events not read before the next poll are therefore dropped.
	 */
	@Override
	public synchronized void poll() {
		polledX = mouseX * 2084368499;
		polledY = mouseY * -296805149;
		polledButtons = buttonState * -926037385;
		NodeList temp = eventQueue;
		eventQueue = nextQueue;
		nextQueue = temp;
		nextQueue.clearNodes(1366667571);
	}

	@Override
	public synchronized void clearBuffer() {
		polledX = mouseX * 2084368499;
		polledY = mouseY * -296805149;
		polledButtons = buttonState * -926037385;
		NodeList temp = eventQueue;
		eventQueue = nextQueue;
		nextQueue = temp;
		nextQueue.clearNodes(320947959);
	}

	@Override
	public boolean hasEvents() {
		return (polledButtons * 250280331 & BUTTON_LEFT) != 0;
	}

	@Override
	public synchronized void mouseReleased(MouseEvent e) {
		int eventId = getButtonMask(e, -422074442);
		// A release of a button not held releases all held buttons.
		if (0 == (-999248483 * buttonState & eventId))
			eventId = buttonState * -999248483;
		// Example: with left and right held (mask 5), releasing middle (bit 2) gives 5 & 2 = 0, so
		// eventId becomes 5. Releases for left (3) and right (5) are queued, and the mask becomes
		// 5 & ~5 = 0.
		if ((eventId & BUTTON_LEFT) != 0)
			queueEvent(3, e.getX(), e.getY(), e.getClickCount(), (byte) -10);
		if ((eventId & BUTTON_RIGHT) != 0)
			queueEvent(5, e.getX(), e.getY(), e.getClickCount(), (byte) -48);
		if ((eventId & BUTTON_MIDDLE) != 0)
			queueEvent(4, e.getX(), e.getY(), e.getClickCount(), (byte) 10);
		// Clears the released bits from the live mask.
		buttonState = ((-999248483 * buttonState & ~eventId) * -666484555);
		if (e.isPopupTrigger())
			e.consume();
	}

	/**
	 * hasEvents, isPrimaryDown and isLeftDown test this same left bit; isDragging and isFocusLost
	 * match isMiddleDown, and isMouseOver matches isRightDown.
	 */
	@Override
	public boolean isClickPending() {
		return (polledButtons * 250280331 & BUTTON_LEFT) != 0;
	}

	@Override
	public boolean isDragging() {
		return (polledButtons * 250280331 & BUTTON_MIDDLE) != 0;
	}

	@Override
	public boolean isFocusLost() {
		return (polledButtons * 250280331 & BUTTON_MIDDLE) != 0;
	}

	@Override
	public boolean isActionPending() {
		return (polledButtons * 250280331 & BUTTON_RIGHT) != 0;
	}

	@Override
	public boolean isMouseOver() {
		return (polledButtons * 250280331 & BUTTON_RIGHT) != 0;
	}

	@Override
	public int getScrollDelta() {
		return polledX * 1093121413;
	}

	@Override
	public EventNode peekEvent() {
		return (EventNode) eventQueue.pollFirst(89817416);
	}

	@Override
	public int getTimestamp() {
		return polledY * -455920081;
	}

	@Override
	public int getLastY() {
		return polledY * -455920081;
	}

	/**
	 * getX, getKeyAt, getMouseX, getScrollDelta and getLastX also return the polled x, while getY,
	 * getKeyTime, getTimestamp, getLastY and getModifiers return the polled y.
	 */
	@Override
	public int getEventCount() {
		return polledX * 1093121413;
	}

	@Override
	public synchronized void mouseEntered(MouseEvent e) {
		updateMousePosition(e.getX(), e.getY(), -2128954571);
	}

	@Override
	public int getModifiers() {
		return polledY * -455920081;
	}

	@Override
	public void close() {
		detachComponent((byte) -56);
	}

	@Override
	public synchronized void mouseDragged(MouseEvent e) {
		updateMousePosition(e.getX(), e.getY(), -2085779709);
	}

	@Override
	public int getLastX() {
		return polledX * 1093121413;
	}

	void bindComponent(Component component) {
		detachComponent((byte) -13);
		attachedComponent = component;
		attachedComponent.addMouseListener(this);
		attachedComponent.addMouseMotionListener(this);
		attachedComponent.addMouseWheelListener(this);
	}

	void setComponent(Component component) {
		detachComponent((byte) -15);
		attachedComponent = component;
		attachedComponent.addMouseListener(this);
		attachedComponent.addMouseMotionListener(this);
		attachedComponent.addMouseWheelListener(this);
	}

	void release() {
		if (null != attachedComponent) {
			attachedComponent.removeMouseWheelListener(this);
			attachedComponent.removeMouseMotionListener(this);
			attachedComponent.removeMouseListener(this);
			attachedComponent = null;
			polledX = polledY = polledButtons = mouseX = mouseY = buttonState = 0;
			eventQueue.clearNodes(654208576);
			nextQueue.clearNodes(654208576);
		}
	}

	void addEvent(int eventId, int x, int y, int eventData) {
		MouseEventNode event = MouseEventPool.obtainPooledSub(eventId, x, y,
				TimeSource.nextMonotonicTime(763750880), eventData, (byte) 59);
		nextQueue.linkLast(event, 174531613);
	}

	/** Active while attached to a component. */
	@Override
	public boolean isActive() {
		return attachedComponent != null;
	}

	@Override
	public boolean isPrimaryDown() {
		return (polledButtons * 250280331 & BUTTON_LEFT) != 0;
	}

	void moveMouse(int x, int y) {
		mouseX = x * 227095871;
		mouseY = y * -1162736603;
		if (queueMoves)
			queueEvent(-1, x, y, 0, (byte) -117);
	}

	/**
	 * Same mapping as getButtonMask, including meta plus left counting as the right button.
	 */
	int buttonMaskOf(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			if (e.isMetaDown())
				return BUTTON_RIGHT;
			return BUTTON_LEFT;
		}
		if (e.getButton() == MouseEvent.BUTTON2)
			return BUTTON_MIDDLE;
		if (e.getButton() == MouseEvent.BUTTON3)
			return BUTTON_RIGHT;
		return 0;
	}

	/**
	 * Reads an index from the int stack and stores the string constant at that index of
	 * script.found.stringConstants into the object stack.
	 */
	static final void pushStringOperand(ScriptState script, byte stub) {
		int i = script.intStack[-117934955 * (script.intStackSize -= -1158629699)];
		script.objectStack[(script.objectStackSize -= 1049632545) * -611591393 - 1] = script.found.stringConstants[i];
	}
}
