/**
 * An instance is the definition of the loading screen's background (ViewFactory's KEY_BINDINGS
 * kind, InfoPanel.readSmallRecord reads it): one colour. CodecFactory's CONFIG codec is the same
 * record (type 0 there as in ArgumentDecoder, an int after the type byte).
 */
public class ConfigStore2 implements ArgumentValue, ViewDefinition, Codec {
	int colour;

	ConfigStore2(int colour) {
		this.colour = colour;
	}

	@Override
	public PacketPriority getDefaultKind() {
		return PacketPriority.KEY_BINDINGS;
	}

	/**
	 * The npcs that come into view: the npc info packet's block after the moves of the npcs already
	 * listed (GameState2.resetGameState; large is the large view). Bits, in a layout of this
	 * client's own, as the player adds take it (InactiveEntityUpdate): per npc its 15-bit index
	 * (32767 ends the block), its 16-bit definition id, its 2-bit plane, its x and y in tiles from
	 * the local player (signed, 5 bits each, 8 in the large view), then 1 bit for an update block
	 * (SeqFrame.clearPending). The npc is built as EffectFactory builds one, kept in the npc table
	 * under its index, and listed and stamped with the update tick as readEntityUpdates does.
	 */
	static final void reset(boolean large, int unused) {
		PacketBuffer stream = client.connection.inBuffer;
		int length = client.connection.tempCounter * -1117033501;
		int deltaBits = large ? 8 : 5;
		// Each npc takes 15+16+2+1 = 34 bits plus two deltas: 44 bits in the small view, 50 in the
		// large. Fewer bits left ends the block even without the end index.
		while (stream.bitsRemainingFor(length) >= 34 + 2 * deltaBits) {
			int index = stream.readBitsValue(15, 0);
			if (index == 32767) {
				break;
			}
			int id = stream.readBitsValue(16, 0);
			int plane = stream.readBitsValue(2, 0);
			int dx = stream.readBitsValue(deltaBits, 0);
			int dy = stream.readBitsValue(deltaBits, 0);
			// Subtraction binds before the shift, so this tests 1 << (deltaBits - 1). Sign
			// extension: with 5 bits, raw 16..31 become -16..-1; with 8 bits, 128..255 become
			// -128..-1.
			if (dx >= 1 << deltaBits - 1) {
				dx -= 1 << deltaBits;
			}
			if (dy >= 1 << deltaBits - 1) {
				dy -= 1 << deltaBits;
			}
			boolean update = stream.readBitsValue(1, 0) == 1;
			// An npc dropped earlier in this packet and added again keeps its node.
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			Npc npc;
			if (node == null) {
				// New npcs are always built on scene 0, whatever plane was read.
				npc = new Npc(client.world.getScene(0));
				npc.animationSeed = index * 644153811;
				npc.moveCounter = ((SerialCounter.nextSerial -= 1034544999) * -1610433623 - 1) * -1265865795;
				NpcNode added = new NpcNode(npc);
				client.npcTable.put(added, index);
				// The table's nodes in order, as the removal pass rebuilds them (GameState2 checks
				// that they count as many as the listed npcs).
				client.entityNodeArray[(client.entityCount += 256219423) * 390505183 - 1] = added;
			} else {
				npc = (Npc) node.value;
			}
			// Every npc read, new or kept, is listed again for this tick.
			client.npcIndices[(client.npcCount += 1637210305) * 1233303361 - 1] = index;
			npc.walkStep = client.currentTick * 1348705043;
			npc.setDefinitionWith(TimingSub.loader2.loadDefinition(id, (short) 0), 0);
			npc.setTurnTarget(npc.definition.defaultFacing * -898234711, 0);
			npc.defaultTurnRate = 297042755 * (npc.definition.sizeScale * -1671088437 << 3);
			// Deltas are offsets from the local player's first path tile.
			npc.teleportChecked(plane, PlayerRef.localPlayer.pathX[0] + dx, PlayerRef.localPlayer.pathY[0] + dy, true, npc.getTurnTarget((byte) 0), (byte) 0);
			// A new npc with sounds gets its emitter, as a leaving one loses it (GameState2).
			if (node == null && npc.definition.isDirty((byte) 0)) {
				AmbientEffect.placeEntity(plane, npc.pathX[0], npc.pathY[0], 0, null, npc, null, (byte) 0);
			}
			if (update) {
				// Queued for the update block in the order the npcs are read.
				client.updatedNpcIndices[(client.updatedNpcCount += 1646598369) * -1924519135 - 1] = index;
			}
		}
		// Drops the unread bits of the last byte so the next block starts on a byte.
		stream.alignToByteAt(0);
	}

	/** The enum (ConfigTable2) loader the loading stages build; every name below is that one. */
	static FloorDefinitionLoader dataTable;
	static FloorDefinitionLoader floorLoader;
	static FloorDefinitionLoader store;
	static FloorDefinitionLoader tableRegistry;
	static FloorDefinitionLoader tables;
}
