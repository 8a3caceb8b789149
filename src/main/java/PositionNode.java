/**
 * A position a camera is sent to: its kind (0 a fixed point) and the point in whole units.
 */
public class PositionNode {
	int kind;
	int x;
	int y;
	int z;

	PositionNode(int kind, int x, int y, int z) {
		this.kind = kind;
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
