/**
 * Holds a tile position plus static helpers: script stack pushes, a reset of connection, session
 * and variable state, and a ray test against scene terrain. The ray test samples a segment in
 * steps of a tenth and, at the first sample below ground, can search the preceding step again at
 * finer resolution by recursion.
 */
public class TerrainSample {

	static ModelLoader modelLoader;
	public int tileX;
	public int tileY;
	public int tileLevel;

	static final void pushStackValue(ScriptState state, int unused) {
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = state.localObjects[state.intOperands[1798300503
				* state.programCounter]];
	}

	static float traceTerrainIntersection(float x0, float y0, float z0, float x1, float y1, float z1, int recursionDepth, int unused) {
		float dx = x1 - x0;
		float dy = y1 - y0;
		float dz = z1 - z0;
		float sx = 0.0F;
		float sy = 0.0F;
		float sz = 0.0F;
		Scene scene = client.sceneHost.getScene(-829332578);
		for (float t = 0.0F; t < 1.1F; t += 0.1F) {
			float x = x0 + dx * t;
			float y = y0 + dy * t;
			float z = z0 + dz * t;
			// World coordinates shift right by 9 into tile units, so 1024 falls in tile 2; samples
			// outside the scene or on row or column 0 are skipped but still become the previous
			// point.
			int sx2 = (int) x >> 9;
			int sz2 = (int) z >> 9;
			if (sx2 > 0 && sz2 > 0 && sx2 < client.sceneHost.getWidth(-1920759431) && sz2 < client.sceneHost.getHeight(-772752355)) {
				int plane = PlayerRef.localPlayer.level;
				// Below level 3, a tile whose first flag layer has the value 2 set is tested
				// against the level above the player.
				if (plane < 3 && (client.sceneHost.getTileData(24761580).flags[1][sx2][sz2] & 2) != 0) ++plane;
				CollisionMap layer = scene.collisionMaps[plane];
				// A sample counts as a hit when its y exceeds the interpolated ground height at
				// that point.
				if (layer.interpolateBounded((int) x, (int) z, 65536) < y) {
					// The step from the previous sample is searched again with one less depth, and
					// its fraction is scaled by 0.1 and added to the step's start; for example t
					// 0.5 with an inner result 0.3 gives 0.03 + 0.4 = 0.43.
					if (recursionDepth >= 2) return traceTerrainIntersection(sx, sy, sz, x, y, z, recursionDepth - 1, 1097048767) * 0.1F + (t - 0.1F);
					return t;
				}
			}
			sx = x;
			sy = y;
			sz = z;
		}
		// -1 means no sample hit the ground.
		return -1.0F;
	}

	static final void pushPlayerName(ScriptState state, byte unused) {
		int arg = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// Pushes an empty string unless the friend list state is 2 and the index is below friendCount.
		if (2 == 995972985 * client.friendListState && arg < -1864493739 * client.friendCount) state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = client.friends[arg].name;
		else state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
	}

	static void resetGameState(int unused) {
		PingService.connection.reset((byte) 7);
		// write buffer position
		PingService.connection.inBuffer.position = 0;
		// invalidate queued packets
		PingService.connection.opHistory1 = null;
		PingService.connection.opHistory2 = null;
		PingService.connection.opHistory3 = null;
		PingService.connection.writeOffset = 0;
		// reset client state
		client.pendingState = 0;

		ClientHelper.clearLookupCaches(1176641008);
		// reset session/player state
		client.friendListState = 0;
		client.friendCount = 0;
		client.pendingCount = 0;

		client.sessionText = null;
		NameHasherUtil.sharedCount = 0;

		SessionSub.sessionSlots = null;
		// The scene cache gets a fresh table of size 8, while the other caches here are set to
		// null.
		client.sceneCache = new LongHashTable(8);
		Screen.screenCache = null;

		VoiceMixer.resetStatics(378806553);

		// Each slot gets a fresh counter zeroed on both limits before mapSettings is cleared.
		for (int i = 0; i < VarDomains.defaultDomain.counters.length; i++) {
			BoundedCounter dataCounter = new BoundedCounter(VarConfig.definitions.get(i, (byte) -42), false);
			dataCounter.setValue(0, 1048839296);
			dataCounter.setSecondaryLimit(0, -2091673774);
			VarDomains.defaultDomain.counters[i] = dataCounter;
		}

		// Cleared only after every counter slot has been rebuilt.
		VarDomains.defaultDomain.mapSettings.clearWithFlag((byte) -70);
		FramedTimedTextOverlay.resetMeshBuffers(1127490702);
	}
}
