/**
 * Holds a grid of per-tile environment settings and blends the renderer's lighting, fog, model
 * translation, fog range and texture layers from a previous state toward a target state over time.
 * A refresh picks the tile settings under the local player or the camera, can merge them with a
 * linked definition, and starts a transition whenever that target differs from the last one. It
 * then advances the blend against a monotonic clock and pushes currentState to the renderer in a
 * fixed order. Sprite, texture and model-texture caches hold renderer objects until cleared.
 * Static script handlers that read and write a ScriptState's stacks sit alongside.
 */
public class SceneGrid {

    /**
     * Static and shared by every instance; the constructor multiplies it by a fixed factor and
     * loads a model texture for the product unless that product is -1.
     */
    public static int skyTextureId = 323505703;
    /**
     * Transition duration used by the refresh methods when no linked definition is set, read
     * through a fixed multiplier before it reaches beginTransition.
     */
    static int defaultDelay = -740060968;
    /**
     * Static; every constructor call sets it back to null.
     */
    static ModelOverlay defaultModel = null;
    /**
     * Static sky texture sent by the default-lighting methods; a new instance replaces it only
     * when it loads one, so otherwise an older instance's texture stays.
     */
    static ActiveTarget skyTexture = null;
    CacheStore cacheStore;
    Renderer renderer;
    /**
     * Indexed as [x][y] by resolveTileState and the tile-offset methods; a null slot reads as
     * emptyState during lookup.
     */
    ParticleSettings[][] tileStates;
    /**
     * One shared object that clearing puts into every slot and that null-slot lookups return.
     */
    ParticleSettings emptyState;
    /**
     * The state the running transition heads toward; beginTransition compares each new request
     * against it, so repeating the same settings does not restart the blend.
     */
    ParticleSettings targetState;
    /**
     * The blended state pushed to the renderer; every getter returns this same live object, so
     * callers see later updates made to it.
     */
    ParticleSettings currentState;
    /**
     * Snapshot of currentState taken when a timed transition starts; interpolation runs from here
     * to targetState.
     */
    ParticleSettings previousState;
    /**
     * Light position in grid units; applyStateLighting truncates each axis to int and multiplies
     * by 4. The start value (-50, -60, -50) therefore gives (-200, -240, -200), the same position
     * the default-lighting methods pass.
     */
    Position tileOffset;
    /**
     * Transition length, kept in scaled form and only read or written through the constant
     * multipliers in beginTransition and updateTransition.
     */
    int transitionDuration;
    /**
     * Time left in the transition, scaled like transitionDuration; updateTransition does nothing
     * unless its product with the read multiplier is at least 0.
     */
    int transitionRemaining;
    /**
     * Clock reading at the last start or update, scaled; updateTransition subtracts from it to get
     * the time since its previous call.
     */
    long transitionStart;
    /**
     * Consumed by the next beginTransition call, which clears it and forces a zero duration so the
     * new target is not blended in.
     */
    boolean resetRequested;
    ObjectCache modelTextureCache;
    ObjectCache spriteCache;
    ObjectCache textureCache;
    /**
     * The five override floats replace the state's fog-range values in applyStateScale while
     * useOverrideFloats is true; resetOverrides sets them to 1, 0, 1, 0, 1.
     */
    float overrideFloat5;
    float overrideFloat4;
    float overrideFloat3;
    float overrideFloat2;
    float overrideFloat1;
    boolean useOverrideFloats;
    boolean useOverrideTextures;
    /**
     * Three texture layer slots used when useOverrideTextures is set; an id of -1 or lower leaves
     * that layer empty.
     */
    int[] overrideTextureIds;
    float[] overrideTextureWeights;
    /**
     * Built from the tile state plus linkedDefinition; it is created whenever a setLinkedTarget
     * method stores a non-null definition, so the refresh methods can use it whenever
     * linkedDefinition is non-null.
     */
    ParticleSettings linkedState;
    ParticleDefinition linkedDefinition;

    /**
     * Caches and override arrays are set up before renderer and cacheStore are stored, then the
     * tile grid is sized levels by tileCount, all empty. The four state objects are created, a
     * reset is requested so the first transition lands at once, and both override sets are
     * cleared.
     */
    public SceneGrid(final Renderer renderer, final CacheStore cacheStore, final int levels, final int tileCount) {
        spriteCache = new ObjectCache(9);
        textureCache = new ObjectCache(9);
        tileOffset = new Position(-50.0f, -60.0f, -50.0f);
        modelTextureCache = new ObjectCache(9);
        transitionDuration = 0;
        transitionRemaining = -1459210239;
        transitionStart = 0L;
        resetRequested = false;
        useOverrideTextures = false;
        overrideTextureIds = new int[] { -1, -1, -1 };
        overrideTextureWeights = new float[] { 0.0f, 0.0f, 0.0f };
        useOverrideFloats = false;
        this.renderer = renderer;
        this.cacheStore = cacheStore;
        tileStates = new ParticleSettings[levels][tileCount];
        if (-1 != -1789804951 * skyTextureId) {
            // getModelTexture needs modelTextureCache and renderer, which are assigned just above,
            // so this load cannot move earlier in the constructor.
            skyTexture = getModelTexture(-1789804951 * skyTextureId, (byte)185);
        }
        defaultModel = null;
        emptyState = new ParticleSettings();
        currentState = new ParticleSettings();
        previousState = new ParticleSettings();
        targetState = new ParticleSettings();
        // Without this flag the first beginTransition would blend from the blank currentState
        // instead of switching straight to the first tile's settings.
        requestResetNow((byte)21);
        clearOverrideTextures(-1191022124);
        resetOverrides((byte)8);
    }

    /**
     * Only sets the flag; the effect shows when the next beginTransition runs.
     */
    public void requestReset() {
        resetRequested = true;
    }

