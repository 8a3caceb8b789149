public class LineParser {

	LineParser() throws Throwable {
		throw new Error();
	}

	/**
	 * Native support is set up (the first commit's NativeSupport.initNativeSupport), after the
	 * client prepared its natives and before the ping binding starts: marks it done, so the
	 * loading steps do not set it up again (ClientFlags.isFlagSet).
	 */
	static void reset(byte unused) {
		// Only ever set true here; nothing here turns it back.
		ClientFlags.nativeSupport = true;
	}

	/** text with every c replaced by replacement (the console strips '\r' from a script file so). */
	static String replaceChars(String text, char c, String replacement, byte unused) {
		// String.replace swaps every occurrence, not only the first; an empty replacement removes
		// c.
		return text.replace(String.valueOf(c), replacement);
	}

	/**
	 * The loading stage that has the config archive (LoadingStateManager's primaryStore) hands it
	 * to the area definitions' loader (ArchiveHolder.definitionArchive, which ClockUtils
	 * .loadDefinition reads and nothing else set).
	 */
	static void parseConfig(CacheStore store, int unused) {
		ArchiveHolder.definitionArchive = store;
	}

	/**
	 * Reads the players' state a game login starts with, in bits: the local player's position
	 * (30 bits: 2-bit plane, 14-bit x and y), then the region of every other player slot (18 bits
	 * each, as InactiveEntityUpdate keeps them). The local player is then the only one in view: it
	 * is made here, held in its slot and as PlayerRef.localPlayer, and stands on its tile, counted
	 * from the map's base as it is now (the map build that follows moves every actor with the
	 * base, WorldView.build).
	 */
	static void readInitialState(PacketBuffer buffer, int unused) {
		buffer.markBitPosition((byte) 0);
		// localIndex is stored scaled; local is the player's slot, 0 to 2047.
		int local = 342021711 * client.localIndex;
		int position = InactiveEntityUpdate.positions[local] = buffer.readBitsValue(30, 0);
		LocalPlayerNode player = new LocalPlayerNode(client.world.getScene(0));
		PlayerRef.localPlayer = client.players[local] = player;
		player.animationSeed = local * 644153811;
		PlayerLocation base = client.world.getBase(0);
		// 0x10004002 gives plane 1, x 1 and y 2, before the base is subtracted to make x and y
		// local.
		player.moveTo(position >> 28, (position >> 14 & 0x3fff) - base.x * -1311746247, (position & 0x3fff) - base.y * -1935870687, true, 0);
		int active = 0;
		int inactive = 0;
		// The local player is the only active index.
		EntityUpdateState.activeIndices[active++] = local;
		EntityUpdateState.skipFlags[local] = 0;
		// Starts at 1, so slot 0 reads no region. With the local slot skipped, a local index above
		// 0 means 2046 regions of 18 bits each.
		for (int index = 1; index < 2048; index++) {
			if (index != local) {
				InactiveEntityUpdate.regions[index] = buffer.readBitsValue(18, 0);
				EntityUpdateState.inactiveIndices[inactive++] = index;
				EntityUpdateState.skipFlags[index] = 0;
			}
		}
		// Both counts are stored scaled.
		EntityUpdateState.activeCount = active * 1219657751;
		EntityUpdateState.inactiveCount = inactive * -738630357;
		// Skips to the next whole byte, so byte reads resume after the bit field.
		buffer.alignToByteAt(0);
	}

	/**
	 * A script instruction that ScriptDispatch.dispatchOpcode sends here. No handler for it is left in
	 * the sources and its name tells nothing of what it did, so it fails as an unknown key does.
	 */
	static final void handleOpcode72(ScriptState state, int unused) {
		throw new RuntimeException();
	}
}
