/*
 * Builds flat overlay models sized to another model's footprint, either a three-ring disc whose
 * colour and alpha blend outward or a 256-unit square, and also holds a few script-stack
 * operations and a reset of particle state. Both builders share one cache: they pack their inputs
 * into a long key, look it up while locked on the cache, and rebuild only when nothing is stored
 * or the renderer reports a flag difference. Each then copies the cached model, recentres it on
 * the footprint of the given model, lets an optional animator act on it, and applies any rotation
 * or lift. Changing updateCounter clears the cache so later builds pass the new value to
 * createModel.
 */
import java.util.LinkedList;

public class ModelFactory {
    /**
     * Shared by the ring and both quad builders; every read, add, clear and expiry in this class
     * locks on this object.
     */
    static ObjectCache cache = new ObjectCache(32);
    /**
     * Stored multiplied by 1494411175 and read back multiplied by -554741737 when handed to
     * createModel.
     */
    static int updateCounter = 0;
    static int pendingCount;
    /** The camera's height above the ground under it (Scroller), scaled by -1712793387. */
    static int heightOffset;

    /**
     * Looks up the entity's ambient effect by its scaled animationSeed; with none, places a new
     * one at the first point of its path on its level, otherwise refreshes the one found.
     */
    public static void refreshSubEntity(Player sub, byte b) {
        AmbientEffect state = (AmbientEffect) AmbientEffect.objEffects.get(-1644954021 * sub.animationSeed);
        if (state == null) {
            AmbientEffect.placeEntity(sub.level, sub.pathX[0], sub.pathY[0], 0, null, null, sub, (byte) 75);
        } else {
            state.refreshState(-1207854612);
        }
    }

