/**
 * The update of a player in view: one bit that says an update mask follows later, then a
 * 2-bit move type: 0 none, 1 a walk step (3-bit direction), 2 a run step (4-bit direction),
 * 3 a move (1 bit far; far: 2-bit plane, 14-bit x and y; near: 2-bit plane, signed 5-bit dx
 * and dy). The move is kept by player index for the movement pass.
 */
public class ActiveEntityUpdate {
	static int[] moveTypes = new int[2048];
	static int[] moveData = new int[2048];
	static boolean[] maskPending = new boolean[2048];

	ActiveEntityUpdate() throws Throwable {
		throw new Error();
	}

	static void read(BitBuffer data, int index, int unused) {
		maskPending[index] = data.readBitsValue(1, 0) == 1;
		int type = data.readBitsValue(2, 0);
		moveTypes[index] = type;
		if (type == 1) {
			moveData[index] = data.readBitsValue(3, 0);
		} else if (type == 2) {
			moveData[index] = data.readBitsValue(4, 0);
		} else if (type == 3) {
			if (data.readBitsValue(1, 0) == 1) {
				moveData[index] = data.readBitsValue(30, 0);
			} else {
				int plane = data.readBitsValue(2, 0);
				int dx = data.readBitsValue(5, 0);
				int dy = data.readBitsValue(5, 0);
				moveData[index] = plane << 28 | (dx > 15 ? dx - 32 : dx) << 14 & 0xfffc000 | (dy > 15 ? dy - 32 : dy) & 0x3fff;
			}
		} else {
			moveData[index] = 0;
		}
	}
}
