/**
 * Holds one releasable handle together with active and locked flags. Every query method reports
 * true only when the slot is active and not locked. Every stop-style method releases the handle if
 * there is one and then clears active.
 */
public class ResourceSlot {
	Releasable pendingHandle;
	boolean locked;
	boolean active;
	Releasable handle;

	void reset() {
		if (handle != null)
			handle.release();
		active = false;
	}

	boolean isActive() {
		if (active && !locked)
			return true;
		return false;
	}

	boolean isRunning() {
		if (active && !locked)
			return true;
		return false;
	}

	void releaseHandle() {
		if (handle != null)
			handle.release();
		active = false;
	}

	boolean isPlaying() {
		if (active && !locked)
			return true;
		return false;
	}

	boolean isEnabled() {
		if (active && !locked)
			return true;
		return false;
	}

	ResourceSlot(boolean isLocked) {
		locked = isLocked;
	}

	void stop() {
		if (handle != null)
			handle.release();
		active = false;
	}

	void dispose() {
		if (handle != null)
			handle.release();
		active = false;
	}
}
