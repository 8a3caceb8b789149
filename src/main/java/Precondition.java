/**
 * One entry a Condition is tested against: a point of the local map, by its tile x and y
 * (ComponentHelper matches the entry standing on its tile).
 */
public class Precondition {
	int x;
	int y;

	int getX(byte unused) {
		return x;
	}

	int getY(int unused) {
		return y;
	}
}
