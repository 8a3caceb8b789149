// Job: the main loop's loading stages (client.step runs LoadingStateManager.updateProgress in state
// 19; client itself is an Applet, which cannot be made headless). Stage order, the texts and
// percentages shown, the patch stage's weighted progress and the hand-over of a finished stage.
import static org.junit.Assert.*;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stages, the current state and the loader thread are static, so each test sets the ones it
 * reads and puts back the ones other tests rely on.
 */
public class LoadingStateManagerTest {

	@Before
	public void preferencesInUse() {
		ClientPreferences.use(new ClientPreferences(OpCode.DEFAULT, 0));
		client.keyEventCount = 0;
	}

	/**
	 * Waits for the loader thread a test may have started and drops it, so the next test's checks
	 * of loaderThread see only a thread that test started.
	 */
	@After
	public void stopLoaderThread() {
		LoadingStateManager.awaitThread();
		LoaderHolder.loaderThread = null;
		MapUtil.loadThread = null;
	}

	static int sharedPercent() {
		return EffectState.sharedIndex * -756629819;
	}

	@Test
	public void loadingStartsAtTheFirstStageAndWaitsForTheCache() {
		RandomKeys.username = "name";
		LoadingStateManager.startLoading();
		// startLoading switches the main loop to state 19, the loading state.
		assertEquals(19, client.gameState * 2033567995);
		assertTrue(LoadingStateManager.isActive());
		assertEquals("name", LoadingStateManager.savedTitle);
		LoadingStateManager.updateProgress();
		LoadingStateManager.updateProgress();
		// No update server answers here: the first stage keeps waiting for the cache's index.
		assertSame(EntityRegistry.stateInit, CacheStore.currentState);
		assertEquals("Loading...", LoadingStateManager.statusText);
		assertNotNull(LoaderHolder.loaderThread);
		assertEquals("Loading...", LoaderHolder.loaderThread.getLabel(0));
	}

	@Test
	public void theInitStageTakesTheMasterIndexTheServerSignedWithTheLoginKey() throws Exception {
		// The stand-in server's key pair and its cache, the master index signed as it serves it;
		// the client has the server's modulus (login.modulus) and its own exponent.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		RSAPrivateKey key = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
		File dir = Files.createTempDirectory("cache").toFile();
		// The cache's master index is signed with the private exponent; the client checks it
		// against CryptoConstants.modulus, which is pointed at this key below.
		server.CacheMaker.make(dir, key.getModulus(), key.getPrivateExponent());
		byte[] master = Files.readAllBytes(new File(dir, "255/255.dat").toPath());
		// The login modulus is saved here and put back in finally, since the field is static and
		// the other tests need it.
		BigInteger loginModulus = CryptoConstants.modulus;
		AbstractPacketQueue queue = DebugServerConnector.packetQueue;
		try {
			CryptoConstants.modulus = key.getModulus();
			DebugServerConnector.packetQueue = new SocketPacketQueue();
			// Cleared so the first step makes a new model store on the new packet queue.
			CacheWriter.modelStore = null;
			LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
			CacheStore.currentState = EntityRegistry.stateInit;
			// The first step only requests the master index, so it reports 0.
			assertEquals(0, LoadingStateManager.stepLoading());
			// The reply is put in place by hand: the whole index in the buffer, the position past
			// its last byte, and the request no longer running.
			CacheWriter.modelStore.primaryRequest.buffer = new Buffer(master);
			CacheWriter.modelStore.primaryRequest.buffer.position = master.length * -2044845443;
			CacheWriter.modelStore.primaryRequest.running = false;
			// Once the index is read and its signature checks out, the stage reports 100 and hands
			// over to stateCheck.
			assertEquals(100, LoadingStateManager.stepLoading());
			assertEquals(41, CacheWriter.modelStore.primaryIndex.chunks.length);
			assertSame(EntityRegistry.stateCheck, CacheStore.currentState);
			// Checked with another modulus, the same index is refused.
			CryptoConstants.modulus = loginModulus;
			try {
				// The signature is checked when the object is built; a RuntimeException is the
				// refusal.
				new ScreenModeSetter(new Buffer(master), CryptoConstants.exponent, CryptoConstants.modulus);
				fail();
			} catch (RuntimeException refused) {
			}
		} finally {
			CryptoConstants.modulus = loginModulus;
			DebugServerConnector.packetQueue = queue;
			CacheWriter.modelStore = null;
		}
	}

