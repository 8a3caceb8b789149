/**
 * Describes one projectile. The constructor reads whether each end is a packed tile position or an
 * entity index. Each of the four execute hooks resolves both ends, builds a ProjectileEntity in
 * the current scene with the stored animation, sizes and timing, aims it at the end point and
 * appends it to client.projectiles. Entity ends are read from AltConfigHolder.factories at the
 * moment the hook runs. The four readiness checks test the definition for animationId and the
 * model definition its recolorSeed selects. The static members are unrelated helpers.
 */
public class Projectile extends CacheEntry2 {

    int heightOffset;
    static final int STATE_ACTIVE = 1;
    int direction;
    int targetIndex;
    int sourceX;
    int sourceY;
    int destY;
    int destIndex;
    int destX;
    int height;
    int width;
    int animationId;
    static final int MODE_NONE = 0;
    int startDelay;
    int trailLength;
    static DataCache dataCache;

    /**
     * Passes the same client.cycle + heightOffset value to both the constructor and moveTo. Every
     * call creates a new entity rather than updating an earlier one.
     */
    @Override
    public void executeAt(short flag) {
        int startX;
        int startY;
        int plane;
        // A negative source coordinate means the projectile starts at an NPC.
        if (this.sourceX * 461101267 >= 0) {
            // A tile start is scaled to world units with a fixed 256 added. Plane comes from
            // direction, which the constructor reads from the buffer only when both ends are
            // tiles.
            startX = this.sourceX * -139352576 + 256;
            startY = 256 + this.sourceY * 25736704;
            plane = -1851697351 * this.direction;
        } else {
            // Source NPC lookup. An index outside factories throws, and the world position is
            // truncated to int.
            MobileEntity source = AltConfigHolder.factories[this.targetIndex * -639252307]
                    .getRenderable((byte) 4);
            Position sourcePosition = source.getWorldMatrix().translation;
            startX = (int) sourcePosition.x;
            startY = (int) sourcePosition.y;
            plane = source.level;
        }
        int endX;
        int endY;
        // Unlike the source test, which checks sourceX, the destination test checks destIndex. A
        // negative index selects the tile branch, so both values must stay as the constructor set
        // them.
        if (this.destIndex * 313320277 < 0) {
            endX = 256 + -1865398784 * this.destX;
            endY = this.destY * 82562560 + 256;
        } else {
            // A non-negative index outside AltConfigHolder.factories throws
            // ArrayIndexOutOfBoundsException here.
            MobileEntity target = AltConfigHolder.factories[this.destIndex * 313320277]
                    .getRenderable((byte) 4);
            Position targetPosition = target.getWorldMatrix().translation;
            endX = (int) targetPosition.x;
            endY = (int) targetPosition.y;
            // Plane falls back to the target's level only when the source branch produced a
            // negative plane; a valid source plane always wins.
            if (plane < 0) {
                plane = target.level;
            }
        }
        // Trail length, width and height are each multiplied by 4 with << 2, so a trail of 5
        // becomes 20.
        int trail = -1944679875 * this.trailLength << 2;
        // Plane is passed twice, and the source and destination index values are each passed plus
        // 1, so index 0 arrives as 1.
        ProjectileEntity entity = new ProjectileEntity(client.sceneManager.getScene(-194505138), this.animationId * 972516747, plane, plane, startX, startY,
                this.width * 1400532627 << 2, client.cycle * -1041861617,
                530712901 * this.heightOffset + -1041861617 * client.cycle,
                this.startDelay * 1147130457,
                trail,
                1 + -639252307 * this.targetIndex,
                1 + this.destIndex * 313320277, this.height * -674972319 << 2,
                false, 0, 0);
        // moveTo receives the same scaled height and cycle value the constructor got, aimed at the
        // resolved end position.
        entity.moveTo(endX, endY,
                this.height * -674972319 << 2,
                530712901 * this.heightOffset + -1041861617 * client.cycle,
                -1014020252);
        // Each call appends a new node; nothing here removes earlier ones.
        client.projectiles.add(new ProjectileNode(entity), -817697979);
    }

