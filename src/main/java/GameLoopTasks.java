/*
 * Runs one client tick in updateClientFrame and also holds two script-op helpers. The tick first
 * works through incoming data and handles a pending disconnect. Then, only in game state 8, it
 * answers reflection checks, sends ping statistics, moves the camera, advances scene stages,
 * drains three component event queues, drifts the idle camera and minimap offsets, and flushes the
 * connection. Most client fields are read with one constant and changed with another, and each
 * field uses the same pair at every use shown here, so new code must reuse that pair. A
 * disconnect, any state other than 8, or a read timeout past 2250 ends the tick early and skips
 * the flush.
 */
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.Iterator;
import java.util.List;

public class GameLoopTasks {
	/** Built by LoadingStateManager once its archives are open. */
	static LoaderHolder loaderHolder;
	static final int BIT_FIELD_WIDTH = 8;
	
	static final int STEP_SIZE = 2;
	
	static final int MAX_INDEX = 63;
	
	static final int HALF_WIDTH = 16;
	
	static final int MAX_DEPTH_LIMIT = 62;
	
	static final int UNIT_SHIFT = 1;
	
	public static ResourceHolder resourceHolder;
	
	/**
	 * Every construction throws, so the class is used only through its static members.
	 */
	GameLoopTasks() throws Throwable {
		throw new Error();
	}
	
