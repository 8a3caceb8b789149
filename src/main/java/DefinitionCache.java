/*
 * Loads LocDefinition objects from primaryStore, finding each id's group and file through
 * ArchiveLayout.locLayout, and keeps them in definitionCache; a second cache, reachable as both
 * secondaryCache and modelCache, serves the models read from secondaryStore. Each cache and the
 * store are locked on their own, and the store read happens outside the cache lock. Setting the
 * version empties only the second cache, while the clear methods empty both. Static helpers move a
 * free camera from mouse and keys, dispatch a script message and rebuild the keyboard and mouse
 * wrappers on the canvas.
 */
import java.awt.Color;

public class DefinitionCache {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore defStore;

    CacheStore primaryStore;
    CacheStore secondaryStore;
    ObjectCache secondaryCache;
    /** The models read for the definitions and the cache of models made: secondaryStore and
     * secondaryCache under the names their readers use. */
    CacheStore modelArchive;
    ObjectCache modelCache;
    ObjectCache definitionCache = new ObjectCache(64);
    /**
     * Written only by setVersion and setVersionIgnoringSize, and each of them also empties
     * secondaryCache.
     */
    int version;
    public static CacheStore defaultStore;
    /** The open menu's width, scaled by 1279888533 (SceneLocator draws it, positionMenu places the sub-menu beside it). */
    static int sharedCounter;

    /**
     * Expires id in the definition cache first and then in the second cache; discardEntry and
     * evictKey do the same and differ only in the extra argument they pass on.
     */
    public void removeEntry(int id) {
        synchronized (definitionCache) {
            definitionCache.expireEntries(id, -2108001916);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireEntries(id, -926347518);
        }
    }


    /** The definition of id, as getDefinition loads it. */
    public LocDefinition lookup(int id, byte unused) {
        return getDefinition(id, unused);
    }

    /**
     * On a miss, reads the file, builds a LocDefinition linked back to this cache, decodes it only
     * if data exists, and caches it. A missing file therefore still yields and caches an empty
     * definition, so later lookups for that id skip the store. No lock is held between the first
     * get and the add, so two threads missing at once may both read and add.
     */
    public LocDefinition getDefinition(int id, byte unused) {
        LocDefinition cached;
        synchronized (definitionCache) {
            cached = (LocDefinition) definitionCache.get(id);
        }
        if (null != cached)
            return cached;
        byte[] data;
        synchronized (primaryStore) {
            data = primaryStore.getFile(ArchiveLayout.locLayout.getGroupId(id, 420378512),
                    ArchiveLayout.locLayout.getFileId(id, -1487562210), 1754831384);
        }
        LocDefinition fresh = new LocDefinition();
        fresh.definitionCache = this;
        fresh.cacheKey = id * 1927699469;
        if (data != null)
            fresh.readOps(new PacketBuffer(data), 1802719524);
        synchronized (definitionCache) {
            definitionCache.add(fresh, id);
        }
        return fresh;

    }

    public void discardEntry(int id) {
        synchronized (definitionCache) {
            definitionCache.expireEntries(id, -639901672);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireEntries(id, -1081265157);
        }
    }

    public void clearCaches() {
        synchronized (definitionCache) {
            definitionCache.clear(2107239266);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(2006812270);
        }
    }

    public void evictKey(int bucketId, int seed) {
        synchronized (definitionCache) {
            definitionCache.expireEntries(bucketId, -1506281335);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireEntries(bucketId, -686641582);
        }
    }


    /**
     * Calls touchMarked on both caches, not clear.
     */
    public void clearAll(int seed) {
        synchronized (definitionCache) {
            definitionCache.touchMarked(1537249763);
        }
        synchronized (secondaryCache) {
            secondaryCache.touchMarked(1537249763);
        }
    }

    /**
     * Follows the same steps as getDefinition, with its own extra arguments.
     */
    public LocDefinition fetchDefinition(int id) {
        LocDefinition cached;
        synchronized (definitionCache) {
            cached = (LocDefinition) definitionCache.get(id);
        }
        if (null != cached)
            return cached;
        byte[] data;
        synchronized (primaryStore) {
            data = primaryStore.getFile(ArchiveLayout.locLayout.getGroupId(id, -157482834),
                    ArchiveLayout.locLayout.getFileId(id, -1428233552), 851265231);
        }
        LocDefinition fresh = new LocDefinition();
        fresh.definitionCache = this;
        fresh.cacheKey = id * 1927699469;
        if (data != null)
            fresh.readOps(new PacketBuffer(data), 2068789002);
        synchronized (definitionCache) {
            definitionCache.add(fresh, id);
        }
        return fresh;
    }

    /**
     * The definitions in definitionCache stay cached; only secondaryCache is emptied.
     */
    public void setVersion(int value) {
        version = -1749992631 * value;
        synchronized (secondaryCache) {
            secondaryCache.clear(2145637061);
        }
    }

    /**
     * resetCaches, clearCaches and flushCaches each clear both caches, the definitions first.
     */
    public void resetCaches() {
        synchronized (definitionCache) {
            definitionCache.clear(2047319028);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(1998382181);
        }
    }

    public void flushCaches(int unused) {
        synchronized (definitionCache) {
            definitionCache.clear(1896267652);
        }
        synchronized (secondaryCache) {
            secondaryCache.clear(2030869330);
        }
    }

    /** setVersionIgnoringSize under the name the model detail flags are handed on by. */
    public void setFlags(int flags, int unused) {
        setVersionIgnoringSize(flags, unused);
    }

    /**
     * Behaves as setVersion, taking one extra argument.
     */
    public void setVersionIgnoringSize(int value, int unused) {
        version = -1749992631 * value;
        synchronized (secondaryCache) {
            secondaryCache.clear(2136164797);
        }
    }

