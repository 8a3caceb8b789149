import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/**
 * Render job: an interface layer drawn by the interface renderer (WidgetRenderer.drawLayer), whose
 * components draw through their sprite's draw context (ConfigTable2.drawWidgetOverlay): the map
 * sprite is drawn, or the area blacked out, inside the shape of the component's sprite; a viewport
 * layer draws the scene (SceneRenderer.renderScene) in its own area only, and the viewport-size
 * script op reads it; a logged-in frame is shown on the canvas once drawn
 * (BitMasks.updateClientFrame); a model component is drawn for the whole target's width and height
 * (WidgetRenderer.drawModel).
 */
public class RenderInterfaceTest {

	static final int VIEWPORT_SIZE = 712;

	final CacheStore oldStore = FontData.store;
	final Renderer oldToolkit = Rasterizer.toolkit;
	final Slot oldSlot = Frame2.slot;
	final int oldMode = ServerFlags.optionsMode;

	@After
	public void restore() {
		FontData.store = oldStore;
		Rasterizer.toolkit = oldToolkit;
		Frame2.slot = oldSlot;
		ServerFlags.optionsMode = oldMode;
		Component2.spriteCache.clear(0);
	}

	/** An 8 x 8 image of one colour, where the mask is 0 clear. */
	static byte[] square(int colour, byte[] mask) {
		return SpriteDrawTest.image(8, 8, new int[] { 0, colour }, new int[][] { { 0, 0, 8, 8 } }, new byte[][] { mask }, new byte[1][]);
	}

	/** A 16 x 16 toolkit and one layer of 8 x 8 compass components at (x, y): sprite 0, the shape, is
	 * clear on its first row and set on the first four columns of the others. */
	static int[] draw(int mode, boolean hidden, int... xy) throws Exception {
		byte[] shape = new byte[64];
		for (int i = 8; i < 64; i++) {
			shape[i] = (byte) (i % 8 < 4 ? 1 : 0);
		}
		byte[] full = new byte[64];
		java.util.Arrays.fill(full, (byte) 1);
		FontData.store = CacheFiles.open(8, new byte[][][] { { square(0x00ff00, shape) } }, null);
		Renderer renderer = Rasterizer.toolkit = RenderShapeTest.panel(16, 16);
		renderer.fillRect(0, 0, 16, 16, 0xff0000ff, 0);
		Frame2.slot = renderer.createSlot((ByteStream) ((Object[]) ArrayUtil.deserialize(square(0xff0000, full)))[0], true);
		ServerFlags.optionsMode = mode * 1852705339;
		Component2[] layer = new Component2[xy.length / 2];
		for (int i = 0; i < layer.length; i++) {
			Component2 component = layer[i] = new Component2();
			component.type = 5 * 1540481081;
			component.contentType = WidgetRenderer.CONTENT_COMPASS * 1827160461;
			component.spriteId = 0;
			component.hidden = hidden;
			component.x = xy[i * 2] * 1905236581;
			component.y = xy[i * 2 + 1] * -551825027;
			component.width = 8 * -1573683653;
			component.height = 8 * -2147033875;
		}
		WidgetRenderer.drawLayer(layer, -1, 0, 0, 16, 16, 0, 0, -1, true, 0);
		return RenderShapeTest.pixels(renderer);
	}

	/** The pixels of rows y0..y1 between x0 and x1: 'r' red, 'k' black, '.' the blue background. */
	static String rows(int[] pixels, int x0, int x1, int y0, int y1) {
		StringBuilder out = new StringBuilder();
		for (int y = y0; y <= y1; y++) {
			for (int x = x0; x <= x1; x++) {
				out.append(pixels[y * 16 + x] == 0xff0000 ? 'r' : pixels[y * 16 + x] == 0 ? 'k' : pixels[y * 16 + x] == 0xff ? '.' : '?');
			}
			out.append(y < y1 ? "/" : "");
		}
		return out.toString();
	}

	@Test
	public void aComponentDrawsTheMapSpriteInsideItsShape() throws Exception {
		int[] pixels = draw(0, false, 2, 2);
		assertEquals("........../........../.rrrr...../.rrrr...../.rrrr.....", rows(pixels, 1, 10, 1, 5));
		assertEquals(".rrrr...../..........", rows(pixels, 1, 10, 9, 10));
	}

	@Test
	public void fromOptionsModeThreeTheShapeIsBlackedOutInstead() throws Exception {
		int[] pixels = draw(3, false, 2, 2);
		assertEquals("........../.kkkk...../.kkkk.....", rows(pixels, 1, 10, 2, 4));
	}

