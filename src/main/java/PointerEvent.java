import java.awt.Point;

/**
 * A pointer event: where it happened and with which button. readN gives x, readA gives y and
 * readL the button or kind, -1 for a move.
 */
public abstract class PointerEvent extends EventNode {
	/** Moves the event from screen coordinates to those of the canvas at location. */
	public abstract void applyScreenOffset(Point location, int unused);

	/** True for an event that is not to be passed on. */
	public abstract boolean isDiscarded(int unused);
}
