/**
 * A pointer event the client reports to the server: where it happened and its kind (2 while
 * the pointer moves).
 */
public class TrackedEvent extends LinkedNode {
	int x;
	int y;
	int type;

	/**
	 * The empty form leaves x, y and type at 0.
	 */
	TrackedEvent() {
	}

	TrackedEvent(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}

	int getX(byte unused) {
		return x;
	}

	int getY(byte unused) {
		return y;
	}

	int getType(byte unused) {
		return type;
	}
}
