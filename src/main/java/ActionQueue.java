/**
 * The actions a script has queued, in order; cancel drops the one at an index.
 */
public class ActionQueue {
	static java.util.ArrayList<Object> actions = new java.util.ArrayList<Object>();

	ActionQueue() throws Throwable {
		throw new Error();
	}

	static void cancel(int index, byte unused) {
		// An index outside the list is ignored rather than thrown.
		if (index >= 0 && index < actions.size()) {
			actions.remove(index);
		}
	}
}
