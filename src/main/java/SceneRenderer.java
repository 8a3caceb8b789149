/**
 * Renders the 3D game view into a screen rectangle each frame and also holds small script handlers
 * that write values onto a script's int stack. renderScene fills the rectangle when there is no
 * scene or it must be skipped. Otherwise it sets the viewport and picks a camera placement by
 * camera mode. It adds a one-frame random and sine shake to the shared camera globals, clamps them
 * to the scene, and builds the camera and projection matrices. It then draws the sky, scene and
 * particles, restores the unshaken camera, and may overlay loading text.
 */
public class SceneRenderer {
	/** Built by LoadingStateManager once its archives are open. */
	static ModelCacheLoader sceneLoader;
	/** Makes the sky overlays SceneGrid caches by id and origin. */
	static ModelOverlayFactory overlayFactory = new ModelOverlayFactory();
	public static final int DEFAULT_SCALE = 4;
	public static RenderTarget renderTarget;
	
	SceneRenderer() throws Throwable {
		throw new Error();
	}
	static final void pushLayerField(ScriptState script, int dummy) {
		// Reads the component named by the top int-stack value and writes its angle back to the
		// stack.
		Component2 component = ComponentLookup.getInterfaceComponent(script.intStack[(script.intStackSize -= -1158629699) * -117934955], (byte) 97);
		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = component.angle * 1833620949;
	}
	
	/**
	 * Uses the secondary camera path when useSecondary is set and the primary one otherwise, and
	 * refreshes that path's component with its config for this script.
	 */
	static final void drawLayerAt(ScriptState script, int dummy) {
		CameraPath path = script.useSecondary ? script.secondaryPath : script.primaryPath;
		InfoPanel.refreshWidget(path.component, path.config, script, -558992095);
	}