	@Test
	public void theLastStageStays() {
		LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
		// stateExit is the last stage: finishing it moves to stateFailed, and stateFailed never
		// advances, so no index past the end of stages is reached.
		CacheStore.currentState = EntityRegistry.stateExit;
		assertEquals(100, LoadingStateManager.advanceStage());
		assertSame(EntityRegistry.stateFailed, CacheStore.currentState);
		LoadingStateManager.advanceStage();
		assertSame(EntityRegistry.stateFailed, CacheStore.currentState);
	}

	@Test
	public void finishedStageShowsItsEndPercent() {
		LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
		CacheStore.currentState = EntityRegistry.stateWidgets;
		ComponentLookup.widgetHelper = new ClientWidgetHelper(null);
		// One update finishes stateWidgets: stateCache becomes current, but the percent shown is
		// the finished stage's end, 65, not the next stage's start.
		LoadingStateManager.updateProgress();
		assertSame(EntityRegistry.stateCache, CacheStore.currentState);
		assertEquals(65, sharedPercent());
		assertEquals("Loading...65%", LoadingStateManager.statusText);
		assertEquals(65, LoaderHolder.loaderThread.getProgress(0));
	}

	@Test
	public void theFontsStageMakesItsFontsFromThePreloadedOnes() throws Exception {
		// stateWait: the fonts preloaded from the loading archives (varTypes) become the painters
		// (CacheHolder.loadFullTextures) before the sprite archive (FontData.store) is open.
		CacheStore glyphs = CacheFiles.open(34, new byte[][][] {{GlyphPainterTest.glyphs()}}, null);
		// The metrics group is named "p11_full" so it can be found by name.
		CacheStore metrics = CacheFiles.open(10, new byte[][][] {{GlyphPainterTest.metrics(false)}}, new String[] {"p11_full"});
		VarTypeTable fonts = CacheEntrySub1.varTypes;
		Renderer factory = GraphicsHost.factory;
		CacheStore sprites = FontData.store;
		try {
			GraphicsHost.factory = RenderShapeTest.panel(8, 8);
			// No sprite archive, so the fonts can only come from the preloaded table.
			FontData.store = null;
			CacheEntrySub1.varTypes = new VarTypeTable(glyphs, metrics, new int[] {0});
			// The table is filled before loadFullTextures reads it.
			CacheEntrySub1.varTypes.loadAllObjects(client.progressListener, (short) -209);
			// Every id is 0, so each lookup reaches the only group opened above.
			CacheHolder.p11FullId = CacheHolder.otherLevelId = B12FontConfig.groupId = 0;
			CacheHolder.loadFullTextures(null);
			assertNotNull(CacheHolder.p11Glyphs);
			assertEquals(3, P11MetricsHolder.metrics.stringWidth("A", (byte) 0));
		} finally {
			CacheEntrySub1.varTypes = fonts;
			GraphicsHost.factory = factory;
			FontData.store = sprites;
		}
	}

	@Test
	public void theCacheStageSetsEachRequirementItsKindOfShape() {
		// As ListDescriptor.getLoadProgress sets them: a native library, the huffman group, the
		// details store (a shape of another kind is refused).
		LocShape belrebex = LocType.BELREBEX.shape, huffman = LocType.HUFFMAN.shape, details = LocType.DETAILS.shape;
		try {
			// Each requirement takes only a shape of its own kind; these three calls must pass
			// without an exception.
			LocType.BELREBEX.setShape(new NativeLibFile("belrebex"), 0);
			LocType.HUFFMAN.setShape(new ByteDecoder(null, "huffman"), 0);
			LocType.DETAILS.setShape(new NativeLibDetails(null, "details"), 0);
		} finally {
			LocType.BELREBEX.shape = belrebex;
			LocType.HUFFMAN.shape = huffman;
			LocType.DETAILS.shape = details;
		}
	}

	/** An archive whose groups are checked to the given percent. */
	static StoreEntry archiveAt(int percent) {
		// The percent is returned whatever argument getCount is given.
		return new StoreEntry(0, null, null, null, null, null, 0, null, 0, false, 0) {
			@Override
			public int getCount(int unused) {
				return percent;
			}
		};
	}

