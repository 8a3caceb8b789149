/*
 * Keeps a map from integer keys to FloatTween entries and creates, looks up and advances them.
 * Each new entry is stored under its own key, may hang under the entry found for a parent key, and
 * gets a handle from the BufferPool given at construction. The refresh methods walk every stored
 * tween and advance it. Static helpers blend packed colours, apply script stack values to a
 * component's position and modes, and route a tile's wall, decoration or scenery object to an
 * animation call.
 */
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocCache {
    BufferPool bufferPool;
    /**
     * Raw map keyed by autoboxed int keys; values are FloatTween and are cast on every read, and
     * an absent key reads back as null.
     */
    Map locs = new HashMap();
    public static CameraData cameraData;
    static int sharedCount;

    /**
     * Calls advance on every stored tween in the map's iteration order; an empty map does nothing.
     */
    public void refreshAll() {
        Iterator iterator = this.locs.values().iterator();
        while (iterator.hasNext()) {
            FloatTween tween = (FloatTween) iterator.next();
            tween.advance(1316198343);
        }
    }

    /**
     * Same walk as refreshAll; level is not read, so every tween advances, not just those of one
     * level.
     */
    public void refreshAllForLevel(int level) {
        Iterator iterator = this.locs.values().iterator();
        while (iterator.hasNext()) {
            FloatTween tween = (FloatTween) iterator.next();
            tween.advance(1316198343);
        }
    }

    /**
     * Hangs mix channel i under channel depth with weight f, its level read from target; as
     * addLocKeyed.
     */
    public FloatTween play(int i, int depth, float f, SoundTarget target, int unused) {
        return addLocKeyed(i, depth, f, target, unused);
    }

    /**
     * Returns null and leaves the map unchanged when key i is already present, so the first entry
     * for a key wins; keyed is not read.
     */
    public FloatTween addLocKeyed(int i, int depth, float f, SoundTarget mouseDrag, int keyed) {
        if (findLoc(i, 1749689597) != null) {
            return null;
        }
        FloatTween locTween = null;
        // A depth of -1 means no parent; any other depth is looked up, and a key not in the map
        // also leaves the parent null, which is then passed to createHandle and to the new tween.
        if (depth != -1) {
            locTween = findLoc(depth, 1749689597);
        }
        Object object = this.bufferPool.createHandle(locTween, -1158080007);
        FloatTween floatTween = new FloatTween(i, f, object, this, mouseDrag, locTween);
        // Stored only after the handle and tween are built, so an exception from either leaves the
        // map unchanged.
        this.locs.put(i, floatTween);
        return floatTween;
    }

    /**
     * Advances every stored tween, as refreshAll does.
     */
    public void refreshAllForPlane() {
        Iterator iterator = this.locs.values().iterator();
        while (iterator.hasNext()) {
            FloatTween tween = (FloatTween) iterator.next();
            tween.advance(1316198343);
        }
    }

    public void refreshAllLater() {
        Iterator iterator = this.locs.values().iterator();
        while (iterator.hasNext()) {
            FloatTween tween = (FloatTween) iterator.next();
            tween.advance(1316198343);
        }
    }

    /**
     * flag is not read; the result is null for a key that was never added.
     */
    public FloatTween findLoc(int key, int flag) {
        return (FloatTween) this.locs.get(key);
    }

    /** The tween of this key, as findLoc. */
    public FloatTween getTween(int key, int flag) {
        return findLoc(key, flag);
    }

    public void refreshAllNow() {
        Iterator iterator = this.locs.values().iterator();
        while (iterator.hasNext()) {
            FloatTween tween = (FloatTween) iterator.next();
            tween.advance(1316198343);
        }
    }

    public LocCache(BufferPool bufferPool) {
        this.bufferPool = bufferPool;
    }

    /**
     * Same duplicate check, parent lookup and insert as addLocKeyed; only the constant passed to
     * createHandle differs.
     */
    public FloatTween addLoc(int key, int depth, float depthFloat, SoundTarget mouseDrag) {
        if (findLoc(key, 1749689597) != null) {
            return null;
        }
        FloatTween locTween = null;
        if (depth != -1) {
            locTween = findLoc(depth, 1749689597);
        }
        Object object = this.bufferPool.createHandle(locTween, -712429023);
        FloatTween floatTween = new FloatTween(key, depthFloat, object, this, mouseDrag, locTween);
        this.locs.put(key, floatTween);
        return floatTween;
    }

    public FloatTween addLocChecked(int id, int depth, float depthFloat, SoundTarget mouseDrag) {
        if (findLoc(id, 1749689597) != null) {
            return null;
        }
        FloatTween locTween = null;
        if (depth != -1) {
            locTween = findLoc(depth, 1749689597);
        }
        Object object = this.bufferPool.createHandle(locTween, -812214462);
        FloatTween floatTween = new FloatTween(id, depthFloat, object, this, mouseDrag, locTween);
        this.locs.put(id, floatTween);
        return floatTween;
    }

    public FloatTween addLocTemp(int id, int depth, float depthFloat, SoundTarget mouseDrag) {
        if (findLoc(id, 1749689597) != null) {
            return null;
        }
        FloatTween locTween = null;
        if (depth != -1) {
            locTween = findLoc(depth, 1749689597);
        }
        Object object = this.bufferPool.createHandle(locTween, -1275448687);
        FloatTween floatTween = new FloatTween(id, depthFloat, object, this, mouseDrag, locTween);
        this.locs.put(id, floatTween);
        return floatTween;
    }

    /**
     * Plain map read without a flag argument; null when the key is absent.
     */
    public FloatTween getLoc(int key) {
        return (FloatTween) this.locs.get(key);
    }

    public FloatTween lookupLoc(int i) {
        return (FloatTween) this.locs.get(i);
    }

    public FloatTween peekLoc(int i) {
        return (FloatTween) this.locs.get(i);
    }

    /** Blends two packed HSL colours; weight is out of 128. */
    static final int blendColor(int from, int to, int weight, int flag) {
        // Equal colours come back unchanged without any arithmetic.
        if (from == to) {
            return from;
        }
        int inverse = 128 - weight;
        // Each field (bits 10-15, 7-9 and 0-6) is mixed as (from*inverse + to*weight) >> 7 and
        // masked back, so no field carries into the next. Weight 0 returns from and 128 returns
        // to; e.g. from 0, to 0x7f, weight 64 gives (127*64) >> 7 = 63.
        return (from & 0xfc00) * inverse + (to & 0xfc00) * weight >> 7 & 0xfc00
                | (to & 0x380) * weight + inverse * (from & 0x380) >> 7 & 0x380
                | inverse * (from & 0x7f) + (to & 0x7f) * weight >> 7 & 0x7f;
    }

    static final void updateLocPosition(Component2 component, ComponentConfig config, ScriptState script, int flag) {
        // Moves the stack size back and reads the four entries from there: x offset, y offset,
        // then the two mode values at offsets 2 and 3.
        script.intStackSize -= -339551500;
        component.xOffset = (-595376139 * script.intStack[script.intStackSize * -117934955]);
        component.yOffset = (-1901083411 * script.intStack[script.intStackSize * -117934955 + 1]);
        int i = script.intStack[script.intStackSize * -117934955 + 2];
        int top;
        // Each mode is clamped to 0..5 before the byte cast: 7 becomes 5 and -2 becomes 0.
        if (i < 0) {
            top = 0;
        } else {
            if (i > 5) {
                top = 5;
            } else {
                top = i;
            }
        }
        i = script.intStack[script.intStackSize * -117934955 + 3];
        int bottom;
        if (i < 0) {
            bottom = 0;
        } else {
            if (i > 5) {
                bottom = 5;
            } else {
                bottom = i;
            }
        }
        component.xMode = (byte) top;
        component.yMode = (byte) bottom;
        // Runs after xMode and yMode are written, so the refresh and position update see the new
        // values.
        CameraTools.refreshComponent(component, 1481191054);
        NodeLinkedList.updateComponentPosition(config, component, 1903980234);
        // Relayout runs only for a layer (type 0).
        if (0 == -1371795959 * component.type) {
            DisplayModeFlags.layoutComponent(config, component, false, 248235178);
        }
        // A widget refresh by uid follows only when the childIndex product equals -1 and the
        // config does not use the new scrollbar style.
        if (-1 == component.childIndex * -870117321 && !config.newScrollbarStyle) {
            TimeUtils.refreshWidget(-1982078391 * component.uid, (byte) -49);
        }
    }

    public static void addLocObjects(int plane, int localX, int localY, int tileX, int tileY, int mapAreaX,
            int mapAreaY, int regionX, short unused) {
        // Negative indices and tiles on the last row or column (index size-1) are ignored, as is a
        // missing scene graph.
        if (localX >= 0 && localY >= 0 && localX < client.mapRegion.getSizeX(-1920759431) - 1
                && localY < client.mapRegion.getSizeY(-1614725617) - 1) {
            if (client.mapRegion.getSceneGraph(-691884027) == null) {
                return;
            }
            // tileX picks the layer: 0 walls, 1 wall decoration, 2 scenery, 3 ground decoration;
            // any other value does nothing.
            if (0 == tileX) {
                SceneLoc sceneLoc = (SceneLoc) client.mapRegion.getSceneGraph(-1520897442)
                        .getWall(plane, localX, localY, 937102809);
                SceneLoc secondaryLoc = (SceneLoc) client.mapRegion.getSceneGraph(3100819)
                        .getSecondaryWall(plane, localX, localY, (byte) 79);
                // The primary wall is skipped when tileY is 2, while the secondary wall is handled
                // for any tileY. Animated locs get setAnimation with mapAreaY and regionX; others
                // are passed by loc id to addLocAnimation.
                if (null != sceneLoc && tileY != 2) {
                    if (sceneLoc instanceof AnimatedWallLoc) {
                        (((AnimatedWallLoc) sceneLoc).animController).setAnimation(mapAreaY, regionX,
                                -1122071584);
                    } else {
                        TimeStamp.addLocAnimation(plane, tileX, localX, localY, sceneLoc.getLocId((byte) -36), mapAreaX,
                                tileY, mapAreaY, regionX, (byte) -20);
                    }
                }
                if (null != secondaryLoc) {
                    if (secondaryLoc instanceof AnimatedWallLoc) {
                        (((AnimatedWallLoc) secondaryLoc).animController).setAnimation(mapAreaY, regionX,
                                -1122071584);
                    } else {
                        TimeStamp.addLocAnimation(plane, tileX, localX, localY, secondaryLoc.getLocId((byte) -49),
                                mapAreaX, tileY, mapAreaY, regionX, (byte) 66);
                    }
                }
            } else if (tileX == 1) {
                SceneLoc sceneLoc = (SceneLoc) client.mapRegion.getSceneGraph(-603293385)
                        .getWallDecoration(plane, localX, localY, (byte) -59);
                if (null != sceneLoc) {
                    if (sceneLoc instanceof AnimatedWallDecorLoc) {
                        (((AnimatedWallDecorLoc) sceneLoc).animController).setAnimation(mapAreaY,
                                regionX, -1122071584);
                    } else {
                        int i = sceneLoc.getLocId((byte) -37);
                        // Only tileY 4 to 8 act, and each call passes 4 as the type: 4 and 5 keep
                        // mapAreaX, 6 and 8 add 4, 7 and 8 use ((mapAreaX + 2) & 3) + 4, so 8
                        // makes two calls. With mapAreaX 3, tileY 7 gives (5 & 3) + 4 = 5.
                        if (tileY == 4 || 5 == tileY) {
                            TimeStamp.addLocAnimation(plane, tileX, localX, localY, i, mapAreaX, 4, mapAreaY, regionX,
                                    (byte) -122);
                        } else if (6 == tileY) {
                            TimeStamp.addLocAnimation(plane, tileX, localX, localY, i, mapAreaX + 4, 4, mapAreaY, regionX,
                                    (byte) 0);
                        } else if (tileY == 7) {
                            TimeStamp.addLocAnimation(plane, tileX, localX, localY, i, (mapAreaX + 2 & 3) + 4, 4, mapAreaY,
                                    regionX, (byte) 73);
                        } else if (8 == tileY) {
                            TimeStamp.addLocAnimation(plane, tileX, localX, localY, i, mapAreaX + 4, 4, mapAreaY, regionX,
                                    (byte) 87);
                            TimeStamp.addLocAnimation(plane, tileX, localX, localY, i, (mapAreaX + 2 & 3) + 4, 4, mapAreaY,
                                    regionX, (byte) 33);
                        }
                    }
                }
            } else if (tileX == 2) {
                SceneLoc sceneLoc = (SceneLoc) client.mapRegion.getSceneGraph(-495350976)
                        .getScenery(plane, localX, localY, client.sceneryFilter, 1530812861);
                if (sceneLoc != null) {
                    // tileY 11 is treated as 10; this only reaches addLocAnimation, since
                    // setAnimation does not take tileY.
                    if (11 == tileY) {
                        tileY = 10;
                    }
                    if (sceneLoc instanceof AnimatedSceneryLoc) {
                        (((AnimatedSceneryLoc) sceneLoc).animController).setAnimation(mapAreaY, regionX,
                                -1122071584);
                    } else {
                        TimeStamp.addLocAnimation(plane, tileX, localX, localY, sceneLoc.getLocId((byte) -121),
                                mapAreaX, tileY, mapAreaY, regionX, (byte) -3);
                    }
                }
            } else if (3 == tileX) {
                // Ground decoration passes tileY through unchanged.
                SceneLoc sceneLoc = (SceneLoc) client.mapRegion.getSceneGraph(-1338843068)
                        .getGroundDecoration(plane, localX, localY, (byte) -25);
                if (null != sceneLoc) {
                    if (sceneLoc instanceof AnimatedGroundDecorLoc) {
                        (((AnimatedGroundDecorLoc) sceneLoc).animController).setAnimation(mapAreaY,
                                regionX, -1122071584);
                    } else {
                        TimeStamp.addLocAnimation(plane, tileX, localX, localY, sceneLoc.getLocId((byte) -57), mapAreaX,
                                tileY, mapAreaY, regionX, (byte) -34);
                    }
                }
            }
        }
    }

}
