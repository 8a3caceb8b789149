/**
 * An event waiting in a queue to be sent on: a tracked event with a code and a value, or a
 * block of data of some kind that arrived for a handler. release drops what it holds once it
 * has been sent.
 */
public class QueuedEvent extends TrackedEvent {
	int code;
	int value;
	TileState kind;
	PacketBuffer data;

	QueuedEvent(int code, int value, int x, int y) {
		super(0, x, y);
		this.code = code;
		this.value = value;
	}

	QueuedEvent(TileState kind, PacketBuffer data) {
		this.kind = kind;
		this.data = data;
	}

	int getCode(byte unused) {
		return code;
	}

	int getValue(int unused) {
		return value;
	}

	void release(int unused) {
		data = null;
		unlink();
	}
}