    @Override
    boolean isActive(byte flag) {
        // Ready only when the definition's model is loaded and its sequence's frames are all
        // loaded. The non-short-circuit & performs the sequence lookup even when the model is not
        // loaded.
        LocDefinition definition = Client.defCache.getDefinition(this.animationId * 972516747, (byte) -75);
        return definition.isModelLoadedFor(1107860896) & ClientUtils.modelLoader
                .getDefinition(definition.recolorSeed * -368127935, -1061415614).hasAllModels(-1974607403);
    }

    /**
     * Reads, in order: source, destination, optional direction, animation, width, height, signed
     * heightOffset, start delay and trail length. The caller must pass the sourceMode and destMode
     * the data was written with, or every later field misparses.
     */
    Projectile(ReadBuffer buffer, int sourceMode, int destMode) {
        super(buffer);
        if (sourceMode == 0) {
            // The packed int holds x in its high 16 bits and y in its low 16: 0x0C8A0190 gives x
            // 3210 and y 400.
            int packed = buffer.readInt(1338010317);
            this.sourceX = (packed >>> 16) * 1512718171;
            this.sourceY = 1050594259 * (packed & 65535);
            // A tile source still gets a fixed targetIndex, and an entity source gets fixed
            // sourceX and sourceY. The hooks branch on sourceX.
            this.targetIndex = -961993509;
        } else {
            this.sourceX = -1512718171;
            this.sourceY = -1050594259;
            // An entity source is one unsigned byte, so only indexes 0 to 255 can be named.
            this.targetIndex = buffer.readUnsignedByte((byte) -84) * 961993509;
        }
        if (0 == destMode) {
            int packed = buffer.readInt(1816820454);
            this.destX = 1844938635 * (packed >>> 16);
            this.destY = (packed & 65535) * -751579689;
            this.destIndex = 448790019;
        } else {
            this.destX = -1844938635;
            this.destY = 751579689;
            this.destIndex = buffer.readUnsignedByte((byte) -83) * -448790019;
        }
        if (sourceMode == 0 && destMode == 0) {
            // Direction is read only when both ends are tiles; otherwise a fixed value is stored
            // and no bytes are consumed for it.
            this.direction = buffer.readUnsignedShort((byte) 31) * -719558903;
        } else {
            this.direction = 719558903;
        }
        this.animationId = buffer.readUnsignedByte((byte) -107) * 1542509091;
        this.width = buffer.readUnsignedShort((byte) -7) * -497033317;
        this.height = buffer.readUnsignedShort((byte) -58) * 360228513;
        // heightOffset is read as a signed short, unlike the unsigned shorts around it, so it can
        // be negative.
        this.heightOffset = buffer.readShort((byte) 43) * -1379720819;
        this.startDelay = buffer.readUnsignedByte((byte) -7) * 1631737321;
        this.trailLength = buffer.readUnsignedShort((byte) -112) * -1659839211;
    }

    /**
     * Builds the projectile the same way as executeAt; only the constants passed to getScene,
     * moveTo and add differ. Any change to how a projectile is built must be made in all four
     * hooks.
     */
    @Override
    public void executeSkipped() {
        int startX;
        int startY;
        int plane;
        if (this.sourceX * 461101267 >= 0) {
            startX = this.sourceX * -139352576 + 256;
            startY = 256 + this.sourceY * 25736704;
            plane = -1851697351 * this.direction;
        } else {
            MobileEntity source = AltConfigHolder.factories[this.targetIndex * -639252307]
                    .getRenderable((byte) 4);
            Position sourcePosition = source.getWorldMatrix().translation;
            startX = (int) sourcePosition.x;
            startY = (int) sourcePosition.y;
            plane = source.level;
        }
        int endX;
        int endY;
        if (this.destIndex * 313320277 < 0) {
            endX = 256 + -1865398784 * this.destX;
            endY = this.destY * 82562560 + 256;
        } else {
            MobileEntity target = AltConfigHolder.factories[this.destIndex * 313320277]
                    .getRenderable((byte) 4);
            Position targetPosition = target.getWorldMatrix().translation;
            endX = (int) targetPosition.x;
            endY = (int) targetPosition.y;
            if (plane < 0) {
                plane = target.level;
            }
        }
        int trail = -1944679875 * this.trailLength << 2;
        ProjectileEntity entity = new ProjectileEntity(client.sceneManager.getScene(-1112084838), this.animationId * 972516747, plane, plane, startX, startY,
                this.width * 1400532627 << 2, client.cycle * -1041861617,
                530712901 * this.heightOffset + -1041861617 * client.cycle,
                this.startDelay * 1147130457,
                trail,
                1 + -639252307 * this.targetIndex,
                1 + this.destIndex * 313320277, this.height * -674972319 << 2,
                false, 0, 0);
        entity.moveTo(endX, endY,
                this.height * -674972319 << 2,
                530712901 * this.heightOffset + -1041861617 * client.cycle,
                923100225);
        client.projectiles.add(new ProjectileNode(entity), -278905423);
    }

