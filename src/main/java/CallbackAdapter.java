/**
 * Forwards each listener callback to the streamer by marking that it needs data; the three callbacks differ
 * only in the trailing byte argument.
 */
class CallbackAdapter implements CallbackListener {

    /**
     * This is the only state the callbacks use, and only the constructor sets it. If the
     * constructor receives null, every callback throws NullPointerException.
     */
    AudioStreamer streamer;

    @Override
    public void onRefresh() {
        streamer.setNeedsDataFlag(true, (byte) -73);
    }

    CallbackAdapter(AudioStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onTick() {
        streamer.setNeedsDataFlag(true, (byte) -14);
    }

    /**
     * index is never read, so every index flags the streamer in the same way.
     */
    @Override
    public void onTickIndexed(int index) {
        streamer.setNeedsDataFlag(true, (byte) -84);
    }

    /**
     * Mode 0 builds the renderer directly. Other modes first draw any text on a temporary mode-0
     * view, then build the requested renderer, and fall back to a stored mode if that fails. Every
     * successful path ends in the shared tail below, which sets component flags and resets world
     * and chat state. reset only chooses whether the sub flag is written before or after the mode
     * is applied. ignored is not read.
     */
    public static void loadMedia(int mode, String text, boolean reset, byte ignored) {
        if(mode == 0) {
            GraphicsHost.renderer = NodeList.createView(0, CanvasHolder.canvas, ConfigStore.templateTable, Input.inputSource, CacheHolder.store, GameState.context.component14.getStateFor((byte) -104) * 2, -927969996);
            // the renderer in use under every name its readers use
            GraphicsHost.setRenderer(GraphicsHost.renderer);
            if(text != null) {
                GraphicsHost.renderer.setViewport(1, 0);
                FontData fontData = ArchiveIndex.loadAssetData(CacheRegistry.store, CacheHolder.otherLevelId * -1873720789, 0, (byte) 88);
                GlyphPainter painter = GraphicsHost.renderer.createGlyphPainter(fontData, (GlyphSprite[]) ArrayUtil.loadArray(FontData.store, CacheHolder.otherLevelId * -1873720789, 0), true);
                ScriptRenderer.prepareFrame((byte) 65);
                Vibrato.drawTextBox(text, true, GraphicsHost.renderer, painter, fontData, 869867653);
            }
        } else {
            Renderer previousRenderer = null;
            if(null != text) {
                // The temporary view exists only when there is text to show. Every exit from the
                // try blocks below closes it.
                previousRenderer = NodeList.createView(0, CanvasHolder.canvas, ConfigStore.templateTable, Input.inputSource, CacheHolder.store, 0, 1667786016);
                previousRenderer.setViewport(1, 0);
                FontData fontData = ArchiveIndex.loadAssetData(CacheRegistry.store, -1873720789 * CacheHolder.otherLevelId, 0, (byte) 53);
                GlyphPainter painter = previousRenderer.createGlyphPainter(fontData, (GlyphSprite[]) ArrayUtil.loadArray(FontData.store, CacheHolder.otherLevelId * -1873720789, 0), true);
                ScriptRenderer.prepareFrame((byte) -49);
                Vibrato.drawTextBox(text, true, previousRenderer, painter, fontData, 1419720861);
            }

            try {
                try {
                    GraphicsHost.renderer = NodeList.createView(mode, CanvasHolder.canvas, ConfigStore.templateTable, Input.inputSource, CacheHolder.store, GameState.context.component14.getStateFor((byte) -85) * 2, 886490192);
                    GraphicsHost.setRenderer(GraphicsHost.renderer);
                    if(null != text) {
                        // previousRenderer cannot be null here: text is non-null, so it was
                        // created above.
                        previousRenderer.setViewport(1, 0);
                        FontData fontData = ArchiveIndex.loadAssetData(CacheRegistry.store, -1873720789 * CacheHolder.otherLevelId, 0, (byte) 31);
                        GlyphPainter painter = previousRenderer.createGlyphPainter(fontData, (GlyphSprite[]) ArrayUtil.loadArray(FontData.store, CacheHolder.otherLevelId * -1873720789, 0), true);
                        ScriptRenderer.prepareFrame((byte) -11);
                        Vibrato.drawTextBox(text, true, previousRenderer, painter, fontData, 994870098);
                    }

                    if(GraphicsHost.renderer.isValid()) {
                        int memorySize = 1;
                        try {
                            // The result is 1 when the scaled elapsed time exceeds 256, and 0
                            // otherwise. If reading the timer throws, the value stays at 1 and the
                            // larger job size is chosen.
                            memorySize = FrameDef.timer.elapsed * 1251972583 > 256 ? 1 : 0;
                        } catch(Throwable ignored1) {}

                        RenderJob job;
                        if(memorySize != 0) {
                            job = GraphicsHost.renderer.createRenderJob(146800640);
                        } else {
                            job = GraphicsHost.renderer.createRenderJob(104857600);
                        }

                        GraphicsHost.renderer.submitJob(job);
                    }
                } catch(Throwable ignored22) {
                    // Only modes 1 and 3 report a failure task. Any other failing mode goes
                    // straight to the retry.
                    switch(mode) {
                        case 1:
                            LocDefinition.submitTask(RendererFailure.first, (byte) 79);
                            break;
                        case 3:
                            LocDefinition.submitTask(RendererFailure.third, (byte) 2);
                    }

                    // Creating the renderer failed: retry with the stored mode
                    final int finalMode = GameState.context.derivedComponent25.getLevelC(610686780);
                    GameState.context.applyToComponentRange(GameState.context.derivedComponent25, 0, 126215893);
                    // The recursive call runs the whole tail with the stored mode, and then this
                    // call returns. The tail therefore never runs with the mode that failed. The
                    // component range is set to 0 before the retry.
                    loadMedia(finalMode, text, reset, (byte) -77);

                    if(previousRenderer != null) {
                        try {
                            previousRenderer.close(336545413);
                        } catch(Throwable closeError) {
                        }
                    }

                    return;
                }

                if(previousRenderer != null) {
                    try {
                        previousRenderer.close(-1308543069);
                    } catch(Throwable closeError) {
                    }
                }
            } catch(Throwable e) {
                // This also covers a throw from the recursive retry. previousRenderer is closed
                // here before the error is rethrown unchanged.
                if(previousRenderer != null) {
                    try {
                        previousRenderer.close(-85476858);
                    } catch(Throwable closeError) {
                    }
                }
                throw e;
            }
        }

        // When reset is true, the sub flag is cleared before the mode is applied. When reset is
        // false, the flag is set after it.
        if(reset) {
            GameState.context.setSubFlag(GameState.context.derivedComponent25, !reset, 649267743);
        }

        GameState.context.applyToComponentRange(GameState.context.derivedComponent25, mode, 126215893);

        if(!reset) {
            GameState.context.setSubFlag(GameState.context.derivedComponent25, !reset, -1619433655);
        }

        SlotUpdater.releaseRenderCache((short) 226);
        GraphicsHost.renderer.setTimeout(20000);
        GraphicsHost.renderer.setQuality(32);
        client.world.reset(-1187958957);

        // The mute state is read from the component7 flag, and only while the renderer reports
        // itself active.
        if(GraphicsHost.renderer.isActive()) {
            Archive.setMuted(GameState.context.component7.getFlagValueFor(1278723486) == 1, (byte) 103);
        }

        client.world.update((short) 19398);
        client.world.getQueue((byte) 45).clear((byte) -1);
        client.refreshPending = false;
        client.ready = true;
        LinkableNode.chatLines = null;
        GraphicsHost.renderer.setRange(0.0F, 1.0F);
    }

    /**
     * Resolves the string taken from the object stack through state.found, and stores the int
     * result in the int stack at the adjusted size.
     */
    static final void readStringVar(ScriptState state, int ignored) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.found.resolve((String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], (byte) 69);
    }

