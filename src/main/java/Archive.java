/**
 * Interface groups as archives: the handling of a component for a script, the release of a
 * closed interface's group, and whether the client's sound is muted.
 */
public class Archive {
	static boolean muted;

	Archive() throws Throwable {
		throw new Error();
	}

	static void handleComponent(Component2 component, ComponentConfig config, ScriptState state, int unused) {
		DiagnosticsUtil.handleComponent(component, config, state, unused);
	}

	/** Drops the group of a closed interface, as MenuType.releaseSlot; a pinned group stays. */
	static void releaseGroup(int group, boolean active, int unused) {
		// Only group reaches releaseSlot; active is not consulted here.
		MenuType.releaseSlot(group, unused);
	}

	static void setMuted(boolean muted, byte unused) {
		Archive.muted = muted;
		// Only muting acts on the music; unmuting leaves it stopped.
		if (muted) {
			AudioState.music.stop(unused);
		}
	}
}
