/**
 * The state of the input devices between polls: the keyboard and mouse devices, whether the
 * game had focus at the last poll, when the last event came and the ticks left before the next
 * report.
 */
public class InputState {
	static int cooldownTicks;
	static Object keyboard;
	static MouseState keyboardDevice;
	static long lastEventTime;
	static boolean lastFocus;
	static MouseState mouseDevice;

	InputState() throws Throwable {
		throw new Error();
	}
}
