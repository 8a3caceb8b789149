/**
 * Loads and holds the client's shared fonts and icon sprites. The loadHeadiconIds and loadFullIds
 * methods look up group ids by name in a cache store and keep each one multiplied by a fixed
 * constant. loadModels and loadFullTextures later read those ids back to build renderer slots and
 * glyph painters, so the lookups must run first. loadFullTextures also hands the loaded painters
 * and metrics to console, input and overhead code through aliases kept here and in other holders,
 * and clearCaches drops the painters and sprites again. The remaining static helpers serve script
 * execution, config lookup and cosine interpolation.
 */
public class CacheHolder {
	/** The cache index whose checksum the login reports in this class's place. */
	static StoreEntry setting;
	/**
	 * Mapflag sprite slots built by loadModels. Before each slot is created, its image gets three
	 * random values in -25..24. The field is null after clearCaches.
	 */
	static Slot[] mapflagModels;
	/**
	 * Group ids found by name in loadFullIds and loadHeadiconIds, each stored multiplied by a
	 * constant. Every read in this class multiplies by a fixed counterpart; p11FullId, for
	 * example, is always read with -945539425. A new reader must use the same constant as the
	 * existing reads of that field.
	 */
	static int otherLevelId;
	static int p11FullId;
	static int hintHeadiconsId;
	static int headiconsPkId;
	static int mapflagId;
	static int nameIconsId;
	static int compassId;
	/**
	 * Plain 11 and bold 12 painters loaded by loadFullTextures. The alias fields below are set
	 * from these references there.
	 */
	public static GlyphPainter p11Glyphs;
	static int hintMapmarkersId;
	public static GlyphPainter b12Glyphs;
	/** The developer console's fonts: the plain 11 painter for its corner text, the plain 12 one for its input line. */
	static GlyphPainter smallFont;
	static GlyphPainter inputFont;
	/**
	 * The fonts the other drawers take from here once loadFullTextures has run: the default overhead
	 * painter (plain 11, the one FontHolder.fontRegular holds the metrics of), the overhead chat
	 * effects' painter (bold 12), a component's fallback (plain 12) and the debug overlay's (plain 11).
	 */
	static GlyphPainter painter;
	static GlyphPainter painterAlt;
	static GlyphPainter defaultFont;
	static GlyphPainter cacheFont;
	/**
	 * The plain 11 font again as the effect overlay draws it (MathUtil.renderSprites): its painter on
	 * the main renderer, and its id, read there with p11FullId's multiplier.
	 */
	static GlyphPainter sceneTargetCache;
	/**
	 * Gets the same stored value as p11FullId through the chained assignment in every loadFullIds
	 * method.
	 */
	static int archiveId;
	/** The archive the toolkits are made with (their shader sources): cacheStore's archive. */
	static CacheStore store;
	static CacheStore sceneStore;
	/**
	 * Name icon slots from loadModels. Before each slot is created, its image gets three random
	 * values in -12..11.
	 */
	public static Slot[] nameIconModels;
	protected static FullScreenManager fullScreenManager;
	public static CacheStore cacheStore;
	/** The font metrics archive the last loading stage loads the fonts from (FontLoader.loadFonts). */
	static CacheStore fonts;
	/** Caches and sprites that ClientModeValue.clearCaches drops and Mode.clearCaches empties. */
	static ObjectCache primaryCache;
	static ObjectCache secondaryCache;

