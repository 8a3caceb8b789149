/**
 * Resolves world entities by kind and index, and holds static helpers for player map markers,
 * storage modes, script stack operations and colour mapping. The four resolver methods share the
 * same logic: players come from the client.players array by index, npcs come from client.npcTable
 * with the node's value cast to WorldEntity, and any other kind gives null. drawPlayerMarkers
 * walks the active player indices and picks one marker sprite per visible player. The script
 * helpers read from and write to the ScriptState int stack, and getSettingValue forwards to the
 * static setting.
 */
public class TextureLoader implements EntityResolver {
	/** The cache index whose checksum the login reports in this class's place. */
	static StoreEntry setting;

	/**
	 * The static setting has no initializer, so this call fails with a NullPointerException until
	 * it is assigned.
	 */
	static int getSettingValue(int unused) {
		return setting.getValue(unused);
	}
	@Override
	public WorldEntity getEntity(PendingTask pt, int index) {
		// The player slot is returned as stored, so an empty slot gives null and an out-of-range
		// index throws.
		if (pt == PendingTask.PLAYER)
			return client.players[index];
		if (pt == PendingTask.NPC) {
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			if (node != null)
				return (WorldEntity) node.value;
		}
		return null;
	}

	/**
	 * Resolves in the same way as getEntity; the extra int is not read.
	 */
	@Override
	public WorldEntity getEntityAt(PendingTask pt, int index, int unused) {
		if (pt == PendingTask.PLAYER)
			return client.players[index];
		if (pt == PendingTask.NPC) {
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			if (node != null)
				return (WorldEntity) node.value;
		}
		return null;
	}

	TextureLoader() {
		/* empty */
	}

	/**
	 * Resolves in the same way as getEntity.
	 */
	@Override
	public WorldEntity findEntity(PendingTask pt, int index) {
		if (pt == PendingTask.PLAYER)
			return client.players[index];
		if (pt == PendingTask.NPC) {
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			if (node != null)
				return (WorldEntity) node.value;
		}
		return null;
	}

	/**
	 * Resolves in the same way as getEntity.
	 */
	@Override
	public WorldEntity lookupEntity(PendingTask pt, int index) {
		if (pt == PendingTask.PLAYER)
			return client.players[index];
		if (pt == PendingTask.NPC) {
			ObjectNode node = (ObjectNode) client.npcTable.get(index);
			if (node != null)
				return (WorldEntity) node.value;
		}
		return null;
	}

	static void drawPlayerMarkers(int baseX, int baseY, Component2 component, TextureSource source, int x, int y,
			int unused) {
		int count = EntityUpdateState.activeCount * -1498237017;
		int[] indices = EntityUpdateState.activeIndices;
		// Skips null and inactive players, players with hideMarker set, the local player, and
		// anyone on another level.
		for (int index = 0; index < count; index++) {
			Player player = (client.players[indices[index]]);
			if (null != player && player.isActive(-1222288125)
					&& !player.hideMarker
					&& player != PlayerRef.localPlayer
					&& PlayerRef.localPlayer.level == player.level) {
				Position position = player.getWorldMatrix().translation;
				// Each coordinate is divided by 128 on its own before subtracting, so position.x
				// 6399 with baseX 6144 gives 49 - 48 = 1, not 255 / 128.
				int tileX = (int) position.x / 128 - baseX / 128;
				int tileY = (int) position.z / 128 - baseY / 128;
				boolean isFriend = false;
				// A matching friend counts only if the scrollOffset product is nonzero; a name
				// match alone is not enough.
				for (int i = 0; i < client.friendCount * -1864493739; i++) {
					ScriptHandlers friend = client.friends[i];
					if (player.name.equals(friend.name)
							&& 0 != friend.scrollOffset * -1205301071) {
						isFriend = true;
						break;
					}
				}
				boolean isClanMember = false;
				for (int i = 0; i < ClanChatState.sharedCount * 1486300839; i++) {
					if (player.name
							.equals(LinkableNode.chatLines[i].name)) {
						isClanMember = true;
						break;
					}
				}
				boolean isTeammate = false;
				// A team value of zero on either side never makes a teammate, so two players who
				// both have team zero do not match.
				if (PlayerRef.localPlayer.team * -1936795659 != 0
						&& 0 != -1936795659 * player.team
						&& player.team * -1936795659 == (PlayerRef
								.localPlayer.team * -1936795659))
					isTeammate = true;
				// Markers follow a fixed precedence: priorityMarker, then teammate, then
				// alternateMarker, then friend, then clan member, then the default sprite 2. A
				// player who is both friend and teammate shows as teammate.
				if (player.priorityMarker)
					ByteUtil.drawMapMarker(component, source, x, y, tileX, tileY,
							MapDotSprites.sprites[6], -1888832847);
				else if (isTeammate)
					ByteUtil.drawMapMarker(component, source, x, y, tileX, tileY,
							MapDotSprites.sprites[4], -1066565013);
				else if (player.alternateMarker)
					ByteUtil.drawMapMarker(component, source, x, y, tileX, tileY,
							MapDotSprites.sprites[7], -528336714);
				else if (isFriend)
					ByteUtil.drawMapMarker(component, source, x, y, tileX, tileY,
							MapDotSprites.sprites[3], 744479142);
				else if (isClanMember)
					ByteUtil.drawMapMarker(component, source, x, y, tileX, tileY,
							MapDotSprites.sprites[5], 694036237);
				else
					ByteUtil.drawMapMarker(component, source, x, y, tileX, tileY,
							MapDotSprites.sprites[2], -1614236049);
			}
		}
	}

