/*
 * Selects and applies a render tier from a quality score, times a batch of triangle fills, and
 * submits a details packet whose body is XTEA-encrypted. The three static RenderMode instances
 * carry no state of their own. The remaining statics push a camera value onto a script's int stack
 * and look up a Category3 constant by its stored id.
 */
import java.awt.Canvas;

public class RenderMode {

	static RenderMode RENDER_LEVEL_0 = new RenderMode();

	static RenderMode RENDER_LEVEL_1 = new RenderMode();

	static RenderMode RENDER_LEVEL_2 = new RenderMode();

	RenderMode() {
		/* empty */
	}

	/**
	 * Thresholds are strict: 60000 takes the >50000 branch and yields level 3, and exactly 100000
	 * also yields 3, not 4. The mask is set first, and the level is recorded only after the cache
	 * refresh.
	 */
	static void applyQuality(ProbeResult state, int stateBits, int quality, int i) {
		state.setMask(stateBits, -1089855244);
		int renderLevel;
		if (quality > 100000) {
			TierFourPreset.apply((byte) 96);
			renderLevel = 4;
		} else if (quality > 50000) {
			TierThreePreset.apply(1332424947);
			renderLevel = 3;
		} else if (quality > 10000) {
			TierTwoPreset.resetRenderState(708829335);
			renderLevel = 2;
		} else {
			RenderMode2.resetRenderState(true, (byte) -57);
			renderLevel = 1;
		}
		// A stateBits value different from the stored one is written to the preferences and
		// applied as a screen change; an equal value only sets the sub-flag.
		if (GameState.preferences.derivedComponent25.getLevelC(-622116585) != stateBits) {
			GameState.preferences.applyToComponentRange(GameState.preferences.component25, stateBits, 126215893);
			ScreenModeSetter.applyStateChange(stateBits, false, 1907260638);
		} else
			GameState.preferences.setSubFlag(GameState.preferences.derivedComponent25, true, 343339594);
		CacheStore.refresh(156108876);
		state.setState(renderLevel, (byte) 36);
	}

	public static int benchmark(int i) {
		Canvas canvas = new Canvas();
		canvas.setSize(100, 100);
		Renderer renderer = NodeList.createView(0, canvas, null, null, null, 0, 1062789973);
		long time = ClockUtils.nextMonotonicTime(682559843);
		for (int iteration = 0; iteration < 10000; iteration++)
			renderer.fillTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
		// Only the 10000 fills are timed; the clearing fill and dispose come after the
		// measurement, and the difference is truncated to int.
		int elapsed = (int) (ClockUtils.nextMonotonicTime(873271123) - time);
		renderer.fillRect(0, 0, 100, 100, -16777216, -778789439);
		renderer.dispose(1454883118);
		return elapsed;
	}

	static final void pushCount(ScriptState state, int i) {
		// The camera's position mode, as the camera ops beside this one (TerrainTile.setCameraTarget) use it.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ClientFlushHelper.camera.getProjectionType(-304038893).modeId * 171842499;
	}

	public static void sendPacket(String string, String string2, int number, boolean bool, String string3, int i) {
		if (client.gameState * 2033567995 != 1)
			return;
		OutgoingPacket cacheNode = PacketFactory.createCacheNode(Opcode.DETAILS_SUBMIT, client.connection.cipher, (short) 255);
		cacheNode.buffer.writeByte(0, (short) -20353);
		// start is taken after the leading zero byte, so the length later passed to writeSizeByte
		// counts only the fields written after it.
		int start = 126215893 * cacheNode.buffer.position;
		cacheNode.buffer.writeString(string, (byte) -72);
		cacheNode.buffer.writeString(string2, (byte) -15);
		cacheNode.buffer.writeUnsignedByte(number, 1969962980);
		cacheNode.buffer.writeUnsignedByte(bool ? 1 : 0, -116221181);
		cacheNode.buffer.writeString(string3, (byte) -108);
		cacheNode.buffer.position -= 1429016213;
		// encrypts the written block with the session keys
		cacheNode.buffer.xteaEncrypt(SessionKeys.seeds, start, 126215893 * cacheNode.buffer.position, (byte) -31);
		cacheNode.buffer.writeSizeByte(cacheNode.buffer.position * 126215893 - start, (short) 602);
		client.connection.queuePacket(cacheNode, (byte) 39);
		// The login stage moves to AWAITING_RESPONSE on every send, but the pending flag and date
		// cookie are set only when number is below 13.
		if (number < 13) {
			client.pendingDetails = true;
			LoaderEffectEntry.setDateCookie(-918798288);
		}
		LoginProgress.stage = LoginStage.AWAITING_RESPONSE;
	}

	public static Category3 findById(int id, byte b) {
		// A linear scan returns the first constant whose scaled typeId equals id, or null when
		// none does.
		Category3[] categories = Category3.values();
		for (int index = 0; index < categories.length; index++) {
			if (id == categories[index].typeId * -1610237691)
				return categories[index];
		}
		return null;
	}
}
