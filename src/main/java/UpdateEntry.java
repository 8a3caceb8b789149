/**
 * A change the client makes to its own state outside the scripts (a var, a component's text,
 * position or model, a sprite, a graphic), queued for UpdateProcessor to apply at the next tick.
 * key holds the id the change is for; intValue, intValue2, intValue3 and stringValue what it sets.
 * The entry is queued first and its values are filled in after, before the tick that applies it.
 */
public class UpdateEntry extends LinkedNode {

	/** The entries waiting for the next tick, oldest first. */
	static NodeList pending = new NodeList();
	/** Where set, a var update starts from the var's current value. */
	static boolean includeCurrentValue;

	int type;
	int intValue;
	int intValue2;
	int intValue3;
	String stringValue;

	UpdateEntry(int type, long id) {
		this.type = type;
		// key is the inherited LinkedNode field; getLongValue returns it.
		this.key = id;
	}

	int getType(int unused) {
		return type;
	}

	long getLongValue(int unused) {
		return key;
	}

	/** Queues the entry for the next tick. */
	void queue(byte unused) {
		// Linked at the tail, so nextUpdate hands entries back oldest first.
		pending.linkLast(this, 0);
	}

	void enqueue(byte unused) {
		// Each of these forms only queues the entry.
		queue(unused);
	}

	void prepare(byte unused) {
		queue(unused);
	}

	void init(byte unused) {
		queue(unused);
	}

	void initialize(byte unused) {
		queue(unused);
	}

	void register(byte unused) {
		queue(unused);
	}

	void schedule(byte unused) {
		queue(unused);
	}

	void send(int unused) {
		queue((byte) 0);
	}

	void dispatch(int unused) {
		queue((byte) 0);
	}

	void execute(int unused) {
		queue((byte) 0);
	}

	void apply(int unused) {
		queue((byte) 0);
	}

	void submit(int unused) {
		queue((byte) 0);
	}

	/** The oldest queued entry, taken off the queue, or null. */
	static UpdateEntry nextUpdate(int unused) {
		// The entry is unlinked as it is returned, so each comes back once.
		return (UpdateEntry) pending.pollFirst(0);
	}
}
