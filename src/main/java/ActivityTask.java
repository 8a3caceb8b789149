/**
 * A task that keeps the server told about some client activity: each tick it may send a packet
 * built from what it tracks (TrackingTask) or from the events it queued (EventQueueTask). The
 * subclasses say when there is work and how each packet is built. The static part holds the
 * region and context of the login in progress.
 */
public abstract class ActivityTask {
	static Object pendingContext;
	static Region region;

	/** When the task last sent, stored scaled; read as lastSendTime * -947143730627821339L. */
	long lastSendTime;

	/** Marks the component of this id for redraw, as ComponentRefresher does. */
	static void redraw(int componentId, short unused) {
		ComponentRefresher.refresh(componentId, (byte) 0);
	}

	/** Whether an event waits to be sent. */
	abstract boolean hasPending(int unused);

	/** Whether the task has anything to do this tick. */
	abstract boolean hasWork();

	/** Sends what is pending at once. */
	abstract void flush();

	/** One tick of the task. */
	abstract void processTick(byte unused);

	/** Writes an event into a packet being built. */
	abstract void handleEvent(Buffer buffer, TrackedEvent entry, int unused);

	abstract void handleSpecial(Buffer buffer, TrackedEvent entry);

	abstract int getMode(int unused);

	abstract int getPriority();

	abstract int getFlags();

	// The packets the task sends.
	abstract OutgoingPacket buildPacket();

	abstract OutgoingPacket buildPacketFor(int unused);

	abstract OutgoingPacket buildAltPacket();

	abstract OutgoingPacket buildFlushPacket();

	abstract OutgoingPacket buildResetPacket();

	/**
	 * The milliseconds since the task last sent, at most max (0 for the first send), and now
	 * counts as the last send.
	 */
	int getClampedInterval(TrackedEvent entry, int max, int unused) {
		long now = ClockUtils.nextMonotonicTime(0);
		// Decodes the scaled field back into milliseconds.
		long last = lastSendTime * -947143730627821339L;
		// A stored 0 means the task has never sent, so the first call gives 0 rather than the
		// whole clock value.
		long interval = last == 0L ? 0L : now - last;
		// Now becomes the last send, stored scaled as the field's rule requires.
		lastSendTime = now * 6195743592138210541L;
		// The result is clamped to 0..max. A clock that runs backward gives 0, and with max 1000
		// an interval of 2500 ms gives 1000. A negative max always gives 0, and the result always
		// fits an int.
		return (int) Math.max(0L, Math.min((long) max, interval));
	}

	/** Runs client script scriptId now with the arguments text and value, as ScriptRunner.run does. */
	static void runScriptWithArgs(int scriptId, String text, int value, byte unused) {
		ComponentEvent event = new ComponentEvent();
		// The script id leads the args array, and its arguments follow in order.
		event.args = new Object[] { Integer.valueOf(scriptId), text, Integer.valueOf(value) };
		ScriptRunner.run(event, 0);
	}
}
