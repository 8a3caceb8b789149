import java.awt.Point;

/**
 * One mouse event: its kind (the event id, -1 for a move), where it happened, when, and the
 * data that goes with it (the button, or the wheel rotation). Released events go back to
 * MouseEventPool.
 */
public class MouseEventNode extends PointerEvent {
	int eventId;
	int x;
	int y;
	long time;
	int data;
	boolean discarded;

	/**
	 * Clears discarded, so a node reused from the pool never keeps the previous event's mark.
	 */
	void set(int eventId, int x, int y, long time, int data) {
		this.eventId = eventId;
		this.x = x;
		this.y = y;
		this.time = time;
		this.data = data;
		this.discarded = false;
	}

	@Override
	public int getCode(byte unused) {
		return eventId;
	}

	@Override
	public long getTimestamp(int unused) {
		return time;
	}

	@Override
	int getX(byte unused) {
		return x;
	}

	@Override
	int getY(int unused) {
		return y;
	}

	@Override
	public void applyScreenOffset(Point location, int unused) {
		// Makes the coordinates relative to location. Calling it twice subtracts the offset twice.
		x -= location.x;
		y -= location.y;
	}

	@Override
	public boolean isDiscarded(int unused) {
		return discarded;
	}

	// The readers: x, y, the kind and the data under each name the callers use.
	@Override
	public int readN(byte mode) {
		return x;
	}

	@Override
	public int readB() {
		return x;
	}

	@Override
	public int readC() {
		return x;
	}

	@Override
	public int readA(byte mode) {
		return y;
	}

	@Override
	public int readD() {
		return y;
	}

	@Override
	public int readE() {
		return y;
	}

	@Override
	public int readL(byte mode) {
		return eventId;
	}

	@Override
	public int readF() {
		return eventId;
	}

	@Override
	public int readG() {
		return eventId;
	}

	@Override
	public int readH() {
		return data;
	}

	@Override
	public int readI() {
		return data;
	}

	@Override
	public int readJ() {
		return data;
	}

	@Override
	public int readK() {
		return data;
	}

	@Override
	public int readM() {
		return data;
	}

	@Override
	public int readO() {
		return data;
	}

	@Override
	public int readP() {
		return data;
	}

	@Override
	public int readQ() {
		return data;
	}

	@Override
	public int readWithArg(int arg) {
		return data;
	}

	@Override
	public long readLongA(byte mode) {
		return time;
	}

	@Override
	public long readLongB() {
		return time;
	}

	@Override
	public long readLongC() {
		return time;
	}

	/** Releases the event back to the pool. */
	@Override
	public void writeA(int unused) {
		// Release unlinks the node and may hand it to the next obtain, so it must not be read
		// after this.
		MouseEventPool.release(this);
	}

	@Override
	public void flush() {
		MouseEventPool.release(this);
	}

	@Override
	public void reset() {
		// Only marks the event discarded. The node stays out of the pool until it is released.
		discarded = true;
	}
}
