/**
 * The update of a player out of view: a 2-bit type: 0 added to the view (2-bit plane, 14-bit x
 * and y, then 1 bit for an update mask), 1 a region change (18-bit packed plane and region),
 * 2 and 3 reserved with no payload. Returns true when the player comes into view, so the pass
 * marks its slot.
 */
public class InactiveEntityUpdate {
	static int[] positions = new int[2048];
	static int[] regions = new int[2048];

	InactiveEntityUpdate() throws Throwable {
		throw new Error();
	}

	static boolean read(BitBuffer data, int index, byte unused) {
		int type = data.readBitsValue(2, 0);
		if (type == 0) {
			positions[index] = data.readBitsValue(30, 0);
			ActiveEntityUpdate.maskPending[index] = data.readBitsValue(1, 0) == 1;
			return true;
		}
		if (type == 1) {
			regions[index] = data.readBitsValue(18, 0);
		}
		return false;
	}
}
