/**
 * A notice about a name, shown as a chat message once it is more than 5 seconds old: status above
 * 0 with the active suffix, 0 with the inactive one, below 0 not at all. timestamp is in seconds,
 * stored scaled (read as -1839953803 * timestamp).
 */
public class TimedNotice extends LinkedNode {
	Object name;
	int status;
	int timestamp;

	/**
	 * A friend's login (status: the world, above 0) or logout (0) as FRIEND_LIST_UPDATE queues it
	 * (NodeLinkedList), stamped now in seconds of the clock the game tick compares with.
	 */
	TimedNotice(Object name, int status) {
		this.name = name;
		this.status = status;
		// Milliseconds become whole seconds before the cast, then are scaled: 5300 ms gives 5.
		this.timestamp = (int) (ClockUtils.nextMonotonicTime(0) / 1000L) * -1765865507;
	}

}