	/**
	 * Builds one renderer slot per image for each icon group, using the group ids that
	 * loadHeadiconIds or its Alt form stored, so one of those must run first. An empty group gives
	 * a zero-length array. Each group's new array replaces whatever the target field held.
	 */
	public static void loadModels(Renderer graphics, CacheStore store) {
		ByteStream[] images = ArrayUtil.loadAll(store, 422060887 * headiconsPkId, 0);
		PkIconSprites.sprites = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			PkIconSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, 1300791513 * PrayerIconConfig.groupId, 0);
		Tracker.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Tracker.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, hintHeadiconsId * -1610488977, 0);
		HintIconSprites.sprites = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			HintIconSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, 1279203467 * hintMapmarkersId, 0);
		ComponentSlot.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			ComponentSlot.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, mapflagId * -1090022361, 0);
		mapflagModels = new Slot[images.length];
		// Each of the three values is -spread plus the floor of a random number times 2*spread.
		// With spread 25, a random 0.999 gives 49 - 25 = 24 and a random 0 gives -25, so the
		// values lie in -25..24. They are written into the image before createSlot, so the slot is
		// built from the changed stream.
		int spread = 25;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			mapflagModels[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, -1162370953 * CrossConfig.groupId, 0);
		Frame2.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Frame2.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, -1628479219 * RunnerImpl.counter, 0);
		MapDotSprites.sprites = new Slot[images.length];
		// The mapdot and name icon groups use a narrower spread of 12, which gives values in
		// -12..11.
		spread = 12;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			MapDotSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, nameIconsId * 704444183, 0);
		nameIconModels = new Slot[images.length];
		spread = 12;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			nameIconModels[index] = graphics.createSlot(images[index], true);
		}

		// The compass and other-level groups each yield a single image through loadOne, so each
		// fills one slot rather than an array.
		Frame2.slot = graphics.createSlot(ArrayUtil.loadOne(store, compassId * 1921676107, 0), true);

		Block.slot = graphics.createSlot(ArrayUtil.loadOne(store, -1170062465 * OtherLevelConfig.groupId, 0), true);

		images = ArrayUtil.loadAll(store, 1986979055 * MapEdgeConfig.groupId, 0);
		Region.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Region.slots[index] = graphics.createSlot(images[index], true);
		}

	}

	public static void loadFullIdsA(CacheStore store) {
		// Looks up the three font groups by name and stores their ids scaled. loadFullTextures and
		// getFullIds read these ids, so this must run before either of them.
		archiveId = p11FullId = store.getGroupId("p11_full", (byte) 16) * -1080203937;
		otherLevelId = store.getGroupId("p12_full", (byte) 16) * 678110339;
		B12FontConfig.groupId = store.getGroupId("b12_full", (byte) 16) * -1316877469;
	}

	public static void loadFullIdsB(CacheStore store) {
		// Does the same lookups and assignments as loadFullIdsA.
		archiveId = p11FullId = store.getGroupId("p11_full", (byte) 16) * -1080203937;
		otherLevelId = store.getGroupId("p12_full", (byte) 16) * 678110339;
		B12FontConfig.groupId = store.getGroupId("b12_full", (byte) 16) * -1316877469;
	}

	public static void loadFullIdsC(CacheStore store) {
		// Does the same lookups and assignments as loadFullIdsA.
		archiveId = p11FullId = store.getGroupId("p11_full", (byte) 16) * -1080203937;
		otherLevelId = store.getGroupId("p12_full", (byte) 16) * 678110339;
		B12FontConfig.groupId = store.getGroupId("b12_full", (byte) 16) * -1316877469;
	}

	public static void loadHeadiconIds(CacheStore store) {
		// Looks up each icon group by name and keeps its id scaled, in fields here and in other
		// config holders. loadModels reads every one of these except the floorshadows id in
		// ModelCacheLoader.cachedMapCount, which it does not touch.
		headiconsPkId = store.getGroupId("headicons_pk", (byte) 16) * -983599001;
		PrayerIconConfig.groupId = store.getGroupId("headicons_prayer", (byte) 16) * 1696857961;
		hintHeadiconsId = store.getGroupId("hint_headicons", (byte) 16) * -1681990769;
		hintMapmarkersId = store.getGroupId("hint_mapmarkers", (byte) 16) * -1992388829;
		mapflagId = store.getGroupId("mapflag", (byte) 16) * 638360471;
		CrossConfig.groupId = store.getGroupId("cross", (byte) 16) * -60278457;
		RunnerImpl.counter = store.getGroupId("mapdots", (byte) 16) * 580212165;
		nameIconsId = store.getGroupId("name_icons", (byte) 16) * -1080184665;
		ModelCacheLoader.cachedMapCount = store.getGroupId("floorshadows", (byte) 16) * -1273888199;
		compassId = store.getGroupId("compass", (byte) 16) * 647233123;
		OtherLevelConfig.groupId = store.getGroupId("otherlevel", (byte) 16) * 2064743551;
		MapEdgeConfig.groupId = store.getGroupId("hint_mapedge", (byte) 16) * -152778225;
	}

	public static void loadHeadiconIdsAlt(CacheStore store) {
		// Does the same lookups and assignments as loadHeadiconIds.
		headiconsPkId = store.getGroupId("headicons_pk", (byte) 16) * -983599001;
		PrayerIconConfig.groupId = store.getGroupId("headicons_prayer", (byte) 16) * 1696857961;
		hintHeadiconsId = store.getGroupId("hint_headicons", (byte) 16) * -1681990769;
		hintMapmarkersId = store.getGroupId("hint_mapmarkers", (byte) 16) * -1992388829;
		mapflagId = store.getGroupId("mapflag", (byte) 16) * 638360471;
		CrossConfig.groupId = store.getGroupId("cross", (byte) 16) * -60278457;
		RunnerImpl.counter = store.getGroupId("mapdots", (byte) 16) * 580212165;
		nameIconsId = store.getGroupId("name_icons", (byte) 16) * -1080184665;
		ModelCacheLoader.cachedMapCount = store.getGroupId("floorshadows", (byte) 16) * -1273888199;
		compassId = store.getGroupId("compass", (byte) 16) * 647233123;
		OtherLevelConfig.groupId = store.getGroupId("otherlevel", (byte) 16) * 2064743551;
		MapEdgeConfig.groupId = store.getGroupId("hint_mapedge", (byte) 16) * -152778225;
	}

	public static int[] getFullIds() {
		// Returns the p11, p12 and b12 group ids in that order, read back with the same constants
		// that loadFullTextures uses.
		return new int[]{-945539425 * p11FullId, otherLevelId * -1873720789, B12FontConfig.groupId * 1616891467};
	}

	public static int getDefaultSizeA() {
		// Returns the fixed value 12 whatever the state; getDefaultSizeB, C and D do the same.
		return 12;
	}

	public static void loadFullTextures(Renderer graphics) {
		// Loads a painter and metrics for each of the three font groups from client.fontIndex,
		// then shares them. The aliases are assigned only after the p11, p12 and b12 painters
		// exist, because they copy those references. The b12 metrics are loaded before
		// ObjectDefinitionLoader.fontData reads B12MetricsHolder.metrics. A loadFullIds method
		// must already have set the font ids.
		p11Glyphs = (GlyphPainter) FontHolder.fontManager.loadPainter(client.fontIndex,
						-945539425 * p11FullId, true, true, (byte) -103);

		P11MetricsHolder.metrics = FontHolder.fontManager.loadMetrics(client.fontIndex,
						-945539425 * p11FullId, (byte) 1);

		P12PainterHolder.painter = (GlyphPainter) FontHolder.fontManager.loadPainter(client.fontIndex,
						otherLevelId * -1873720789, true, true, (byte) -105);

		P12MetricsHolder.metrics = FontHolder.fontManager.loadMetrics(client.fontIndex,
						otherLevelId * -1873720789, (byte) 1);

		b12Glyphs = (GlyphPainter) FontHolder.fontManager.loadPainter(client.fontIndex,
						B12FontConfig.groupId * 1616891467, true, true, (byte) -55);
		smallFont = p11Glyphs;
		inputFont = P12PainterHolder.painter;
		// The chained assignment gives three fields the one plain 11 painter object. Reassigning
		// any one of them later leaves the other two unchanged.
		painter = cacheFont = sceneTargetCache = p11Glyphs;
		painterAlt = b12Glyphs;
		defaultFont = P12PainterHolder.painter;

		B12MetricsHolder.metrics = FontHolder.fontManager.loadMetrics(client.fontIndex,
						B12FontConfig.groupId * 1616891467, (byte) 1);
		// The same fonts for the console (output p11, input p12) and the overhead labels (b12).
		ConsoleFonts.outputFont = smallFont;
		ConsoleLayout.outputMetrics = P11MetricsHolder.metrics;
		InputLayout.inputMetrics = P12MetricsHolder.metrics;
		ObjectDefinitionLoader.fontData = B12MetricsHolder.metrics;

	}

	public static void loadModelsAlt(Renderer graphics, CacheStore store) {
		// Does the same work as loadModels, step for step, including the random offsets.
		ByteStream[] images = ArrayUtil.loadAll(store, 422060887 * headiconsPkId, 0);
		PkIconSprites.sprites = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			PkIconSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, 1300791513 * PrayerIconConfig.groupId, 0);
		Tracker.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Tracker.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, hintHeadiconsId * -1610488977, 0);
		HintIconSprites.sprites = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			HintIconSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, 1279203467 * hintMapmarkersId, 0);
		ComponentSlot.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			ComponentSlot.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, mapflagId * -1090022361, 0);
		mapflagModels = new Slot[images.length];
		int spread = 25;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			mapflagModels[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, -1162370953 * CrossConfig.groupId, 0);
		Frame2.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Frame2.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, -1628479219 * RunnerImpl.counter, 0);
		MapDotSprites.sprites = new Slot[images.length];
		spread = 12;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			MapDotSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, nameIconsId * 704444183, 0);
		nameIconModels = new Slot[images.length];
		spread = 12;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			nameIconModels[index] = graphics.createSlot(images[index], true);
		}

		Frame2.slot = graphics.createSlot(ArrayUtil.loadOne(store, compassId * 1921676107, 0), true);

		Block.slot = graphics.createSlot(ArrayUtil.loadOne(store, -1170062465 * OtherLevelConfig.groupId, 0), true);

		images = ArrayUtil.loadAll(store, 1986979055 * MapEdgeConfig.groupId, 0);
		Region.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Region.slots[index] = graphics.createSlot(images[index], true);
		}

	}

	/**
	 * Returns the fixed value 12, as getDefaultSizeA does.
	 */
	public static int getDefaultSizeB() {
		return 12;
	}

	public static int getDefaultSizeC() {
		return 12;
	}

	public static int getDefaultSizeD() {
		return 12;
	}

	/**
	 * Always throws, so the class cannot be instantiated; every field and method of the class is
	 * static.
	 */
	CacheHolder() throws Throwable {
		throw new Error();
	}

	public static int[] getFullIdsAlt() {
		// Returns the same three ids, in the same order, as getFullIds.
		return new int[]{-945539425 * p11FullId, otherLevelId * -1873720789, B12FontConfig.groupId * 1616891467};
	}

	public static void loadModelsB(Renderer graphics, CacheStore store) {
		// Does the same work as loadModels, step for step.
		ByteStream[] images = ArrayUtil.loadAll(store, 422060887 * headiconsPkId, 0);
		PkIconSprites.sprites = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			PkIconSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, 1300791513 * PrayerIconConfig.groupId, 0);
		Tracker.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Tracker.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, hintHeadiconsId * -1610488977, 0);
		HintIconSprites.sprites = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			HintIconSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, 1279203467 * hintMapmarkersId, 0);
		ComponentSlot.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			ComponentSlot.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, mapflagId * -1090022361, 0);
		mapflagModels = new Slot[images.length];
		int spread = 25;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			mapflagModels[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, -1162370953 * CrossConfig.groupId, 0);
		Frame2.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Frame2.slots[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, -1628479219 * RunnerImpl.counter, 0);
		MapDotSprites.sprites = new Slot[images.length];
		spread = 12;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			MapDotSprites.sprites[index] = graphics.createSlot(images[index], true);
		}

		images = ArrayUtil.loadAll(store, nameIconsId * 704444183, 0);
		nameIconModels = new Slot[images.length];
		spread = 12;
		for (int index = 0; index < images.length; ++index) {
			images[index].writeTriple(-spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0), -spread
							+ (int) (Math.random() * spread * 2.0));
			nameIconModels[index] = graphics.createSlot(images[index], true);
		}

		Frame2.slot = graphics.createSlot(ArrayUtil.loadOne(store, compassId * 1921676107, 0), true);

		Block.slot = graphics.createSlot(ArrayUtil.loadOne(store, -1170062465 * OtherLevelConfig.groupId, 0), true);

		images = ArrayUtil.loadAll(store, 1986979055 * MapEdgeConfig.groupId, 0);
		Region.slots = new Slot[images.length];
		for (int index = 0; index < images.length; ++index) {
			Region.slots[index] = graphics.createSlot(images[index], true);
		}

	}

	public static void loadFullTexturesAlt(Renderer graphics) {
		// Does the same loading and aliasing as loadFullTextures; only the byte arguments passed
		// to loadPainter differ.
		p11Glyphs = (GlyphPainter) FontHolder.fontManager.loadPainter(client.fontIndex,
						-945539425 * p11FullId, true, true, (byte) -75);

		P11MetricsHolder.metrics = FontHolder.fontManager.loadMetrics(client.fontIndex,
						-945539425 * p11FullId, (byte) 1);

		P12PainterHolder.painter = (GlyphPainter) FontHolder.fontManager.loadPainter(client.fontIndex,
						otherLevelId * -1873720789, true, true, (byte) -83);

		P12MetricsHolder.metrics = FontHolder.fontManager.loadMetrics(client.fontIndex,
						otherLevelId * -1873720789, (byte) 1);

		b12Glyphs = (GlyphPainter) FontHolder.fontManager.loadPainter(client.fontIndex,
						B12FontConfig.groupId * 1616891467, true, true, (byte) -22);
		smallFont = p11Glyphs;
		inputFont = P12PainterHolder.painter;
		painter = cacheFont = sceneTargetCache = p11Glyphs;
		painterAlt = b12Glyphs;
		defaultFont = P12PainterHolder.painter;

		B12MetricsHolder.metrics = FontHolder.fontManager.loadMetrics(client.fontIndex,
						B12FontConfig.groupId * 1616891467, (byte) 1);
		// The same fonts for the console (output p11, input p12) and the overhead labels (b12).
		ConsoleFonts.outputFont = smallFont;
		ConsoleLayout.outputMetrics = P11MetricsHolder.metrics;
		InputLayout.inputMetrics = P12MetricsHolder.metrics;
		ObjectDefinitionLoader.fontData = B12MetricsHolder.metrics;

	}

	static void clearCachesA() {
		// Nulls the three font painters and every slot field that loadModels fills. Running
		// loadFullTextures and loadModels again refills them. The alias fields, such as painter
		// and smallFont, and the metrics holders are not cleared and keep their references.
		p11Glyphs = null;
		P12PainterHolder.painter = null;
		b12Glyphs = null;
		PkIconSprites.sprites = null;
		Tracker.slots = null;
		HintIconSprites.sprites = null;
		ComponentSlot.slots = null;
		mapflagModels = null;
		Frame2.slots = null;
		MapDotSprites.sprites = null;
		nameIconModels = null;
		Frame2.slot = null;
		Block.slot = null;
		Region.slots = null;
	}

	static void clearCachesB() {
		// Clears the same fields as clearCachesA.
		p11Glyphs = null;
		P12PainterHolder.painter = null;
		b12Glyphs = null;
		PkIconSprites.sprites = null;
		Tracker.slots = null;
		HintIconSprites.sprites = null;
		ComponentSlot.slots = null;
		mapflagModels = null;
		Frame2.slots = null;
		MapDotSprites.sprites = null;
		nameIconModels = null;
		Frame2.slot = null;
		Block.slot = null;
		Region.slots = null;
	}

	static InputModeType findEntryById(int id, int dummy) {
		// Scans the ordered values from the start and returns the first entry whose value,
		// multiplied by 1023979771, equals id. When several entries match, the earliest one wins.
		// With no match, or with an empty array, it returns null.
		InputModeType[] entries = AnimationLoader.getOrderedValues(-1587072853);
		int index = 0;

		while (true) {
			if (index < entries.length) {
				InputModeType entry = entries[index];
				if (id != 1023979771 * entry.value) {
					++index;
					continue;
				}

				return entry;
			}

			return null;
		}
	}

	static final void pushSettingValue(ScriptState state, int dummy) {
		// Moves intStackSize by a scaled step. It then writes the value of
		// GameState.preferences.component17 into the slot one below the size that intStackSize now
		// represents.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component17.getValue((byte) -114);
	}

	static final void setScriptValue(Component2 component, ComponentConfig config, ScriptState state, byte dummy) {
		// Moves intStackSize by the same step as pushSettingValue, but in the opposite direction.
		// It reads the slot at the size that intStackSize then represents and stores that value,
		// scaled, into scriptValue. After that, CameraTools.refresh runs for the updated
		// component.
		component.scriptValue = state.intStack[(state.intStackSize -= -1158629699) * -117934955] * 137753177;
		CameraTools.refresh(component, 1481191054);
	}

	static final void resetAnimation(Component2 component, ComponentConfig config, ScriptState state, int dummy) {
		// Restarts the component's animation. The frame is set to a fixed stored value, the cycle
		// to the current client.cycle, scaled, and the frame time to zero.
		component.animationFrame = 1186514087;
		component.animationCycle = -750035105 * client.cycle;
		component.frameTime = 0;
		// Only a component loaded from the cache (created index -1) whose config is not an overlay
		// gets an immediate redraw.
		if (-870117321 * component.childIndex == -1 && !config.isOverlay) {
			ActivityTask.redraw(-1982078391 * component.id, (short) 29866);
		}

	}

	/** Cosine interpolation of heights, as interpolate gives it. */
	static final int interpolateShade(int from, int to, int position, int range, byte dummy) {
		return interpolate(from, to, position, range, dummy);
	}

	// cosine interpolation between from and to, position out of range
	static final int interpolate(int from, int to, int position, int range, byte dummy) {
		// The shift applies after the subtraction, so weight is (65536 - cosine) / 2, a share out
		// of 65536 of the way toward to. The table index runs from 0 at position 0 to 8192 when
		// position equals range. A range of 0 throws ArithmeticException from the integer
		// division.
		int weight = 65536 - Trig.cosine[8192 * position / range] >> 1;
		// Blends as from*(65536-weight) plus to*weight, with each term shifted down by 16. For
		// example, weight 32768 with from 100 and to 200 gives 50 + 100 = 150, the midpoint.
		return (from * (65536 - weight) >> 16) + (to * weight >> 16);
	}
}