    /**
     * Two ints are read from the stack. The first gives the look target position and the second
     * gives the smoothing in thousandths.
     */
    static final void drawTimedLine(ScriptState state, byte ignored) throws ScriptException {
        state.intStackSize -= 1977707898;
        int arg0 = state.intStack[-117934955 * state.intStackSize];
        int arg1 = state.intStack[-117934955 * state.intStackSize + 1];
        Position position = Position.create(arg0, arg0, arg0);
        // A coordinate of -1 becomes positive infinity before the camera sees it. Any other value
        // passes through unchanged.
        if(-1.0F == position.x) {
            position.x = Float.POSITIVE_INFINITY;
        }

        if(-1.0F == position.y) {
            position.y = Float.POSITIVE_INFINITY;
        }

        if(-1.0F == position.z) {
            position.z = Float.POSITIVE_INFINITY;
        }

        ClientFlushHelper.camera.moveLookTargetChecked(position, (byte) 7);
        // arg1 is divided by 1000, so 1500 gives a smoothing of 1.5.
        ClientFlushHelper.camera.setSmoothing(arg1 / 1000.0F, -278823712);
        // The position is released only after both camera calls have used it.
        position.release();
    }

    /**
     * The upper 16 bits of id pick the config group; id 0x00020001 uses componentConfigs[2].
     */
    static final void openScript(ScriptState state, byte ignored) {
        int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        WidgetHandler.handleWidget(ComponentLookup.getInterfaceComponent(id, (byte) 89), CacheEntry.componentConfigs[id >> 16], state, 674674167);
    }

