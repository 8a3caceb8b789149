/**
 * The tick step of the world's actors while no staged scene plays (GameLoopTasks, client.sceneStage
 * 3): every player in view (EntityUpdateState.activeIndices, as the player update lists them) and
 * every npc in the npc update (client.npcIndices) takes its movement, facing and animation step,
 * as the staged scene steps its own actors with GlyphPainter.updateActorPosition. The world's
 * actors catch up with and jump to far positions (forceUpdate false); the scene's do not.
 */
public class InterfaceHelper {

	InterfaceHelper() throws Throwable {
		throw new Error();
	}

	static void update(int unused) {
		// activeCount is stored scaled and unscaled for the bound on every pass.
		for (int index = 0; index < EntityUpdateState.activeCount * -1498237017; index++) {
			Player player = client.players[EntityUpdateState.activeIndices[index]];
			// Empty slots in the view list are skipped.
			if (player != null) {
				GlyphPainter.updateActorPosition(player, false, (byte) 0);
			}
		}
		for (int index = 0; index < client.npcCount * 1233303361; index++) {
			ObjectNode node = (ObjectNode) client.npcTable.get(client.npcIndices[index]);
			// npc indices with no entry in npcTable are skipped.
			if (node != null) {
				GlyphPainter.updateActorPosition((Npc) node.value, false, (byte) 0);
			}
		}
	}
}