	@Test
	public void patchStageCountsFromTheFirstReading() {
		LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
		CacheStore.currentState = EntityRegistry.statePatch;
		LoadingStateManager.baseProgress = -2024318011; // not captured yet
		ResourceRegistry.configs = new StoreEntry[LoadingStateManager.stageWeights.length];
		ResourceRegistry.configs[7] = archiveAt(60); // weight 50: 30 of 100
		// The first reading only captures the base, 30, so it reports 0.
		assertEquals(0, LoadingStateManager.stepLoading());
		ResourceRegistry.configs[7] = archiveAt(100); // 50: (50 - 30) of the 70 left
		// From base 30 to 50: (50 - 30) / 70 = 28.57, cut to 28.
		assertEquals(28, LoadingStateManager.stepLoading());
		// Shown between the stage's slot (30) and its end (40).
		LoadingStateManager.updateProgress();
		assertSame(EntityRegistry.statePatch, CacheStore.currentState);
		// Between the slot's 30 and its end 40: 30 + 28% of 10 = 32.8, cut to 32.
		assertEquals(32, sharedPercent());
		assertEquals("Loading...32%", LoadingStateManager.statusText);
	}

	static final String[] SPRITE_GROUPS = {null, "headicons_pk", "headicons_prayer", "hint_headicons", "hint_mapmarkers", "mapflag", "cross", "mapdots", "name_icons", "floorshadows", "compass", "otherlevel", "hint_mapedge"};

	/** The sprite archive's twelve named groups (1 to 12, group 0 not held), each a glyph image. */
	static CacheStore spriteArchive() throws Exception {
		// Group 0 stays null, so the archive holds only groups 1 to 12.
		byte[][][] groups = new byte[SPRITE_GROUPS.length][][];
		for (int group = 1; group < groups.length; group++)
			groups[group] = new byte[][] {GlyphPainterTest.glyphs()};
		return CacheFiles.open(8, groups, SPRITE_GROUPS);
	}

	@Test
	public void patchStageNamesTheSpriteGroupsTheFinishStageWaitsFor() throws Exception {
		CacheStore sprites = spriteArchive(), main = FontData.mainStore, aux = ScreenControl.auxStore;
		VarTypeTable fonts = CacheEntrySub1.varTypes;
		try {
			FontData.mainStore = ScreenControl.auxStore = sprites;
			LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
			CacheStore.currentState = EntityRegistry.statePatch;
			ResourceRegistry.configs = new StoreEntry[LoadingStateManager.stageWeights.length];
			for (int i = 0; i < ResourceRegistry.configs.length; i++)
				ResourceRegistry.configs[i] = archiveAt(100);
			LoadingStateManager.stepLoading();
			// All twelve named sprite groups are asked for.
			assertEquals(12, ValueException.countActiveFlags(sprites, 0));
		} finally {
			FontData.mainStore = main;
			ScreenControl.auxStore = aux;
			CacheEntrySub1.varTypes = fonts;
		}
	}

	@Test
	public void theFreeingStageKeepsTheFetchedGroupsTheLastStageReads() throws Exception {
		// stateFinish waits until the sprite groups are fetched, stateFinish2 frees the stores
		// (clearPending), and stateExit reads them at once: the p12 glyphs twice (loadMedia, then
		// the font preload), the head icons.
		CacheStore sprites = spriteArchive(), main = FontData.mainStore, aux = ScreenControl.auxStore;
		CacheStore sounds = SoundHolder.soundStore, huffman = HuffmanHolder.huffmanStore;
		try {
			// One archive serves all four stores, so every read the stages make reaches it.
			SoundHolder.soundStore = FontData.mainStore = ScreenControl.auxStore = HuffmanHolder.huffmanStore = sprites;
			LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
			CacheStore.currentState = EntityRegistry.stateFinish2;
			LoadingStateManager.stepLoading();
			assertTrue(client.ready);
			assertNotNull(ArrayUtil.loadArray(sprites, 1, 0));
			// A second read still finds the group: the first read must not have dropped it.
			assertNotNull(sprites.read(1, 0));
		} finally {
			FontData.mainStore = main;
			ScreenControl.auxStore = aux;
			SoundHolder.soundStore = sounds;
			HuffmanHolder.huffmanStore = huffman;
		}
	}

	@Test
	public void theWaitStageLoadsTheLoginInterfaceTheServicesStageHandsOver() throws Exception {
		// stateServices hands the interface archive over (ShaderInit.initAnimations); stateWaitSprites
		// then loads the login interface (the codec's offsetX) into the interface tables.
		byte[][][] groups = new byte[6][][];
		// Only group 5 exists: one root component.
		groups[5] = new byte[][] {InterfaceTest.component(0, "root", 65535, null)};
		CodecBase codec = PriorityLevel.codec;
		try {
			PriorityLevel.codec = ClientPage.withoutConstructor(CodecBase.class);
			// offsetX names group 5, the only group held.
			PriorityLevel.codec.offsetX = 5 * 791060835;
			CacheEntry2.loaded = null; // a fresh start: no interface tables yet
			ShaderInit.initAnimations(CacheFiles.open(3, groups, null), null, null, null, (byte) 29);
			LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
			CacheStore.currentState = EntityRegistry.stateWaitSprites;
			LoadingStateManager.stepLoading();
			assertTrue(CacheEntry2.loaded[5]);
		} finally {
			PriorityLevel.codec = codec;
		}
	}

