/**
 * Runs a free-flying camera in its own PhysicsScene and also holds several script ops and helpers.
 * initScene builds the scene with a PositionMode body and a LookMode actor, records input
 * baselines and sets ready, and resetScene or resetSceneState drop the scene again. Each camera
 * update (three with identical steps) sizes the field of view from the camera component and turns
 * the actor while the right button is held. It then moves the body with four key bindings and
 * advances the scene over the player's surrounding ground. The other static methods pop and push
 * script stack values, send widget option packets, hand out pooled packets and map ids to
 * ToggleState values.
 */
class BitUtil {
	/** The camera GameState2.initCollisionWorld builds. */
	static PhysicsScene resourceManager;
	/** The byte the game login reply gives (RandomKeys.processLoginNetwork), stored scaled; read as
	 * frameCounter * -1084637547 by the script op SceneState.pushCurrentVersion. */
	static int frameCounter;

	/**
	 * Last reading of InputManager.sceneState.getKeyTime, stored scaled; each camera update turns
	 * its change since the previous call into pitch and then refreshes it.
	 */
	static int lastPitchTick;

	/**
	 * Set true by initScene and false by either reset; isReady and isActive both return it.
	 */
	static boolean ready = false;

	/**
	 * The scene initScene builds; the camera updates dereference it with no null check, so
	 * initScene must have run since the last reset.
	 */
	static PhysicsScene scene;

	/**
	 * Last reading of InputManager.sceneState.getKeyAt, stored scaled; its change since the
	 * previous call becomes yaw.
	 */
	static int lastYawTick;

	static Category4 category;

	public static int value;

	/**
	 * Forgets the scene and clears ready; resetSceneState does the same, so either one undoes
	 * initScene.
	 */
	static void resetScene() {
		scene = null;
		ready = false;
	}

	static void resetSceneState() {
		scene = null;
		ready = false;
	}

	/**
	 * Builds the scene on client.physicsEngine in phase ToggleState.stateB, places the body at
	 * targetState and gives the actor its starting orientation before the four move calls.
	 */
	static void initScene(CoordinateNode targetState) {
		scene = new PhysicsScene(client.physicsEngine);
		scene.setPhase(ToggleState.stateB, (byte) 1);
		try {
			PositionMode body = ((PositionMode) scene.createRenderer(Pqueue.bodyLookup, false,
					(byte) -120));
			LookMode actor = ((LookMode) scene.createControllerChecked(Animation.actorLookup, false,
					(byte) -89));
			body.setTargetState(targetState, (byte) -91);
			actor.setOrientation(new Quaternion(0.0F, 0.0F, 0.0F), 859369355);
			scene.moveLookTargetAltB(Position.of(99999.0F, 99999.0F, 99999.0F), -803470324);
			scene.moveLookTargetAltChecked(
					Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
					1238288370);
			scene.moveOffsetWithIndex(
					Position.of(99999.0F, 99999.0F, 99999.0F), 637894259);
			scene.moveLookTargetChecked(
					Position.of(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY),
					(byte) 7);
		} catch (CameraException ignored) {
		}
		// Reached even when a scene call above threw CameraException and cut the try block short,
		// so the baselines are still taken and ready still turns true; the first update then turns
		// only by pointer motion after this point.
		lastYawTick = InputManager.sceneState.getKeyAt(2048605929) * 1020400431;
		lastPitchTick = InputManager.sceneState.getKeyTime(-842611372) * -630780511;
		ready = true;
	}

