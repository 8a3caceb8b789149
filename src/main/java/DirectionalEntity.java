/**
 * An abstract scene object with a facing direction that keeps a cached list of up to four path
 * steps toward a tile. Setting needsPathUpdate makes the next countOccupiedSubs, fillSubs or
 * countSubs call rebuild the list, and each of them then copies it into the caller's array. To
 * rebuild, the object takes its tile from its renderer position and moves one tile in its facing
 * direction when the base-relative mask allows it. It then asks findPathTo for the steps. The
 * other checks test that tile either through scene.pathChecker.checkTile with clip, or by reading
 * scene.walkable.
 */
public abstract class DirectionalEntity extends SceneObject {
    /**
     * When true, the next countOccupiedSubs, fillSubs or countSubs call rebuilds pathSteps and
     * pathLength, then clears this flag, so later calls reuse the cached steps.
     */
    boolean needsPathUpdate;
    /** The collision value the path checks are made with, narrowed to a byte. */
    byte clip;

    public static final int DIRECTION_WEST = 1;
    public static final int DIRECTION_NORTH = 2;
    /**
     * Indexed by a zone from 0 to 8 (x side 0-2 plus y side 0, 3 or 6); when a mask shares no bit
     * with direction, the target tile is moved one step in that direction before path finding.
     */
    static int[] directionMasks = {19, 55, 38, 155, 255, 110, 137, 205, 76};
    public static final int DIRECTION_SOUTH = 8;
    public static final int DIRECTION_NORTH_WEST = 16;
    public static final int DIRECTION_EAST = 4;
    public static final int DIRECTION_SOUTH_EAST = 64;
    public static final int DIRECTION_NORTH_EAST = 32;
    /**
     * Expected to be one of the single DIRECTION_ bit values; during a rebuild, any other value
     * whose bits miss the zone mask reaches the throw.
     */
    public short direction;
    /**
     * Filled from findPathTo's result during a rebuild; it is read back only through the same
     * multiplication in the copy loops and return values.
     */
    int pathLength = 0;
    public static final int DIRECTION_SOUTH_WEST = 128;
    /**
     * Holds at most four steps, so findPathTo can fill at most four.
     */
    TileAttachment[] pathSteps = new TileAttachment[4];

    /**
     * Fills steps with the path steps toward tile (tileX, tileY), at most steps.length, and returns
     * how many it filled.
     */
    abstract int findPathTo(int tileX, int tileY, TileAttachment[] steps, int unused);

    @Override
    int countOccupiedSubs(TileAttachment[] objects) {
        if (needsPathUpdate) {
            Position position = this.getRenderer().position;
            // The tile column comes from shifting the truncated renderer x; the tile row is taken
            // the same way from y.
            int i = (int) position.x >> 955143583 * scene.tileShift;
            int tileY = (int) position.y >> 955143583 * scene.tileShift;
            // index into directionMasks: x relative to the base adds 0-2, y relative to the base adds 0, 3 or 6
            int zone = 0;
            // Zone x part: 0 when the tile is below baseX, 1 when equal, 2 when above; y part: 0
            // when above baseY, 3 when equal, 6 when below. Example: x equal and y below gives 1 +
            // 6 = 7, mask 137 (bits 1, 8, 128), so WEST stays put but EAST (4) steps one tile
            // east.
            if (i == 201389769 * scene.baseX)
                zone++;
            else if (scene.baseX * 201389769 < i)
                zone += 2;
            if (-611963407 * scene.baseY == tileY)
                zone += 3;
            else if (scene.baseY * -611963407 > tileY)
                zone += 6;
            int mask = directionMasks[zone];
            // Each direction moves only while the target stays in range: not below 0, and not past
            // the width or length bound. A direction that fails its bound, or matches no case,
            // ends in a RuntimeException with an empty message.
            if (0 == (this.direction & mask)) {
                // move to the neighbouring tile in the facing direction
                if (1 == this.direction && i > 0)
                    i--;
                else if (this.direction == 4 && i <= 353382541 * scene.width)
                    i++;
                else if (8 == this.direction && tileY > 0)
                    tileY--;
                else if (2 == this.direction
                        && tileY <= -141597745 * scene.length)
                    tileY++;
                else if (this.direction == 16 && i > 0
                        && tileY <= -141597745 * scene.length) {
                    i--;
                    tileY++;
                } else if (this.direction == 32
                        && i <= 353382541 * scene.width
                        && tileY <= -141597745 * scene.length) {
                    i++;
                    tileY++;
                } else if (this.direction == 128 && i > 0 && tileY > 0) {
                    i--;
                    tileY--;
                } else if (this.direction == 64 && i <= scene.width * 353382541
                        && tileY > 0) {
                    i++;
                    tileY--;
                } else
                    throw new RuntimeException("");
            }
            // The target tile found above is passed on; a zero step count leaves the caller's
            // array untouched.
            this.pathLength = findPathTo(i, tileY, this.pathSteps, 2133845770)
                    * 1879982975;
            this.needsPathUpdate = false;
        }
        // The caller's array must hold as many entries as the returned count; the loop bound and
        // the return value use the same expression, so the count matches the entries copied.
        for (int i = 0; i < 826637439 * this.pathLength; i++)
            objects[i] = this.pathSteps[i];
        return this.pathLength * 826637439;
    }