	@Test
	public void everyWeightedSlotIsAnArchiveTheStagesOpen() {
		// The patch stage ends only when the weighted sum reaches 100, so a weighted slot that no
		// stage opens keeps it short for good. Opened here: the first stage's archives that don't
		// hang on the fallback (the pair that does must weigh nothing), then the sprites stage's.
		StoreEntry[] caches = ResourceLoader.caches;
		ModelStore modelStore = CacheWriter.modelStore;
		java.io.RandomAccessFile dataFile = client.dataFile;
		try {
			ResourceLoader.caches = null;
			client.dataFile = null;
			// Every getEntry returns a fully checked archive, so the opened slots are recorded
			// without a cache file or a network.
			CacheWriter.modelStore = new ModelStore(new SocketPacketQueue(), null, null, null, null) {
				@Override
				public StoreEntry getEntry(int id, CacheArchive index, CacheArchive master, boolean http, byte unused) {
					return archiveAt(100);
				}
			};
			HeightMap.loadSpriteModel(FontLoader.FONT_671, false, 1, true, true, 0);
			HeightMap.loadSpriteModel(FontLoader.FONT_652, false, 1, true, true, 0);
			LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
			CacheStore.currentState = EntityRegistry.stateSprites;
			LoadingStateManager.stepLoading();
			// The configs array must match stageWeights in length, since the patch stage walks
			// both by the same index.
			assertEquals(LoadingStateManager.stageWeights.length, ResourceRegistry.configs.length);
			for (int i = 0; i < ResourceRegistry.configs.length; i++)
				assertTrue("slot " + i, LoadingStateManager.stageWeights[i] == 0 || ResourceRegistry.configs[i] != null);
		} finally {
			// The stage may replace these arrays, so all three are set back to the saved one.
			ResourceLoader.caches = ResourceRegistry.configs = ResourceRegistry.archiveLoaders = caches;
			CacheWriter.modelStore = modelStore;
			client.dataFile = dataFile;
		}
	}

	/** A loading screen whose files are fetched to the given percent. */
	static LoadTask screenAt(int percent, boolean startFails) {
		return new LoadTask(null, 0, 0, null) {
			@Override
			int getProgress(int unused) {
				return percent;
			}

			@Override
			void start(short unused) {
				if (startFails)
					throw new IllegalStateException();
				super.start(unused);
			}
		};
	}

	@Test
	public void loadingScreenStartsOnceFetchedAndAFailedStartDropsThemAll() throws Exception {
		LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
		CacheStore.currentState = EntityRegistry.statePatch;
		ResourceRegistry.configs = new StoreEntry[LoadingStateManager.stageWeights.length];
		client.gameState = 11 * 2088043059; // the screens start outside state 19
		LoadingStateManager.finishLoading(false);
		// Waits up to about a second for the loader thread to be ready; the checks below read its
		// task.
		for (int i = 0; i < 100 && !LoaderHolder.loaderThread.isReady((byte) 0); i++)
			Thread.sleep(10);
		LoadingStateManager.taskIndex = -774384489; // none started
		LoadTask screen = screenAt(50, false);
		LoadingStateManager.tasks = new LoadTask[] {screen};
		// At 50 percent the screen is not yet fetched, so nothing is started.
		LoadingStateManager.updateProgress();
		assertNull(LoaderHolder.loaderThread.task);
		// At 100 percent the screen starts, which sets its start time.
		LoadingStateManager.tasks[0] = screen = screenAt(100, false);
		LoadingStateManager.updateProgress();
		assertSame(screen, LoaderHolder.loaderThread.task);
		assertTrue(screen.startTime != 0);
		LoadingStateManager.taskIndex = -774384489;
		// A start that throws drops the whole list: tasks becomes null, so no later update tries
		// again.
		LoadingStateManager.tasks = new LoadTask[] {screenAt(100, true)};
		LoadingStateManager.updateProgress();
		assertNull(LoadingStateManager.tasks);
	}
}
