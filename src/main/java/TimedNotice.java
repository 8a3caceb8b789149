/**
 * A notice about a name, shown as a chat message once it is more than 5 seconds old: status above
 * 0 with the active suffix, 0 with the inactive one, below 0 not at all. timestamp is in seconds,
 * stored scaled (read as -1839953803 * timestamp).
 */
public class TimedNotice extends LinkedNode {
	Object name;
	int status;
	int timestamp;

}