	/**
	 * The rectangle from x1,y1 to x2,y2 is both the area filled when nothing can be drawn and the
	 * area handed to setViewportSize. Passing bool as true skips the spot-animation update for
	 * this frame.
	 */
	static final void renderScene(int x1, int y1, int x2, int y2, boolean bool, int threshold) {
		if (client.world.getScene(-1366399379) == null) {
			GraphicsHost.toolkit.fillRect(x1, y1, x2, y2, -16777216, -1497704180);
		} else {
			Position position = PlayerRef.localPlayer.getTransform().position;
			boolean skipScene = false;
			// Outside scene stage 3 (a staged scene loading or playing), the only reason to skip is
			// a scene that is not ready.
			if (3 != 990760269 * client.sceneStage) {
				if (!client.sceneReady) {
					skipScene = true;
				}
			} else {
				// World sizes are in tiles; multiplying by 512 puts the limit in the same units as
				// position, matching the >>9 tile shift used below. For example, a size of 104
				// gives a limit of 53248.
				if ((int) position.x < 0 || (int) position.x >= client.world.getSizeX(-1920759431) * 512 || (int) position.z < 0 || (int) position.z >= client.world.getSizeZ(-1027342880) * 512) {
					skipScene = true;
				}
				if (3 == CameraMode.mode * 1225671807 && !ClientFlushHelper.camera.isReadyWithIndex(-1444195175)) {
					skipScene = true;
				}
				// This repeats the bounds test so that the camera reset and map-mode switch run
				// only when the player is off the map, in camera mode 3 with debug on. A skip
				// caused only by the camera not being ready does not trigger them.
				if (skipScene && ((int) position.x < 0 || (int) position.x >= client.world.getSizeX(-1920759431) * 512 || (int) position.z < 0 || (int) position.z >= client.world.getSizeZ(-2050034619) * 512) && 3 == 1225671807 * CameraMode.mode && Executor.isDebugMode(186724218)) {
					ClientFlushHelper.camera.resetState(true, (byte) -103);
					MapMode.setEnabled(false, 1833310325);
				}
			}
			if (skipScene) {
				GraphicsHost.toolkit.fillRect(x1, y1, x2, y2, -16777216, -1372911881);
			} else {
				client.renderCycle -= 9189989;
				// Clear the destination marker once the player stands on it
				if (PlayerRef.localPlayer != null && (int) position.x - (PlayerRef.localPlayer.getSize((byte) 28) - 1) * 256 >> 9 == 675316565 * ClientDropper.flagX && (int) position.z - (PlayerRef.localPlayer.getSize((byte) -7) - 1) * 256 >> 9 == ClientDropper.flagY * 304277793) {
					ClientDropper.flagX = 1030790659;
					ClientDropper.flagY = -1684789985;
					ParticleSystem.dispatchDefaultEvent(-369551382);
				}
				BufferSlicer.prepare(65535);
				if (!bool) {
					ComponentHelper.updateSpotAnimations(-1956350280);
				}
				SceneLighting.update(1752675719);
				AreaDefinition.setViewportSize(x1, y1, x2, y2, true, -388950765);
				// These are read after setViewportSize has been given the rectangle. The four
				// locals drive every later viewport, clip, projection and overlay call in this
				// frame.
				int viewportMinX = client.viewportX * -596929051;
				int viewportMinY = client.viewportY * -1347013781;
				int viewportWidth = 1574138169 * client.viewportWidth;
				int viewportHeight = 1879055569 * client.viewportHeight;
				GraphicsSettings.setDisplayBounds(viewportMinX, viewportMinY, 1581591503);
				// Modes 4 and 2 raise the pitch to at least cameraOffset >> 8, and to at least 128
				// plus channel 4's shake amplitude while that channel shakes. The distance is
				// ((pitch >> 3) * 3 + 600) << 2; pitch 256 gives (96 + 600) << 2 = 2784. Mode 4
				// takes the height at the player's position, while mode 2 takes it at the camera
				// target.
				if (CameraMode.mode * 1225671807 == 4) {
					int pitch = (int) client.cameraAngleX;
					if (990300223 * client.cameraOffset >> 8 > pitch) {
						pitch = client.cameraOffset * 990300223 >> 8;
					}
					if (client.cameraShaking[4] && 128 + client.shakeAmplitude[4] > pitch) {
						pitch = client.shakeAmplitude[4] + 128;
					}
					int yaw = client.cameraOffsetZ * 402055563 + (int) client.cameraAngleY & 0x3fff;
					CryptoConstants.setCameraPosition(ModelConfig.sharedCount * -2104878183, HeightMap.getCollisionFlags((int) position.x, (int) position.z, PlaneState.currentPlane * 1111773365, 337951590) - 237364311 * client.offsetValue, 760583013 * EffectDef.yaw, pitch, yaw, 3 * (pitch >> 3) + 600 << 2, viewportHeight, -2085739889);
				} else if (1225671807 * CameraMode.mode == 2) {
					int pitch = (int) client.cameraAngleX;
					if (client.cameraOffset * 990300223 >> 8 > pitch) {
						pitch = client.cameraOffset * 990300223 >> 8;
					}
					if (client.cameraShaking[4] && 128 + client.shakeAmplitude[4] > pitch) {
						pitch = client.shakeAmplitude[4] + 128;
					}
					int yaw = (int) client.cameraAngleY & 0x3fff;
					CryptoConstants.setCameraPosition(-2104878183 * ModelConfig.sharedCount, HeightMap.getCollisionFlags(client.cameraTargetX * -375801721, client.cameraTargetY * 1278083339, PlaneState.currentPlane * 1111773365, 337951590) - 237364311 * client.offsetValue, 760583013 * EffectDef.yaw, pitch, yaw, (pitch >> 3) * 3 + 600 << 2, viewportHeight, -1706106313);
				} else if (6 == CameraMode.mode * 1225671807) {
					ConfigEntry.updateCamera(viewportHeight, -522968953);
				}
				// The unshaken camera is saved here because the shake loop changes the shared
				// globals in place; the values are written back after the scene is drawn.
				int savedCameraX = -1967300505 * CameraData.cameraX;
				int savedCameraY = 1230223107 * BaseHeight.cameraY;
				int savedCameraZ = CameraPosData.cameraZ * 1847140309;
				int savedCameraYaw = 654108693 * CryptoConstants.cameraYaw;
				int savedCameraPitch = 226938369 * CameraConfig.codeCounter;
				// Apply camera shake for this frame only
				for (int index = 0; index < 5; index++) {
					if (client.cameraShaking[index]) {
						// The random part spans from -jitter up to just under jitter + 1 (jitter 2
						// gives [-2, 3)). The sine part is the amplitude times sin(cycle * speed /
						// 100). The sum is truncated to an int.
						int delta = (int) (Math.random() * (double) (1 + 2 * client.shakeJitter[index]) - (double) client.shakeJitter[index] + Math.sin((double) client.shakeCycle[index] * ((double) client.shakeSpeed[index] / 100.0)) * (double) client.shakeAmplitude[index]);
						// Channels 0 to 2 move x, y and z by delta << 2. Channel 3 wraps its angle
						// into 0..16383. Channel 4 moves cameraYaw, and any result below 1024 or
						// above 3072 is replaced with a fixed constant.
						if (0 == index) {
							CameraData.cameraX += (delta << 2) * -1839219881;
						}
						if (index == 1) {
							BaseHeight.cameraY += -1190663253 * (delta << 2);
						}
						if (index == 2) {
							CameraPosData.cameraZ += (delta << 2) * 261955965;
						}
						if (index == 3) {
							CameraConfig.codeCounter = -2009255423 * (226938369 * CameraConfig.codeCounter + delta & 0x3fff);
						}
						if (4 == index) {
							CryptoConstants.cameraYaw += 666609469 * delta;
							if (CryptoConstants.cameraYaw * 654108693 < 1024) {
								CryptoConstants.cameraYaw = -291703808;
							} else if (CryptoConstants.cameraYaw * 654108693 > 3072) {
								CryptoConstants.cameraYaw = -875111424;
							}
						}
					}
				}
				// Keeps the shaken camera inside the scene, from 0 to width * 512 - 1 on x and
				// length * 512 - 1 on z. A width of 104 caps x at 53247.
				if (-1967300505 * CameraData.cameraX < 0) {
					CameraData.cameraX = 0;
				}
				if (-1967300505 * CameraData.cameraX > (client.world.getScene(214595244).width * 353382541 << 9) - 1) {
					CameraData.cameraX = ((client.world.getScene(-567603451).width * 353382541 << 9) - 1) * -1839219881;
				}
				if (1847140309 * CameraPosData.cameraZ < 0) {
					CameraPosData.cameraZ = 0;
				}
				if (1847140309 * CameraPosData.cameraZ > (client.world.getScene(556945299).length * -141597745 << 9) - 1) {
					CameraPosData.cameraZ = ((client.world.getScene(-1757431770).length * -141597745 << 9) - 1) * 261955965;
				}
				ScriptRenderer.prepareFrame((byte) 42);
				GraphicsHost.toolkit.setViewport(viewportMinX, viewportMinY, viewportWidth, viewportHeight);
				GraphicsHost.toolkit.setRendering3D(true);
				// The clip's right and bottom edges are the viewport origin plus its size, because
				// setClip takes corners and setViewport takes sizes.
				GraphicsHost.toolkit.setClip(viewportMinX, viewportMinY, viewportWidth + viewportMinX, viewportHeight + viewportMinY);
				ParticleSettings particleSettings = client.world.getEnvironmentManager((byte) 125).getCurrentState((byte) -56);
				int skyColour = particleSettings.getTintWithIndex(1720078871);
				TerrainSample terrainSample = new TerrainSample();
				PlayerLocation base = client.world.getBase(-1622130798);
				// Debug mode and camera mode 3 let their own renderers fill both matrices and
				// terrainSample, using the base offset shifted by 9. Every other mode translates
				// by the negated camera position and then rotates about Y, X and Z. Each angle is
				// negated and masked to 14 bits before conversion.
				if (Executor.isDebugMode(1089637951)) {
					BitUtil.scene.renderFrameIndexed(terrainSample, client.cameraMatrix, client.projectionMatrix, -1311746247 * base.x << 9, base.y * -1935870687 << 9, 1848261157);
				} else if (1225671807 * CameraMode.mode == 3) {
					ClientFlushHelper.camera.renderFrameIndexed(terrainSample, client.cameraMatrix, client.projectionMatrix, base.x * -1311746247 << 9, base.y * -1935870687 << 9, 1311188405);
				} else {
					client.cameraMatrix.setTranslation(-(-1967300505 * CameraData.cameraX), -(1230223107 * BaseHeight.cameraY), -(CameraPosData.cameraZ * 1847140309));
					client.cameraMatrix.rotate(0.0F, -1.0F, 0.0F, Trig.unitsToRadians(-(CameraConfig.codeCounter * 226938369) & 0x3fff));
					client.cameraMatrix.rotate(-1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-(654108693 * CryptoConstants.cameraYaw) & 0x3fff));
					client.cameraMatrix.rotate(0.0F, 0.0F, -1.0F, Trig.unitsToRadians(-(CameraRoll.roll * -279089415) & 0x3fff));
					ListView.buildProjection(client.projectionMatrix, true, viewportWidth / 2, viewportHeight / 2, client.viewportScale * -597813023 << 1, client.viewportScale * -597813023 << 1, viewportWidth, viewportHeight, 426790388);
				}
				GraphicsHost.toolkit.applyCamera(client.cameraMatrix);
				GraphicsHost.toolkit.setProjection(client.projectionMatrix);
				// With a sky material, the sky is drawn under full ambient and a white sun light.
				// Without one, the frame is cleared to the sky tint.
				if (particleSettings.getMaterial(1878502050) != null) {
					GraphicsHost.toolkit.setAmbient(1.0F);
					GraphicsHost.toolkit.setSunLight(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
					if (3 == CameraMode.mode * 1225671807) {
						// 2607.5945876176133 equals 16384 divided by 2π, so these lines turn the
						// camera's radians into the 0..16383 units that the 0x3fff mask keeps.
						int skyPitch = (int) (ClientFlushHelper.camera.getPitchAngle(1874315999) * 2607.5945876176133) & 0x3fff;
						int skyYaw = (int) (ClientFlushHelper.camera.getYaw((byte) 26) * 2607.5945876176133) & 0x3fff;
						particleSettings.getMaterial(948000212).drawLinked(GraphicsHost.toolkit, -253593853 * AnimationSet.lastLoadTime << 3, viewportMinX, viewportMinY, viewportWidth, viewportHeight, skyPitch, skyYaw, 0, skyColour, true, false, (byte) 0);
					} else {
						particleSettings.getMaterial(1437406762).drawLinked(GraphicsHost.toolkit, -253593853 * AnimationSet.lastLoadTime << 3, viewportMinX, viewportMinY, viewportWidth, viewportHeight, CryptoConstants.cameraYaw * 654108693, 226938369 * CameraConfig.codeCounter, CameraRoll.roll * -279089415, skyColour, true, false, (byte) 0);
					}
					GraphicsHost.toolkit.endSkybox();
				} else {
					GraphicsHost.toolkit.clear(3, skyColour);
				}
				GraphicsHost.toolkit.setRendering3D(false);
				VarpTable.updateViewState(client.cameraMatrix, client.projectionMatrix, viewportWidth, viewportHeight, -931495557);
				client.world.getEnvironmentManager((byte) 9).refreshForLocation(client.world, 97274598);
				// With the component22 value of 2, the frame value follows renderCycle, which is
				// changed once per drawn frame above; any other value gives a constant 1.
				byte frameValue = ClientPreferences.current.component22.getValue(-760944545) == 2 ? (byte) (client.renderCycle * -1452468077) : (byte) 1;
				// The normal path draws from the camera globals, which still include this frame's
				// shake. Debug mode and mode 3 instead use the tile fields of terrainSample, the
				// object those branches passed to renderFrameIndexed.
				if (!Executor.isDebugMode(186724218) && CameraMode.mode * 1225671807 != 3) {
					client.world.getScene(-1402841046).draw(client.cycle * -1041861617, -1967300505 * CameraData.cameraX, 1230223107 * BaseHeight.cameraY, CameraPosData.cameraZ * 1847140309, client.world.getLevelData((byte) 67), client.drawParamsX, client.drawParamsY, client.drawParamsZ, client.drawParamsW, client.drawParamsH, 1 + PlayerRef.localPlayer.level, frameValue, (int) position.x >> 9, (int) position.z >> 9, ClientPreferences.current.component5.getMode((byte) -15) == 0, true, 0, true);
				} else {
					client.world.getScene(-763967931).draw(-1041861617 * client.cycle, 763106275 * terrainSample.tileLevel, terrainSample.tileY * -1341846013, terrainSample.tileX * -890777747, client.world.getLevelData((byte) 36), client.drawParamsX, client.drawParamsY, client.drawParamsZ, client.drawParamsW, client.drawParamsH, 1 + PlayerRef.localPlayer.level, frameValue, (int) position.x >> 9, (int) position.z >> 9, ClientPreferences.current.component5.getMode((byte) 40) == 0, true, 0, true);
				}
				// The particle systems of the scene's entities, over the scene they are culled against.
				ParticlePool.renderActive(client.world.getScene(-1402841046), GraphicsHost.toolkit);
				client.sceneDrawCount -= 1863675093;
				// The region redraw runs only when the toolkit reports it is not busy and the game
				// state check passes.
				if (!GraphicsHost.toolkit.isBusy() && 8 == client.gameState * 2033567995) {
					ObjectDefinition2.redrawRegion(viewportMinX, viewportMinY, viewportWidth, viewportHeight, -1464500376);
				}
				client.world.getScene(386174351).finishDraw(1285775910);
				// Restore the camera without shake
				CameraData.cameraX = savedCameraX * -1839219881;
				BaseHeight.cameraY = savedCameraY * -1190663253;
				CameraPosData.cameraZ = savedCameraZ * 261955965;
				CryptoConstants.cameraYaw = 666609469 * savedCameraYaw;
				CameraConfig.codeCounter = -2009255423 * savedCameraPitch;
				// Once the index has no pending requests, the flag is cleared. Until then, the
				// viewport is covered and the translated loading text is drawn over it.
				if (client.showLoadingText && RenderCache.index.getPendingCount((byte) -56) == 0) {
					client.showLoadingText = false;
				}
				if (client.showLoadingText) {
					GraphicsHost.toolkit.fillRect(viewportMinX, viewportMinY, viewportWidth, viewportHeight, -16777216, -2027394022);
					Vibrato.drawTextBox(TextEntry.loadingText.translate(client.language, (byte) 9), false, GraphicsHost.toolkit, CacheHolder.defaultFont, FontProvider.getDefaultFont(0), 1071659711);
				}
				// Unlike the projection built for the scene, this one centres on viewportMin plus
				// half the size and passes false. It replaces the projection on the toolkit after
				// the scene has been drawn.
				ListView.buildProjection(client.projectionMatrix, false, viewportMinX + viewportWidth / 2, viewportHeight / 2 + viewportMinY, client.viewportScale * -597813023 << 1, -597813023 * client.viewportScale << 1, viewportWidth, viewportHeight, -918050404);
				GraphicsHost.toolkit.setProjection(client.projectionMatrix);
				Language.registerEntry(client.projectionMatrix, -1653481430);
			}
		}
	}
	static final void pushSceneValue(ScriptState script, int dummy) {
		// The stack size is changed before the write, and the current mode's index goes into the
		// slot just below the new top.
		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = VarTypeTable.getCurrentMode(-1168946666).getIndex(-1297116912);
	}
}
