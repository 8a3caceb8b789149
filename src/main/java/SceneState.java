import java.awt.Component;

/**
 * Input state. Every factory method builds a MouseState with the same arguments, so which
 * one is called does not change the result.
 */
public abstract class SceneState {
	static int plane;

	public static String text;
	public static Slot slot;

	public abstract boolean isActive();

	/** Whether the primary (left) button is down, as of the last poll. */
	public boolean isPrimaryDown() {
		return isLeftDown((byte) 0);
	}

	public abstract void setState(int state);

	public abstract boolean isLeftDown(byte b);

	public abstract boolean isRightDown(int i);

	public abstract boolean isMiddleDown(byte b);

	/**
	 * Return true if any mouse button is currently down.
	 *
	 * @return true if any mouse button is down, false if up
	 */
	public boolean isAnyButtonDown(byte b) {
		return isLeftDown((byte) -103) || isRightDown(-1463760370) || isMiddleDown((byte) -119);
	}

	public abstract int getKeyAt(int position);

	public abstract boolean isDragging();

	public abstract InputEvent getEvent(int position);

	public abstract void setCursorStyle(byte style);

	public abstract void reset();

	public static SceneState createForComponent(Component c, boolean state) {
		return new MouseState(c, state);
	}

	public static SceneState createForPanel(Component panel, boolean state) {
		return new MouseState(panel, state);
	}

	public static SceneState createForFrame(Component window, boolean state) {
		return new MouseState(window, state);
	}

	public abstract InputEvent peekEvent();

	public abstract void flush();

	public abstract int getMouseX();

	public abstract void poll();

	public abstract void clearBuffer();

	public abstract boolean hasEvents();

	public abstract int getEventCount();

	/**
	 * Both sleep methods delegate to ConfigUtil.sleep and differ only in its second argument.
	 */
	public static void sleep(int mills) {
		ConfigUtil.sleep(mills, (short) 8095);
	}

	public abstract boolean isMouseOver();

	public abstract boolean isFocusLost();

	public abstract boolean isClickPending();

	public static SceneState createForApplet(Component c, boolean state) {
		return new MouseState(c, state);
	}

	/**
	 * Return true if any mouse button is currently down.
	 *
	 * @return true if any mouse button is down, false if up
	 */
	public boolean hasAnyInput() {
		// Checks only mouse buttons, exactly like isAnyButtonDown. Keys and queued events are
		// ignored.
		return isLeftDown((byte) -98) || isRightDown(-779371214) || isMiddleDown((byte) -98);
	}

	public abstract int getScrollDelta();

	SceneState() {

	}

	public abstract int getLastX();

	public abstract int getLastY();

	public abstract int getKeyTime(int index);

	public abstract int getTimestamp();

	public abstract int getModifiers();

	public abstract boolean isActionPending();

	public abstract void close();

	public static void sleepBriefly(int mills) {
		ConfigUtil.sleep(mills, (short) 31308);
	}
	
	/**
	 * state is unused; this only sends the packet.
	 */
	static final void refreshPanel(ScriptState state, int i) {
		PingService.sendPacket(2106103917);
	}
	
	/**
	 * Nothing is sent without a connection. The +1 in the size is the channel byte written between
	 * the two strings.
	 */
	static void sendNamedMessage(int channel, String first, String second, byte b) {
		if (null != client.connection) {
			OutgoingPacket packet = (PacketBuilder.createCacheNode(Opcode.NAMED_MESSAGE, client.connection.cipher, (short) 255));
			packet.buffer.writeSize(Frame2.measureLabel(first, 16777215) + 1 + Frame2.measureLabel(second, 16777215), (short) 25527);
			packet.buffer.writeString(first, (byte) 0);
			packet.buffer.writeByte(channel, -404195730);
			packet.buffer.writeString(second, (byte) 0);
			client.connection.queuePacket(packet, (byte) 124);
		}
	}
	
	static final void pushCurrentVersion(ScriptState state, int i) {
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = BitUtil.frameCounter * -1084637547;
	}
	
	static final void pushComponentId(ScriptState state, int i) {
		// Pops the id, then pushes the found component's id in its place.
		Component2 component = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 37);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (component.scrollPosition * -14097267);
	}
	
	/** The component a menu entry names by interface id and child index; see getChildComponent. */
	public static Component2 getComponent(int id, int childIndex, int i) {
		return getChildComponent(id, childIndex, i);
	}

	/**
	 * A childIndex of -1 returns the parent itself, which may be null. Otherwise the result is
	 * null when the parent or its children are missing or the index is past the end.
	 */
	public static Component2 getChildComponent(int id, int childIndex, int i) {
		Component2 parent = ComponentLookup.getInterfaceComponent(id, (byte) 67);
		if (childIndex == -1) {
			return parent;
		}
		if (null == parent || null == parent.children || childIndex >= parent.children.length) {
			return null;
		}
		return parent.children[childIndex];
	}
}