	@Test
	public void aViewportLayerDrawsTheSceneInItsArea() throws Exception {
		WorldActors.settings();
		Renderer oldHost = GraphicsHost.toolkit;
		Player oldPlayer = PlayerRef.localPlayer;
		Component2 oldViewport = client.viewportComponent;
		Component2 oldCamera = client.cameraComponent;
		try {
			Renderer renderer = Rasterizer.toolkit = GraphicsHost.toolkit = RenderShapeTest.panel(16, 16);
			client.world.build(SceneTest.zone(400, 400), 0);
			PlayerRef.localPlayer = new LocalPlayerNode(client.world.scene);
			PlayerRef.localPlayer.moveTo(0, 52, 52, true, 0);
			if (RotationUtil.activeList == null) {
				RotationUtil.activeList = new java.util.LinkedList<>();
			}
			if (InputDevices.mouse == null) {
				InputDevices.mouse = new MouseState(new java.awt.Canvas(), true);
			}
			renderer.fillRect(0, 0, 16, 16, 0xff0000ff, 0);
			Component2 viewport = new Component2();
			viewport.contentType = WidgetRenderer.CONTENT_VIEWPORT * 1827160461;
			viewport.id = -1 * 2112466937;
			viewport.x = 4 * 1905236581;
			viewport.y = 4 * -551825027;
			viewport.width = 8 * -1573683653;
			viewport.height = 8 * -2147033875;
			WidgetRenderer.drawLayer(new Component2[] { viewport }, -1, 0, 0, 16, 16, 0, 0, -1, true, 0);
			int[] pixels = RenderShapeTest.pixels(renderer);
			assertSame(viewport, client.viewportComponent);
			assertNotEquals(0xff, pixels[4 * 16 + 4]);
			assertNotEquals(0xff, pixels[11 * 16 + 11]);
			assertEquals(0xff, pixels[3 * 16 + 3]);
			assertEquals(0xff, pixels[12 * 16 + 12]);
			// the script op that sizes the viewport to the viewport layer and pushes that size
			ScriptState state = new ScriptState();
			ScriptDispatch.dispatchOpcode(InterfaceTest.kind(VIEWPORT_SIZE), state, (byte) 0);
			assertArrayEquals(new int[] { 8, 8 }, ChatTest.ints(state, 2));
		} finally {
			GraphicsHost.toolkit = oldHost;
			PlayerRef.localPlayer = oldPlayer;
			client.viewportComponent = oldViewport;
			client.cameraComponent = oldCamera;
			client.rootComponent = null;
		}
	}

	@Test
	public void aHiddenComponentOrOneOutsideTheAreaDrawsNothing() throws Exception {
		int[] blank = new int[256];
		java.util.Arrays.fill(blank, 0xff);
		assertArrayEquals(blank, draw(0, true, 2, 2));
		assertArrayEquals(blank, draw(0, false, 16, 0, -8, 4));
	}
	@Test
	public void aLoggedInFrameIsShownOnTheCanvas() throws Exception {
		WorldActors.settings();
		MenuTest.reset();
		java.awt.image.BufferedImage shown = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Canvas canvas = new java.awt.Canvas() {
			@Override
			public java.awt.Graphics getGraphics() {
				return shown.getGraphics();
			}
		};
		canvas.setSize(8, 8);
		Renderer old = RenderContext.renderer, renderer = RenderContext.renderer = new CanvasRenderer(canvas, null, null, 0);
		client.currentCursorId = 0;
		try {
			renderer.fillRect(0, 0, 8, 8, 0xff00ff00, 0);
			BitMasks.updateClientFrame(0);
			assertEquals(0x00ff00, shown.getRGB(3, 3) & 0xffffff);
		} finally {
			RenderContext.renderer = old;
			client.currentCursorId = 2141810877;
		}
	}

	@Test
	public void aModelComponentIsDrawnOverTheWholeOfAWideCanvas() throws Exception {
		java.awt.Canvas canvas = new java.awt.Canvas();
		canvas.setSize(64, 32);
		Renderer renderer = new CanvasRenderer(canvas, null, null, 0);
		Component2 component = new Component2();
		component.modelId = 1;
		CacheStore oldModels = Base37Codec.textStore;
		Base37Codec.textStore = ModelLoadTest.models();
		try {
			// the viewport and projection take the canvas's 64 x 32: the model centred at (48, 16)
			WidgetRenderer.drawModel(renderer, component, 32, 0, 32, 32);
		} finally {
			Base37Codec.textStore = oldModels;
		}
		assertNotEquals(0, RenderShapeTest.pixels(renderer)[16 * 64 + 48]);
	}
}