    /**
     * Per-frame driver: resolve the target, start a transition if it changed, advance the blend,
     * then send lighting, translation, fog, fog range and textures. The dt argument is not read;
     * elapsed time comes from the monotonic clock inside updateTransition.
     */
    public void refreshForLocation(final WorldView area, final int dt) {
        final ParticleSettings state = resolveTileState(area, 2006975633);
        if (null != linkedDefinition) {
            // The tile state is copied, not modified, so the grid entry keeps its own values while
            // the definition is applied on top.
            linkedState.copyFromIndexed(state, -1672842552);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, -403741328);
            beginTransition(linkedState, linkedDefinition.getTransitionDuration(-721907277), -2059016683);
        }
        else {
            beginTransition(state, SceneGrid.defaultDelay * 651019875, -1821066987);
        }
        // Advancing before the apply calls means the renderer receives this frame's blended
        // values, not the previous frame's.
        updateTransition((byte)1);
        applyStateLighting((byte)124);
        applyStateTranslation(-1078849046);
        applyStateFog(-593873730);
        applyStateScale(2042625404);
        applyStateTexturesDefault((short)-15854);
    }

    /**
     * Afterwards every slot refers to the one emptyState object, so a change made through any
     * slot's object shows in all of them and in null-slot lookups.
     */
    public void clearTileGridSlots(final int fh) {
        for (int levels = 0; levels < tileStates.length; ++levels) {
            for (int tileCount = 0; tileCount < tileStates[levels].length; ++tileCount) {
                tileStates[levels][tileCount] = emptyState;
            }
        }
    }

    /**
     * Returns the live object, not a copy.
     */
    public ParticleSettings getCurrentState(final byte dc) {
        return currentState;
    }

    /**
     * Copies the three states and timer fields, so this grid continues the source's blend at the
     * same point; linked fields, caches, overrides, the reset flag and the tile grid are not
     * copied.
     */
    public void copyStateFrom(final SceneGrid source, final int gy) {
        currentState.copyFromIndexed(source.currentState, -440182842);
        previousState.copyFromIndexed(source.previousState, -1353806821);
        targetState.copyFromIndexed(source.targetState, -1797367578);
        transitionStart = 1L * source.transitionStart;
        transitionDuration = 1 * source.transitionDuration;
        transitionRemaining = 1 * source.transitionRemaining;
    }

    /**
     * Cached objects are created again on their next lookup.
     */
    public void clearAllCaches() {
        modelTextureCache.clear(2044738462);
        spriteCache.clear(2083595489);
        textureCache.clear(2102792891);
    }

    public ParticleSettings getActiveState() {
        return currentState;
    }

    /**
     * Looks the sprite up under the packed key and, on a miss, asks the overlay factory for one
     * and caches it. Arguments are masked to their low 16 bits, so x values of 1 and 65537 share
     * an entry.
     */
    ModelOverlay loadSprite(final int x, final int y, final int width, final int height, final int kc) {
        // Packs the four 16-bit arguments into a single cache key.
        final long key = (y & 0xFFFFL) << 48 | (width & 0xFFFFL) << 32 | (height & 0xFFFFL) << 16 | (x & 0xFFFFL);
        ModelOverlay sprite = (ModelOverlay)spriteCache.get(key);
        if (null == sprite) {
            // The display mode is passed to the factory but is not part of the key, so a cached
            // sprite keeps the mode it was built with until the caches are cleared.
            sprite = SceneRenderer.overlayFactory.create(x, y, width, height, DisplayModeQuery.mode, 1165848154);
            spriteCache.add(sprite, key);
        }
        return sprite;
    }

    /**
     * On a cache miss the texture is read from cacheStore and built by the renderer. A failed load
     * returns null and is not cached, so it is tried again on every later call.
     */
    ScriptCommands getTexture(final int id, final byte pl) {
        ScriptCommands texture = (ScriptCommands)textureCache.get(id);
        if (texture != null) {
            return texture;
        }
        final ByteStream s = ArrayUtil.load(cacheStore, id);
        // The stream is accepted only if getPadding reports 256 and the first byte read is 16;
        // that byte is consumed here, so readArray starts right after it.
        if (s != null && 256 == s.getPadding() && 16 == s.readByte()) {
            final int[] pix = s.readArray(false);
            texture = renderer.createTexture(pix);
            if (null != texture) {
                textureCache.add(texture, id);
            }
        }
        return texture;
    }

    /**
     * Returns the cached model texture for the hash, or asks the renderer for a sky texture and
     * stores that result under the hash.
     */
    ActiveTarget getModelTexture(final int modelhash, final byte zb) {
        final ActiveTarget texture = (ActiveTarget)modelTextureCache.get(modelhash);
        if (null != texture) {
            return texture;
        }
        final ActiveTarget tex = renderer.createSkyTexture(modelhash);
        modelTextureCache.add(tex, modelhash);
        return tex;
    }

    /**
     * A non-null definition makes later refreshes transition to the tile state merged with it;
     * null returns to the plain tile state and drops linkedState. No update or apply happens here,
     * so the renderer changes on the next refresh.
     */
    public void setLinkedTarget(final WorldView ground, final ParticleDefinition definition, final int duration) {
        linkedDefinition = definition;
        final ParticleSettings state = resolveTileState(ground, 2100354695);
        if (linkedDefinition != null) {
            // Created once and reused, so repeated links do not allocate a new state each time.
            if (null == linkedState) {
                linkedState = new ParticleSettings();
            }
            linkedState.copyFromIndexed(state, -1476998209);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, -869996165);
            beginTransition(linkedState, duration, -1961041966);
        }
        else {
            beginTransition(state, duration, -2108825964);
            linkedState = null;
        }
    }

    /**
     * Copies the position of tile [x][y] into tileOffset and resends lighting. A null slot keeps
     * the old offset, but lighting is still resent; indices outside the grid throw
     * ArrayIndexOutOfBoundsException.
     */
    public void applyTileOffset(final int x, final int y, final byte zl) {
        final ParticleSettings state = tileStates[x][y];
        if (null != state) {
            tileOffset.copyFrom(state.position);
        }
        applyStateLighting((byte)106);
    }

    /**
     * Chooses a grid cell and returns its settings, never null. Unless either game-state check
     * passes, the cell is the local player's first path point divided by 8; otherwise it is the
     * camera x and z products shifted right by 12. The spriteId argument is not read.
     */
    ParticleSettings resolveTileState(final WorldView ground, final int spriteId) {
        int x = -1;
        int y = -1;
        if (!PlacementData.isValidType(client.gameState * 2033567995, -691759281) && !ModelCache2.isSpecialLocType(client.gameState * 2033567995, -800318948)) {
            if (null != PlayerRef.localPlayer) {
                // Shifting right by 3 maps 8 path units to one grid cell, matching the width and
                // height bounds checked below, which are also shifted by 3.
                x = PlayerRef.localPlayer.pathX[0] >> 3;
                y = PlayerRef.localPlayer.pathY[0] >> 3;
            }
            // With no local player x and y stay -1 and fail this test. A width of 104 gives 13
            // cells, so the fallback uses width >> 4 = 6, the middle cell.
            if (x < 0 || x >= ground.getWidth(-1920759431) >> 3 || y < 0 || y >= ground.getHeight(-738925089) >> 3) {
                x = ground.getWidth(-1920759431) >> 4;
                y = ground.getHeight(-1130032476) >> 4;
            }
        }
        else {
            x = -1967300505 * CameraData.cameraX >> 12;
            y = CameraPosData.cameraZ * 1847140309 >> 12;
        }
        ParticleSettings tile = tileStates[x][y];
        if (tile == null) {
            tile = emptyState;
        }
        return tile;
    }

    /**
     * Sends fixed values instead of currentState. With a brightness option level of 3 and a scene
     * light level of 0, exposure is (0.7 + 0.3 + 0) × 1.15234375 = 1.15234375. The light colour
     * 16777215 is 0xFFFFFF, full white.
     */
    public void applyGlobalLighting() {
        final float brightness = (0.7f + GameState.options.component27.getLevelB(1192746146) * 0.1f + client.scene.getLightLevel((byte)0)) * 1.15234375f;
        renderer.setExposure(brightness);
        renderer.setLighting(16777215, 0.69921875f, 1.2f, -200.0f, -240.0f, -200.0f);
        // Passing -1 as the second value matches what applyStateFog sends when the fog option is
        // not 1.
        renderer.setFog(13156520, -1, 0);
        renderer.setSkyTexture(SceneGrid.skyTexture);
    }

    /**
     * Runs only while a transition is active. Each call subtracts the time since the previous call
     * from the remaining time and blends by the elapsed fraction, or copies the target once no
     * time is left.
     */
    void updateTransition(final byte gqs) {
        if (transitionRemaining * -54118401 >= 0) {
            final long time = ClockUtils.nextMonotonicTime(-1129825918);
            transitionRemaining -= (int)((time - -7208962782160940297L * transitionStart) * 1459210239L);
            if (transitionRemaining * -54118401 > 0) {
                // The fraction is (duration - remaining) / duration; for a duration of 1000 with
                // 250 left, currentState is placed 0.75 of the way from previousState to
                // targetState.
                currentState.interpolate(renderer, previousState, targetState, (float)(transitionDuration * -2052014459 - -54118401 * transitionRemaining) / (float)(transitionDuration * -2052014459), (byte)-87);
            }
            else {
                // Finishing copies the target whole, so rounding in the last interpolation step
                // cannot leave currentState short of it.
                currentState.copyFromIndexed(targetState, -1127355576);
                if (null != currentState.overlay) {
                    currentState.overlay.clearChain(-1241516645);
                }
                // Stores the same value the constructor uses, marking no transition as running.
                transitionRemaining = -1459210239;
            }
            // Updated on both branches, so the next call measures only the time since this one.
            transitionStart = time * -908354961997476153L;
        }
    }

    /**
     * Same effect as requestReset.
     */
    public void requestResetNow(final byte dw) {
        resetRequested = true;
    }

    /**
     * Like the default lighting, but exposure is scaled by currentState.sizeX and the colour, two
     * lighting floats and sky texture come from the state. The position is tileOffset truncated
     * and multiplied by 4: an x of -50.7 becomes -50 and then -200.
     */
    void applyStateLighting(final byte dd) {
        final float brightness = (0.7f + GameState.options.component27.getLevelB(1192746146) * 0.1f + client.scene.getLightLevel((byte)0)) * currentState.sizeX;
        renderer.setExposure(brightness);
        renderer.setLighting(currentState.colour * -1932732747, currentState.sizeY, currentState.sizeZ, (int)tileOffset.x << 2, (int)tileOffset.y << 2, (int)tileOffset.z << 2);
        renderer.setSkyTexture(currentState.texture);
    }

    /**
     * Passes the state's three opacity fields to translateModel.
     */
    void applyStateTranslation(final int dd) {
        renderer.translateModel(currentState.opacityStart, currentState.opacityEnd, currentState.opacity, (byte)47);
    }

    /**
     * Does nothing when the renderer reports it is unavailable; otherwise the override floats,
     * when enabled, take precedence over the state's five fog-range values.
     */
    void applyStateScale(final int gn) {
        if (!renderer.isAvailable()) {
            return;
        }
        if (useOverrideFloats) {
            renderer.setFogRange(overrideFloat1, overrideFloat2, overrideFloat3, overrideFloat4, overrideFloat5);
        }
        else {
            renderer.setFogRange(currentState.scale, currentState.angle, currentState.alphaStart, currentState.alphaEnd, currentState.weight);
        }
    }

    /**
     * Builds up to three texture layers, from the override slots when enabled or else from
     * currentState. Textures are loaded through getTexture, so the first use reads them from
     * cacheStore. A slot id of -1 or lower leaves that layer null, but its weight is still passed.
     */
    void applyStateTextures() {
        if (!renderer.supportsTextures()) {
            return;
        }
        ScriptCommands texture0 = null;
        ScriptCommands texture2 = null;
        ScriptCommands texture3 = null;
        if (useOverrideTextures) {
            if (overrideTextureIds[0] > -1) {
                texture0 = getTexture(overrideTextureIds[0], (byte)0);
            }
            if (overrideTextureIds[1] > -1) {
                texture2 = getTexture(overrideTextureIds[1], (byte)0);
            }
            if (overrideTextureIds[2] > -1) {
                texture3 = getTexture(overrideTextureIds[2], (byte)0);
            }
            renderer.setTextureLayers(texture0, overrideTextureWeights[0], texture2, overrideTextureWeights[1], texture3, overrideTextureWeights[2]);
        }
        else {
            if (currentState.textureIds[0] > -1) {
                texture0 = getTexture(currentState.textureIds[0], (byte)0);
            }
            if (currentState.textureIds[1] > -1) {
                texture2 = getTexture(currentState.textureIds[1], (byte)0);
            }
            if (currentState.textureIds[2] > -1) {
                texture3 = getTexture(currentState.textureIds[2], (byte)0);
            }
            renderer.setTextureLayers(texture0, currentState.textureWeights[0], texture2, currentState.textureWeights[1], texture3, currentState.textureWeights[2]);
        }
    }

    /**
     * Same steps as applyStateTextures.
     */
    void applyStateTexturesDefault(final short s) {
        if (!renderer.supportsTextures()) {
            return;
        }
        ScriptCommands texture0 = null;
        ScriptCommands texture2 = null;
        ScriptCommands texture3 = null;
        if (useOverrideTextures) {
            if (overrideTextureIds[0] > -1) {
                texture0 = getTexture(overrideTextureIds[0], (byte)0);
            }
            if (overrideTextureIds[1] > -1) {
                texture2 = getTexture(overrideTextureIds[1], (byte)0);
            }
            if (overrideTextureIds[2] > -1) {
                texture3 = getTexture(overrideTextureIds[2], (byte)0);
            }
            renderer.setTextureLayers(texture0, overrideTextureWeights[0], texture2, overrideTextureWeights[1], texture3, overrideTextureWeights[2]);
        }
        else {
            if (currentState.textureIds[0] > -1) {
                texture0 = getTexture(currentState.textureIds[0], (byte)0);
            }
            if (currentState.textureIds[1] > -1) {
                texture2 = getTexture(currentState.textureIds[1], (byte)0);
            }
            if (currentState.textureIds[2] > -1) {
                texture3 = getTexture(currentState.textureIds[2], (byte)0);
            }
            renderer.setTextureLayers(texture0, currentState.textureWeights[0], texture2, currentState.textureWeights[1], texture3, currentState.textureWeights[2]);
        }
    }

    /**
     * Resets all three override ids to -1 and weights to 0 and turns the override off; every local
     * name aliases the instance arrays, so they are changed in place and any other holder of those
     * arrays sees the new values.
     */
    void clearOverrideTextures(final int fn) {
        useOverrideTextures = false;
        final int[] overrideTextureIds = this.overrideTextureIds;
        final int[] overrideTextureIds2 = this.overrideTextureIds;
        final int n = -1;
        this.overrideTextureIds[2] = n;
        overrideTextureIds2[1] = (overrideTextureIds[0] = n);
        final float[] overrideTextureWeights = this.overrideTextureWeights;
        final float[] overrideTextureWeights2 = this.overrideTextureWeights;
        final float n2 = 0.0f;
        this.overrideTextureWeights[2] = n2;
        overrideTextureWeights2[1] = (overrideTextureWeights[0] = n2);
    }

    /**
     * Same fixed values as applyGlobalLighting.
     */
    public void applyDefaultLighting(final int tm) {
        final float brightness = (0.7f + GameState.options.component27.getLevelB(1192746146) * 0.1f + client.scene.getLightLevel((byte)0)) * 1.15234375f;
        renderer.setExposure(brightness);
        renderer.setLighting(16777215, 0.69921875f, 1.2f, -200.0f, -240.0f, -200.0f);
        renderer.setFog(13156520, -1, 0);
        renderer.setSkyTexture(SceneGrid.skyTexture);
    }

    /**
     * Same call as applyStateTranslation, with a different trailing byte.
     */
    void applyStateOffset() {
        renderer.translateModel(currentState.opacityStart, currentState.opacityEnd, currentState.opacity, (byte)106);
    }

    /**
     * Same steps as refreshForLocation.
     */
    public void refreshWithDelay(final WorldView ground) {
        final ParticleSettings state = resolveTileState(ground, 2113409873);
        if (null != linkedDefinition) {
            linkedState.copyFromIndexed(state, -475321483);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, -1549472411);
            beginTransition(linkedState, linkedDefinition.getTransitionDuration(-721907277), -2053261913);
        }
        else {
            beginTransition(state, SceneGrid.defaultDelay * 651019875, -2143284760);
        }
        updateTransition((byte)1);
        applyStateLighting((byte)109);
        applyStateTranslation(1042108977);
        applyStateFog(-1391674691);
        applyStateScale(2042625404);
        applyStateTexturesDefault((short)-11314);
    }

    /**
     * Same steps as refreshForLocation.
     */
    public void refreshWithDelayAlt(final WorldView ground) {
        final ParticleSettings state = resolveTileState(ground, 2062954477);
        if (null != linkedDefinition) {
            linkedState.copyFromIndexed(state, -308456327);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, -1148320123);
            beginTransition(linkedState, linkedDefinition.getTransitionDuration(-721907277), -1918763258);
        }
        else {
            beginTransition(state, SceneGrid.defaultDelay * 651019875, -1902020811);
        }
        updateTransition((byte)1);
        applyStateLighting((byte)127);
        applyStateTranslation(-2038438505);
        applyStateFog(-357396085);
        applyStateScale(2042625404);
        applyStateTexturesDefault((short)-27627);
    }

    /**
     * Same as clearAllCaches.
     */
    public void clearCachesAlt(final int jp) {
        modelTextureCache.clear(1905877851);
        spriteCache.clear(2024805658);
        textureCache.clear(2139994298);
    }

    /**
     * Same steps as setLinkedTarget; the extra int is not read.
     */
    public void setLinkedTargetWithDelay(final WorldView ground, final ParticleDefinition definition, final int duration, final int jy) {
        linkedDefinition = definition;
        final ParticleSettings state = resolveTileState(ground, 2120074527);
        if (linkedDefinition != null) {
            if (null == linkedState) {
                linkedState = new ParticleSettings();
            }
            linkedState.copyFromIndexed(state, -237965722);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, 6696655);
            beginTransition(linkedState, duration, -2007817166);
        }
        else {
            beginTransition(state, duration, -1798588393);
            linkedState = null;
        }
    }

    /**
     * Same steps as setLinkedTarget.
     */
    public void setLinkedTargetAlt(final WorldView ground, final ParticleDefinition definition, final int duration) {
        linkedDefinition = definition;
        final ParticleSettings state = resolveTileState(ground, 2087213804);
        if (linkedDefinition != null) {
            if (null == linkedState) {
                linkedState = new ParticleSettings();
            }
            linkedState.copyFromIndexed(state, -469296396);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, -2059871316);
            beginTransition(linkedState, duration, -1932478164);
        }
        else {
            beginTransition(state, duration, -2070704125);
            linkedState = null;
        }
    }

    /**
     * Same steps as setLinkedTarget.
     */
    public void setLinkedTargetAltB(final WorldView ground, final ParticleDefinition definition, final int duration) {
        linkedDefinition = definition;
        final ParticleSettings state = resolveTileState(ground, 2043530047);
        if (linkedDefinition != null) {
            if (null == linkedState) {
                linkedState = new ParticleSettings();
            }
            linkedState.copyFromIndexed(state, -251466102);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, -446892894);
            beginTransition(linkedState, duration, -2121593681);
        }
        else {
            beginTransition(state, duration, -1735690357);
            linkedState = null;
        }
    }

    /**
     * Same steps as setLinkedTarget.
     */
    public void setLinkedTargetAltC(final WorldView ground, final ParticleDefinition definition, final int duration) {
        linkedDefinition = definition;
        final ParticleSettings state = resolveTileState(ground, 2140098378);
        if (linkedDefinition != null) {
            if (null == linkedState) {
                linkedState = new ParticleSettings();
            }
            linkedState.copyFromIndexed(state, -1916367815);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, -953629479);
            beginTransition(linkedState, duration, -1986225316);
        }
        else {
            beginTransition(state, duration, -1919673960);
            linkedState = null;
        }
    }

    /**
     * Does nothing unless the state differs from targetState, so calling it every frame with the
     * same settings keeps the running blend. A change resets the clock and both timers. A non-zero
     * duration also snapshots currentState as the blend start and hands the overlay chain forward.
     * A pending reset forces the duration to zero.
     */
    void beginTransition(final ParticleSettings state, int duration, final int dc) {
        if (resetRequested) {
            resetRequested = false;
            duration = 0;
        }
        if (!targetState.matchesSettings(state, -1573216983)) {
            targetState.copyFromIndexed(state, -1775384652);
            transitionStart = ClockUtils.nextMonotonicTime(1222018362) * -908354961997476153L;
            // Both timers get the same duration, so updateTransition starts each blend at a
            // fraction of 0.
            transitionDuration = (transitionRemaining = duration * 1459210239) * 440880563;
            if (transitionDuration * -2052014459 != 0) {
                previousState.copyFromIndexed(currentState, -241890661);
                if (currentState.overlay != null) {
                    // An active overlay is replaced by its next link in both currentState and
                    // previousState, so the snapshot and the live state keep the same overlay.
                    if (currentState.overlay.isActive((byte)159)) {
                        final ParticleSettings particleSettings = currentState;
                        particleSettings.overlay = previousState.overlay = currentState.overlay.getNext(-1402994423);
                    }
                    // Re-checked after the swap above, since getNext may return null or the
                    // target's own overlay.
                    if (currentState.overlay != null && targetState.overlay != currentState.overlay) {
                        currentState.overlay.attachWithDelay(targetState.overlay, -2034615875);
                    }
                }
            }
        }
    }

    /**
     * Returns the live currentState, like getCurrentState.
     */
    public ParticleSettings getPrimaryState() {
        return currentState;
    }

    /**
     * Same copy as copyStateFrom.
     */
    public void copyStateFromAlt(final SceneGrid source) {
        currentState.copyFromIndexed(source.currentState, -1236632017);
        previousState.copyFromIndexed(source.previousState, -2124411336);
        targetState.copyFromIndexed(source.targetState, -1702297541);
        transitionStart = 1L * source.transitionStart;
        transitionDuration = 1 * source.transitionDuration;
        transitionRemaining = 1 * source.transitionRemaining;
    }

    /**
     * The fog rotation value is (rotation + 256) × 4, so a rotation product of 0 sends 1024. It is
     * only sent when the fog option (component28) is 1. Otherwise -1 is sent.
     */
    public void applyStateFog(final int ew) {
        // The state's rotation is read through a fixed multiplier before the offset of 256 and the
        // shift.
        int rotation = -754694277 * currentState.rotation;
        rotation = 256 + rotation;
        rotation <<= 2;
        renderer.setFog(currentState.tint * 1609116797, (GameState.options.component28.getValue(-1163590097) == 1) ? rotation : -1, 0);
    }

    /**
     * Same as clearAllCaches.
     */
    public void clearCachesB() {
        modelTextureCache.clear(1894314342);
        spriteCache.clear(2132865091);
        textureCache.clear(1941056449);
    }

    /**
     * Same as clearAllCaches.
     */
    public void clearCachesC() {
        modelTextureCache.clear(1929895574);
        spriteCache.clear(1880499790);
        textureCache.clear(2042206461);
    }

    /**
     * Same as clearAllCaches.
     */
    public void clearCachesD() {
        modelTextureCache.clear(1877129268);
        spriteCache.clear(2032922646);
        textureCache.clear(2099916902);
    }

    /**
     * Same lookup and masking as loadSprite.
     */
    ModelOverlay loadSpriteAlt(final int x, final int y, final int width, final int height) {
        // Packs the four 16-bit arguments into a single cache key.
        final long key = (y & 0xFFFFL) << 48 | (width & 0xFFFFL) << 32 | (height & 0xFFFFL) << 16 | (x & 0xFFFFL);
        ModelOverlay sprite = (ModelOverlay)spriteCache.get(key);
        if (null == sprite) {
            sprite = SceneRenderer.overlayFactory.create(x, y, width, height, DisplayModeQuery.mode, 1165848154);
            spriteCache.add(sprite, key);
        }
        return sprite;
    }

    /**
     * Same steps as refreshForLocation.
     */
    public void refreshWithTarget(final WorldView ground) {
        final ParticleSettings state = resolveTileState(ground, 2101581914);
        if (null != linkedDefinition) {
            linkedState.copyFromIndexed(state, -1798011760);
            linkedState.applyDefinitionFlagged(this, linkedDefinition, -1284816004);
            beginTransition(linkedState, linkedDefinition.getTransitionDuration(-721907277), -1837861771);
        }
        else {
            beginTransition(state, SceneGrid.defaultDelay * 651019875, -1835002267);
        }
        updateTransition((byte)1);
        applyStateLighting((byte)91);
        applyStateTranslation(-1954687494);
        applyStateFog(-1714432256);
        applyStateScale(2042625404);
        applyStateTexturesDefault((short)-24872);
    }

    /**
     * Same load and caching rules as getTexture.
     */
    ScriptCommands getTextureAlt(final int id) {
        ScriptCommands texture = (ScriptCommands)textureCache.get(id);
        if (texture != null) {
            return texture;
        }
        final ByteStream s = ArrayUtil.load(cacheStore, id);
        if (s != null && 256 == s.getPadding() && 16 == s.readByte()) {
            final int[] pix = s.readArray(false);
            texture = renderer.createTexture(pix);
            if (null != texture) {
                textureCache.add(texture, id);
            }
        }
        return texture;
    }

    /**
     * Same as clearTileGridSlots; every slot ends up sharing emptyState.
     */
    public void clearTileGridSlotsAlt() {
        for (int levels = 0; levels < tileStates.length; ++levels) {
            for (int tileCount = 0; tileCount < tileStates[levels].length; ++tileCount) {
                tileStates[levels][tileCount] = emptyState;
            }
        }
    }

    /**
     * Same steps as beginTransition.
     */
    void beginTransitionAlt(final ParticleSettings state, int duration) {
        if (resetRequested) {
            resetRequested = false;
            duration = 0;
        }
        if (!targetState.matchesSettings(state, -933367180)) {
            targetState.copyFromIndexed(state, -999928361);
            transitionStart = ClockUtils.nextMonotonicTime(768857473) * -908354961997476153L;
            transitionDuration = (transitionRemaining = duration * 1459210239) * 440880563;
            if (transitionDuration * -2052014459 != 0) {
                previousState.copyFromIndexed(currentState, -1218968571);
                if (currentState.overlay != null) {
                    if (currentState.overlay.isActive((byte)1)) {
                        final ParticleSettings particleSettings = currentState;
                        particleSettings.overlay = previousState.overlay = currentState.overlay.getNext(-1353437595);
                    }
                    if (currentState.overlay != null && targetState.overlay != currentState.overlay) {
                        currentState.overlay.attachWithDelay(targetState.overlay, -527232219);
                    }
                }
            }
        }
    }

    /**
     * Same as clearTileGridSlots.
     */
    public void clearTileGridSlotsB() {
        for (int levels = 0; levels < tileStates.length; ++levels) {
            for (int tileCount = 0; tileCount < tileStates[levels].length; ++tileCount) {
                tileStates[levels][tileCount] = emptyState;
            }
        }
    }

    /**
     * Same as clearTileGridSlots.
     */
    public void clearTileGridSlotsC() {
        for (int levels = 0; levels < tileStates.length; ++levels) {
            for (int tileCount = 0; tileCount < tileStates[levels].length; ++tileCount) {
                tileStates[levels][tileCount] = emptyState;
            }
        }
    }

    /**
     * Same as applyTileOffset.
     */
    public void applyTileOffsetAlt(final int x, final int y) {
        final ParticleSettings state = tileStates[x][y];
        if (null != state) {
            tileOffset.copyFrom(state.position);
        }
        applyStateLighting((byte)31);
    }

    /**
     * Same as applyTileOffset.
     */
    public void applyTileOffsetB(final int x, final int y) {
        final ParticleSettings state = tileStates[x][y];
        if (null != state) {
            tileOffset.copyFrom(state.position);
        }
        applyStateLighting((byte)88);
    }

    /**
     * The flag goes off, so these values take effect only once useOverrideFloats is set again.
     */
    void resetOverrides(final byte ct) {
        useOverrideFloats = false;
        overrideFloat1 = 1.0f;
        overrideFloat2 = 0.0f;
        overrideFloat3 = 1.0f;
        overrideFloat4 = 0.0f;
        overrideFloat5 = 1.0f;
    }

    /**
     * Same call as applyStateTranslation.
     */
    void applyStateOffsetB() {
        renderer.translateModel(currentState.opacityStart, currentState.opacityEnd, currentState.opacity, (byte)10);
    }

    /**
     * Same steps as beginTransition.
     */
    void beginTransitionB(final ParticleSettings state, int duration) {
        if (resetRequested) {
            resetRequested = false;
            duration = 0;
        }
        if (!targetState.matchesSettings(state, -732653025)) {
            targetState.copyFromIndexed(state, -2143420542);
            transitionStart = ClockUtils.nextMonotonicTime(-1547653942) * -908354961997476153L;
            transitionDuration = (transitionRemaining = duration * 1459210239) * 440880563;
            if (transitionDuration * -2052014459 != 0) {
                previousState.copyFromIndexed(currentState, -1340488918);
                if (currentState.overlay != null) {
                    if (currentState.overlay.isActive((byte)165)) {
                        final ParticleSettings particleSettings = currentState;
                        particleSettings.overlay = previousState.overlay = currentState.overlay.getNext(-973853476);
                    }
                    if (currentState.overlay != null && targetState.overlay != currentState.overlay) {
                        currentState.overlay.attachWithDelay(targetState.overlay, -2014266605);
                    }
                }
            }
        }
    }

    /**
     * Same effect as requestReset.
     */
    public void requestResetB() {
        resetRequested = true;
    }

    /**
     * Same effect as requestReset.
     */
    public void requestResetC() {
        resetRequested = true;
    }

    /**
     * Same effect as requestReset.
     */
    public void requestResetD() {
        resetRequested = true;
    }

    /**
     * Same as applyStateLighting.
     */
    void applyStateLightingAlt() {
        final float brightness = (0.7f + GameState.options.component27.getLevelB(1192746146) * 0.1f + client.scene.getLightLevel((byte)0)) * currentState.sizeX;
        renderer.setExposure(brightness);
        renderer.setLighting(currentState.colour * -1932732747, currentState.sizeY, currentState.sizeZ, (int)tileOffset.x << 2, (int)tileOffset.y << 2, (int)tileOffset.z << 2);
        renderer.setSkyTexture(currentState.texture);
    }

    /**
     * Same as applyStateFog.
     */
    public void applyStateFogAlt() {
        int rotation = -754694277 * currentState.rotation;
        rotation = 256 + rotation;
        rotation <<= 2;
        renderer.setFog(currentState.tint * 1609116797, (GameState.options.component28.getValue(30960204) == 1) ? rotation : -1, 0);
    }

    /**
     * Same as clearTileGridSlots.
     */
    public void clearTileGridSlotsD() {
        for (int levels = 0; levels < tileStates.length; ++levels) {
            for (int tileCount = 0; tileCount < tileStates[levels].length; ++tileCount) {
                tileStates[levels][tileCount] = emptyState;
            }
        }
    }

    /**
     * Same as applyStateFog.
     */
    public void applyStateFogB() {
        int rotation = -754694277 * currentState.rotation;
        rotation = 256 + rotation;
        rotation <<= 2;
        renderer.setFog(currentState.tint * 1609116797, (GameState.options.component28.getValue(-165830321) == 1) ? rotation : -1, 0);
    }

    /**
     * Same fixed values as applyGlobalLighting.
     */
    public void applyDefaultLightingAlt() {
        final float brightness = (0.7f + GameState.options.component27.getLevelB(1192746146) * 0.1f + client.scene.getLightLevel((byte)0)) * 1.15234375f;
        renderer.setExposure(brightness);
        renderer.setLighting(16777215, 0.69921875f, 1.2f, -200.0f, -240.0f, -200.0f);
        renderer.setFog(13156520, -1, 0);
        renderer.setSkyTexture(SceneGrid.skyTexture);
    }

    /**
     * Same as applyStateFog.
     */
    public void applyStateFogC() {
        int rotation = -754694277 * currentState.rotation;
        rotation = 256 + rotation;
        rotation <<= 2;
        renderer.setFog(currentState.tint * 1609116797, (GameState.options.component28.getValue(-1926252130) == 1) ? rotation : -1, 0);
    }

    /**
     * Returns the live currentState, like getCurrentState.
     */
    public ParticleSettings getRenderState() {
        return currentState;
    }

    /**
     * Same call as applyStateTranslation.
     */
    void applyStateOffsetC() {
        renderer.translateModel(currentState.opacityStart, currentState.opacityEnd, currentState.opacity, (byte)17);
    }

    /**
     * Stores the reference itself, so later changes to that object show in the grid; storing null
     * makes lookups fall back to emptyState and makes applyTileOffset keep its old offset.
     */
    public void setTileState(final int x, final int y, final ParticleSettings state, final int sh) {
        tileStates[x][y] = state;
    }

    /**
     * Same steps as applyStateTextures.
     */
    void applyStateTexturesAlt() {
        if (!renderer.supportsTextures()) {
            return;
        }
        ScriptCommands texture0 = null;
        ScriptCommands texture2 = null;
        ScriptCommands texture3 = null;
        if (useOverrideTextures) {
            if (overrideTextureIds[0] > -1) {
                texture0 = getTexture(overrideTextureIds[0], (byte)0);
            }
            if (overrideTextureIds[1] > -1) {
                texture2 = getTexture(overrideTextureIds[1], (byte)0);
            }
            if (overrideTextureIds[2] > -1) {
                texture3 = getTexture(overrideTextureIds[2], (byte)0);
            }
            renderer.setTextureLayers(texture0, overrideTextureWeights[0], texture2, overrideTextureWeights[1], texture3, overrideTextureWeights[2]);
        }
        else {
            if (currentState.textureIds[0] > -1) {
                texture0 = getTexture(currentState.textureIds[0], (byte)0);
            }
            if (currentState.textureIds[1] > -1) {
                texture2 = getTexture(currentState.textureIds[1], (byte)0);
            }
            if (currentState.textureIds[2] > -1) {
                texture3 = getTexture(currentState.textureIds[2], (byte)0);
            }
            renderer.setTextureLayers(texture0, currentState.textureWeights[0], texture2, currentState.textureWeights[1], texture3, currentState.textureWeights[2]);
        }
    }

    /**
     * Same steps as applyStateTextures.
     */
    void applyStateTexturesB() {
        if (!renderer.supportsTextures()) {
            return;
        }
        ScriptCommands texture0 = null;
        ScriptCommands texture2 = null;
        ScriptCommands texture3 = null;
        if (useOverrideTextures) {
            if (overrideTextureIds[0] > -1) {
                texture0 = getTexture(overrideTextureIds[0], (byte)0);
            }
            if (overrideTextureIds[1] > -1) {
                texture2 = getTexture(overrideTextureIds[1], (byte)0);
            }
            if (overrideTextureIds[2] > -1) {
                texture3 = getTexture(overrideTextureIds[2], (byte)0);
            }
            renderer.setTextureLayers(texture0, overrideTextureWeights[0], texture2, overrideTextureWeights[1], texture3, overrideTextureWeights[2]);
        }
        else {
            if (currentState.textureIds[0] > -1) {
                texture0 = getTexture(currentState.textureIds[0], (byte)0);
            }
            if (currentState.textureIds[1] > -1) {
                texture2 = getTexture(currentState.textureIds[1], (byte)0);
            }
            if (currentState.textureIds[2] > -1) {
                texture3 = getTexture(currentState.textureIds[2], (byte)0);
            }
            renderer.setTextureLayers(texture0, currentState.textureWeights[0], texture2, currentState.textureWeights[1], texture3, currentState.textureWeights[2]);
        }
    }

    /**
     * Same call as applyStateTranslation.
     */
    void applyStateOffsetD() {
        renderer.translateModel(currentState.opacityStart, currentState.opacityEnd, currentState.opacity, (byte)102);
    }

    /**
     * Same in-place reset as clearOverrideTextures.
     */
    void clearOverrideTexturesAlt() {
        useOverrideTextures = false;
        final int[] overrideTextureIds = this.overrideTextureIds;
        final int[] overrideTextureIds2 = this.overrideTextureIds;
        final int n = -1;
        this.overrideTextureIds[2] = n;
        overrideTextureIds2[1] = (overrideTextureIds[0] = n);
        final float[] overrideTextureWeights = this.overrideTextureWeights;
        final float[] overrideTextureWeights2 = this.overrideTextureWeights;
        final float n2 = 0.0f;
        this.overrideTextureWeights[2] = n2;
        overrideTextureWeights2[1] = (overrideTextureWeights[0] = n2);
    }

    /**
     * Same as applyStateScale.
     */
    void applyOverrideScale() {
        if (!renderer.isAvailable()) {
            return;
        }
        if (useOverrideFloats) {
            renderer.setFogRange(overrideFloat1, overrideFloat2, overrideFloat3, overrideFloat4, overrideFloat5);
        }
        else {
            renderer.setFogRange(currentState.scale, currentState.angle, currentState.alphaStart, currentState.alphaEnd, currentState.weight);
        }
    }

    /**
     * Same load and caching rules as getTexture.
     */
    ScriptCommands getTextureB(final int id) {
        ScriptCommands texture = (ScriptCommands)textureCache.get(id);
        if (texture != null) {
            return texture;
        }
        final ByteStream s = ArrayUtil.load(cacheStore, id);
        if (s != null && 256 == s.getPadding() && 16 == s.readByte()) {
            final int[] pix = s.readArray(false);
            texture = renderer.createTexture(pix);
            if (null != texture) {
                textureCache.add(texture, id);
            }
        }
        return texture;
    }

    /**
     * Same fixed values as applyGlobalLighting.
     */
    public void applyDefaultLightingB() {
        final float brightness = (0.7f + GameState.options.component27.getLevelB(1192746146) * 0.1f + client.scene.getLightLevel((byte)0)) * 1.15234375f;
        renderer.setExposure(brightness);
        renderer.setLighting(16777215, 0.69921875f, 1.2f, -200.0f, -240.0f, -200.0f);
        renderer.setFog(13156520, -1, 0);
        renderer.setSkyTexture(SceneGrid.skyTexture);
    }

    /**
     * Same fixed values as applyGlobalLighting.
     */
    public void applyDefaultLightingC() {
        final float brightness = (0.7f + GameState.options.component27.getLevelB(1192746146) * 0.1f + client.scene.getLightLevel((byte)0)) * 1.15234375f;
        renderer.setExposure(brightness);
        renderer.setLighting(16777215, 0.69921875f, 1.2f, -200.0f, -240.0f, -200.0f);
        renderer.setFog(13156520, -1, 0);
        renderer.setSkyTexture(SceneGrid.skyTexture);
    }

    /**
     * Takes one int from the script's int stack, moving intStackSize, and sets the component flag
     * only when that value is exactly 1. The component is then refreshed, and its action runs only
     * when the childIndex product is -1 and the definition is not detached.
     */
    static final void handleScriptSetFlag(final Component2 component, final ComponentConfig componentDefinition, final ScriptState script, final byte dummy) {
        component.scriptFlag = (script.intStack[(script.intStackSize -= -1158629699) * -117934955] == 1);
        CameraTools.refreshComponent(component, 1481191054);
        if (component.childIndex * -870117321 == -1 && !componentDefinition.detached) {
            ComponentActions.invokeComponentAction(component.id * -1982078391, -136560412);
        }
    }

    /**
     * Uses the secondary path when useSecondary is set, otherwise the primary one, and writes that
     * component's scrollY product to the int stack slot just below the updated size.
     */
    static final void pushScriptValue(final ScriptState script, final int dummy) {
        final CameraPath scriptCallData = script.useSecondary ? script.secondaryPath : script.primaryPath;
        final Component2 component = scriptCallData.component;
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = component.scrollY * 469773775;
    }

    /**
     * Level 11 is checked as 10, and any level from 5 to 8 is checked as type 4; for example 7
     * asks supportsType(4), 11 asks supportsType(10) and 3 asks supportsType(3).
     */
    static final boolean testStateLevel(final Region region, final int interactionId, final int level, final int dummy) {
        final LocDefinition2 def = region.loadDefinition(interactionId, -1069770506);
        final int reportedLevel = (11 == level) ? 10 : level;
        if (reportedLevel >= 5 && reportedLevel <= 8) {
            return def.supportsType(4, (byte)7);
        }
        return def.supportsType(reportedLevel, (byte)7);
    }

    /**
     * Takes a name from the object stack, drops its first seven characters when it starts with
     * either image tag, and writes 1 to the int stack if the shortened name is in the list,
     * otherwise 0.
     */
    static final void scriptIsValidName(final ScriptState script, final int dummy) {
        String name = (String)script.objectStack[(script.objectStackSize -= -1049632545) * -611591393];
        if (name.startsWith(CollisionFalloffCalculator.imgTag(0, 1840262487)) || name.startsWith(CollisionFalloffCalculator.imgTag(1, -604526252))) {
            name = name.substring(7);
        }
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (Region.isNameInList(name, (byte)80) ? 1 : 0);
    }

    /**
     * Chooses the path the same way as pushScriptValue and passes its component and config, with
     * the script, to setScriptInt.
     */
    static final void runScriptPair(final ScriptState script, final byte b0) {
        final CameraPath pair = script.useSecondary ? script.secondaryPath : script.primaryPath;
        PixelBuffer.setScriptInt(pair.component, pair.config, script, -545104263);
    }
}
