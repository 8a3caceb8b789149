/**
 * The update of a player in view, applied as it is read: one bit that says an update mask follows
 * (kept for the mask pass), then a 2-bit move type: 0 none, 1 a walk step (3-bit direction, the
 * codes of the npc steps, Npc.walkStepByDirection), 2 a run step (4-bit direction: one of the 16
 * tiles two out, RUN_DX/RUN_DY), 3 a move (1 bit far; far: 2-bit plane, 14-bit x and y in the
 * world; near: 2-bit plane, signed 5-bit dx and dy from its tile). A far move puts the player on
 * its tile at once, a near one is walked when it is within 8 tiles. Type 0 without a mask is the
 * player leaving the view: its slot is emptied, so the pass lists it out of view (and reads it
 * as such) from the next packet on. The layout is this client's own.
 */
public class ActiveEntityUpdate {
	static boolean[] maskPending = new boolean[2048];
	static final int[] WALK_DX = {1, 0, -1, -1, 0, 1, 1, -1};
	static final int[] WALK_DY = {-1, -1, 1, -1, 1, 1, 0, 0};
	static final int[] RUN_DX = {-2, -1, 0, 1, 2, -2, 2, -2, 2, -2, 2, -2, -1, 0, 1, 2};
	static final int[] RUN_DY = {-2, -2, -2, -2, -2, -1, -1, 0, 0, 1, 1, 2, 2, 2, 2, 2};

	ActiveEntityUpdate() throws Throwable {
		throw new Error();
	}

	/**
	 * Move types 1 to 3 call on the player directly, so the slot must hold one for them.
	 */
	static void read(BitBuffer data, int index, int unused) {
		boolean mask = data.readBitsValue(1, 0) == 1;
		// Recorded for every update, a removal included, so the mask pass sees this packet's bit.
		maskPending[index] = mask;
		int type = data.readBitsValue(2, 0);
		Player player = client.players[index];
		if (type == 0) {
			if (!mask) {
				AmbientEffect.removeObjAnim(player);
				client.players[index] = null;
			}
		} else if (type == 1) {
			int direction = data.readBitsValue(3, 0);
			player.queueStep(player.pathX[0] + WALK_DX[direction], player.pathY[0] + WALK_DY[direction], Direction.WALK.code, 0);
		} else if (type == 2) {
			int direction = data.readBitsValue(4, 0);
			player.queueStep(player.pathX[0] + RUN_DX[direction], player.pathY[0] + RUN_DY[direction], Direction.RUN.code, 0);
		} else if (data.readBitsValue(1, 0) == 1) {
			// The 30 bits hold the plane from bit 28 up, x in bits 14 to 27 and y in bits 0 to 13.
			// Each base coordinate is decoded from its scaled field before it is subtracted.
			int position = data.readBitsValue(30, 0);
			PlayerLocation base = client.world.getBase(0);
			player.moveTo(position >> 28, (position >> 14 & 0x3fff) - base.x * -1311746247, (position & 0x3fff) - base.y * -1935870687, true, 0);
		} else {
			int plane = data.readBitsValue(2, 0);
			int dx = data.readBitsValue(5, 0);
			int dy = data.readBitsValue(5, 0);
			// These are 5-bit two's complement: 0 to 15 stay as they are, and 16 to 31 become -16
			// to -1, so 31 means one tile back.
			player.moveTo(plane, player.pathX[0] + (dx > 15 ? dx - 32 : dx), player.pathY[0] + (dy > 15 ? dy - 32 : dy), false, 0);
		}
	}
}