    /**
     * Ends are resolved anew on each call, so entity ends follow where those entities currently
     * are.
     */
    @Override
    public void execute() {
        int startX;
        int startY;
        int plane;
        if (this.sourceX * 461101267 >= 0) {
            startX = this.sourceX * -139352576 + 256;
            startY = 256 + this.sourceY * 25736704;
            plane = -1851697351 * this.direction;
        } else {
            MobileEntity source = AltConfigHolder.factories[this.targetIndex * -639252307]
                    .getRenderable((byte) 4);
            Position sourcePosition = source.getWorldMatrix().translation;
            startX = (int) sourcePosition.x;
            startY = (int) sourcePosition.y;
            plane = source.level;
        }
        int endX;
        int endY;
        if (this.destIndex * 313320277 < 0) {
            endX = 256 + -1865398784 * this.destX;
            endY = this.destY * 82562560 + 256;
        } else {
            MobileEntity target = AltConfigHolder.factories[this.destIndex * 313320277]
                    .getRenderable((byte) 4);
            Position targetPosition = target.getWorldMatrix().translation;
            endX = (int) targetPosition.x;
            endY = (int) targetPosition.y;
            if (plane < 0) {
                plane = target.level;
            }
        }
        int trail = -1944679875 * this.trailLength << 2;
        ProjectileEntity entity = new ProjectileEntity(client.sceneManager.getScene(-1598799906), this.animationId * 972516747, plane, plane, startX, startY,
                this.width * 1400532627 << 2, client.cycle * -1041861617,
                530712901 * this.heightOffset + -1041861617 * client.cycle,
                this.startDelay * 1147130457,
                trail,
                1 + -639252307 * this.targetIndex,
                1 + this.destIndex * 313320277, this.height * -674972319 << 2,
                false, 0, 0);
        entity.moveTo(endX, endY,
                this.height * -674972319 << 2,
                530712901 * this.heightOffset + -1041861617 * client.cycle,
                468483743);
        client.projectiles.add(new ProjectileNode(entity), 997900797);
    }

    /**
     * None of the hooks change the stored fields, so calling any of them repeatedly creates a
     * fresh projectile each time.
     */
    @Override
    public void executeResumed() {
        int startX;
        int startY;
        int plane;
        if (this.sourceX * 461101267 >= 0) {
            startX = this.sourceX * -139352576 + 256;
            startY = 256 + this.sourceY * 25736704;
            plane = -1851697351 * this.direction;
        } else {
            MobileEntity source = AltConfigHolder.factories[this.targetIndex * -639252307]
                    .getRenderable((byte) 4);
            Position sourcePosition = source.getWorldMatrix().translation;
            startX = (int) sourcePosition.x;
            startY = (int) sourcePosition.y;
            plane = source.level;
        }
        int endX;
        int endY;
        if (this.destIndex * 313320277 < 0) {
            endX = 256 + -1865398784 * this.destX;
            endY = this.destY * 82562560 + 256;
        } else {
            MobileEntity target = AltConfigHolder.factories[this.destIndex * 313320277]
                    .getRenderable((byte) 4);
            Position targetPosition = target.getWorldMatrix().translation;
            endX = (int) targetPosition.x;
            endY = (int) targetPosition.y;
            if (plane < 0) {
                plane = target.level;
            }
        }
        int trail = -1944679875 * this.trailLength << 2;
        ProjectileEntity entity = new ProjectileEntity(client.sceneManager.getScene(222905345), this.animationId * 972516747, plane, plane, startX, startY,
                this.width * 1400532627 << 2, client.cycle * -1041861617,
                530712901 * this.heightOffset + -1041861617 * client.cycle,
                this.startDelay * 1147130457,
                trail,
                1 + -639252307 * this.targetIndex,
                1 + this.destIndex * 313320277, this.height * -674972319 << 2,
                false, 0, 0);
        entity.moveTo(endX, endY,
                this.height * -674972319 << 2,
                530712901 * this.heightOffset + -1041861617 * client.cycle,
                1652525580);
        client.projectiles.add(new ProjectileNode(entity), 313308894);
    }

