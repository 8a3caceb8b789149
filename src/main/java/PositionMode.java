/**
 * How a camera places itself: where it is, and the target state it moves toward.
 */
public interface PositionMode {
	Position getPositionAt(int unused);

	void setTargetState(PositionNode target, byte unused);
}
