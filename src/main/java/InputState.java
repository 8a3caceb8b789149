/**
 * The state of the input devices between polls (KeyBindings.keyboard and InputManager.sceneState
 * are the devices themselves): whether the game had focus at the last poll, when the last event
 * came and the ticks left before the next report.
 */
public class InputState {
	static int cooldownTicks;
	/** Stored scaled (read as lastEventTime * 2158390036680071121L); the initial value reads as -1. */
	static long lastEventTime = 7797980631679704783L;
	/** Starts true, as the resets (VoiceMixer.resetStatics, ClientStateSync.resetTrackers) set it. */
	static boolean lastFocus = true;

	/**
	 * Always throws, so this holder of statics is never instantiated.
	 */
	InputState() throws Throwable {
		throw new Error();
	}

	/**
	 * Whether the control key (82) was held at the last keyboard poll, as the walk packets send it
	 * and the key-down script op reads it.
	 */
	static boolean isModifierHeld(byte unused) {
		// Only the control key counts; shift and other modifiers are not checked.
		return KeyBindings.keyboard.isKeyDown(82, -117934955);
	}
}