    /**
     * Counters and indices are reset and the buffers are allocated before QueueSetup.setupQueues
     * and BufferSlicer.prepareBuffers read the store.
     */
    public static void initGameState(CacheStore store, int unused) {
        ParticlePool.pendingCount = 0;
        ParticlePool.generation = 0;
        RotationUtil.activeList = new LinkedList<>();
        ParticlePool.particles = new Particle[1024];
        // Sized one more than the mask chosen by modeIndex, so a mask of 1023 would give 1024
        // slots.
        ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[-1869075317 * ParticlePool.modeIndex]];
        ParticlePool.readIndex = 0;
        ParticlePool.writeIndex = 0;
        QueueSetup.setupQueues(store, -947346273);
        BufferSlicer.prepareBuffers(store, (byte) 94);
    }

    /**
     * Pops four ints, then reads them from the new top upward: x, y, a position-mode flag and a
     * visibility flag, where only the value 1 selects the first mode or makes the component
     * visible.
     */
    static final void opSetComponentState(Component2 component, ComponentConfig config, ScriptState state, int unused) {
        state.intStackSize -= -339551500;
        component.positionX = state.intStack[-117934955 * state.intStackSize] * -2130857487;
        component.positionY = state.intStack[1 + -117934955 * state.intStackSize] * -1622998555;
        if (state.intStack[2 + -117934955 * state.intStackSize] == 1) {
            component.positionMode = -735425035;
        } else {
            component.positionMode = 1732381800;
        }
        if (state.intStack[state.intStackSize * -117934955 + 3] == 1) {
            component.visible = true;
        } else {
            component.visible = false;
        }
        // Only a top-level component (decoded childIndex of -1) triggers a redraw, and only when
        // the config does not suppress invalidation.
        if (component.childIndex * -870117321 == -1 && !config.suppressInvalidate) {
            ActivityTask.redraw(-1982078391 * component.id, (short) 29031);
        }
    }

    static final void opPushClientValue(ScriptState state, int unused) {
        // Grows the stack by one and writes the scaled client cycle into the new top slot.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.cycle * -1041861617;
    }

    static final void opPushPlayerValue(ScriptState state, int unused) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component13E.getCurrentLevelFor(485469405);
    }

    /**
     * Linear scan over the registered types; returns the first whose decoded id matches, or null
     * when none does.
     */
    public static EntryType findEntryType(int id, int unused) {
        EntryType[] types = EntryTypeList.getTypes(-750669881);
        for (int index = 0; index < types.length; index++) {
            EntryType type = types[index];
            if (1223273 * type.id == id) {
                return type;
            }
        }
        return null;
    }

    /**
     * Clearing the cache after the change makes each later build call createModel with the new
     * counter instead of returning a model made with the old one.
     */
    static void setUpdateCounter(int counter) {
        updateCounter = counter * 1494411175;
        synchronized (cache) {
            cache.clear(1929842275);
        }
    }

    // not meant to be instantiated
    ModelFactory() throws Throwable {
        throw new Error();
    }

    static void setUpdateCounterSecond(int counter) {
        updateCounter = counter * 1494411175;
        synchronized (cache) {
            cache.clear(1931979456);
        }
    }

    static void setUpdateCounterThird(int counter) {
        updateCounter = counter * 1494411175;
        synchronized (cache) {
            cache.clear(2123793030);
        }
    }

    /**
     * Expiry is delegated to the cache with the given counter, under the same lock the builders
     * use.
     */
    static void removeCacheSlot(int counter) {
        synchronized (cache) {
            cache.expireEntries(counter, -1835219887);
        }
    }

    static void clearCacheSlot(int counter) {
        synchronized (cache) {
            cache.expireEntries(counter, -540521148);
        }
    }

    /**
     * Marks entries through touchMarked while holding the cache lock, like every other cache
     * access here.
     */
    static void clearCacheAll() {
        synchronized (cache) {
            cache.touchMarked(1537249763);
        }
    }

    public static void flushModelCache() {
        synchronized (cache) {
            cache.clear(2056074808);
        }
    }

    static void clearCacheAllAlt() {
        synchronized (cache) {
            cache.touchMarked(1537249763);
        }
    }

    public static void flushModelCacheAlt() {
        synchronized (cache) {
            cache.clear(2141413878);
        }
    }

    public static void resetCache() {
        synchronized (cache) {
            cache.clear(2023292687);
        }
    }

    public static void flushModelCacheThird() {
        synchronized (cache) {
            cache.clear(1920292422);
        }
    }

    public static void flushModelCacheFourth() {
        synchronized (cache) {
            cache.clear(1982452091);
        }
    }

    public static Model buildRingModel(Renderer renderer, int unused, int yaw, int roll, int elevation,
            int segments, Model model, int colorA, int colorB, int alphaA, int alphaB, Animator animator) {
        // A null footprint model yields null before the cache is touched.
        if (model == null) {
            return null;
        }
        // Base flags 2055; with an animator its flags are OR'd in and bit 0x200 is cleared.
        int flags = 2055;
        if (null != animator) {
            flags = (flags | animator.getPlayerFlags(590987774)) & ~0x200;
        }
        // cache key packs both colours, both alphas and the segment count
        long key = ((long) colorB << 48) + ((alphaB << 24) + (segments + (alphaA << 16)) + ((long) colorA << 32));
        Model cached;
        synchronized (cache) {
            cached = (Model) cache.get(key);
        }
        // When a cached model exists but its flags differ, the rebuilt model uses the requested
        // flags merged with the cached ones, and the new model replaces it under the same key.
        if (cached == null || renderer.getDiff(cached.getFlags(), flags) != 0) {
            if (null != cached) {
                flags = renderer.mergeFlags(flags, cached.getFlags());
            }
            // Points per ring grow by three per segment: 1 gives 9, 4 gives 18, and any other
            // value, including 0 or negatives, gives 21.
            int steps;
            if (1 == segments) {
                steps = 9;
            } else if (2 == segments) {
                steps = 12;
            } else if (3 == segments) {
                steps = 15;
            } else if (segments == 4) {
                steps = 18;
            } else {
                steps = 21;
            }
            int rings = 3;
            int[] radii = new int[] { 64, 96, 128 };
            // One centre vertex plus steps per ring; triangles are one fan ring plus two per step
            // for each outer ring, so 9 steps give 28 vertices and 45 triangles.
            Model2 shape = new Model2(
                    steps * rings + 1,
                    steps * rings * 2 - steps,
                    0);
            int centerVertex = shape.addVertex(0, 0, 0);
            int[][] ringVertices = new int[rings][steps];
            for (int ring = 0; ring < rings; ring++) {
                int radiusX = radii[ring];
                int radiusZ = radii[ring];
                for (int step = 0; step < steps; step++) {
                    // Angles stay below 16384 (step 1 of 9 is 1820); the products are shifted
                    // right by 14, so a table value of 16384 would give the full radius.
                    int angle = (step << 14) / steps;
                    int vx = (radiusX * Trig.sinTable[angle]) >> 14;
                    int vz = (radiusZ * Trig.cosTable[angle]) >> 14;
                    ringVertices[ring][step] = shape.addVertex(vx, 0, vz);
                }
            }
            for (int ring = 0; ring < rings; ring++) {
                // Weights move from colour A toward colour B outward: rings 0, 1, 2 get weight1
                // 42, 128, 213; with alphaA 255 and alphaB 0 the alphas are 213, 127 and 42.
                int weight1 = (0x80 + ring * 256) / rings;
                int weight2 = 0x100 - weight1;
                byte alpha = (byte) ((weight1 * alphaB + alphaA * weight2) >> 8);
                // The colour is split into its low 7 bits, next 3 bits and top 6 bits; each field
                // is blended with the same weights in a copy shifted left by 8, masked, then
                // recombined and shifted back.
                int color = (0x7f & colorA) * weight2 + weight1 * (colorB & 0x7f) & 0x7f00;
                int rgb = (colorA & 0x380) * weight2 + weight1 * (colorB & 0x380) & 0x38000;
                int hi = (0xfc00 & colorA) * weight2 + weight1 * (0xfc00 & colorB) & 0xfc0000;
                short mixedColor = (short) ((hi + rgb + color) >> 8);
                for (int step = 0; step < steps; step++) {
                    // The first ring fans from the centre; each outer ring closes two triangles
                    // per step against the previous ring, and the modulo joins the last step back
                    // to the first.
                    if (0 == ring) {
                        shape.addTriangle(centerVertex,
                                ringVertices[0][(step + 1) % steps],
                                ringVertices[0][step],
                                (byte) 1, (byte) -1, mixedColor, alpha, (short) -1);
                    } else {
                        shape.addTriangle(
                                ringVertices[ring - 1][step],
                                ringVertices[ring - 1][(step + 1) % steps],
                                ringVertices[ring][(1 + step) % steps],
                                (byte) 1, (byte) -1, mixedColor, alpha, (short) -1);
                        shape.addTriangle(
                                ringVertices[ring - 1][step],
                                ringVertices[ring][(step + 1) % steps],
                                ringVertices[ring][step],
                                (byte) 1, (byte) -1, mixedColor, alpha, (short) -1);
                    }
                }
            }
            // The counter is unscaled here before the new model is built from the shape.
            cached = renderer.createModel(shape, flags, -554741737 * updateCounter, 64, 768);
            synchronized (cache) {
                cache.add(cached, key);
            }
        }
        // The footprint comes from the given model: with minX -100 and maxX 300 the copy gets a
        // half-width of 200 and is moved to x 100.
        int minX = model.getMinX();
        int maxX = model.getMaxX();
        int minZ = model.getMinZ();
        int maxZ = model.getMaxZ();
        Model result;
        // Both branches copy, recentre and translate the same way; only with an animator is its
        // sequence then drawn onto the copy.
        if (null != animator) {
            result = cached.copy((byte) 3, flags, true);
            result.recenter((-minX + maxX) >> 1, 128, (-minZ + maxZ) >> 1);
            result.translate((maxX + minX) >> 1, 0, (minZ + maxZ) >> 1);
            animator.drawSequence(result, (byte) -72);
        } else {
            result = cached.copy((byte) 3, flags, true);
            result.recenter((-minX + maxX) >> 1, 128, (-minZ + maxZ) >> 1);
            result.translate((minX + maxX) >> 1, 0, (minZ + maxZ) >> 1);
        }
        // Each transform is skipped when its amount is zero.
        if (yaw != 0) {
            result.rotateY(yaw);
        }
        if (0 != roll) {
            result.rotateX(roll);
        }
        if (0 != elevation) {
            result.translate(0, elevation, 0);
        }
        return result;
    }

    // Flat quad model builder
    public static Model buildQuadModel(Renderer renderer, int unused, int yaw, int roll, int elevation,
            Model model, short color, byte alpha, Animator animator) {
        if (model == null) {
            return null;
        }
        // Same flag rules as the ring builder: 2055, plus animator flags with bit 0x200 cleared.
        int flags = 2055;
        if (animator != null) {
            flags = (flags | animator.getPlayerFlags(-741450770)) & ~0x200;
        }
        // The 16-bit colour sits above the 8-bit alpha, so colour 0x1234 with alpha 0x56 gives key
        // 0x123456.
        long key = ((long) color & 0xffffL) << 8 | (alpha & 0xffL);
        Model cached;
        synchronized (cache) {
            cached = (Model) cache.get(key);
        }
        if (null == cached || renderer.getDiff(cached.getFlags(), flags) != 0) {
            if (cached != null) {
                flags = renderer.mergeFlags(flags, cached.getFlags());
            }
            // A 256-unit square centred on the origin in the ground plane, split into two
            // triangles along the 0-2 diagonal.
            Model2 shape = new Model2(4, 2, 2);
            int size = 128;
            int[] verts = new int[4];
            verts[0] = shape.addVertex(-size, 0, -size);
            verts[1] = shape.addVertex(size, 0, -size);
            verts[2] = shape.addVertex(size, 0, size);
            verts[3] = shape.addVertex(-size, 0, size);
            shape.addTriangle(0, 1, 2, (byte) 1, (byte) 0, (short) 0, alpha, color);
            shape.addTriangle(0, 2, 3, (byte) 1, (byte) 0, (short) 0, alpha, color);
            shape.addFace((short) 1, (short) 2, (short) 0);
            shape.addFace((short) 2, (short) 3, (short) 0);
            cached = renderer.createModel(shape, flags, -554741737 * updateCounter, 64, 768);
            synchronized (cache) {
                cache.add(cached, key);
            }
        }
        // Footprint recentring, optional animation and transforms follow the same steps as in
        // buildRingModel.
        int minX = model.getMinX();
        int maxX = model.getMaxX();
        int minZ = model.getMinZ();
        int maxZ = model.getMaxZ();
        Model result;
        if (animator != null) {
            result = cached.copy((byte) 3, flags, true);
            result.recenter((-minX + maxX) >> 1, 128, (-minZ + maxZ) >> 1);
            result.translate((maxX + minX) >> 1, 0, (minZ + maxZ) >> 1);
            animator.drawSequence(result, (byte) 76);
        } else {
            result = cached.copy((byte) 3, flags, true);
            result.recenter((-minX + maxX) >> 1, 128, (-minZ + maxZ) >> 1);
            result.translate((minX + maxX) >> 1, 0, (minZ + maxZ) >> 1);
        }
        if (0 != yaw) {
            result.rotateY(yaw);
        }
        if (0 != roll) {
            result.rotateX(roll);
        }
        if (0 != elevation) {
            result.translate(0, elevation, 0);
        }
        return result;
    }

    /**
     * Builds the same square as buildQuadModel with the same key format, so either method may
     * return a model the other stored.
     */
    public static Model buildQuadModelShaded(Renderer renderer, int unused, int yaw, int roll, int elevation,
            Model model, short color, byte alpha, Animator animator) {
        if (model == null) {
            return null;
        }
        int flags = 2055;
        if (animator != null) {
            flags = (flags | animator.getPlayerFlags(-454736421)) & ~0x200;
        }
        long key = ((long) color & 0xffffL) << 8 | (alpha & 0xffL);
        Model cached;
        synchronized (cache) {
            cached = (Model) cache.get(key);
        }
        // A missing model or a flag difference triggers a rebuild with merged flags, replacing the
        // cached entry.
        if (null == cached || renderer.getDiff(cached.getFlags(), flags) != 0) {
            if (cached != null) {
                flags = renderer.mergeFlags(flags, cached.getFlags());
            }
            Model2 shape = new Model2(4, 2, 2);
            int size = 128;
            int[] verts = new int[4];
            verts[0] = shape.addVertex(-size, 0, -size);
            verts[1] = shape.addVertex(size, 0, -size);
            verts[2] = shape.addVertex(size, 0, size);
            verts[3] = shape.addVertex(-size, 0, size);
            shape.addTriangle(0, 1, 2, (byte) 1, (byte) 0, (short) 0, alpha, color);
            shape.addTriangle(0, 2, 3, (byte) 1, (byte) 0, (short) 0, alpha, color);
            shape.addFace((short) 1, (short) 2, (short) 0);
            shape.addFace((short) 2, (short) 3, (short) 0);
            cached = renderer.createModel(shape, flags, -554741737 * updateCounter, 64, 768);
            synchronized (cache) {
                cache.add(cached, key);
            }
        }
        int minX = model.getMinX();
        int maxX = model.getMaxX();
        int minZ = model.getMinZ();
        int maxZ = model.getMaxZ();
        Model result;
        // Only the animator path draws a sequence onto the copy; both paths recentre on the
        // footprint first.
        if (animator != null) {
            result = cached.copy((byte) 3, flags, true);
            result.recenter((-minX + maxX) >> 1, 128, (-minZ + maxZ) >> 1);
            result.translate((maxX + minX) >> 1, 0, (minZ + maxZ) >> 1);
            animator.drawSequence(result, (byte) 6);
        } else {
            result = cached.copy((byte) 3, flags, true);
            result.recenter((-minX + maxX) >> 1, 128, (-minZ + maxZ) >> 1);
            result.translate((minX + maxX) >> 1, 0, (minZ + maxZ) >> 1);
        }
        if (0 != yaw) {
            result.rotateY(yaw);
        }
        if (0 != roll) {
            result.rotateX(roll);
        }
        if (0 != elevation) {
            result.translate(0, elevation, 0);
        }
        return result;
    }
}