    /**
     * Gives the same answer as isActive, isLoaded and isReady, which run the identical test.
     */
    @Override
    boolean isComplete() {
        LocDefinition definition = Client.defCache.getDefinition(this.animationId * 972516747, (byte) -100);
        return definition.isModelLoadedFor(195545348) & ClientUtils.modelLoader
                .getDefinition(definition.recolorSeed * -368127935, -1594864352).hasAllModels(-1923838668);
    }

    /**
     * Each call fetches the definition from Client.defCache again rather than keeping one.
     */
    @Override
    boolean isLoaded() {
        LocDefinition definition = Client.defCache.getDefinition(this.animationId * 972516747, (byte) -128);
        return definition.isModelLoadedFor(1329865393) & ClientUtils.modelLoader
                .getDefinition(definition.recolorSeed * -368127935, 511555162).hasAllModels(-937664541);
    }

    @Override
    boolean isReady() {
        LocDefinition definition = Client.defCache.getDefinition(this.animationId * 972516747, (byte) -116);
        return definition.isModelLoadedFor(-1426999106) & ClientUtils.modelLoader
                .getDefinition(definition.recolorSeed * -368127935, -217884921).hasAllModels(-643836186);
    }

    /**
     * Refreshes every active effect in locEffects first, then in npcEffects. Inactive effects are
     * skipped but stay in their lists.
     */
    public static void tickLinkedEffects(int unused) {
        for (AmbientEffect effect = (AmbientEffect) AmbientEffect.locEffects
                .first(-1805033178); effect != null; effect = (AmbientEffect) AmbientEffect.locEffects
                .next(-631888055)) {
            if (effect.active) {
                effect.refreshState(-1751087852);
            }
        }

        for (AmbientEffect effect = (AmbientEffect) AmbientEffect.npcEffects
                .first(-2037081558); null != effect; effect = (AmbientEffect) AmbientEffect.npcEffects
                .next(544347575)) {
            if (effect.active) {
                effect.refreshState(-363009574);
            }
        }

    }

    /** Sorts keys ascending and moves each value with its key (LayerSorter.sort). */
    static void sortByKeys(int[] keys, Object[] values, int unused) {
        // Sorts the full range 0 to keys.length - 1; an empty keys array passes -1 as the upper
        // bound.
        LayerSorter.sort(keys, values, 0, keys.length - 1, unused);
    }

    /**
     * Sizes componentConfigs and loaded from the frame store's count and registers
     * componentConfigs with setInterfaces. It then sizes pinned from componentConfigs, so those
     * two always match in length.
     */
    public static void allocateCaches(int unused) {
        CacheEntry.componentConfigs = new ComponentConfig[Archives.frameStore
                .count(692870030)];
        CacheEntry.setInterfaces(CacheEntry.componentConfigs);
        CacheEntry2.loaded = new boolean[Archives.frameStore
                .count(-669913794)];
        CacheEntry2.pinned = new boolean[CacheEntry.componentConfigs.length];
    }

    /**
     * Resets linkState to ClickHandler.DEFAULT, then stores name as the pending name.
     */
    static void setPendingName(String name, int unused) {
        GameState3.linkState = ClickHandler.DEFAULT;
        GameState3.pendingName = name;
    }

    /**
     * Returns true when first is below 1000 and second is not, and false when first is 1000 or
     * more and second is below. Both below 1000 gives true unless second is flagged and first is
     * not; both 1000 or more gives true. For example, first 5 and second 1200 gives true, while
     * first 1200 and second 5 gives false.
     */
    static boolean isLowerPriority(int first, int second, byte unused) {
        if (second >= 1000 && first < 1000) {
            return true;
        } else {
            if (second < 1000 && first < 1000) {
                if (PixelFormat.isFlagged(first, -2135096134)) {
                    return true;
                }

                if (PixelFormat.isFlagged(second, -2057942529)) {
                    return false;
                }

                // Reached when neither value is flagged, so two unflagged values under 1000 give
                // true.
                return true;
            }

            return second >= 1000 && first >= 1000;
        }
    }
}