    @Override
    int fillSubs(TileAttachment[] objects, int i) {
        // Same rebuild as countOccupiedSubs: tile from position, zone mask, an optional one-tile
        // step in the facing direction, then findPathTo, and the flag is cleared.
        if (needsPathUpdate) {
            Position position = this.getRenderer().position;
            int tileX = (int) position.x >> 955143583 * scene.tileShift;
            int tileY = (int) position.y >> 955143583 * scene.tileShift;
            int zone = 0;
            if (tileX == 201389769 * scene.baseX)
                zone++;
            else if (scene.baseX * 201389769 < tileX)
                zone += 2;
            if (-611963407 * scene.baseY == tileY)
                zone += 3;
            else if (scene.baseY * -611963407 > tileY)
                zone += 6;
            int mask = directionMasks[zone];
            if (0 == (this.direction & mask)) {
                if (1 == this.direction && tileX > 0)
                    tileX--;
                else if (this.direction == 4
                        && tileX <= 353382541 * scene.width)
                    tileX++;
                else if (8 == this.direction && tileY > 0)
                    tileY--;
                else if (2 == this.direction
                        && tileY <= -141597745 * scene.length)
                    tileY++;
                else if (this.direction == 16 && tileX > 0
                        && tileY <= -141597745 * scene.length) {
                    tileX--;
                    tileY++;
                } else if (this.direction == 32
                        && tileX <= 353382541 * scene.width
                        && tileY <= -141597745 * scene.length) {
                    tileX++;
                    tileY++;
                } else if (this.direction == 128 && tileX > 0 && tileY > 0) {
                    tileX--;
                    tileY--;
                } else if (this.direction == 64
                        && tileX <= scene.width * 353382541 && tileY > 0) {
                    tileX++;
                    tileY--;
                } else
                    throw new RuntimeException("");
            }
            this.pathLength = findPathTo(tileX, tileY, this.pathSteps, 2146312380)
                    * 1879982975;
            this.needsPathUpdate = false;
        }
        // Copies the cached steps from index 0; the second argument does not change where they are
        // written.
        for (int index = 0; index < 826637439 * this.pathLength; index++)
            objects[index] = this.pathSteps[index];
        return this.pathLength * 826637439;
    }

    @Override
    boolean canAccess(Renderer renderer, byte i) {
        // The result depends only on this object's own renderer position and clip; the renderer
        // argument is not consulted, so canAccess, isEnabled, isUsable and isBlockingMovement all
        // give the same answer.
        Position position = this.getRenderer().position;
        return (scene.pathChecker.checkTile
                (this, this.clip, ((int) position.x
                        >> 955143583 * scene.tileShift),
                 (int) position.y >> 955143583 * scene.tileShift));
    }

    @Override
    boolean isEnabled(Renderer renderer) {
        Position position = this.getRenderer().position;
        return (scene.pathChecker.checkTile
                (this, this.clip, ((int) position.x
                        >> 955143583 * scene.tileShift),
                 (int) position.y >> 955143583 * scene.tileShift));
    }

