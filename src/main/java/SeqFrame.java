public class SeqFrame {

	SeqFrame() {
	}

	/**
	 * The update blocks of the npcs whose bit asked for one (client.updatedNpcIndices, in list
	 * order): the npc info packet's last block (GameState2.resetGameState). As for a player
	 * (ModeType3.updatePlayerMasks) each starts with a mask byte, a second following when bit 0x8
	 * is set. The blocks an npc shares with a player keep the player's bit and layout
	 * (MapPosition.applyUpdateMask): 0x4 a spot animation, 0x20 hits and health bars, 0x80 the
	 * entity faced, 0x400 sequences, 0x1000 overhead text, 0x4000 a tint. 0x1 is the npc's own look,
	 * in place of the player's appearance: its new definition id (ushort), then a byte whose bits 0
	 * and 1 take the definition's name and combat level (else the npc keeps its own); that block
	 * and the bits are this client's own choice, as the rest of the npc layout.
	 */
	static void clearPending(int unused) {
		PacketBuffer buffer = client.connection.inBuffer;
		// updatedNpcCount is scaled. The buffer holds one block per listed npc in this order, so
		// the loop must not skip any.
		for (int i = 0; i < client.updatedNpcCount * -1924519135; i++) {
			Npc npc = (Npc) ((ObjectNode) client.npcTable.get(client.updatedNpcIndices[i])).value;
			int mask = buffer.readUnsignedByte((byte) 0);
			if ((mask & 0x8) != 0) {
				// The second byte becomes bits 8-15. So 0x400, 0x1000 and 0x4000 can be set only
				// with 0x8 set.
				mask += buffer.readUnsignedByte((byte) 0) << 8;
			}

			// Blocks are read in ascending bit order; reading one out of turn misaligns every
			// field after it.
			if ((mask & 0x1) != 0) {
				int id = buffer.readUnsignedShort((byte) 0);
				int keep = buffer.readUnsignedByte((byte) 0);
				npc.setDefinitionFull(TimingSub.loader2.loadDefinition(id, (short) 0), (keep & 1) != 0, (keep & 2) != 0, 0);
			}

			if ((mask & 0x4) != 0) {
				int id = buffer.readUnsignedShort((byte) 8);
				int delay = buffer.readIntLE(0);
				// The unsigned-short maximum stands for none and is passed on as -1.
				if (65535 == id) {
					id = -1;
				}
				int packed = buffer.readUnsignedByteSub((byte) 0);
				// Bits 0-2 are the slot, bits 3-6 the group (15 gives -1) and bit 7 a flag. For
				// example, 0x9A gives slot 2, group 3, flag set.
				int group = packed >> 3 & 0xf;
				npc.playSequenceSlot(id, delay, packed & 7, group == 15 ? -1 : group, 1 == (packed >> 7 & 1), 0, 0);
			}

			if ((mask & 0x20) != 0) {
				int count = buffer.readUnsignedByteNeg((byte) 0);
				for (int hit = 0; hit < count; hit++) {
					int x = -1;
					int z = -1;
					int first = buffer.readSmart(0);
					int second;
					// 32767 opens the long form with x and z added. 32766 sends no first value and
					// a byte as the second. Any other value is the first value itself.
					if (32767 == first) {
						first = buffer.readSmart(0);
						second = buffer.readSmart(0);
						x = buffer.readSmart(0);
						z = buffer.readSmart(0);
					} else if (first != 32766) {
						second = buffer.readSmart(0);
					} else {
						first = -1;
						second = buffer.readUnsignedByte(0);
					}
					int third = buffer.readSmart(0);
					npc.enqueueHit(first, second, x, z, client.cycle * -1041861617, third, 0);
				}
				int bars = buffer.readUnsignedByteSub((byte) 0);
				for (int bar = 0; bar < bars; bar++) {
					int first = buffer.readSmart(0);
					int second = buffer.readSmart(0);
					// 32767 removes the bar keyed by first; any other value carries three more
					// fields.
					if (second != 32767) {
						int third = buffer.readSmart(0);
						int fourth = buffer.readUnsignedByteSub((byte) 0);
						// The fifth field is sent only when second is above 0; otherwise it
						// repeats the fourth.
						int fifth = second > 0 ? buffer.readUnsignedByteAdd((byte) 0) : fourth;
						npc.addSpotAnim(first, -1041861617 * client.cycle, second, third, fourth, fifth, 0);
					} else {
						npc.removeSpotAnim(first, 0);
					}
				}
			}

			if ((mask & 0x80) != 0) {
				int id = buffer.readUnsignedShortAdd((byte) 0);
				// The unsigned-short maximum means no target (-1); the id is stored scaled.
				npc.targetIndex = (65535 == id ? -1 : id) * 149731659;
			}

			if ((mask & 0x400) != 0) {
				int count = buffer.readUnsignedByteNeg((byte) 0);
				// count comes from one unsigned byte, so there are at most 255 entries.
				int[] ids = new int[count];
				int[] slots = new int[count];
				int[] delays = new int[count];
				for (int entry = 0; entry < count; entry++) {
					ids[entry] = buffer.readInt(0);
					slots[entry] = buffer.readUnsignedByteAdd((byte) 0);
					delays[entry] = buffer.readUnsignedShort((byte) 8);
				}
				EntityEffects.applyEffects(npc, ids, slots, delays, 0);
			}

			if ((mask & 0x1000) != 0) {
				npc.showText(buffer.readString(0), 0, 0, (byte) 0);
			}

			if ((mask & 0x4000) != 0) {
				npc.tintHue = buffer.readByte(126215893);
				npc.tintSaturation = buffer.readByteAdd(0);
				npc.tintLightness = buffer.readByteNeg((byte) 0);
				npc.tintAmount = (byte) buffer.readUnsignedByteSub((byte) 0);
				// Start and end arrive as offsets from the current cycle and are stored scaled as
				// absolute cycles.
				npc.tintStartCycle = (-1041861617 * client.cycle + buffer.readUnsignedShort((byte) 8)) * -1176327575;
				npc.tintEndCycle = (-1041861617 * client.cycle + buffer.readUnsignedShortAdd((byte) 0)) * -966799099;
			}
		}
	}
}
