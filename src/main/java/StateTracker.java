/**
 * The channel a chat update goes to when it is not the player's own.
 */
public class StateTracker {

	static SlotTable guestChannel;

	/**
	 * Holds only statics; constructing one always throws an Error.
	 */
	StateTracker() throws Throwable {
		throw new Error();
	}
}
