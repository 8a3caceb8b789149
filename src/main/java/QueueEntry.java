public class QueueEntry {
	static Object timestamp;
	QueueEntry linked;
}
