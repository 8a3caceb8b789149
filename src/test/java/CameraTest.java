import static org.junit.Assert.*;

import java.awt.Canvas;

import org.junit.Test;

/**
 * World job: the camera. The camera packet (MinimapSettings.readUpdate -> TickingClient
 * .readSpotAnimation) picks the controllers and their targets; the frame step (Client.updateFrame)
 * moves the camera and its look point as they say (ConstantKind.resolveVelocityConstraint). A
 * script's camera target (ScriptCommands.setCameraTarget, mode 2), in mode 4 the local player, is
 * eased toward each tick.
 */
public class CameraTest {

	static void writePoint(Buffer buffer, float x, float y, float z) {
		buffer.writeInt(Float.floatToIntBits(x), 0);
		buffer.writeInt(Float.floatToIntBits(y), 0);
		buffer.writeInt(Float.floatToIntBits(z), 0);
	}

	/** A camera packet: TRACKING looking at (1100, -300, 2100), FIXED standing at (1000, -500, 2000). */
	static Buffer packet() {
		// 1 flag byte + 2 kind bytes + 2 points of 12 bytes = 27.
		Buffer packet = new Buffer(27);
		// a controller (bit 3) and a position mode (bit 4), then each one's data (bits 5, 6)
		packet.writeByte(8 | 16 | 32 | 64, 0);
		packet.writeByte(1, 0); // TRACKING: looks at a point
		packet.writeByte(0, 0); // FIXED: stands at a point
		writePoint(packet, 1100, -300, 2100);
		writePoint(packet, 1000, -500, 2000);
		// Rewound so that readUpdate reads from the start.
		packet.position = 0;
		return packet;
	}

	@Test
	public void theCameraPacketSetsWhereTheCameraStandsAndLooks() {
		// the game camera is made with the client's statics
		assertNotNull(client.world);
		// The declared size must equal the 27 bytes that were read.
		MinimapSettings.readUpdate(packet(), 27, (byte) 0);
		Client camera = ClientFlushHelper.camera;
		assertTrue(camera.controller instanceof TrackingCodec);
		assertTrue(camera.renderer instanceof FixedRenderer);
		// the first step puts both on their targets at once
		camera.updateFrame(0.02F, null, null, 0, 0, 0);
		Position eye = camera.renderer.getPositionAt(0);
		assertEquals(1000, eye.x, 0.001);
		assertEquals(-500, eye.y, 0.001);
		assertEquals(2000, eye.z, 0.001);
		Position look = camera.controller.getPosition(0);
		assertEquals(1100, look.x, 0.001);
		assertEquals(2100, look.z, 0.001);
	}

	@Test
	public void aCameraPacketOfAnotherSizeThanItReadsIsRejected() {
		assertNotNull(client.world);
		try {
			MinimapSettings.readUpdate(packet(), 28, (byte) 0);
			fail();
		} catch (RuntimeException e) {
			// the bytes read, then the size the packet said
			assertEquals("27,28", e.getMessage());
		}
	}

	@Test
	public void aNearTargetIsApproachedAtAcceleratingSpeedAFarOneIsJumpedTo() {
		Position dest = new Position(0, 0, 0);
		Position velocity = new Position();
		Position rate = new Position(100, 100, 100);
		Position maxSpeed = new Position(50, 50, 50);
		// near (10 < 1000 units): speeds up by rate * dt (kept at 0.8 of it), moves by speed * dt
		ConstantKind.resolveVelocityConstraint(0.1F, dest, new Position(10, 0, 0), velocity, rate, maxSpeed, 0, 0, 1000, 0, (byte) 0);
		// Speed 100 * 0.1 = 10, kept at 0.8 of that = 8; it moves 8 * 0.1 = 0.8.
		assertEquals(8, velocity.x, 0.001);
		assertEquals(0.8, dest.x, 0.001);
		// far: it is there at once, at rest
		ConstantKind.resolveVelocityConstraint(0.1F, dest, new Position(5000, 0, 0), velocity, rate, maxSpeed, 0, 0, 1000, 0, (byte) 0);
		assertEquals(5000, dest.x, 0.001);
		assertEquals(0, velocity.x, 0.001);
	}

	@Test
	public void aScriptsCameraTargetIsEasedTowardEachTick() throws Exception {
		focusAfterATick(false);
	}

	@Test
	public void inMode4TheFocusIsEasedTowardTheLocalPlayer() throws Exception {
		focusAfterATick(true);
	}

	/** One tick of the client loop with the focus at 0 and its goal the centre of tile (10, 12). */
	static void focusAfterATick(boolean player) throws Exception {
		Canvas canvas = CanvasHolder.canvas = new Canvas();
		// Restored in the finally block so other tests keep their toolkit.
		Renderer oldToolkit = GraphicsHost.toolkit;
		// a toolkit gives the scene its height maps, which the step samples
		GraphicsHost.toolkit = new CanvasRenderer(null, null, (ResourceLoader) null, 8, 8);
		try {
			EntityRegistry.wrapComponent(canvas, 0);
			// Both statics share one MouseState.
			InputManager.sceneState = ClientStateSync.secondaryTask = new MouseState(canvas, true);
			client shell = ClientPage.withoutConstructor(client.class);
			client.loadingStarted = true;
			client.world.build(SceneTest.zone(406, 406), 0);
			PlayerLocation base = client.world.getBase(0);
			ScriptState state = new ScriptState();
			// the centre of tile (10, 12) of the scene
			state.intStack[0] = (base.x * -1311746247 + 10) << 14 | base.y * -1935870687 + 12;
			state.intStackSize = -1158629699;
			ScriptCommands.setCameraTarget(state, 0);
			if (player) {
				WorldActors.settings();
				PlayerRef.localPlayer = new LocalPlayerNode(client.world.getScene(0));
				PlayerRef.localPlayer.moveTo(0, 10, 12, true, 0);
				// Targets are zeroed so the player's tile is the only goal in mode 4.
				client.cameraTargetX = client.cameraTargetY = 0;
				CameraMode.mode = 4 * 192772991;
			}
			// The eased focus values start at 0, which the 336 and 400 checks rely on.
			ModelConfig.sharedCount = EffectDef.yaw = 0;
			// the tick ends at the connection's time-out, after the camera's step
			ClientLoopTest.stepToTheTimeOut(shell);
			assertEquals(16, client.gameState * 2033567995);
			// a 20 ms step covers 20 / 320 of the way: 5376 * 20 / 320 and 6400 * 20 / 320
			assertEquals(336, ModelConfig.sharedCount * -2104878183);
			assertEquals(400, EffectDef.yaw * 760583013);
		} finally {
			CanvasHolder.canvas = null;
			GraphicsHost.toolkit = oldToolkit;
			// Mode and local player are reset so later tests start without a player focus.
			CameraMode.mode = 0;
			PlayerRef.localPlayer = null;
		}
	}
}
