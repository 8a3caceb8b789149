/**
 * The update of a player out of view: a 2-bit type: 0 added to the view (2-bit plane, 14-bit x
 * and y in the world, then 1 bit for an update mask), 1 a region change (18-bit packed plane and
 * region), 2 and 3 reserved with no payload. An added player is made (as a scene player is made,
 * EffectFactory), takes the appearance kept for its slot (PlayerList.appearanceBuffers), stands
 * on its tile and gets its sound emitter; its slot then holds it, so the pass lists it in view.
 * Returns true when the player comes into view, so the pass marks its slot.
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
			// Plane 1, x 3200, y 3200 packs as 1 << 28 | 3200 << 14 | 3200.
			int position = positions[index] = data.readBitsValue(30, 0);
			ActiveEntityUpdate.maskPending[index] = data.readBitsValue(1, 0) == 1;
			// A player already in this slot is replaced without a check.
			LocalPlayerNode player = new LocalPlayerNode(client.world.getScene(0));
			client.players[index] = player;
			player.animationSeed = index * 644153811;
			player.moveCounter = ((SerialCounter.nextSerial -= 1034544999) * -1610433623 - 1) * -1265865795;
			if (PlayerList.appearanceBuffers[index] != null) {
				player.setSource((Buffer) PlayerList.appearanceBuffers[index], 0);
			}
			PlayerLocation base = client.world.getBase(0);
			// Subtracting the scene base turns world x and y into local coordinates.
			player.moveTo(position >> 28, (position >> 14 & 0x3fff) - base.x * -1311746247, (position & 0x3fff) - base.y * -1935870687, true, 0);
			AmbientEffect.addOrRefreshSpotAnim(player);
			return true;
		}
		if (type == 1) {
			// A region change makes no player; only the packed value is kept.
			regions[index] = data.readBitsValue(18, 0);
		}
		// Types 2 and 3 read nothing more and return false.
		return false;
	}
}