	/**
	 * Reads the body position and actor rotation, applies look and movement input, writes the
	 * position back as the body's target and advances the scene.
	 */
	static void updateCamera() {
		PositionMode body = ((PositionMode) scene.getProjection(-422791278));
		LookMode actor = ((LookMode) scene.getController(-157455657));
		Position pos = body.getPositionAt(-1737877404);
		Quaternion rot = actor.getOrientation(718302355);
		if (null != client.cameraComponent) {
			int width = client.cameraComponent.width * -719017229;
			int height = 908189925 * client.cameraComponent.height;
			// field of view spanned by the viewport at a fixed distance
			float distance = 1000.0F;
			// fov = 2 * atan(half size / 1000), so a 1000-pixel-wide viewport gives 2 * atan(0.5),
			// about 0.927 radians.
			float fovX = (float) (Math.atan((float) width / 2.0F / distance) * 2.0);
			float fovY = (float) (Math.atan((float) height / 2.0F / distance) * 2.0);
			// A CameraException from the new field of view is swallowed so the rest of the update
			// still runs.
			try {
				scene.setYawPitch(fovX, fovY, 1474525312);
			} catch (CameraException ignored) {
			}
		}
		// Pitch is the getKeyTime change divided by 200 about local x and is applied first; yaw
		// then turns about the up axis as already rotated, using the getKeyAt change with the
		// opposite sign. A change of 100 turns by 0.5 radians.
		if (InputManager.sceneState.isRightDown(-906780033)) {
			Quaternion pitchDelta = Quaternion.identity();
			pitchDelta.setAxisAngle(1.0F, 0.0F, 0.0F,
					(InputManager.sceneState.getKeyTime(845178146) - -20441503 * lastPitchTick) / 200.0F);
			rot.multiply(pitchDelta);
			Position localUp = Position.of(0.0F, 1.0F, 0.0F);
			localUp.rotate(rot);
			Quaternion yawDelta = Quaternion.identity();
			yawDelta.fromAxisAngle(localUp, (lastYawTick * -81128497 - InputManager.sceneState.getKeyAt(1846841027)) / 200.0F);
			rot.multiply(yawDelta);
			actor.setOrientation(rot, 859369355);
		}
		// Baselines refresh on every call, button held or not, so motion while the button is up is
		// never applied later.
		lastYawTick = InputManager.sceneState.getKeyAt(-1024825109) * 1020400431;
		lastPitchTick = InputManager.sceneState.getKeyTime(630769376) * -630780511;
		// Keeps the quaternion unit-length before it rotates the movement steps.
		rot.normalize();
		// Bindings 98, 99, 96 and 97 add a 25-unit step along local +z, -z, -x and +x, rotated by
		// rot with y negated; held steps sum, so 98 with 97 moves about 35.4 units and 98 with 99
		// cancels.
		if (KeyBindings.keyBinding.isDown(98, -117934955)) {
			Position offset = Position.of(0.0F, 0.0F, 25.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(99, -117934955)) {
			Position offset = Position.of(0.0F, 0.0F, -25.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(96, -117934955)) {
			Position offset = Position.of(-25.0F, 0.0F, 0.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(97, -117934955)) {
			Position offset = Position.of(25.0F, 0.0F, 0.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		// The int casts truncate toward zero, so 12.9 becomes 12.
		body.setTargetState(
				new CoordinateNode(0, (int) pos.x, (int) pos.y, (int) pos.z), (byte) -28);
		PlayerLocation loc = client.world.getLocation(191909524);
		// Multiplication binds tighter than the shift, so the scaled tile coordinate is multiplied
		// by 512: tile 50 gives 25600. loc.y supplies the z origin.
		int worldX = -1311746247 * loc.x << 9;
		int worldZ = -1935870687 * loc.y << 9;
		scene.updateFrame(0.02F, client.world.getGround(2129013681).heights,
				client.world.getTileFlags(661013915), worldX, worldZ, -1406914306);
	}

	static boolean isReady() {
		return ready;
	}

	static boolean isActive() {
		return ready;
	}

	/**
	 * Same steps as updateCamera; only the trailing int and byte arguments differ, so a change to
	 * one update does not reach the others.
	 */
	static void updateCameraView() {
		PositionMode body = ((PositionMode) scene.getProjection(1658259650));
		LookMode actor = ((LookMode) scene.getController(-1425336989));
		Position pos = body.getPositionAt(924325494);
		Quaternion rot = actor.getOrientation(481139292);
		if (null != client.cameraComponent) {
			int width = client.cameraComponent.width * -719017229;
			int height = 908189925 * client.cameraComponent.height;
			// field of view spanned by the viewport at a fixed distance
			float distance = 1000.0F;
			float fovX = (float) (Math.atan((float) width / 2.0F / distance) * 2.0);
			float fovY = (float) (Math.atan((float) height / 2.0F / distance) * 2.0);
			try {
				scene.setYawPitch(fovX, fovY, 1474525312);
			} catch (CameraException ignored) {
			}
		}
		if (InputManager.sceneState.isRightDown(-762110409)) {
			Quaternion pitchDelta = Quaternion.identity();
			pitchDelta.setAxisAngle(1.0F, 0.0F, 0.0F,
					(InputManager.sceneState.getKeyTime(-1037783917) - -20441503 * lastPitchTick) / 200.0F);
			rot.multiply(pitchDelta);
			Position localUp = Position.of(0.0F, 1.0F, 0.0F);
			localUp.rotate(rot);
			Quaternion yawDelta = Quaternion.identity();
			yawDelta.fromAxisAngle(localUp, (lastYawTick * -81128497 - InputManager.sceneState.getKeyAt(1204156428)) / 200.0F);
			rot.multiply(yawDelta);
			actor.setOrientation(rot, 859369355);
		}
		lastYawTick = InputManager.sceneState.getKeyAt(530134167) * 1020400431;
		lastPitchTick = InputManager.sceneState.getKeyTime(-450227391) * -630780511;
		rot.normalize();
		if (KeyBindings.keyBinding.isDown(98, -117934955)) {
			Position offset = Position.of(0.0F, 0.0F, 25.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(99, -117934955)) {
			Position offset = Position.of(0.0F, 0.0F, -25.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(96, -117934955)) {
			Position offset = Position.of(-25.0F, 0.0F, 0.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(97, -117934955)) {
			Position offset = Position.of(25.0F, 0.0F, 0.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		body.setTargetState(
				new CoordinateNode(0, (int) pos.x, (int) pos.y, (int) pos.z), (byte) 8);
		PlayerLocation location = client.world.getLocation(1922239102);
		int worldX = -1311746247 * location.x << 9;
		int worldZ = -1935870687 * location.y << 9;
		scene.updateFrame(0.02F, client.world.getGround(2129013681).heights,
				client.world.getTileFlags(726141376), worldX, worldZ, 1785779678);
	}

	/**
	 * Same steps as updateCamera with different trailing int and byte arguments.
	 */
	static void updateCameraPan() {
		PositionMode body = ((PositionMode) scene.getProjection(1669189658));
		LookMode actor = ((LookMode) scene.getController(-1738214682));
		Position pos = body.getPositionAt(-1434267589);
		Quaternion rot = actor.getOrientation(-514428544);
		if (null != client.cameraComponent) {
			int width = client.cameraComponent.width * -719017229;
			int height = 908189925 * client.cameraComponent.height;
			// field of view spanned by the viewport at a fixed distance
			float distance = 1000.0F;
			float fovX = (float) (Math.atan((float) width / 2.0F / distance) * 2.0);
			float fovY = (float) (Math.atan((float) height / 2.0F / distance) * 2.0);
			try {
				scene.setYawPitch(fovX, fovY, 1474525312);
			} catch (CameraException ignored) {
			}
		}
		if (InputManager.sceneState.isRightDown(-776267696)) {
			Quaternion pitchDelta = Quaternion.identity();
			pitchDelta.setAxisAngle(1.0F, 0.0F, 0.0F,
					(InputManager.sceneState.getKeyTime(2120013755) - -20441503 * lastPitchTick) / 200.0F);
			rot.multiply(pitchDelta);
			Position localUp = Position.of(0.0F, 1.0F, 0.0F);
			localUp.rotate(rot);
			Quaternion yawDelta = Quaternion.identity();
			yawDelta.fromAxisAngle(localUp, (lastYawTick * -81128497 - InputManager.sceneState.getKeyAt(1449361957)) / 200.0F);
			rot.multiply(yawDelta);
			actor.setOrientation(rot, 859369355);
		}
		lastYawTick = InputManager.sceneState.getKeyAt(584611753) * 1020400431;
		lastPitchTick = InputManager.sceneState.getKeyTime(-1023506566) * -630780511;
		rot.normalize();
		if (KeyBindings.keyBinding.isDown(98, -117934955)) {
			Position offset = Position.of(0.0F, 0.0F, 25.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(99, -117934955)) {
			Position offset = Position.of(0.0F, 0.0F, -25.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(96, -117934955)) {
			Position offset = Position.of(-25.0F, 0.0F, 0.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		if (KeyBindings.keyBinding.isDown(97, -117934955)) {
			Position offset = Position.of(25.0F, 0.0F, 0.0F);
			offset.rotate(rot);
			offset.y *= -1.0F;
			pos.add(offset);
		}
		body.setTargetState(
				new CoordinateNode(0, (int) pos.x, (int) pos.y, (int) pos.z), (byte) 12);
		PlayerLocation location = client.world.getLocation(776252603);
		int worldX = -1311746247 * location.x << 9;
		int worldZ = -1935870687 * location.y << 9;
		scene.updateFrame(0.02F, client.world.getGround(2129013681).heights,
				client.world.getTileFlags(2070920324), worldX, worldZ, 722270385);
	}

	/**
	 * Construction always throws Error; the class is used through its static members.
	 */
	BitUtil() throws Throwable {
		throw new Error();
	}

	static final void pushCameraPosition(ScriptState state, int dummy) {
		// Pops a height and projects that point above the script's target entity to the screen
		// (x, y and depth in client.screenCoords), then pushes the three, depth on top. The casts
		// truncate.
		CacheEntry2.applyEntry((MobileEntity) state.targetEntity, state.intStack[(state.intStackSize -= -1158629699)
				* -117934955], true, -545104263);
		state.intStack[(state.intStackSize -= 1158629699) * -117934955
				- 1] = (int) client.screenCoords[0];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955
				- 1] = (int) client.screenCoords[1];
		state.intStack[(state.intStackSize -= 1158629699) * -117934955
				- 1] = (int) client.screenCoords[2];
	}

	/**
	 * Runs the component's script with the action and target text when it has script arguments,
	 * then, if the option is enabled and the game state is 12, 8 or 1, sends the option to the
	 * server. A missing component does nothing.
	 */
	public static void queueOptionAction(int action, int widgetId, int slot,
			String target, byte colour) {
		Component2 component = SceneState.getChildComponent(widgetId, slot, -1507797963);
		if (null == component) {
		} else {
			// The script runs before the enabled check and whatever its outcome.
			if (component.scriptArgs != null) {
				ComponentEvent event = new ComponentEvent();
				event.component = component;
				event.duration = action * 506024723;
				event.text = target;
				event.args = component.scriptArgs;
				ScriptRunner.run(event, -1520219359);
			}
			// isOptionEnabled takes the action zero-based.
			if (!client.getWidgetHandler(component).isOptionEnabled(action - 1, (byte) -1)) {
			} else {
				NetConnection connection = ParticleSettings.getSelectedTabWidget(1749689597);
				if (client.gameState * 2033567995 == 12
						|| 2033567995 * client.gameState == 8
						|| 1 == 2033567995 * client.gameState) {
					// Unnamed components go through CanvasHolder.sendWidgetOption; named ones get
					// a widgetAction packet written here.
					if (component.name == null) {
						CanvasHolder.sendWidgetOption(connection, component, action, widgetId,
								slot, 2043065777);
					} else {
						OutgoingPacket packet = PacketBuilder.createCacheNode(Opcode.widgetAction,
								connection.cipher, (short) 255);
						// 7 covers the short, int and action byte written after the string, so if
						// stringLengthPlusOne gives 5 the byte is 12.
						packet.buffer.writeByte(
								7 + DualDefinitionCache.stringLengthPlusOne(component.name, 1916269746),
								1011066463);
						packet.buffer.writeString(component.name, (byte) -74);
						packet.buffer.writeShort(slot, (short) -4094);
						packet.buffer.writeInt(widgetId, 735483131);
						packet.buffer.writeByte(action, 222268235);
						connection.enqueueWrite(packet, (byte) 89);
					}
				}
			}
		}
	}

	/**
	 * With a zero pool count it allocates a new packet; otherwise it adjusts the stored count and
	 * returns the pooled entry at the slot it then indexes.
	 */
	static OutgoingPacket acquirePooledBuffer(int dummy) {
		if (OutgoingPacket.poolCount * 646135311 == 0) {
			return new OutgoingPacket();
		} else {
			OutgoingPacket node = OutgoingPacket.pool[(OutgoingPacket.poolCount -= -2063208209) * 646135311];
			return node;
		}
	}

	static final void handleWidgetScript(ScriptState state, int dummy) {
		// Pops a packed widget id whose high 16 bits pick the group, so 0x00050003 uses group 5; a
		// negative id gives a negative group index.
		int packedWidgetId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		Component2 component = ComponentLookup.getInterfaceComponent(packedWidgetId,
				(byte) 62);
		ParticleEmitterRaw.popIntToField(component, CacheEntry.groups[packedWidgetId >> 16], state,
				-818569656);
	}

	/**
	 * Compares id with stateA's and then stateB's scaled value and returns null for any other id,
	 * which callers must handle.
	 */
	static ToggleState findActionModeById(int id, int dummy) {
		if (id == -1280979745 * ToggleState.stateA.value) {
			return ToggleState.stateA;
		} else {
			return id == -1280979745 * ToggleState.stateB.value ? ToggleState.stateB : null;
		}
	}
}