    @Override
    int countSubs(TileAttachment[] objects) {
        // Third copy of the lazy rebuild; whichever of the three sub methods runs first after the
        // flag is set does the path finding for all of them.
        if (this.needsPathUpdate) {
            Position position = this.getRenderer().position;
            int i = (int) position.x >> 955143583 * scene.tileShift;
            int tileY = (int) position.y >> 955143583 * scene.tileShift;
            int zone = 0;
            if (i == 201389769 * scene.baseX)
                zone++;
            else if (scene.baseX * 201389769 < i)
                zone += 2;
            if (-611963407 * scene.baseY == tileY)
                zone += 3;
            else if (scene.baseY * -611963407 > tileY)
                zone += 6;
            int mask = directionMasks[zone];
            if (0 == (this.direction & mask)) {
                if (1 == this.direction && i > 0)
                    i--;
                else if (this.direction == 4 && i <= 353382541 * scene.width)
                    i++;
                else if (8 == this.direction && tileY > 0)
                    tileY--;
                else if (2 == this.direction
                        && tileY <= -141597745 * scene.length)
                    tileY++;
                else if (this.direction == 16 && i > 0
                        && tileY <= -141597745 * scene.length) {
                    i--;
                    tileY++;
                } else if (this.direction == 32
                        && i <= 353382541 * scene.width
                        && tileY <= -141597745 * scene.length) {
                    i++;
                    tileY++;
                } else if (this.direction == 128 && i > 0 && tileY > 0) {
                    i--;
                    tileY--;
                } else if (this.direction == 64 && i <= scene.width * 353382541
                        && tileY > 0) {
                    i++;
                    tileY--;
                } else
                    throw new RuntimeException("");
            }
            this.pathLength = findPathTo(i, tileY, this.pathSteps, 2134867680)
                    * 1879982975;
            this.needsPathUpdate = false;
        }
        for (int i = 0; i < 826637439 * this.pathLength; i++)
            objects[i] = this.pathSteps[i];
        return this.pathLength * 826637439;
    }

    @Override
    boolean isSolid(int i) {
        // Looks up walkable at the tile minus the scene base, shifted by offset; a tile further
        // from the base than offset allows makes the array index fail.
        Position position = this.getRenderer().position;
        return (scene.walkable
                [(scene.offset * 1749689597
                  + (((int) position.x
                          >> 955143583 * scene.tileShift)
                     - scene.baseX * 201389769))]
                [(scene.offset * 1749689597
                  + (((int) position.y
                          >> 955143583 * scene.tileShift)
                     - -611963407 * scene.baseY))]);
    }

    @Override
    boolean isUsable(Renderer renderer) {
        Position position = this.getRenderer().position;
        // Same pathChecker query as canAccess, with this object's clip and tile.
        return (scene.pathChecker.checkTile
                (this, this.clip, ((int) position.x
                        >> 955143583 * scene.tileShift),
                 (int) position.y >> 955143583 * scene.tileShift));
    }

    @Override
    boolean isBlockingMovement(Renderer renderer) {
        Position position = this.getRenderer().position;
        // Same pathChecker query as canAccess, with this object's clip and tile.
        return (scene.pathChecker.checkTile
                (this, this.clip, ((int) position.x
                        >> 955143583 * scene.tileShift),
                 (int) position.y >> 955143583 * scene.tileShift));
    }

    DirectionalEntity(Scene scene, int x, int y, int z, int size,
                      int clip, int direction) {
        super(scene);
        // size and clip are narrowed to byte and direction to short, so values outside those
        // ranges wrap before the checks use them.
        this.size = (byte) size;
        this.clip = (byte) clip;
        this.direction = (short) direction;
        // The position is set through setPosition; the tile methods later read it back from
        // getRenderer().position.
        this.setPosition(new Position(x, y, z));
        for (int index = 0; index < 4; index++)
            this.pathSteps[index] = null;
    }

    @Override
    boolean isWall() {
        // Gives the same walkable lookup as isSolid; only the tile position matters.
        Position position = this.getRenderer().position;
        return (scene.walkable
                [(scene.offset * 1749689597
                  + (((int) position.x
                          >> 955143583 * scene.tileShift)
                     - scene.baseX * 201389769))]
                [(scene.offset * 1749689597
                  + (((int) position.y
                          >> 955143583 * scene.tileShift)
                     - -611963407 * scene.baseY))]);
    }

    @Override
    boolean isTransparent() {
        // Gives the same walkable lookup as isSolid and isWall, so the three always agree for one
        // position.
        Position position = this.getRenderer().position;
        return (scene.walkable
                [(scene.offset * 1749689597
                  + (((int) position.x
                          >> 955143583 * scene.tileShift)
                     - scene.baseX * 201389769))]
                [(scene.offset * 1749689597
                  + (((int) position.y
                          >> 955143583 * scene.tileShift)
                     - -611963407 * scene.baseY))]);
    }
}
