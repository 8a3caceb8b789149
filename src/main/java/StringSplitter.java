/*
 * Builds HTTP map-sprite URLs on a configured host and port and submits each fetch as a WorldState
 * task to a two-thread executor, returning a WorldRequest that holds the task's future. A request
 * returns null while pendingCount reads as busy, while disabled for any region other than 255,255,
 * or within 10000 ms of lastRequestTime; each submit moves pendingCount and the releaseSlot family
 * moves it back. Static helpers split strings, pop a script string into a component, drop loaded
 * config data, rebuild one scene tile's stacked object and perform a conditional script jump.
 */
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StringSplitter {
	boolean enabled;
	int port;
	int build;
	static final int TIMEOUT_MS = 60000;
	volatile int pendingCount = 0;
	static final int THREAD_COUNT = 2;
	static final int MIN_INTERVAL_MS = 10000;
	long lastRequestTime;
	static final int COOLDOWN_MS = 10000;
	static final int MAX_PENDING = 10;
	String host;
	ExecutorService executor = Executors.newFixedThreadPool(2);
	public static int requestCounter;

	/**
	 * Gates only non-default regions; requests for 255,255 still go ahead while disabled.
	 * setActive, setAvailable, setOnline and setReady set the same field.
	 */
	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Adds back the exact amount each request method subtracts on submit, so one release undoes
	 * one submit; releaseSlotIndexed, releaseSlotNow and releaseSlotLater do the same.
	 */
	void releaseSlot() {
		pendingCount -= -213693673;
	}

	/**
	 * isQueueFull and isSaturated run the identical test; every request method calls this before
	 * building a URL.
	 */
	boolean isBusy(int ignored) {
		return 342400167 * pendingCount >= 10;
	}

	/**
	 * Region 255,255 skips the enabled check and gets a time-based cb parameter instead of channel
	 * and variant; requestDefaultMap and requestDefaultSprite make the same call.
	 */
	WorldRequest requestFullMap(byte kind) {
		return requestMapSprite(255, 255, (byte) 0, true, 0, 0, -854351234);
	}

	/**
	 * Checks run in a fixed order, each returning null: busy, disabled for a non-default region,
	 * cooldown, malformed URL. Only after all pass is pendingCount moved and the task submitted,
	 * so a refused call leaves the counter alone. requestTile, requestTileSprite, requestTileImage
	 * and requestTileData repeat these steps.
	 */
	WorldRequest requestMapSprite(int regionX, int regionY, byte kind, boolean cached, int channel, int variant, int extra) {
		// Negative coordinates throw rather than return null; e.g. (-1, 5) gives the message
		// "-1,5".
		if (regionX < 0 || regionY < 0) {
			throw new RuntimeException(regionX + "," + regionY);
		}
		if (isBusy(2145048544)) {
			return null;
		}
		int isDefault = (255 == regionX && regionY == 255) ? 1 : 0;
		if (!enabled && isDefault == 0) {
			return null;
		}
		if (lastRequestTime * -5212591932814781035L + 10000L >= ClockUtils.nextMonotonicTime(-1213533753)) {
			return null;
		}
		URL url = null;
		String suffix;
		// The default region takes its cb value from the current monotonic time, so default URLs
		// built at different times differ; other regions carry the channel and variant.
		if (isDefault != 0) {
			suffix = "&cb=" + ClockUtils.nextMonotonicTime(219423193);
		} else {
			suffix = "&c=" + channel + "&v=" + variant;
		}
		try {
			// E.g. region 3,7 with channel 1 and variant 2 gives a path ending "&a=3&g=7&c=1&v=2"
			// after the scaled build number.
			url
			= new URL("http", host, port * 499112455, "/ms?m=" + build * 705703459 + "&a=" + regionX + "&g=" + regionY + suffix);
		} catch (MalformedURLException e) {
			return null;
		}
		WorldRequest request = new WorldRequest(kind);
		request.cached = cached;
		// The counter moves only after the URL is built, so the MalformedURLException return does
		// not reserve a slot.
		pendingCount -= 213693673;
		request.setFuture(executor.submit(new WorldState(this, url, request)), -1181813888);
		return request;
	}

	void releaseSlotIndexed(int ignored) {
		pendingCount -= -213693673;
	}

	/**
	 * After shutdown the executor accepts no new tasks, so a later request's submit throws
	 * RejectedExecutionException; close, terminate, halt and requestDefaultSprite2 call the same
	 * shutdown.
	 */
	public void shutdown(int ignored) {
		executor.shutdown();
	}

	void setActive(boolean enabled, byte kind) {
		this.enabled = enabled;
	}

	/**
	 * The port is stored multiplied by -649694281 and multiplied again by 499112455 when a URL is
	 * built, so set it through this, setServer, setEndpoint or the constructor rather than
	 * directly.
	 */
	public void setHost(String host, int port) {
		this.host = host;
		this.port = port * -649694281;
	}

	public void close() {
		executor.shutdown();
	}

	WorldRequest requestTile(int regionX, int regionY, byte kind, boolean cached, int channel, int variant) {
		if (regionX < 0 || regionY < 0) {
			throw new RuntimeException(regionX + "," + regionY);
		}
		if (isBusy(2135528773)) {
			return null;
		}
		int isDefault = (255 == regionX && regionY == 255) ? 1 : 0;
		if (!enabled && isDefault == 0) {
			return null;
		}
		if (lastRequestTime * -5212591932814781035L + 10000L >= ClockUtils.nextMonotonicTime(2055837795)) {
			return null;
		}
		URL url = null;
		String suffix;
		if (isDefault != 0) {
			suffix = "&cb=" + ClockUtils.nextMonotonicTime(1925152045);
		} else {
			suffix = "&c=" + channel + "&v=" + variant;
		}
		try {
			url
			= new URL("http", host, port * 499112455, "/ms?m=" + build * 705703459 + "&a=" + regionX + "&g=" + regionY + suffix);
		} catch (MalformedURLException e) {
			return null;
		}
		WorldRequest request = new WorldRequest(kind);
		request.cached = cached;
		pendingCount -= 213693673;
		request.setFuture(executor.submit(new WorldState(this, url, request)), -1918330574);
		return request;
	}

	boolean isQueueFull() {
		return 342400167 * pendingCount >= 10;
	}

	public void setServer(String host, int port) {
		this.host = host;
		this.port = port * -649694281;
	}

	WorldRequest requestDefaultMap() {
		return requestMapSprite(255, 255, (byte) 0, true, 0, 0, -1309568532);
	}

	WorldRequest requestTileSprite(int regionX, int regionY, byte kind, boolean cached, int channel, int variant) {
		if (regionX < 0 || regionY < 0) {
			throw new RuntimeException(regionX + "," + regionY);
		}
		if (isBusy(2125475547)) {
			return null;
		}
		int isDefault = (255 == regionX && regionY == 255) ? 1 : 0;
		if (!enabled && isDefault == 0) {
			return null;
		}
		if (lastRequestTime * -5212591932814781035L + 10000L >= ClockUtils.nextMonotonicTime(249202107)) {
			return null;
		}
		URL url = null;
		String suffix;
		if (isDefault != 0) {
			suffix = "&cb=" + ClockUtils.nextMonotonicTime(-1494506879);
		} else {
			suffix = "&c=" + channel + "&v=" + variant;
		}
		try {
			url
			= new URL("http", host, port * 499112455, "/ms?m=" + build * 705703459 + "&a=" + regionX + "&g=" + regionY + suffix);
		} catch (MalformedURLException e) {
			return null;
		}
		WorldRequest request = new WorldRequest(kind);
		request.cached = cached;
		pendingCount -= 213693673;
		request.setFuture(executor.submit(new WorldState(this, url, request)), 721268118);
		return request;
	}

	public void requestDefaultSprite2() {
		executor.shutdown();
	}

	WorldRequest requestTileImage(int regionX, int regionY, byte kind, boolean cached, int channel, int variant) {
		if (regionX < 0 || regionY < 0) {
			throw new RuntimeException(regionX + "," + regionY);
		}
		if (isBusy(2136600121)) {
			return null;
		}
		int isDefault = (255 == regionX && regionY == 255) ? 1 : 0;
		if (!enabled && isDefault == 0) {
			return null;
		}
		if (lastRequestTime * -5212591932814781035L + 10000L >= ClockUtils.nextMonotonicTime(2115180516)) {
			return null;
		}
		URL url = null;
		String suffix;
		if (isDefault != 0) {
			suffix = "&cb=" + ClockUtils.nextMonotonicTime(-273753062);
		} else {
			suffix = "&c=" + channel + "&v=" + variant;
		}
		try {
			url
			= new URL("http", host, port * 499112455, "/ms?m=" + build * 705703459 + "&a=" + regionX + "&g=" + regionY + suffix);
		} catch (MalformedURLException e) {
			return null;
		}
		WorldRequest request = new WorldRequest(kind);
		request.cached = cached;
		pendingCount -= 213693673;
		request.setFuture(executor.submit(new WorldState(this, url, request)), -1904299260);
		return request;
	}

	WorldRequest requestTileData(int regionX, int regionY, byte kind, boolean cached, int channel, int variant) {
		if (regionX < 0 || regionY < 0) {
			throw new RuntimeException(regionX + "," + regionY);
		}
		if (isBusy(2129278140)) {
			return null;
		}
		int isDefault = (255 == regionX && regionY == 255) ? 1 : 0;
		if (!enabled && isDefault == 0) {
			return null;
		}
		if (lastRequestTime * -5212591932814781035L + 10000L >= ClockUtils.nextMonotonicTime(-522472266)) {
			return null;
		}
		URL url = null;
		String suffix;
		if (isDefault != 0) {
			suffix = "&cb=" + ClockUtils.nextMonotonicTime(-1194277189);
		} else {
			suffix = "&c=" + channel + "&v=" + variant;
		}
		try {
			url
			= new URL("http", host, port * 499112455, "/ms?m=" + build * 705703459 + "&a=" + regionX + "&g=" + regionY + suffix);
		} catch (MalformedURLException e) {
			return null;
		}
		WorldRequest request = new WorldRequest(kind);
		request.cached = cached;
		pendingCount -= 213693673;
		request.setFuture(executor.submit(new WorldState(this, url, request)), 236423139);
		return request;
	}

	boolean isSaturated() {
		return 342400167 * pendingCount >= 10;
	}

	/**
	 * Starts disabled, so only region 255,255 can be requested until a setter enables it; build is
	 * stored scaled as port is.
	 */
	public StringSplitter(String host, int port, int build) {
		enabled = false;
		this.host = host;
		this.port = port * -649694281;
		this.build = 1670967691 * build;
	}

	void releaseSlotNow() {
		pendingCount -= -213693673;
	}

	public void terminate() {
		executor.shutdown();
	}

	public void setEndpoint(String host, int port, byte kind) {
		this.host = host;
		this.port = port * -649694281;
	}

	public void halt() {
		executor.shutdown();
	}

	void releaseSlotLater() {
		pendingCount -= -213693673;
	}

	void setAvailable(boolean enabled) {
		this.enabled = enabled;
	}

	void setOnline(boolean enabled) {
		this.enabled = enabled;
	}

	WorldRequest requestDefaultSprite() {
		return requestMapSprite(255, 255, (byte) 0, true, 0, 0, -2092136113);
	}

	void setReady(boolean enabled) {
		this.enabled = enabled;
	}

	static final void popStringToField(Component2 component, ComponentConfig config, ScriptState state, int i) {
		// Moves objectStackSize by a fixed step, then reads the object stack at the scaled new
		// size and casts it to String; a non-String entry throws ClassCastException.
		component.text = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
	}

	/**
	 * Splits around each c into count + 1 parts, keeping empty ones; e.g. if countChar gives 3 for
	 * "a,b,,c" with ',', the result is "a", "b", "", "c". If count exceeds the separators in s,
	 * charAt runs past the end and throws StringIndexOutOfBoundsException.
	 */
	public static String[] splitString(String s, char c, int ignored) {
		int count = SizeMode.countChar(s, c, (byte) 1);
		String[] parts = new String[1 + count];
		int partIndex = 0;
		int start = 0;
		for (int i3 = 0; i3 < count; i3++) {
			int end;
			for (end = start; s.charAt(end) != c; end++) {
				/* empty */
			}
			parts[partIndex++] = s.substring(start, end);
			start = end + 1;
		}
		parts[count] = s.substring(start);
		return parts;
	}

	/**
	 * Drops the loaded config (RenderUtil.loadConfig's cache, entries and sections, in its
	 * order) and restores the bounds it overrode; the logout calls it after reporting the loaded
	 * config's id.
	 */
	public static void resetCaches(byte mode) {
		ConfigCache.clear((byte) 28);
		ConfigData.entries.clear(1336922723);
		ConfigData.records = null;
		ConfigData.resources = null;
		AssetRegistry.assets = null;
		StyleRegistry.styles = null;
		ComponentRegistry.components = null;
		SerialCounter.nextSerial = -1034544999;
		AltConfigHolder.entryCount = 0;
		AltConfigHolder.groupCount = 0;
		AltConfigHolder.activeEntry = null;
		ConfigData.loadedId = -167483255;
		WorldComparator.indexClass11 = 927501077;
		// Restores the client bounds only when they were overridden, then clears the flag so a
		// second call leaves the bounds alone.
		if (AltConfigHolder.boundsOverridden) {
			client.boundsMinX = AltConfigHolder.savedBoundsMinX;
			client.boundsMaxX = GameStatics.savedBoundsMaxX;
			client.boundsMinY = AltConfigHolder.savedBoundsMinY;
			client.boundsMaxY = AltConfigHolder.savedBoundsMaxY;
			AltConfigHolder.boundsOverridden = false;
		}
	}

	public static void updateSceneTile(int plane, int x, int y, int extra) {
		PlayerLocation location = client.world.getBase(-1179382240);
		// worldX and worldY add the base location to the local x and y and serve only the cache
		// key; the bounds test below uses local coordinates.
		int worldX = -1311746247 * location.x + x;
		int worldY = y + location.y * -1935870687;
		if (client.world.getSceneGraph(-1397341355) == null
			|| client.world.getTileState((byte) 0) == TileState.INACTIVE || x < 0 || y < 0
			|| x >= client.world.getSizeX(-1920759431)
			|| y >= client.world.getSizeY(-1782413910)) {
			return;
		}
		// The key packs plane from bit 28, worldY from bit 14 and worldX below; e.g. plane 1,
		// worldY 3, worldX 5 gives 268435456 + 49152 + 5 = 268484613.
		LocGroup entity = (LocGroup) client.locGroupCache.get(plane << 28 | worldY << 14 | worldX);
		// With no group, or a group with no effects, the tile's object is removed and nothing is
		// re-added.
		if (null == entity) {
			client.world.getSceneGraph(-1121032357).removeTileObject(plane, x, y, 955143583);
			return;
		}
		LocEffect def = (LocEffect) entity.effects.first(289453975);
		if (null == def) {
			client.world.getSceneGraph(517792764).removeTileObject(plane, x, y, 955143583);
			return;
		}
		int prevBaseModel = -1;
		int prevSecondaryModel = -1;
		int prevTertiaryModel = -1;
		Matrix4 prevMatrixBase = null;
		Matrix4 prevMatrixSecondary = null;
		Matrix4 prevMatrixTertiary = null;
		// The old object is removed first and reused when present, keeping its previous model ids
		// and transforms so models that stay on the tile can keep their rotation.
		StackedTileEntity model = (StackedTileEntity) client.world.getSceneGraph(-1492313567)
		.removeTileObject(plane, x, y, 955143583);
		if (model == null) {
			model
			= new StackedTileEntity(client.world.getSceneGraph(-1010534408), x << 265,
			client.world.getSceneGraph(-1046353930).heightMaps[plane]
			.getTileHeight(x, y, -1865155468), y << 265, plane, plane);
		} else {
			prevBaseModel = -808328923 * model.baseModelId;
			prevSecondaryModel = -1966731453 * model.secondaryModelId;
			prevTertiaryModel = -384136641 * model.tertiaryModelId;
			prevMatrixBase = model.baseTransform;
			prevMatrixSecondary = model.secondaryTransform;
			prevMatrixTertiary = model.tertiaryTransform;
			StackedTileEntity sameModel = model;
			// Overwrites the secondary and tertiary ids before the scan, so slots the scan leaves
			// unfilled hold these fixed values rather than the previous models.
			model.tertiaryModelId = -693659071;
			sameModel.secondaryModelId = -1844082027;
			model.scene = client.world.getSceneGraph(37865404);
		}
		model.baseModelId = 2082742139 * def.effectId;
		model.baseAnimId = 591173581 * def.effectData;
		// Skips entries matching the base id; the first effect with another id becomes secondary,
		// then the remaining entries are scanned and the last one differing from both base and
		// secondary becomes tertiary.
		while (true) {
			LocEffect entry = (LocEffect) entity.effects.next(-1885261715);
			if (entry == null) {
				break;
			}
			if (model.baseModelId * -808328923 == -649156665 * entry.effectId) {
				continue;
			}
			model.secondaryModelId = entry.effectId * -579595475;
			model.secondaryAnimId = entry.effectData * 1225566983;
			while (true) {
				LocEffect other = (LocEffect) entity.effects.next(-1238753516);
				if (null == other) {
					break;
				}
				if (model.baseModelId * -808328923 != -649156665 * other.effectId
					&& -1966731453 * model.secondaryModelId != -649156665 * other.effectId) {
					model.tertiaryModelId = -1253527431 * other.effectId;
					model.tertiaryAnimId = -1102225571 * other.effectData;
				}
			}
			break;
		}
		// Samples at the tile centre, 256 units in from the tile corner; for x 3 that is 1536 +
		// 256 = 1792.
		int heightY = HeightMap.getCollisionFlags(256 + (x << 9), 256 + (y << 9), plane, 337951590);
		model.setPosition(x << 265, heightY, y << 265);
		// A changed base id reuses the transform its id had in another slot before, else a fresh
		// random rotation when its definition asks for one, else none; the secondary and tertiary
		// blocks below follow the same rule.
		if (prevBaseModel != -808328923 * model.baseModelId) {
			if (model.baseModelId * -808328923 == prevSecondaryModel) {
				model.baseTransform = prevMatrixSecondary;
			} else if (prevTertiaryModel == model.baseModelId * -808328923) {
				model.baseTransform = prevMatrixTertiary;
			} else if (Loaders.frameDefs.getDefinition(-808328923 * model.baseModelId, 1514455134).randomRotation) {
				model.baseTransform = SceneObject.createRandomRotation((byte) 28);
			} else {
				model.baseTransform = null;
			}
		}
		if (-1 == model.secondaryModelId * -1966731453) {
			model.secondaryTransform = null;
		} else if (model.secondaryModelId * -1966731453 != prevSecondaryModel) {
			if (-1966731453 * model.secondaryModelId == prevBaseModel) {
				model.secondaryTransform = prevMatrixBase;
			} else if (prevTertiaryModel == -1966731453 * model.secondaryModelId) {
				model.secondaryTransform = prevMatrixTertiary;
			} else if (Loaders.frameDefs.getDefinition(model.secondaryModelId * -1966731453, 1211503153).randomRotation) {
				model.secondaryTransform = SceneObject.createRandomRotation((byte) 28);
			} else {
				model.secondaryTransform = null;
			}
		}
		if (-1 == -384136641 * model.tertiaryModelId) {
			model.tertiaryTransform = null;
		} else if (prevTertiaryModel != model.tertiaryModelId * -384136641) {
			if (prevBaseModel == -384136641 * model.tertiaryModelId) {
				model.tertiaryTransform = prevMatrixBase;
			} else if (-384136641 * model.tertiaryModelId == prevSecondaryModel) {
				model.tertiaryTransform = prevMatrixSecondary;
			} else if (Loaders.frameDefs.getDefinition(-384136641 * model.tertiaryModelId, 1129723053).randomRotation) {
				model.tertiaryTransform = SceneObject.createRandomRotation((byte) 17);
			} else {
				model.tertiaryTransform = null;
			}
		}
		model.heightOffset = 0;
		model.level = (byte) plane;
		model.renderPlane = (byte) plane;
		// Bit 2 on plane 1 lifts the render plane by one while level stays at plane.
		if (client.world.getCollisionMap(1763477615).isBridgeOnLevel1(x, y, 1103347921)) {
			model.renderPlane++;
		}
		client.world.getSceneGraph(-1966257820).addTileObject(plane, x, y, heightY, model, (short) -11499);
	}

	static final void conditionalJump(ScriptState state, int i) {
		state.intStackSize -= 1977707898;
		// intStackSize was just moved by a fixed step; the entry at the scaled size is compared
		// with the one after it and, if the first is greater, the operand at the current program
		// counter is added to the counter.
		if (state.intStack[-117934955 * state.intStackSize] > state.intStack[-117934955 * state.intStackSize + 1]) {
			state.programCounter += -432818073 * state.intOperands[1798300503 * state.programCounter];
		}
	}
}