    public DefinitionCache(OpCode opCode, Language language, CacheStore primaryStore, CacheStore secondaryStore) {
        // secondaryCache and modelCache are one object, as are secondaryStore and modelArchive, so
        // clearing or filling one changes the other.
        secondaryCache = modelCache = new ObjectCache(60);
        this.primaryStore = primaryStore;
        this.secondaryStore = modelArchive = secondaryStore;
        // The last group's index is the group count minus one, so an empty store gives -1.
        int lastIndex = this.primaryStore.getGroupCount(-373307216) - 1;
        ArchiveLayout.locLayout.getFilesPerGroup((byte) -49);
        this.primaryStore.getFileCount(lastIndex, (byte) 111);
    }

    static void updateCameraView(int unused) {
        PositionMode renderer = (PositionMode) BitUtil.scene.getProjection(524282288);
        LookMode camera = (LookMode) BitUtil.scene.getController(-1976415047);
        Position position = renderer.getPositionAt(1964887019);
        Quaternion rotation = camera.getOrientation(414232056);
        if (null != client.viewportComponent) {
            int width = client.viewportComponent.width * -719017229;
            int height = 908189925 * client.viewportComponent.height;
            float focal = 1000.0F;

            // Field of view is 2 * atan(half extent / 1000); for a width of 1000 that is 2 *
            // atan(0.5), about 0.927 radians.
            float fovX = (float) (2.0 * Math.atan((width / 2.0F) / focal));
            float fovY = (float) (2.0 * Math.atan((height / 2.0F) / focal));
            // If the scene rejects the angles, the CameraException is dropped and the previous
            // field of view stays.
            try {
                BitUtil.scene.setYawPitch(fovX, fovY, 1474525312);
            } catch (CameraException ignored) {
            }
        }
        // While the right button is held, vertical mouse travel since the last frame, divided by
        // 200, pitches about the x axis; horizontal travel then yaws about the up axis rotated
        // into the camera's frame.
        if (ScriptHandlers.mouse.isRightDown(669384545)) {
            Quaternion delta = Quaternion.create();
            delta.setRotation(1.0F, 0.0F, 0.0F, (ScriptHandlers.mouse.getY(2075335169) - -20441503 * BitUtil.lastPitchTick) / 200.0F);
            rotation.multiply(delta);
            Position axis = Position.create(0.0F, 1.0F, 0.0F);
            axis.rotate(rotation);
            Quaternion yawRot = Quaternion.create();
            yawRot.setRotationAbout(axis, (-81128497 * BitUtil.lastYawTick - ScriptHandlers.mouse.getX(-1191376937)) / 200.0F);
            rotation.multiply(yawRot);
            camera.setOrientation(rotation, 859369355);
        }

        // The mouse position is stored every frame, even when the button is up, so the first frame
        // with the button held rotates by a single frame's movement instead of jumping.
        BitUtil.lastYawTick = 1020400431 * ScriptHandlers.mouse.getX(-91495350);
        BitUtil.lastPitchTick = -630780511 * ScriptHandlers.mouse.getY(-962787281);
        // Keeps the quaternion at unit length against drift from the repeated multiplications.
        rotation.normalize();
        // Keys 96-99 move the camera along its own axes
        if (KeyBindings.keyboard.isKeyDown(98, -117934955)) {
            // Each held key moves the camera 25 units per call along the rotated axis.
            Position offset = Position.create(0.0F, 0.0F, 25.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }

        if (KeyBindings.keyboard.isKeyDown(99, -117934955)) {
            Position offset = Position.create(0.0F, 0.0F, -25.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }

        if (KeyBindings.keyboard.isKeyDown(96, -117934955)) {
            Position offset = Position.create(-25.0F, 0.0F, 0.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }

        if (KeyBindings.keyboard.isKeyDown(97, -117934955)) {
            Position offset = Position.create(25.0F, 0.0F, 0.0F);
            offset.rotate(rotation);
            offset.y *= -1.0F;
            position.add(offset);
        }

        // Position components are truncated to ints before becoming the target.
        renderer.setTargetState(new CoordinateNode(0, (int) position.x, (int) position.y, (int) position.z), (byte) 61);
        PlayerLocation playerLocation = client.world.getBase(-1257675897);
        // Base tile coordinates are shifted left by 9, multiplying them by 512; a base x of 50
        // gives 25600.
        int baseX = playerLocation.x * -1311746247 << 9;
        int baseY = playerLocation.y * -1935870687 << 9;
        // The scene advances by a fixed 0.02 per call, whatever the real frame time.
        BitUtil.scene
                .updateFrame(0.02F, client.world.getGround(2129013681).heights,
                        client.world.getTileFlags(82393945), baseX, baseY, 1332711254);
    }

    static final void executeMessageOp(ScriptState state, int unused) {
        // Takes the string from the object stack, adjusting the stored size before indexing, and
        // hands it to MessageDispatcher.
        MessageDispatcher.dispatch((String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], -300943394);
    }

    static void recreateCanvas(int unused) {
        // The old keyboard, mouse and client listeners are detached before new wrappers are made
        // on the same canvas.
        KeyBindings.keyboard.detach(1240903582);
        ScriptHandlers.mouse.detachComponent((byte) -5);
        ListDescriptor.clientInstance.detachListeners(-1497689988);
        CanvasHolder.canvas.setBackground(Color.black);
        client.canvasState = 2141810877;
        KeyBindings.keyboard = EntityRegistry.wrapComponent(CanvasHolder.canvas, 803393290);
        ScriptHandlers.mouse = ColourTags.createCanvasWrapper(CanvasHolder.canvas, true, -796677232);
    }
}
