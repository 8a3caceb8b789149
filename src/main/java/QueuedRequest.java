/**
 * A menu action queued to be sent (ObjectCache.queueSubmission): the option and target texts, who
 * it is from, where, the entity id and option, the slot, and its flags and time.
 */
public class QueuedRequest extends MenuEntry {
	String body;
	int source;
	int slot;
	boolean walkHere;
	boolean affectsMacros;
	long timestamp;
	boolean clientInitiated;

	QueuedRequest(String method, String body, int source, int x, int y, long id, int optionId, int slot,
			boolean walkHere, boolean affectsMacros, long timestamp, boolean clientInitiated) {
		this.text = method;
		this.body = body;
		this.source = source;
		this.argument1 = x;
		this.argument2 = y;
		this.identifier = id;
		this.opcode = optionId;
		this.slot = slot;
		this.walkHere = walkHere;
		this.affectsMacros = affectsMacros;
		this.timestamp = timestamp;
		this.clientInitiated = clientInitiated;
	}
}
