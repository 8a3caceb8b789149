/**
 * Told when a source refreshes and on each tick.
 */
public interface CallbackListener {
	void onRefresh();

	void onTick();

	/**
	 * A tick that also carries an int index from the caller.
	 */
	void onTickIndexed(int index);
}