    /**
     * Nothing is drawn until the archive for arcId has loaded. After that, the component is drawn
     * if load is null or ready. Otherwise only the children of load are updated. ignored is not
     * read.
     */
    static final void drawWidgetSprite(PendingLoad load, int arcId, int x, int y, int width, int height, int clipX, int clipY, int clipWidth, int clipHeight, int ignored) {
        if(!ScriptHelper.loadCachedArchive(arcId, null, (short) 27705)) {
            return;
        }

        if(null == load || load.isReady((byte) 55)) {
            ComponentConfig config = CacheEntry.componentConfigs[arcId];
            client.renderComponent(config, config.getOffset((byte) -24), -1, x, y, width, height, clipX, clipY, clipWidth, clipHeight);
        } else {
            CameraData.updateChildren(load, true, false, -2037126312);
        }
    }

    /**
     * Six ints are read in order: position path, position point, start speed, end speed, look path
     * and look point. Any check that fails throws RuntimeException before the camera mode fields
     * are written.
     */
    static final void setMapBase(ScriptState state, byte ignored) {
        state.intStackSize -= 1638156398;
        int value = state.intStack[state.intStackSize * -117934955];
        // Path values of 2 or more are rejected.
        if(value >= 2) {
            throw new RuntimeException();
        }

        // Must be set before the next check, which indexes cameraPaths with it.
        client.positionPath = -802740285 * value;
        value = state.intStack[1 + state.intStackSize * -117934955];
        // A point must satisfy point + 1 < length / 2. For a path array of length 10, points up to
        // 3 pass and point 4 throws.
        if(value + 1 >= client.cameraPaths[client.positionPath * 1901035755].length >> 1) {
            throw new RuntimeException();
        }

        client.positionPoint = 185660891 * value;
        client.mapY = 0;
        client.startSpeed = -1121006303 * state.intStack[2 + state.intStackSize * -117934955];
        client.endSpeed = -1757777165 * state.intStack[-117934955 * state.intStackSize + 3];
        value = state.intStack[state.intStackSize * -117934955 + 4];
        if(value >= 2) {
            throw new RuntimeException();
        }

        client.lookPath = 1900814587 * value;
        value = state.intStack[-117934955 * state.intStackSize + 5];
        // The look point is checked against the look path chosen just above, in the same way as
        // the position point.
        if(value + 1 >= client.cameraPaths[client.lookPath * -669980109].length >> 1) {
            throw new RuntimeException();
        }

        client.lookPoint = value * -2024234275;
        CameraMode.mode = 192772991;
        BoolHelper.stateFlag = 778727007;
        TransformSet.counter = -1501000313;
    }

    /**
     * The packet is built with sendOpcode and the connection's cipher. The single int is written
     * and then queued for the connection to send.
     */
    static final void sendPacket(ScriptState state, int ignored) {
        int packet = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        OutgoingPacket bundle = PacketBuilder.createCacheNode(Opcode.sendOpcode, client.netConnection.cipher, (short) 255);
        bundle.buffer.writeValue(packet, (short) 8290);
        client.netConnection.enqueueWrite(bundle, (byte) 84);
    }
}
