/**
 * The state of the input devices between polls (KeyBindings.keyboard and InputManager.sceneState
 * are the devices themselves): whether the game had focus at the last poll, when the last event
 * came and the ticks left before the next report.
 */
public class InputState {
	static int cooldownTicks;
	static Object keyboard;
	static long lastEventTime;
	static boolean lastFocus;

	InputState() throws Throwable {
		throw new Error();
	}
}
