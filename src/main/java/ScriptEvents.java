/**
 * Events scripts queue for the client to handle later: a kind, two values and a text, oldest
 * first.
 */
public class ScriptEvents extends DualNode {
	static NodeQueue queue = new NodeQueue();

	int kind;
	int first;
	int second;
	String text;

	static void queue(int kind, int first, int second, String text, byte unused) {
		ScriptEvents event = new ScriptEvents();
		event.kind = kind;
		event.first = first;
		event.second = second;
		event.text = text;
		// Added at the tail, so events are handled in the order scripts queued them.
		queue.addLast(event, 0);
	}
}
