/**
 * Hears the input of a device: when it starts and stops, and each press, release, move and change
 * of state.
 */
public interface InputEventListener {
	void onStart(boolean flag);

	/**
	 * Only a press carries an extra value; release and move take two.
	 */
	void onPress(int packed, int first, int second, int extra);

	void onStop(boolean flag);

	void onStateChange(boolean flag, int value);

	void onRelease(int packed, int first, int second);

	void onMove(int packed, int first, int second);
}
