/**
 * How a camera places itself: where it is, and the point it moves toward.
 */
public interface PositionMode {
	Position getPositionAt(int unused);

	/**
	 * Sets the point the camera moves toward, not where it is now.
	 */
	void setTargetState(CoordinateNode target, byte unused);
}
