// Job: the main loop. client.step, driven headless on a shell made without the Applet constructor:
// each step counts a cycle and polls the input; the first one loads the saved preferences and
// starts the loading stages, which then run in state 19. In the game an idle connection times
// out, and one that fails to read is lost; the loop's end stops the disk worker; each second the
// loop counts its frames. At init the client opens its disk cache (client.openCache) in the first
// folder it can make under its search roots.
import static org.junit.Assert.*;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

public class ClientLoopTest {

	@Test
	public void firstStepsLoadPreferencesAndStartLoading() throws Exception {
		File dir = Files.createTempDirectory("client").toFile();
		// Preferences are saved to and read from this directory. A fresh temporary folder keeps
		// other runs' files out.
		Buffer2.directory = dir;
		try {
			ClientPreferences saved = new ClientPreferences(OpCode.DEFAULT, 0);
			// Level 4 is saved, then defaults are put in use, so a 4 after the step can only come
			// from the file.
			saved.applyToComponentRange(saved.component27, 4, 0);
			ClientPreferences.use(saved);
			GraphicsSettings.saveRemoteSettings();
			ClientPreferences.use(new ClientPreferences(OpCode.DEFAULT, 0));
			Canvas canvas = new Canvas();
			MouseState mouse = new MouseState(canvas, true);
			InputManager.sceneState = ClientStateSync.secondaryTask = mouse;
			client shell = ClientPage.withoutConstructor(client.class);
			// The first step starts loading only while this is false.
			client.loadingStarted = false;
			int cycle = client.cycle * -1041861617;
			// The value the game login reply gave (the script op's "current version") is no step count.
			BitUtil.frameCounter = 7 * -691135299;

			// The press is queued before the step, and the step must poll it.
			mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 3, 4, 1, false, MouseEvent.BUTTON1));
			shell.step();
			assertTrue(mouse.isLeftDown((byte) 0));
			assertEquals(4, GameState.settings.component27.getLevelB(0));
			// State 19 is loading. Game states are stored times 2088043059 and read times
			// 2033567995.
			assertEquals(19, client.gameState * 2033567995);
			shell.step();
			shell.step();
			// Three steps count three cycles.
			assertEquals(cycle + 3, client.cycle * -1041861617);
			assertEquals(7, BitUtil.frameCounter * -1084637547);
			assertSame(EntityRegistry.stateInit, CacheStore.currentState);
			assertEquals("Loading...", LoadingStateManager.statusText);
		} finally {
			Buffer2.directory = null;
			// The loader thread the step started must end before the next test touches the same
			// statics.
			LoadingStateManager.awaitThread();
			LoaderHolder.loaderThread = null;
		}
	}

	@Test
	public void theLoadingStagesGoOnInTheStatesTheySet() throws Exception {
		// The fonts' stage sets state 4 (the config's 7): the next steps run the stages on.
		InputManager.sceneState = null;
		client.loadingStarted = true;
		client.gameState = 4 * 2088043059;
		// The stages and the current state are set as the fonts' stage leaves them, so one step
		// should move on to the cache stage.
		LoadingStateManager.stages = EntityRegistry.getValuesIndexed(0);
		CacheStore.currentState = EntityRegistry.stateWidgets;
		ComponentLookup.widgetHelper = new ClientWidgetHelper(null);
		try {
			ClientPage.withoutConstructor(client.class).step();
			assertSame(EntityRegistry.stateCache, CacheStore.currentState);
		} finally {
			LoadingStateManager.awaitThread();
			LoaderHolder.loaderThread = null;
		}
	}

	@Test
	public void inTheGameTheTickPollsTheDevicesNotTheStep() throws Exception {
		Canvas canvas = new Canvas();
		MouseState mouse = new MouseState(canvas, true);
		InputManager.sceneState = ClientStateSync.secondaryTask = mouse;
		client shell = ClientPage.withoutConstructor(client.class);
		client.loadingStarted = true;
		client.gameState = 8 * 2088043059;
		// The tick ends at once: the connection was lost, so the game goes to state 16.
		client.connection.disconnectPending = true;
		mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0L, 0, 3, 4, 1, false, MouseEvent.BUTTON1));
		shell.step();
		assertEquals(16, client.gameState * 2033567995);
		// In state 8 the tick ends before it polls, and the step does not poll either, so no event
		// is seen yet.
		assertNull(mouse.getEvent(0));
		shell.step();
		// In state 16 the step polls again, and the queued press shows.
		assertNotNull(mouse.getEvent(0));
	}

	/** Runs one game tick (state 8) that ends at the connection's time-out, after the tick's other steps. */
	static void stepToTheTimeOut(client shell) {
		client.gameState = 8 * 2088043059;
		client.connection.disconnectPending = false;
		// The tick may write packets, which need a cipher.
		client.connection.cipher = new IsaacRandom(new int[4]);
		ClientPreferences.use(new ClientPreferences(OpCode.DEFAULT, 0));
		// The next ping is pushed a minute ahead, so none is due in this tick.
		TimeStamp.nextPingTime = (ClockUtils.nextMonotonicTime(0) + 60000L) * 2951088051003068083L;
		// More than 10 scenes drawn (SceneRenderer counts them) and 2250 ticks with no bytes
		// read (processNetwork zeroes the count): this tick's count passes the limit.
		client.sceneDrawCount = 11 * -1863675093;
		client.connection.writeOffset = 2250 * 2109840267;
		shell.step();
	}

	@Test
	public void inTheGameAConnectionThatReadsNothingFor2250TicksIsLost() throws Exception {
		Canvas canvas = CanvasHolder.canvas = new Canvas();
		try {
			client.useInputDevices(canvas);
			client shell = ClientPage.withoutConstructor(client.class);
			client.loadingStarted = true;
			stepToTheTimeOut(shell);
			assertEquals(16, client.gameState * 2033567995);
		} finally {
			CanvasHolder.canvas = null;
		}
	}

	@Test
	public void inTheGameAKeyPressedReachesTheTicksReaders() throws Exception {
		Canvas canvas = CanvasHolder.canvas = new Canvas();
		try {
			client.useInputDevices(canvas);
			client.loadingStarted = true;
			// The keyboard keeps VK_LEFT as key 96, which the assert below checks.
			KeyBindings.keyboard.keyPressed(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_PRESSED, 0L, 0, java.awt.event.KeyEvent.VK_LEFT, 'x'));
			// the tick runs past its keyboard step (KeyBindings.process) to the time-out
			stepToTheTimeOut(ClientPage.withoutConstructor(client.class));
			assertEquals(1, client.keyEventCount * 639098537);
			assertTrue(KeyBindings.keyboard.isPressed(96, 0));
		} finally {
			CanvasHolder.canvas = null;
		}
	}

	@Test
	public void inTheGameAConnectionThatFailsToReadIsLost() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
			// Closing the accepted end at once makes the client's reads fail.
			listener.accept().close();
			client.connection.connect(ByteArrayHolder.openConnection(socket, 15000), "localhost", (byte) 0);
		}
		client.gameState = 8 * 2088043059;
		// The peer's close makes the next read fail: the tick's packet loop (tryProcess) loses the
		// connection at once, as a disconnect or a timeout does, and the game goes to state 16.
		long end = System.currentTimeMillis() + 3000;
		// The 3 s bound keeps a read that never fails from stalling the test.
		while (client.connection.getConnectionOrNull((byte) 0) != null && System.currentTimeMillis() < end) {
			ScriptOps4.tryProcess(client.connection, 0);
			Thread.sleep(10);
		}
		assertEquals(16, client.gameState * 2033567995);
	}

	@Test
	public void inTheLobbyAGameLoginRunsItsSteps() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			InputManager.sceneState = null;
			client.loadingStarted = true;
			client.gameState = 12 * 2088043059;
			// The game server's port points at the local listener, so the step's connect reaches
			// it.
			ServerSettings.gameServer.primaryPort = listener.getLocalPort() * -2125921271;
			ServerSettings.gameServer.primaryActive = true;
			RandomKeys.loginWithCredentials("alice", "secret");
			// The step opens the game server's socket, sends the hello and awaits its answer (33).
			ClientPage.withoutConstructor(client.class).step();
			assertEquals(33, 386746005 * RandomKeys.loginState);
		} finally {
			client.gameConnection.close(0);
			// Puts the login state back to its stored starting value for later tests.
			RandomKeys.loginState = 1868715197;
		}
	}

	@Test
	public void theStartOpensTheCacheInTheFirstFolderItCanMake() throws Exception {
		File root = Files.createTempDirectory("home").toFile();
		File plain = new File(root, "plain");
		// A plain file stands where a folder is wanted, so this root cannot be used.
		plain.createNewFile();
		// Every static that openCache sets is saved here and restored in finally.
		String[] roots = LinkedListUtil.searchRoots;
		RequestQueueWorker worker = RenderCache.index;
		java.io.RandomAccessFile data = client.dataFile;
		java.io.RandomAccessFile[] indexes = Base37Codec.cacheDirs;
		CacheArchive archive = EffectDef.archive;
		File directory = Buffer2.directory, dataDirectory = StereoPanCalculator.dataDirectory;
		boolean dataDirSet = ScriptCommands2.dataDirSet;
		// no folder can be made under a plain file: the next root's is taken
		LinkedListUtil.searchRoots = new String[] {plain + File.separator, root + File.separator};
		try {
			client.openCache(0);
			// Each open starts a disk worker. It is stopped before the cache is opened again or
			// the test ends.
			RenderCache.index.shutdown(0);
			assertEquals(new File(root, "cache"), Buffer2.directory);
			// The entry is written through the first open and read through the second, so it must
			// have reached the disk.
			EffectDef.archive.writeEntry(3, "index".getBytes(), 5, 0);
			client.openCache(0);
			RenderCache.index.shutdown(0);
			assertArrayEquals("index".getBytes(), EffectDef.archive.readEntry(3, (byte) 0));
		} finally {
			LinkedListUtil.searchRoots = roots;
			RenderCache.index = worker;
			client.dataFile = data;
			Base37Codec.cacheDirs = indexes;
			EffectDef.archive = archive;
			Buffer2.directory = directory;
			StereoPanCalculator.dataDirectory = dataDirectory;
			ScriptCommands2.dataDirSet = dataDirSet;
		}
	}

	@Test
	public void theLoopEndingStopsTheDiskWorker() throws Exception {
		RequestQueueWorker previous = RenderCache.index;
		RequestQueueWorker worker = RenderCache.index = new RequestQueueWorker();
		Thread thread = worker.worker;
		try {
			client.shutdown = true;
			// With shutdown set, run goes straight to the loop's end, which must stop the worker's
			// thread.
			ClientPage.withoutConstructor(client.class).run();
			assertFalse(thread.isAlive());
		} finally {
			client.shutdown = false;
			RenderCache.index = previous;
		}
	}

	@Test
	public void onceLoadingHasEndedTheDrawShowsTheFrame() throws Exception {
		// The login screen (state 11) shows the frame drawn (its root interface, none here); while
		// loading (19) the loader thread draws and the loop's draw shows nothing.
		WorldActors.settings();
		MenuTest.reset();
		java.awt.image.BufferedImage shown = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		Canvas canvas = new Canvas() {
			@Override
			public java.awt.Graphics getGraphics() {
				return shown.getGraphics();
			}
		};
		canvas.setSize(8, 8);
		Renderer old = RenderContext.renderer, renderer = RenderContext.renderer = new CanvasRenderer(canvas, null, null, 0);
		client.currentCursorId = 0;
		client shell = ClientPage.withoutConstructor(client.class);
		try {
			// Green is drawn into the frame first. Only a draw that shows the frame turns the
			// canvas green.
			renderer.fillRect(0, 0, 8, 8, 0xff00ff00, 0);
			client.gameState = 19 * 2088043059;
			shell.draw();
			// While loading, the canvas stays black because the loop's draw showed nothing.
			assertEquals(0, shown.getRGB(3, 3) & 0xffffff);
			client.gameState = 11 * 2088043059;
			shell.draw();
			assertEquals(0x00ff00, shown.getRGB(3, 3) & 0xffffff);
		} finally {
			RenderContext.renderer = old;
			// Puts back the cursor id's stored value that the draw tests change.
			client.currentCursorId = 2141810877;
		}
	}

	@Test
	public void aSecondOfTheLoopGivesTheFramesPerSecondAndTheFrameTime() throws Exception {
		// The login screen (state 11) with no input: each step ticks it, each draw draws its frame.
		InputManager.sceneState = null;
		client.loadingStarted = true;
		client.gameState = 11 * 2088043059;
		client.fps = client.frameTime = 0;
		WorldActors.settings();
		Renderer old = RenderContext.renderer;
		RenderContext.renderer = new CanvasRenderer(new Canvas(), null, null, 0);
		client.currentCursorId = 0;
		// The loop runs on its own thread. Setting shutdown ends it, and join waits for that.
		Thread loop = new Thread(ClientPage.withoutConstructor(client.class));
		loop.start();
		try {
			// the first count comes at the first draw a second after the loop began
			for (long end = System.currentTimeMillis() + 10000L; client.fps == 0 && System.currentTimeMillis() < end;)
				Thread.sleep(50L);
		} finally {
			client.shutdown = true;
			loop.join();
			client.shutdown = false;
			RenderContext.renderer = old;
			client.currentCursorId = 2141810877;
		}
		// As the ping report and the debug lines read them: at most one frame a 20 ms step.
		int fps = client.fps * -2111501311;
		assertTrue(fps > 0 && fps <= 51);
		assertTrue(client.frameTime * -1731973691 >= 19);
		// Each reader must see the same count as client.fps.
		assertEquals(fps, FrameStats.fpsValue * -2111501311);
		assertEquals(fps, MemoryStats.count * -2111501311);
		assertEquals(fps, client.replyToken * -2111501311);
		assertEquals(client.frameTime * -1731973691, FrameStats.frameMs * -1731973691);
	}
}
