/**
 * A list node for an effect. As a spot animation on an entity it holds the definition and the
 * last event added for it; as a world effect (activeEffects) it holds the tile, kind, duration,
 * intensity and mesh, each int kept in its callers' scale; as a loc model's attachment it is
 * the AttachmentData the scene keeps on the tiles.
 */
public class EffectNode extends AttachmentData {
	static NodeList activeEffects = new NodeList();
	boolean active;
	ModelConfig definition;
	int duration;
	boolean finished;
	int intensity;
	int kind;
	LocCustomisation mesh;
	int x;
	int y;
	int eventTime;
	int eventOffsetX;
	int eventOffsetY;
	int eventPriority;
	int eventCount;

	EffectNode() {
	}

	EffectNode(ModelConfig definition) {
		this.definition = definition;
	}

	/**
	 * Starts the animation again: the latest event replaces the one before. As a health bar
	 * (Player.addHealthBar) time is the cycle the change starts, offsetX and offsetY the start and
	 * end fill and priority its duration; the change is queued for OverheadRenderer (pollEventAt).
	 */
	void addEvent(int time, int offsetX, int offsetY, int priority, int unused) {
		// The fields keep only the latest event, while events keeps every change for the health
		// bar.
		eventTime = time;
		eventOffsetX = offsetX;
		eventOffsetY = offsetY;
		eventPriority = priority;
		// Counts every event added, and it is never reset here.
		eventCount++;
		// Appending keeps the list in the order changes were added, which pollEventAt relies on to
		// drop older ones.
		events.addLast(new EffectEvent(time, offsetX, offsetY, priority), unused);
	}

	/** The health bar's changes in the order they were added. */
	NodeList events = new NodeList();

	/**
	 * The change shown at cycle: the latest one begun by then (the ones before it are dropped),
	 * while it lasts - its duration and then the definition's hold time (heightOffset), over which
	 * OverheadRenderer fades it out. Null before the first begins, or once the last has faded.
	 */
	EffectEvent pollEventAt(int cycle, int unused) {
		EffectEvent event = (EffectEvent) events.first(unused);
		// Start times are read through their multiplier. The result is null when the list is empty
		// or the first change has not begun.
		if (event == null || event.startTime * -1273759017 > cycle) {
			return null;
		}
		// Drops each change that a later one already begun has replaced, stopping at the first
		// change not yet begun.
		for (EffectEvent next = (EffectEvent) events.next(unused); next != null && next.startTime * -1273759017 <= cycle; next = (EffectEvent) events.next(unused)) {
			event.unlink();
			event = next;
		}
		// Shown until start plus duration plus hold time. For example, start 100, duration 30 and
		// hold 20 are shown through cycle 149.
		if (event.startTime * -1273759017 + event.duration * 845163561 + definition.heightOffset * -318447171 > cycle) {
			return event;
		}
		// An expired change is unlinked, so once the last one goes, isEmptyAt reports true.
		event.unlink();
		return null;
	}

	/** Whether no change is left to show. */
	boolean isEmptyAt(int unused) {
		return events.isEmpty(unused);
	}

	/** Takes the finished bar off its entity. */
	void advance(int unused) {
		unlink();
	}

}