	static final void updateClientFrame(int i) {
	    SocketPacketQueue.process(0);
	    // When the frame count exceeds 1 it is decreased, and frameSnapshot takes a value derived
	    // from frameTimer; the comparison and both writes go through each field's own constants.
	    if (-949583751 * client.pendingFrames > 1) {
	        client.pendingFrames -= -225449527;
	        client.frameSnapshot = 2142804271 * client.frameTimer;
	    }
	    // A disconnect flagged by the connection is cleared and handed to ConnectionLoss, and the
	    // rest of the tick, including the final flush, is skipped.
	    if (client.connection.disconnectPending) {
	        client.connection.disconnectPending = false;
	        ConnectionLoss.handle((byte) 114);
	        return;
	    }
	    if (!Config.menuOpen)
	        GameStarter.resetState(1228883705);
	    // Calls tryProcess until it returns false, at most 100 times, so one tick does a bounded
	    // amount of incoming work even when more is waiting.
	    for (int attempt = 0;
	         (attempt < 100
	          && ScriptOps4.tryProcess(client.connection, -1045541238));
	         attempt++) {
	        /* empty */
	    }
	    // The world list's pings, one at a time as the game's own below: the lobby's script op
	    // turns them on (ServerSettings.enabled, state 12 only), and the lobby's tick ends here.
	    ParticleSystem.resolveQueuedLookups(0);
	    // Everything after this runs only while the game state, read through its constant, is 8;
	    // any other state ends the tick here without a flush.
	    if (8 != 2033567995 * client.gameState)
	        return;
	    // Builds one REFLECTION_RESULT packet per active session: a zero byte, then whatever
	    // runReflectiveCall writes, then a length byte. start is taken before the call so the
	    // length counts only the call's bytes; for example, start 3 and end position 17 give a
	    // length of 14.
	    while (FriendLookup.hasActiveSession((byte) -97)) {
	        OutgoingPacket packet
	            = (PacketBuilder.createCacheNode
	               (Opcode.REFLECTION_RESULT,
	                client.connection.cipher, (short) 255));
	        packet.buffer.writeByte(0, -108754165);
	        int start = (126215893
	                    * packet.buffer.position);
	        BindingSet.runReflectiveCall
	            (packet.buffer, 1753267597);
	        packet.buffer.writeLengthByte
	            ((126215893
	              * packet.buffer.position) - start,
	             (byte) -11);
	        client.connection.queuePacket(packet, (byte) 26);
	    }
	    // A ping moves through two steps. With no request pending, one is requested once the clock
	    // reaches nextPingTime. While one is pending, nothing is sent until its pingTime is other
	    // than -1; then the statistics packet is sent and the request is cleared.
	    if (null != PingTracker.pendingRequest) {
	        if (-1 != -264497437 * PingTracker.pendingRequest.pingTime) {
	            OutgoingPacket packet
	                = (PacketBuilder.createCacheNode
	                   (Opcode.PING_STATISTICS,
	                    client.connection.cipher, (short) 255));
	            // The bean is looked up only while none is held or the held one is no longer
	            // valid. The loop does not stop at a match, so the last valid bean in the list
	            // wins, and each match resets both stored GC times. Any failure is swallowed; with
	            // no bean the packet carries -1 as its GC share.
	            if (null == CallbackQueue.gcBean
	                || !CallbackQueue.gcBean.isValid()) {
	                try {
	                    List<GarbageCollectorMXBean> list = ManagementFactory.getGarbageCollectorMXBeans();
	                    Iterator<GarbageCollectorMXBean> iterator = list.iterator();
	                    while (iterator.hasNext()) {
	                        GarbageCollectorMXBean bean
	                            = ((GarbageCollectorMXBean) iterator.next());
	                        if (bean.isValid()) {
	                            CallbackQueue.gcBean
	                                = bean;
	                            client.lastGcCheckTime = -6995590779063052931L;
	                            client.lastGcCollectionTime = 4687581216654255423L;
	                        }
	                    }
	                } catch (Throwable throwable) {
	                    /* empty */
	                }
	            }
	            long now = ClockUtils.nextMonotonicTime(-1135972371);
	            // share of elapsed time spent in garbage collection, in percent
	            int gcPercent = -1;
	            if (null != CallbackQueue.gcBean) {
	                long collectionTime
	                    = CallbackQueue.gcBean
	                          .getCollectionTime();
	                // The first sample after a reset only stores the times, so gcPercent stays -1.
	                // Later samples divide GC time by elapsed time; for example, 50 of GC over
	                // 1000 elapsed gives 5. A zero elapsed time also leaves -1 rather than
	                // dividing by zero.
	                if (-1L != client.lastGcCollectionTime * -7203009903400061631L) {
	                    long gcDelta
	                        = collectionTime - client.lastGcCollectionTime * -7203009903400061631L;
	                    long elapsed
	                        = (now -
	                           -8170663687378963413L * client.lastGcCheckTime);
	                    if (elapsed != 0L)
	                        gcPercent = (int) (gcDelta * 100L / elapsed);
	                }
	                // Both times are stored after every sample, so the next sample covers only its
	                // own interval.
	                client.lastGcCollectionTime = collectionTime * -4687581216654255423L;
	                client.lastGcCheckTime = now * 6995590779063052931L;
	            }
	            // The field order is fixed: ping time as an int, GC share as a short, then fps as
	            // a little-endian short.
	            packet.buffer.writeInt
	                ((-264497437
	                  * PingTracker.pendingRequest.pingTime),
	                 -2068522131);
	            packet.buffer.writeShort(gcPercent,
	                                     -647321470);
	            packet.buffer
	                .writeShortLE(-2111501311 * client.fps, 326714120);
	            client.connection.queuePacket(packet, (byte) 28);
	            PingTracker.pendingRequest = null;
	            // The next request falls due 30000 clock units after this send, so the gap between
	            // requests is that amount plus the time spent waiting for the reply.
	            TimeStamp.nextPingTime = (now + 30000L) * 2951088051003068083L;
	        }
	    } else if ((ClockUtils.nextMonotonicTime(1031471325)
	                >= -8597689559512559493L * TimeStamp.nextPingTime))
	        PingTracker.pendingRequest
	            = client.pingService.requestPing
	                  (ServerSettings.currentServer.host, 265906207);
	    CameraData.sendClientStatus(-826250608);
	    TimeStamp.tick(654529326);
	    InputEvent event
	        = ((InputEvent)
	           client.mouseEvents.takeNext(213240404));
	    if (null != client.worldState.getActiveScene(-1862274562)) {
	        if (5 == CameraMode.mode * 1225671807)
	            MenuType.updateCameraPosition(-794694871);
	        else if (1225671807 * CameraMode.mode == 1)
	            MoveContextEntry.updateCameraOrientation(-225621919);
	        // Mode 2 (ScriptCommands.setCameraTarget) draws from the focus (SceneRenderer) that this eases
	        // toward the target; the elapsed time is one loop step in ms, as the mode 3 step takes it.
	        // Mode 4 orbits the same focus with its ground height taken at the local player
	        // (SceneRenderer), and the minimap centres on the player outside mode 2: its target is the
	        // player (a choice: no first-commit line writes the focus from the player).
	        else if (1225671807 * CameraMode.mode == 2 || 1225671807 * CameraMode.mode == 4) {
	            if (1225671807 * CameraMode.mode == 4) {
	                Position position = PlayerRef.localPlayer.getTransform().position;
	                client.cameraTargetX = (int) position.x * -256799433;
	                client.cameraTargetY = (int) position.z * 782353059;
	            }
	            VoiceMixer.smoothCamera(1000 / MapPosition.getFrameRate((byte) 0));
	        }
	    }
	    // Drag speeds decay while no drag is reported. A tick with the flag set only clears it,
	    // and each tick without the flag halves the speed, so 8.0 becomes 4.0, then 2.0, then 1.0
	    // on the following ticks.
	    if (client.dragXActive)
	        client.dragXActive = false;
	    else
	        client.dragXSpeed /= 2.0F;
	    if (client.dragYActive)
	        client.dragYActive = false;
	    else
	        client.dragYSpeed /= 2.0F;
	    // Debug mode takes precedence, so camera mode 3 is stepped only when debug mode is off.
	    if (Executor.isDebugMode(414355621))
	        DefinitionCache.updateCameraView(-2055121281);
	    else if (CameraMode.mode * 1225671807 == 3) {
	        PlayerLocation pos
	            = client.worldState.getBase(1606028536);
	        // The region base is shifted left by 9, which multiplies it by 512, so a base x of 50
	        // gives 25600 as the origin passed to the camera.
	        int baseX = pos.x * -1311746247 << 9;
	        int baseY = pos.y * -1935870687 << 9;
	        // A stored time of zero or below is first set to now, so the first mode-3 tick has
	        // almost nothing to simulate instead of the whole clock value.
	        if (-3175956538625890467L * ClientModeValue.lastUpdateTime <= 0L)
	            ClientModeValue.lastUpdateTime
	                = 897984409888662773L * ClockUtils.nextMonotonicTime(-1236621364);
	        float remaining
	            = ((float) (ClockUtils.nextMonotonicTime(-365929267)
	                        - (-3175956538625890467L
	                           * ClientModeValue.lastUpdateTime)));
	        // Each slice is at most 1.25 loop steps. At a frame rate of 50 the step is 20 * 1.25 =
	        // 25, so a backlog of 60 runs as slices of 25, 25 and 10, each divided by 1000 before
	        // the call.
	        int step = (int) ((float) (1000
	                                    / MapPosition.getFrameRate((byte) -22))
	                           * 1.25F);
	        // advance the simulation in slices of at most one step
	        for (; remaining > 0.0F; remaining -= (float) step) {
	            float slice = Math.min(remaining, (float) step);
	            (ClientFlushHelper.camera).updateFrame
	                (slice / 1000.0F,
	                 (client.worldState.getGround(2129013681)).heights,
	                 client.worldState.getRegion(-1610839353), baseX,
	                 baseY, 1659589723);
	        }
	        // The time is read again after the loop, so time spent stepping counts toward the next
	        // tick.
	        ClientModeValue.lastUpdateTime
	            = 897984409888662773L * ClockUtils.nextMonotonicTime(-1926078125);
	    }
	    ObjectKind.refresh((short) 32767);
	    // The state is checked again because the calls made since the first check can change it.
	    if (8 != 2033567995 * client.gameState)
	        return;
	    client.worldState.getUpdater((byte) 85)
	        .process(client.worldState, -2092166678);
	    // The loc changes queued since the last tick go on the scene.
	    client.worldState.applyObjectChanges(0);
	    KeyBindings.process(1148572531);
	    // The ticks since the connection last read bytes (processNetwork zeroes them) count once
	    // more than 10 scenes have been drawn (SceneRenderer). Past 2250 the connection is lost.
	    if (1507824515 * client.sceneDrawCount > 10)
	        client.connection.writeOffset += 2109840267;
	    if (884913187 * client.connection.writeOffset > 2250) {
	        ConnectionLoss.handle((byte) 79);
	        return;
	    }
	    // Stage 3 updates interfaces and skips the input handler. In every other stage the handler
	    // runs first, and a true result logs out with no stage work this tick.
	    if (990760269 * client.sceneStage == 3) {
	        InterfaceHelper.update(-253204812);
	        PacketFactory.flushPending((byte) 99);
	    } else if (VoiceMixer.mixer.inputHandler.processInput
	               (event, client.events,
	                1168398459 * client.eventCount,
	                KeyBindings.keyboard, 310867839))
	        FullScreenManager.logout(false, (byte) -14);
	    else {
	        // Stages are tested in order 0, 1, 2 within one pass, so a stage set by an earlier
	        // block is acted on by the later blocks in the same tick.
	        if (990760269 * client.sceneStage == 0
	            && RenderUtil.loadState(-1228114259 * client.activeScriptId,
	                                    -2077587018)) {
	            client.worldState.submit
	                (new ColourTags(TileState.initial, null),
	                 (byte) -9);
	            client.sceneStage = 983970693;
	        }
	        if (990760269 * client.sceneStage == 1
	            && 14 != 2033567995 * client.gameState) {
	            // Starting the sequence records the start cycle and resets the entry index and
	            // finished flag, so stage 2 counts elapsed cycles from this point.
	            AltConfigHolder.sequence.begin((byte) 2);
	            client.sceneStage = 1967941386;
	            client.stageStartCycle = client.cycle * 2109957427;
	            client.stageIndex = 0;
	            client.stageFinished = false;
	            TimedTextOverlay.applyResizeScaling(-47453499);
	        }
	        if (2 == client.sceneStage * 990760269) {
	            // Entries run in array order while their start time has passed. The first entry
	            // not yet due stops the walk, and the index stays on it for later ticks. For
	            // example, with 30 cycles elapsed and start times 0, 10 and 40, only the first two
	            // run. A due entry still waits behind an earlier one, so keep the array in
	            // start-time order.
	            int stageElapsed
	                = (-1041861617 * client.cycle
	                   - -330138187 * client.stageStartCycle);
	            if ((904839679 * client.stageIndex
	                 < (AnimationSet.entries).length)) {
	                do {
	                    CacheEntry2 entry
	                        = (AnimationSet.entries
	                           [904839679 * client.stageIndex]);
	                    if (stageElapsed < entry.startTime * -964135577)
	                        break;
	                    entry.update((short) 11460);
	                } while (2 == client.sceneStage * 990760269
	                         && ((client.stageIndex += 1997356543)
	                             * 904839679
	                             < ((AnimationSet.entries).length)));
	            }
	            // The actors take their tick step (movement, facing, animation) only if the entries above
	            // left the stage at 2.
	            if (990760269 * client.sceneStage == 2) {
	                // Only factories flagged as initialised have their renderable moved.
	                for (int index = 0;
	                     index < (AltConfigHolder.factories).length;
	                     index++) {
	                    EffectFactory effect
	                        = (AltConfigHolder.factories[index]);
	                    if (effect.initialised) {
	                        GlyphPainter.updateActorPosition(effect.getRenderable((byte) 4), true, (byte) 114);
	                    }
	                }
	            }
	        }
	    }
	    SessionUtil.processPendingRequests(-2118617061);
	    // The ambient sounds whose loc or npc can change with vars or animation are looked up again.
	    Projectile.tickLinkedEffects(-1070628297);
	    // The ambient sounds of the registries play on the listener's level, each step one loop
	    // step (1000 / frame rate ms) later: nothing else ever started them.
	    if (null != PlayerRef.localPlayer) {
	        Position listener = PlayerRef.localPlayer.getWorldMatrix().translation;
	        AmbientEffect.renderAllEffects(PlayerRef.localPlayer.level, (int) listener.x, (int) listener.z, 1000 / MapPosition.getFrameRate((byte) 0));
	    }
	    // The particle contexts step (emit, move, and go once their owner has let them go for a
	    // cycle); the scene draw draws them (ParticlePool.renderActive).
	    ParticlePool.processQueue(GraphicsHost.toolkit, ClockUtils.currentMonotonicTime(0));
	    UpdateProcessor.processServerUpdates((byte) -99);
	    client.tickCounter -= 2144960855;
	    // A non-zero cross type is cleared once its duration, as read, reaches 400.
	    if (0 != client.crossType * 1907731641) {
	        client.crossDuration -= 1859605700;
	        if (client.crossDuration * 1640434923 >= 400)
	            client.crossType = 0;
	    }
	    // The pending component is redrawn and dropped once its timer reads 15 or more; this code
	    // does not reset the timer.
	    if (null != SpriteStore.pendingComponent) {
	        client.componentTimer += 589821949;
	        if (1763646805 * client.componentTimer >= 15) {
	            CameraTools
	                .redraw(SpriteStore.pendingComponent, 1481191054);
	            SpriteStore.pendingComponent = null;
	        }
	    }
	    // Hover, drag, click and target state are cleared before the event queues run, so only
	    // what is set later in this tick survives. If no target is set again, the check after the
	    // queues zeroes the target timer.
	    client.hoveredComponent = null;
	    client.componentDragged = false;
	    client.componentClicked = false;
	    Camera2.targetComponent = null;
	    SocketEndpoint.setCurrentCache(null, -1, -1, -130063487);
	    if (!client.keepSelection)
	        client.hoverCursorId = 1547059471;
	    ChatEntry.updateMinimap((byte) 89);
	    client.frameTimer -= 1989762265;
	    // Packs three values into one little-endian int: the counter from bit 28, x from bit 14
	    // and y in the low bits. With 1, 100 and 200 this gives 268435456 + 1638400 + 200 =
	    // 270074056. An x or y of 16384 or more would spill into the field above it.
	    if (client.positionDirty) {
	        OutgoingPacket packet
	            = PacketBuilder.createCacheNode
	                  (Opcode.POSITION_REPORT,
	                   client.connection.cipher, (short) 255);
	        packet.buffer.writeIntLE
	            ((-2115346683 * CallbackQueue.counter << 28
	              | -840757915 * Config2.coordX << 14
	              | -1588492283 * TextureSource.coordY),
	             1896741777);
	        client.connection.queuePacket(packet, (byte) 119);
	        client.positionDirty = false;
	    }
	    // The three queues are drained fully, primary first, then secondary, then tertiary. An
	    // event on a child component runs only if its parent still exists and still holds that
	    // same component at its index. Otherwise the event is dropped, because poll has already
	    // removed it. Events with a negative child index run without this check.
	    for (;;) {
	        ComponentEvent componentEvent
	            = ((ComponentEvent)
	               client.primaryEvents.poll(-703629542));
	        if (componentEvent == null)
	            break;
	        Component2 component
	            = componentEvent.component;
	        if (-870117321 * component.childIndex >= 0) {
	            Component2 parent
	                = ComponentLookup.getInterfaceComponent(component.parentId
	                                                            * 782001749,
	                                                        (byte) 111);
	            if (null == parent
	                || null == parent.children
	                || (component.childIndex * -870117321
	                    >= parent.children.length)
	                || parent.children[-870117321
	                                   * component.childIndex]
	                       != component)
	                continue;
	        }
	        ScriptRunner.run(componentEvent, -1520219359);
	    }
	    // Same check and the same handling as the primary queue.
	    for (;;) {
	        ComponentEvent componentEvent
	            = ((ComponentEvent)
	               client.secondaryEvents.poll(-1140019472));
	        if (componentEvent == null)
	            break;
	        Component2 component
	            = componentEvent.component;
	        if (-870117321 * component.childIndex >= 0) {
	            Component2 parent
	                = ComponentLookup.getInterfaceComponent(component.parentId
	                                                            * 782001749,
	                                                        (byte) 114);
	            if (null == parent
	                || null == parent.children
	                || (-870117321 * component.childIndex
	                    >= parent.children.length)
	                || (component
	                    != parent.children[component.childIndex
	                                       * -870117321]))
	                continue;
	        }
	        ScriptRunner.run(componentEvent, -1520219359);
	    }
	    // Same check and the same handling as the primary queue.
	    for (;;) {
	        ComponentEvent componentEvent
	            = ((ComponentEvent)
	               client.tertiaryEvents.poll(-27815155));
	        if (componentEvent == null)
	            break;
	        Component2 component
	            = componentEvent.component;
	        if (-870117321 * component.childIndex >= 0) {
	            Component2 parent
	                = ComponentLookup.getInterfaceComponent(component.parentId
	                                                            * 782001749,
	                                                        (byte) 87);
	            if (null == parent
	                || null == parent.children
	                || (component.childIndex * -870117321
	                    >= parent.children.length)
	                || parent.children[-870117321
	                                   * component.childIndex]
	                       != component)
	                continue;
	        }
	        ScriptRunner.run(componentEvent, -1520219359);
	    }
	    // With no target left after the queues, the target timer starts over at 0.
	    if (null == Camera2.targetComponent)
	        client.targetTimer = 0;
	    if (null != client.focusedComponent)
	        KeyBindings.updateFocus(1606400865);
	    SceneLocator.handleMouseInput(-901312298);
	    // Needs privilege above 0, keys 82 and 81 both held, and a non-zero wheel scroll (pendingScroll). The
	    // plane is clamped to 0..3. Example: plane 1 with offset 2 gives -1, which is clamped to
	    // 0. The destination is the base plus the player's first path point.
	    if (client.playerRights * 1155697075 > 0
	        && KeyBindings.keyboard.isKeyDown(82, -117934955)
	        && KeyBindings.keyboard.isKeyDown(81, -117934955)
	        && 0 != client.pendingScroll * -1018775773) {
	        int plane = PlayerRef.localPlayer.level;
	        plane -= -1018775773 * client.pendingScroll;
	        if (plane < 0)
	            plane = 0;
	        else if (plane > 3)
	            plane = 3;
	        PlayerLocation pos
	            = client.worldState.getBase(805106799);
	        DebugTeleport.teleport
	            (plane,
	             (pos.x * -1311746247
	              + (PlayerRef.localPlayer
	                 .pathX)[0]),
	             (pos.y * -1935870687
	              + (PlayerRef.localPlayer
	                 .pathY)[0]),
	             (byte) -62);
	    }
	    // Each of the five shake counters goes up by one on every tick.
	    for (int counter = 0; counter < 5; counter++)
	        client.shakeCycle[counter]++;
	    // The notice dialog is shown when an active session started more than 60000 clock units
	    // ago; tick runs on every pass whether or not the dialog is shown.
	    if ((OverlayLoader.session
	         .active)
	        && ((OverlayLoader.session
	             .startTime)
	            * -4513508302531751209L
	            < ClockUtils.nextMonotonicTime(7329039) - 60000L)) {
	        GroupLoader
	            .showNoticeDialog(-1698495489);
	    }
	    OverlayLoader.session.tick(48288582);
	    // Notices older than 5, measured on the clock divided by 1000, are posted and removed. A
	    // positive status adds the active suffix and zero adds the inactive suffix. A negative
	    // status removes the notice without a message.
	    for (TimedNotice notice
	             = (((TimedNotice)
	                 client.notices.first(-1996415122)));
	         null != notice;
	         notice
	             = ((TimedNotice)
	                client.notices.next
	                    (1434933047))) {
	        if (-1839953803 * notice.timestamp
	            < (ClockUtils.nextMonotonicTime(2052017287) / 1000L
	               - 5L)) {
	            if (notice.status > 0)
	                Scene.addMessage
	                    (5, 0, "", "", "",
	                     notice.name
	                         + NumberSuffix.ACTIVE_SUFFIX.translate
	                               (client.language, (byte) 9),
	                     1957784524);
	            if (0 == notice.status) {
	                Scene
	                    .addMessage
	                    (5, 0, "", "", "",
	                     notice.name
	                         + NumberSuffix.INACTIVE_SUFFIX.translate
	                               (client.language, (byte) 9),
	                     1644983820);
	            }
	            notice.unlink(-403224656);
	        }
	    }
	    // Once the timer reads above 500 it restarts at 0, and a roll from 0 to 7 picks axes by
	    // bit. Bit 1 moves x, bit 2 moves y and bit 4 moves z, each by its step, so a roll of 5
	    // moves x and z.
	    client.offsetTimer -= 618308183;
	    if (client.offsetTimer * -1917151591 > 500) {
	        client.offsetTimer = 0;
	        int roll = (int) (Math.random() * 8.0);
	        if (1 == (roll & 1))
	            client.cameraOffsetX
	                += 1797009843 * client.cameraOffsetXStep;
	        if (2 == (roll & 2))
	            client.cameraOffsetY
	                += 294890319 * client.cameraOffsetYStep;
	        if ((roll & 4) == 4)
	            client.cameraOffsetZ
	                += 943858049 * client.cameraOffsetZStep;
	    }
	    // Passing a bound sets that axis's step to one of two opposite values, one for each side.
	    // The offset itself is never clamped, so it can end up past a bound by up to one step.
	    if (-367306889 * client.cameraOffsetX < -53)
	        client.cameraOffsetXStep = -2008525254;
	    if (client.cameraOffsetX * -367306889 > 53)
	        client.cameraOffsetXStep = 2008525254;
	    if (1629675507 * client.cameraOffsetY < -59)
	        client.cameraOffsetYStep = 350363818;
	    if (1629675507 * client.cameraOffsetY > 62)
	        client.cameraOffsetYStep = -350363818;
	    if (client.cameraOffsetZ * 402055563 < -44)
	        client.cameraOffsetZStep = 1320544675;
	    if (client.cameraOffsetZ * 402055563 > 40)
	        client.cameraOffsetZStep = -1320544675;
	    client.angleTimer += 864998853;
	    if (859431181 * client.angleTimer > 503) {
	        client.angleTimer = 0;
	        // Only bits 1 and 2 are used. The minimap angle offset is bounded -68..61 and its zoom offset -22..10 below.
	        int roll = (int) (Math.random() * 8.0);
	        if ((roll & 1) == 1)
	            client.minimapAngleOffset
	                += -1682318531 * client.cameraYawStep;
	        if ((roll & 2) == 2)
	            client.minimapZoom
	                += -460700381 * client.cameraPitchStep;
	    }
	    if (-301202637 * client.minimapAngleOffset < -68)
	        client.cameraYawStep = 516265774;
	    if (-301202637 * client.minimapAngleOffset > 61)
	        client.cameraYawStep = -516265774;
	    if (client.minimapZoom * -703526097 < -22)
	        client.cameraPitchStep = -28989595;
	    if (client.minimapZoom * -703526097 > 10)
	        client.cameraPitchStep = 28989595;
	    // A KEEP_ALIVE packet is queued while the counter, as read, is above 50; this code does
	    // not reset the counter.
	    client.connection.pendingFlushOffset -= 745163879;
	    if (408285353 * client.connection.pendingFlushOffset > 50) {
	        OutgoingPacket packet
	            = (PacketBuilder.createCacheNode
	               (Opcode.KEEP_ALIVE,
	                client.connection.cipher, (short) 255));
	        client.connection.queuePacket(packet, (byte) 80);
	    }
	    // The pending client value is sent once, and then the flag is cleared.
	    if (client.sendValuePending) {
	        ProgressBarElement.sendClientValue(-1944342192);
	        client.sendValuePending = false;
	    }
	    // Flushing comes last so every packet queued in this tick is written together; an
	    // IOException is treated as a lost connection.
	    try {
	        client.connection.flush(718360865);
	    } catch (IOException e) {
	        ConnectionLoss.handle((byte) 93);
	    }
	}

	static final void setComponentFlag(Component2 component, ComponentConfig command, ScriptState state, int i) {
	   // Pops one int from the script stack; 1 hides the component and any other value shows it.
	   // The redraw follows so the change is drawn.
	   component.hidden = state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1;
	   CameraTools.redraw(component, 1481191054);
	}

	static final void invokeComponentAction(ScriptState state, int i) {
	   // The useSecondary flag picks which path's component and config go to the lookup.
	   CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
		RandomUtil.applyTextLookup(path.component, path.config, state, (byte) -69);
	}
}
