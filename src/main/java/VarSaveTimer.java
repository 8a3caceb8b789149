/**
 * When the client's own variables (OverlayRenderer) were last changed and not yet saved
 * (OverlayLoader.session). A change made during a tick starts the wait at that tick; GameLoopTasks
 * saves the variables (GroupLoader.showNoticeDialog) once the wait is over 60 seconds, and the save
 * ends it.
 */
public class VarSaveTimer {
	/** Whether there are unsaved changes. */
	boolean active;
	/** When the first unsaved change was seen, in ms; read as startTime * -4513508302531751209L. */
	long startTime;
	/** Whether the variables changed since the last tick. */
	boolean changed;

	void markChanged() {
		changed = true;
	}

	void tick(int unused) {
		// Only the first change starts the wait. Later changes made before a save keep the earlier
		// start time.
		if (changed && !active) {
			active = true;
			startTime = ClockUtils.nextMonotonicTime(0) * 7608096576248971495L;
		}
		// Cleared on every tick, so each change is seen by one tick only.
		changed = false;
	}

	void saved() {
		// After a save, the next change starts a fresh wait.
		active = false;
		changed = false;
	}
}