	static StorageMode getStateByValue(int value, int ignored) {
		// A value that matches none of the three modes gives null, so callers must handle that
		// case.
		if (StorageMode.PRIMARY.value * 769374791 == value) {
			return StorageMode.PRIMARY;
		}
		if (769374791 * StorageMode.SECONDARY.value == value) {
			return StorageMode.SECONDARY;
		}
		if (value == StorageMode.TERTIARY.value * 769374791) {
			return StorageMode.TERTIARY;
		}
		return null;
	}


	static final void pushStackValue(ScriptState state, byte unused) {
		// Reads a component id from the int stack and writes that component's x into the result
		// slot.
		Component2 widget = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 60);
		state.intStack[(state.intStackSize -=  1158629699) * -117934955 - 1] = widget.x * 1320191853;
	}

	static final void pushWidgetBounds(SceneObject entity, ScriptState state, int unused) {
		boolean found = false;
		int minX = 0;
		int minY = 0;
		int maxX = 0;
		int maxY = 0;
		// With no capsules, or no active ones, found stays false and all four bounds stay 0.
		if (null != entity.proximityCapsules) {
			for (int i = 0; i < entity.proximityCapsules.length; i++) {
				ProximityCapsule proxEntity = entity.proximityCapsules[i];
				if (proxEntity.active) {
					int lowX;
					int highX;
					// Orders each axis so that low is below high, then widens both ends by the
					// radius. For example, startX 10, endX 4 and radius 3 give lowX 1 and highX
					// 13.
					if (proxEntity.endX < proxEntity.startX) {
						lowX = proxEntity.endX - proxEntity.radius;
						highX = proxEntity.radius + proxEntity.startX;
					} else {
						lowX = proxEntity.startX - proxEntity.radius;
						highX = proxEntity.radius + proxEntity.endX;
					}
					int lowY;
					int highY;
					if (proxEntity.endY < proxEntity.startY) {
						lowY = proxEntity.endY - proxEntity.radius;
						highY = proxEntity.startY + proxEntity.radius;
					} else {
						lowY = proxEntity.startY - proxEntity.radius;
						highY = proxEntity.endY + proxEntity.radius;
					}
					// The !found test makes the first active capsule set the bounds, so the
					// starting zeros never take part in the comparison.
					if (!found || lowX < minX)
						minX = lowX;
					if (!found || lowY < minY)
						minY = lowY;
					if (!found || highX > maxX)
						maxX = highX;
					if (!found || highY > maxY)
						maxY = highY;
					found = true;
				}
			}
		}
		// Five results are written in this order: the found flag, minX, minY, maxX, maxY.
		state.intStack[(state.intStackSize -=  1158629699)  * -117934955 - 1] = found ? 1 : 0;
		state.intStack[(state.intStackSize -=  1158629699) * -117934955 - 1] = minX;
		state.intStack[(state.intStackSize -=  1158629699) * -117934955 - 1] = minY;
		state.intStack[(state.intStackSize -=  1158629699) * -117934955 - 1] = maxX;
		state.intStack[(state.intStackSize -=  1158629699) * -117934955 - 1] = maxY;
	}

	public static int getSelectedIndex(int ignored) {
		return LoadingStateManager.totalCount * -1480882167;
	}

	/**
	 * Every other colour goes through CacheConfig.mapColor.
	 */
	static int getTransparentColor(int color, int unused) {
		// magenta (0xFF00FF) stands for "transparent"
		if (color == 16711935) {
			return -1;
		}
		return CacheConfig.mapColor(color, 941712242);
	}
}
