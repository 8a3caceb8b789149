/**
 * Draws up to three stacked models (base, secondary and tertiary), each built from a frame
 * definition with its own animation id and an optional local transform. Each draw first sets the
 * object's height from any elevated collision item or ground object on its tile. When nothing
 * raises it, the draw tilts and lifts a scratch matrix to follow the terrain under a square sized
 * by the previous draw's largest model extent. Each layer's transform is then combined with that
 * matrix in a static matrix and drawn, and the draw records whether any layer animates and the
 * largest extent. Hit tests rebuild the same layers without the tilt and test a point against each
 * in turn. Most tile, path and link queries return fixed answers or throw.
 */
public class SpanSceneObject extends SceneObject
{
    /**
     * Animation id for the secondary layer, passed to buildModel as secondaryAnimId * -2000279283
     * in both the draw and hit-test paths.
     */
    public int secondaryAnimId;
    /**
     * Spread value set by initRandomSpan and read as randomSpread * 73634309 in every draw-time
     * buildModel call; the hit tests pass 0 instead.
     */
    int randomSpread;
    /**
     * Read as baseModelId * -808328923. Unlike the other two layers it is never compared with -1,
     * so it is looked up on every draw, hit test and length query.
     */
    public int baseModelId;
    /**
     * Compared as secondaryModelId * -1966731453 against -1 in every path; when it reads -1, the
     * secondary layer is skipped for drawing, hit testing and length lookup.
     */
    public int secondaryModelId = -1844082027;
    /**
     * Local transform for the secondary layer. null means identity, and it is combined with the
     * placement matrix before drawing or hit testing.
     */
    public Matrix4 secondaryTransform;
    /**
     * Compared as tertiaryModelId * -384136641 against -1; when it reads -1, the tertiary layer is
     * skipped everywhere.
     */
    public int tertiaryModelId = -693659071;
    public int baseAnimId;
    /**
     * Local transform for the base layer. null means identity.
     */
    public Matrix4 baseTransform = null;
    public int tertiaryAnimId;
    public Matrix4 tertiaryTransform;
    /**
     * Resolved height of the object above the tile, read as heightOffset * 440086947 and written
     * as height * 397511179. Zero means nothing on the tile raised the object, and only then is
     * the ground tilt applied.
     */
    public int heightOffset;
    /**
     * Largest model extent from the most recent draw, stored scaled and read through 728365835.
     * The next draw reads it before resetting it, to size the square it samples the ground on.
     */
    int extent;
    /**
     * True when any layer drawn in the last getRenderable or getAnimation call reported
     * isAnimating. It stays false until the first draw.
     */
    boolean animated;
    /**
     * Span values drawn at random by initRandomSpan and passed, each through its own factor, to
     * every draw-time buildModel call.
     */
    int spanWidth;
    int spanHeight;
    int spanDepth;
    /**
     * Static scratch matrix shared by every instance and by both the draw and hit-test paths. Each
     * use resets it with setIdentity or copyFrom before multiply, so no earlier layer's transform
     * carries over.
     */
    static Matrix4 sharedTransform = new Matrix4();
    
    /**
     * No collision shape is supplied. getLocInfoAt, getModelInfo and getAltModelInfo return null
     * as well.
     */
    @Override
    public CollisionShape getLocInfo(Renderer renderer) {
        return null;
    }
    
    @Override
    void releaseState(Renderer renderer) {
    }
    
    @Override
    boolean isBlockedAt(final byte dummy) {
        return false;
    }
    
    /**
     * Reports the animated flag left by the last draw. isDynamic, isMultiTile and isInteractiveA
     * return the same flag.
     */
    @Override
    boolean isReachable(final int dummy) {
        return this.animated;
    }
    
    @Override
    public CollisionShape getLocInfoAt(Renderer renderer, int dummy) {
        return null;
    }
    
    /**
     * Constant -10. getTopHeight, getNegatedHeightAt and getBaseHeight subtract it, so each
     * returns the resolved height offset plus 10.
     */
    @Override
    public int getHeightAt(int dummy) {
        return -10;
    }
    
    /**
     * Draws the object. It sets the height from the tile, optionally tilts a scratch matrix to the
     * ground, then builds and draws tertiary, secondary and base layers in that order. It changes
     * heightOffset, animated and extent as side effects.
     */
    @Override
    Renderable getRenderable(final Renderer renderer, final int dummy) {
        // Works on a copy of the transform's position. The copy is released once the ground pass
        // is done.
        final Position position = Position.copyOf(this.getTransform().position);
        // Tile coordinates are world x and z shifted right by 9, so world x 1536 lands on tile 3.
        // The elevated item and ground object found on that tile set the resting height.
        final CollisionNode node = this.scene.getCollisionNode(this.level, (int)position.x >> 9, (int)position.z >> 9, (byte)14);
        final GroundObject groundObject = this.scene.getGroundObject(this.level, (int)position.x >> 9, (int)position.z >> 9, (byte)(-114));
        int height = 0;
        // An elevated item supplies the starting height; otherwise height starts at 0.
        if (node != null && node.item.elevated) {
            height = node.item.getHeightAt(2145618584);
        }
        // A ground object takes over when its height is above -height, and its height is stored
        // negated. With no item (height 0) and a ground object of height 30, 30 > 0, so height
        // becomes -30.
        if (groundObject != null && groundObject.height > -height) {
            height = -groundObject.height;
        }
        // The object moves only when the height changes. The y shift is new height minus stored
        // height, so going from 0 to -30 adds -30 to y. adjusted and position are one object, so
        // setPosition receives the shifted y.
        if (height != this.heightOffset * 440086947) {
            final Position adjusted = position;
            adjusted.y += height - 440086947 * this.heightOffset;
            this.setPosition(position);
            this.heightOffset = height * 397511179;
        }
        final Matrix4 matrix = renderer.getScratchMatrix();
        matrix.setIdentity();
        // The ground tilt and lift run only when the resolved height is zero, that is, when no
        // item or ground object raised the object.
        if (this.heightOffset * 440086947 == 0) {
            final CollisionMap collisionMap = this.scene.collisionMaps[this.renderPlane];
            // The sampled square is twice the extent from the previous draw, since extent is reset
            // only further down. On the first draw it is 0, so all four samples fall on the
            // object's own x, z and both rotation branches are skipped.
            final int width = this.extent * 728365835 << 1;
            final int depth = width;
            final int dx0 = -width / 2;
            final int dz0 = -depth / 2;
            // Ground heights at the four corners, all sampled with the same final argument 65536.
            // Back is z minus half the depth; left is x minus half the width.
            final int backLeft = collisionMap.interpolateBounded((int)position.x + dx0, (int)position.z + dz0, 65536);
            final int dx1 = width / 2;
            final int dz1 = -depth / 2;
            final int backRight = collisionMap.interpolateBounded(dx1 + (int)position.x, (int)position.z + dz1, 65536);
            final int dx2 = -width / 2;
            final int dz2 = depth / 2;
            final int frontLeft = collisionMap.interpolateBounded(dx2 + (int)position.x, (int)position.z + dz2, 65536);
            final int dx3 = width / 2;
            final int dz3 = depth / 2;
            final int frontRight = collisionMap.interpolateBounded((int)position.x + dx3, dz3 + (int)position.z, 65536);
            // Each side uses the lower of its two corners. A single raised corner therefore leaves
            // that side's minimum, and so the tilt it gives, unchanged.
            final int minBack = (backLeft < backRight) ? backLeft : backRight;
            final int minFront = (frontLeft < frontRight) ? frontLeft : frontRight;
            final int minRight = (backRight < frontRight) ? backRight : frontRight;
            final int minLeft = (backLeft < frontLeft) ? backLeft : frontLeft;
            // tilt the object to follow the ground slope under its corners
            if (0 != depth) {
                // Pitch comes from the drop from back to front over the depth. atan2 gives
                // radians, the constant scales them, and & 0x3FFF folds the result into 0..16383,
                // so a negative angle wraps high before Trig.toRadians converts it. minBack 100,
                // minFront 90 and depth 64 give atan2(10, 64) ≈ 0.155, scaled to 404.
                final int pitch = (int)(Math.atan2(minBack - minFront, depth) * 2607.5945876176133) & 0x3FFF;
                if (pitch != 0) {
                    matrix.rotate(1.0f, 0.0f, 0.0f, Trig.toRadians(pitch));
                }
            }
            if (width != 0) {
                // Roll uses the left-minus-right drop over the width in the same way and is
                // applied negated about the z axis. A zero result skips the rotation.
                final int roll = (int)(Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3FFF;
                if (0 != roll) {
                    matrix.rotate(0.0f, 0.0f, 1.0f, Trig.toRadians(-roll));
                }
            }
            // The lower of the two diagonal sums sets the lift. Corners backLeft 100, backRight
            // 110, frontLeft 90 and frontRight 120 give sums 220 and 200. Half of 200 is 100, and
            // with position.y at 96 the matrix is raised by 4.
            int lowestSum = backLeft + frontRight;
            if (frontLeft + backRight < lowestSum) {
                lowestSum = frontLeft + backRight;
            }
            final int lift = (lowestSum >> 1) - (int)position.y;
            if (lift != 0) {
                matrix.translate(0.0f, (float)lift, 0.0f);
            }
        }
        // The copied position must not be used after this release. The origin is read again from
        // the transform after the setPosition call above.
        position.release();
        final Position origin = this.getTransform().position;
        // The placement translation is added after any tilt and lift on the same matrix, with y
        // lowered by 10, the same offset the hit tests apply.
        matrix.translate(origin.x, origin.y - 10.0f, origin.z);
        final Renderable renderable = Renderable.obtain(true);
        // Both values are rebuilt on each draw. animated is ORed over the layers, and extent ends
        // as the largest extent among the models actually built.
        this.animated = false;
        this.extent = 0;
        // The tertiary layer goes first, so it may set extent outright: the value was reset to 0
        // just above.
        if (this.tertiaryModelId * -384136641 != -1) {
            final Model tertiaryModel = Loaders.frameDefs.get(this.tertiaryModelId * -384136641, 1949552506).buildModel(renderer, 526336, this.tertiaryAnimId * -1895735017, null, null, -1589562603 * this.spanWidth, this.spanHeight * -686992359, -807040295 * this.spanDepth, this.randomSpread * 73634309, -291604454);
            if (null != tertiaryModel) {
                // A null layer transform means identity. Either way the static matrix is
                // overwritten before being multiplied by the placement matrix.
                if (this.tertiaryTransform == null) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.tertiaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                // Each layer draws with its own capsule slot: tertiary uses 2, secondary 1 and
                // base 0.
                tertiaryModel.draw(SpanSceneObject.sharedTransform, this.proximityCapsules[2], 0);
                this.animated |= tertiaryModel.isAnimating();
                this.extent = tertiaryModel.getExtent() * -259491677;
            }
        }
        if (this.secondaryModelId * -1966731453 != -1) {
            final Model secondaryModel = Loaders.frameDefs.get(-1966731453 * this.secondaryModelId, 1285534943).buildModel(renderer, 526336, this.secondaryAnimId * -2000279283, null, null, -1589562603 * this.spanWidth, -686992359 * this.spanHeight, -807040295 * this.spanDepth, 73634309 * this.randomSpread, -1892399636);
            if (null != secondaryModel) {
                if (this.secondaryTransform == null) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.secondaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                secondaryModel.draw(SpanSceneObject.sharedTransform, this.proximityCapsules[1], 0);
                this.animated |= secondaryModel.isAnimating();
                // The secondary layer's extent is kept only when larger than the one recorded so
                // far, compared through extent's read factor.
                if (secondaryModel.getExtent() > 728365835 * this.extent) {
                    this.extent = secondaryModel.getExtent() * -259491677;
                }
            }
        }
        // The base layer is built with no -1 check and drawn last. If buildModel gives null, only
        // this layer is skipped.
        final Model baseModel = Loaders.frameDefs.get(-808328923 * this.baseModelId, 1649763425).buildModel(renderer, 526336, this.baseAnimId * 569509575, null, null, this.spanWidth * -1589562603, this.spanHeight * -686992359, -807040295 * this.spanDepth, this.randomSpread * 73634309, -1190692553);
        if (null != baseModel) {
            if (this.baseTransform == null) {
                SpanSceneObject.sharedTransform.setIdentity();
            }
            else {
                SpanSceneObject.sharedTransform.copyFrom(this.baseTransform);
            }
            SpanSceneObject.sharedTransform.multiply(matrix);
            baseModel.draw(SpanSceneObject.sharedTransform, this.proximityCapsules[0], 0);
            this.animated |= baseModel.isAnimating();
            if (baseModel.getExtent() > 728365835 * this.extent) {
                this.extent = baseModel.getExtent() * -259491677;
            }
        }
        // The Renderable comes from Renderable.obtain(true); the layers were already drawn above
        // with their combined matrices.
        return renderable;
    }
    
    @Override
    void setupState(Renderer renderer, int dummy) {
    }
    
    /**
     * Returns the largest frame-definition length among the layers present. The base one always
     * counts; secondary and tertiary count only when their ids don't read -1. Base 12, secondary
     * 20 and tertiary 15 give 20. getOffset and getDefaultLevel compute the same value.
     */
    @Override
    int getLinkedId(int dummy) {
        int id = -808328923 * this.baseModelId;
        int length = -1809240305 * Loaders.frameDefs.get(id, 1659496919).length;
        if (-1966731453 * this.secondaryModelId != -1) {
            id = -1966731453 * this.secondaryModelId;
            final FrameDef def = Loaders.frameDefs.get(id, 941991865);
            if (def.length * -1809240305 > length) {
                length = def.length * -1809240305;
            }
        }
        if (-384136641 * this.tertiaryModelId != -1) {
            id = -384136641 * this.tertiaryModelId;
            final FrameDef def = Loaders.frameDefs.get(id, 1898983192);
            if (def.length * -1809240305 > length) {
                length = -1809240305 * def.length;
            }
        }
        return length;
    }
    
    /**
     * Tests the point x, y against the base, secondary and tertiary layers in that order and
     * returns true at the first hit. The matrix is the object's transform lowered by 10, without
     * the draw path's ground tilt or lift. Models are built with 131072 and zero span arguments
     * rather than the draw-time values.
     */
    @Override
    boolean isInsideBounds(final Renderer renderer, final int x, final int y, final int dummy) {
        final Matrix4 matrix = renderer.getScratchMatrix();
        matrix.updateFrom(this.getTransform());
        matrix.translate(0.0f, -10.0f, 0.0f);
        Model model = Loaders.frameDefs.get(this.baseModelId * -808328923, 1532828468).buildModel(renderer, 131072, 569509575 * this.baseAnimId, null, null, 0, 0, 0, 0, -2051424875);
        if (model != null) {
            if (this.baseTransform == null) {
                SpanSceneObject.sharedTransform.setIdentity();
            }
            else {
                SpanSceneObject.sharedTransform.copyFrom(this.baseTransform);
            }
            SpanSceneObject.sharedTransform.multiply(matrix);
            if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                return true;
            }
        }
        if (-1 != -1966731453 * this.secondaryModelId) {
            // The secondary and tertiary tests run only for layers whose id doesn't read -1, and a
            // null model just moves on to the next layer.
            model = Loaders.frameDefs.get(-1966731453 * this.secondaryModelId, 1188246120).buildModel(renderer, 131072, -2000279283 * this.secondaryAnimId, null, null, 0, 0, 0, 0, -402012671);
            if (null != model) {
                if (null == this.secondaryTransform) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.secondaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                    return true;
                }
            }
        }
        if (-1 != this.tertiaryModelId * -384136641) {
            model = Loaders.frameDefs.get(this.tertiaryModelId * -384136641, 1202875176).buildModel(renderer, 131072, this.tertiaryAnimId * -1895735017, null, null, 0, 0, 0, 0, -33192118);
            if (null != model) {
                if (this.tertiaryTransform == null) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.tertiaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    boolean isSolidA() {
        return false;
    }
    
    @Override
    boolean isFlagged() {
        return false;
    }
    
    /**
     * Width comes out 32..35, height 3..4 and depth 16..18: Math.random() * 4 lies in [0, 4), so
     * the cast gives 0..3. randomSpread is 0..9 when the preference's choice level is 1 and 0..19
     * otherwise. Each value is stored times one constant and read through another in the draw
     * path.
     */
    void initRandomSpan(final byte dummy) {
        this.spanWidth = (32 + (int)(Math.random() * 4.0)) * -392133571;
        this.spanHeight = (3 + (int)(Math.random() * 2.0)) * -1011169239;
        this.spanDepth = (16 + (int)(Math.random() * 3.0)) * -910142103;
        if (ClientPreferences.current.component26.getChoiceLevel(525092686) == 1) {
            this.randomSpread = (int)(Math.random() * 10.0) * -34182451;
        }
        else {
            this.randomSpread = (int)(Math.random() * 20.0) * -34182451;
        }
    }
    
    /**
     * Height offset minus getHeightAt's -10, so an offset of -30 reports -20.
     */
    @Override
    public int getTopHeight() {
        return 440086947 * this.heightOffset - this.getHeightAt(2000009832);
    }
    
    /**
     * The size getters, getRotation and getType all return the fixed value -10.
     */
    @Override
    public int getSizeX() {
        return -10;
    }
    
    @Override
    public int getSizeY() {
        return -10;
    }
    
    @Override
    boolean isDynamic() {
        return this.animated;
    }
    
    /**
     * Same three-layer hit test as isInsideBounds, with the same matrix and build arguments.
     */
    @Override
    boolean isBlockedBy(final Renderer renderer, final int x, final int y) {
        final Matrix4 matrix = renderer.getScratchMatrix();
        matrix.updateFrom(this.getTransform());
        matrix.translate(0.0f, -10.0f, 0.0f);
        Model model = Loaders.frameDefs.get(this.baseModelId * -808328923, 2111943909).buildModel(renderer, 131072, 569509575 * this.baseAnimId, null, null, 0, 0, 0, 0, -492606235);
        if (model != null) {
            if (this.baseTransform == null) {
                SpanSceneObject.sharedTransform.setIdentity();
            }
            else {
                SpanSceneObject.sharedTransform.copyFrom(this.baseTransform);
            }
            SpanSceneObject.sharedTransform.multiply(matrix);
            if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                return true;
            }
        }
        if (-1 != -1966731453 * this.secondaryModelId) {
            model = Loaders.frameDefs.get(-1966731453 * this.secondaryModelId, 1895966280).buildModel(renderer, 131072, -2000279283 * this.secondaryAnimId, null, null, 0, 0, 0, 0, -1850770312);
            if (null != model) {
                if (null == this.secondaryTransform) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.secondaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                    return true;
                }
            }
        }
        if (-1 != this.tertiaryModelId * -384136641) {
            model = Loaders.frameDefs.get(this.tertiaryModelId * -384136641, 2059779341).buildModel(renderer, 131072, this.tertiaryAnimId * -1895735017, null, null, 0, 0, 0, 0, -1223087303);
            if (null != model) {
                if (this.tertiaryTransform == null) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.tertiaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public int getSizeZ() {
        return -10;
    }
    
    @Override
    public int getRotation() {
        return -10;
    }
    
    /**
     * Same three-layer hit test again. Keep it in step with isInsideBounds, isBlockedBy and
     * isReachableFrom.
     */
    @Override
    boolean isPathBlocked(final Renderer renderer, final int x, final int y) {
        final Matrix4 matrix = renderer.getScratchMatrix();
        matrix.updateFrom(this.getTransform());
        matrix.translate(0.0f, -10.0f, 0.0f);
        Model model = Loaders.frameDefs.get(this.baseModelId * -808328923, 2092437941).buildModel(renderer, 131072, 569509575 * this.baseAnimId, null, null, 0, 0, 0, 0, -2111036282);
        if (model != null) {
            if (this.baseTransform == null) {
                SpanSceneObject.sharedTransform.setIdentity();
            }
            else {
                SpanSceneObject.sharedTransform.copyFrom(this.baseTransform);
            }
            SpanSceneObject.sharedTransform.multiply(matrix);
            if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                return true;
            }
        }
        if (-1 != -1966731453 * this.secondaryModelId) {
            model = Loaders.frameDefs.get(-1966731453 * this.secondaryModelId, 946576707).buildModel(renderer, 131072, -2000279283 * this.secondaryAnimId, null, null, 0, 0, 0, 0, -1179383274);
            if (null != model) {
                if (null == this.secondaryTransform) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.secondaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                    return true;
                }
            }
        }
        if (-1 != this.tertiaryModelId * -384136641) {
            model = Loaders.frameDefs.get(this.tertiaryModelId * -384136641, 1593638389).buildModel(renderer, 131072, this.tertiaryAnimId * -1895735017, null, null, 0, 0, 0, 0, -1148665494);
            if (null != model) {
                if (this.tertiaryTransform == null) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.tertiaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public int getType() {
        return -10;
    }
    
    @Override
    boolean isMultiTile() {
        return this.animated;
    }
    
    @Override
    public CollisionShape getModelInfo(Renderer renderer) {
        return null;
    }
    
    @Override
    public CollisionShape getAltModelInfo(Renderer renderer) {
        return null;
    }
    
    @Override
    public int getNegatedHeightAt(int dummy) {
        return 440086947 * this.heightOffset - this.getHeightAt(2133253682);
    }
    
    /**
     * Same three-layer hit test as isInsideBounds. It returns false when no present layer is hit,
     * or when every model comes back null.
     */
    @Override
    boolean isReachableFrom(final Renderer renderer, final int x, final int y) {
        final Matrix4 matrix = renderer.getScratchMatrix();
        matrix.updateFrom(this.getTransform());
        matrix.translate(0.0f, -10.0f, 0.0f);
        Model model = Loaders.frameDefs.get(this.baseModelId * -808328923, 1380899060).buildModel(renderer, 131072, 569509575 * this.baseAnimId, null, null, 0, 0, 0, 0, -102583278);
        if (model != null) {
            if (this.baseTransform == null) {
                SpanSceneObject.sharedTransform.setIdentity();
            }
            else {
                SpanSceneObject.sharedTransform.copyFrom(this.baseTransform);
            }
            SpanSceneObject.sharedTransform.multiply(matrix);
            if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                return true;
            }
        }
        if (-1 != -1966731453 * this.secondaryModelId) {
            model = Loaders.frameDefs.get(-1966731453 * this.secondaryModelId, 1655952597).buildModel(renderer, 131072, -2000279283 * this.secondaryAnimId, null, null, 0, 0, 0, 0, -1383404419);
            if (null != model) {
                if (null == this.secondaryTransform) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.secondaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                    return true;
                }
            }
        }
        if (-1 != this.tertiaryModelId * -384136641) {
            model = Loaders.frameDefs.get(this.tertiaryModelId * -384136641, 1743128027).buildModel(renderer, 131072, this.tertiaryAnimId * -1895735017, null, null, 0, 0, 0, 0, -248831577);
            if (null != model) {
                if (this.tertiaryTransform == null) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.tertiaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                if (model.intersects(x, y, SpanSceneObject.sharedTransform, true, 0)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public int getBaseHeight() {
        return 440086947 * this.heightOffset - this.getHeightAt(2026279141);
    }
    
    /**
     * Repeats getRenderable step for step: height settling, ground tilt, the three-layer draw and
     * the same side effects on heightOffset, animated and extent. A change to one of the two
     * should be made in both.
     */
    @Override
    Renderable getAnimation(final Renderer renderer) {
        final Position position = Position.copyOf(this.getTransform().position);
        final CollisionNode node = this.scene.getCollisionNode(this.level, (int)position.x >> 9, (int)position.z >> 9, (byte)14);
        final GroundObject groundObject = this.scene.getGroundObject(this.level, (int)position.x >> 9, (int)position.z >> 9, (byte)92);
        int height = 0;
        if (node != null && node.item.elevated) {
            height = node.item.getHeightAt(2093787422);
        }
        if (groundObject != null && groundObject.height > -height) {
            height = -groundObject.height;
        }
        if (height != this.heightOffset * 440086947) {
            final Position adjusted = position;
            adjusted.y += height - 440086947 * this.heightOffset;
            this.setPosition(position);
            this.heightOffset = height * 397511179;
        }
        final Matrix4 matrix = renderer.getScratchMatrix();
        matrix.setIdentity();
        // As in getRenderable, the tilt square is sized from the extent left by the previous draw.
        if (this.heightOffset * 440086947 == 0) {
            final CollisionMap collisionMap = this.scene.collisionMaps[this.renderPlane];
            final int width = this.extent * 728365835 << 1;
            final int depth = width;
            final int dx0 = -width / 2;
            final int dz0 = -depth / 2;
            final int backLeft = collisionMap.interpolateBounded((int)position.x + dx0, (int)position.z + dz0, 65536);
            final int dx1 = width / 2;
            final int dz1 = -depth / 2;
            final int backRight = collisionMap.interpolateBounded(dx1 + (int)position.x, (int)position.z + dz1, 65536);
            final int dx2 = -width / 2;
            final int dz2 = depth / 2;
            final int frontLeft = collisionMap.interpolateBounded(dx2 + (int)position.x, (int)position.z + dz2, 65536);
            final int dx3 = width / 2;
            final int dz3 = depth / 2;
            final int frontRight = collisionMap.interpolateBounded((int)position.x + dx3, dz3 + (int)position.z, 65536);
            final int minBack = (backLeft < backRight) ? backLeft : backRight;
            final int minFront = (frontLeft < frontRight) ? frontLeft : frontRight;
            final int minRight = (backRight < frontRight) ? backRight : frontRight;
            final int minLeft = (backLeft < frontLeft) ? backLeft : frontLeft;
            // tilt the object to follow the ground slope under its corners
            if (0 != depth) {
                final int pitch = (int)(Math.atan2(minBack - minFront, depth) * 2607.5945876176133) & 0x3FFF;
                if (pitch != 0) {
                    matrix.rotate(1.0f, 0.0f, 0.0f, Trig.toRadians(pitch));
                }
            }
            if (width != 0) {
                final int roll = (int)(Math.atan2(minLeft - minRight, width) * 2607.5945876176133) & 0x3FFF;
                if (0 != roll) {
                    matrix.rotate(0.0f, 0.0f, 1.0f, Trig.toRadians(-roll));
                }
            }
            int lowestSum = backLeft + frontRight;
            if (frontLeft + backRight < lowestSum) {
                lowestSum = frontLeft + backRight;
            }
            final int lift = (lowestSum >> 1) - (int)position.y;
            if (lift != 0) {
                matrix.translate(0.0f, (float)lift, 0.0f);
            }
        }
        position.release();
        final Position origin = this.getTransform().position;
        matrix.translate(origin.x, origin.y - 10.0f, origin.z);
        final Renderable renderable = Renderable.obtain(true);
        this.animated = false;
        this.extent = 0;
        if (this.tertiaryModelId * -384136641 != -1) {
            final Model tertiaryModel = Loaders.frameDefs.get(this.tertiaryModelId * -384136641, 1052485610).buildModel(renderer, 526336, this.tertiaryAnimId * -1895735017, null, null, -1589562603 * this.spanWidth, this.spanHeight * -686992359, -807040295 * this.spanDepth, this.randomSpread * 73634309, -1416556034);
            if (null != tertiaryModel) {
                if (this.tertiaryTransform == null) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.tertiaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                tertiaryModel.draw(SpanSceneObject.sharedTransform, this.proximityCapsules[2], 0);
                this.animated |= tertiaryModel.isAnimating();
                this.extent = tertiaryModel.getExtent() * -259491677;
            }
        }
        if (this.secondaryModelId * -1966731453 != -1) {
            final Model secondaryModel = Loaders.frameDefs.get(-1966731453 * this.secondaryModelId, 1388693087).buildModel(renderer, 526336, this.secondaryAnimId * -2000279283, null, null, -1589562603 * this.spanWidth, -686992359 * this.spanHeight, -807040295 * this.spanDepth, 73634309 * this.randomSpread, -2119546476);
            if (null != secondaryModel) {
                if (this.secondaryTransform == null) {
                    SpanSceneObject.sharedTransform.setIdentity();
                }
                else {
                    SpanSceneObject.sharedTransform.copyFrom(this.secondaryTransform);
                }
                SpanSceneObject.sharedTransform.multiply(matrix);
                secondaryModel.draw(SpanSceneObject.sharedTransform, this.proximityCapsules[1], 0);
                this.animated |= secondaryModel.isAnimating();
                if (secondaryModel.getExtent() > 728365835 * this.extent) {
                    this.extent = secondaryModel.getExtent() * -259491677;
                }
            }
        }
        final Model baseModel = Loaders.frameDefs.get(-808328923 * this.baseModelId, 1212109637).buildModel(renderer, 526336, this.baseAnimId * 569509575, null, null, this.spanWidth * -1589562603, this.spanHeight * -686992359, -807040295 * this.spanDepth, this.randomSpread * 73634309, -561656294);
        if (null != baseModel) {
            if (this.baseTransform == null) {
                SpanSceneObject.sharedTransform.setIdentity();
            }
            else {
                SpanSceneObject.sharedTransform.copyFrom(this.baseTransform);
            }
            SpanSceneObject.sharedTransform.multiply(matrix);
            baseModel.draw(SpanSceneObject.sharedTransform, this.proximityCapsules[0], 0);
            this.animated |= baseModel.isAnimating();
            if (baseModel.getExtent() > 728365835 * this.extent) {
                this.extent = baseModel.getExtent() * -259491677;
            }
        }
        return renderable;
    }
    
    @Override
    void clearCache(Renderer renderer) {
    }
    
    /**
     * Returns false regardless of the animated flag; that flag is reported through isDynamic,
     * isReachable, isMultiTile and isInteractiveA.
     */
    @Override
    boolean isAnimated() {
        return false;
    }
    
    /**
     * Builds a new random placement matrix on each call. It applies a random turn about y in [0,
     * 2π), then an x offset of (0.5 + 0.5r) * 256 - 128, which lies in [0, 128) for r in [0, 1),
     * then a second random turn about y.
     */
    public static Matrix4 createRandomTransform() {
        final Matrix4 matrix4 = new Matrix4();
        matrix4.setRotation(0.0f, 1.0f, 0.0f, (float)(Math.random() * 3.141592653589793 * 2.0));
        matrix4.translate((float)(0.5 + 0.5 * Math.random()) * 256.0f - 128.0f, 0.0f, 0.0f);
        matrix4.rotate(0.0f, 1.0f, 0.0f, (float)(Math.random() * 3.141592653589793 * 2.0));
        return matrix4;
    }
    
    @Override
    boolean isSelectable() {
        return false;
    }
    
    @Override
    boolean isInteractiveA() {
        return this.animated;
    }
    
    /**
     * Draws new span values with the same ranges and preference check as initRandomSpan; they
     * affect the next draw's buildModel calls.
     */
    void resetRandomSpan() {
        this.spanWidth = (32 + (int)(Math.random() * 4.0)) * -392133571;
        this.spanHeight = (3 + (int)(Math.random() * 2.0)) * -1011169239;
        this.spanDepth = (16 + (int)(Math.random() * 3.0)) * -910142103;
        if (ClientPreferences.current.component26.getChoiceLevel(1040606238) == 1) {
            this.randomSpread = (int)(Math.random() * 10.0) * -34182451;
        }
        else {
            this.randomSpread = (int)(Math.random() * 20.0) * -34182451;
        }
    }
    
    /**
     * Same draws as resetRandomSpan, overwriting all four span fields.
     */
    void reshuffleRandomSpan() {
        this.spanWidth = (32 + (int)(Math.random() * 4.0)) * -392133571;
        this.spanHeight = (3 + (int)(Math.random() * 2.0)) * -1011169239;
        this.spanDepth = (16 + (int)(Math.random() * 3.0)) * -910142103;
        if (ClientPreferences.current.component26.getChoiceLevel(753469141) == 1) {
            this.randomSpread = (int)(Math.random() * 10.0) * -34182451;
        }
        else {
            this.randomSpread = (int)(Math.random() * 20.0) * -34182451;
        }
    }
    
    /**
     * Builds its matrix the same way as createRandomTransform, with its own random values.
     */
    public static Matrix4 createRandomTransformAlt() {
        final Matrix4 matrix4 = new Matrix4();
        matrix4.setRotation(0.0f, 1.0f, 0.0f, (float)(Math.random() * 3.141592653589793 * 2.0));
        matrix4.translate((float)(0.5 + 0.5 * Math.random()) * 256.0f - 128.0f, 0.0f, 0.0f);
        matrix4.rotate(0.0f, 1.0f, 0.0f, (float)(Math.random() * 3.141592653589793 * 2.0));
        return matrix4;
    }
    
    /**
     * Layer transforms start null (identity), heightOffset and extent at 0, and animated false.
     * initSlots is given 3, the number of model layers, and the span values are drawn before the
     * first draw can read them.
     */
    public SpanSceneObject(final Scene scene, final int plane, final int renderPlane, final int x, final int y, final int z) {
        super(scene, plane, renderPlane, x, y, z);
        this.secondaryTransform = null;
        this.tertiaryTransform = null;
        this.heightOffset = 0;
        this.extent = 0;
        this.animated = false;
        this.initSlots(3, (short)(-29964));
        this.initRandomSpan((byte)1);
    }
    
    @Override
    int getOffset() {
        int id = -808328923 * this.baseModelId;
        int length = -1809240305 * Loaders.frameDefs.get(id, 2081147880).length;
        if (-1966731453 * this.secondaryModelId != -1) {
            id = -1966731453 * this.secondaryModelId;
            final FrameDef def = Loaders.frameDefs.get(id, 1267714374);
            if (def.length * -1809240305 > length) {
                length = def.length * -1809240305;
            }
        }
        if (-384136641 * this.tertiaryModelId != -1) {
            id = -384136641 * this.tertiaryModelId;
            final FrameDef def = Loaders.frameDefs.get(id, 1335805041);
            if (def.length * -1809240305 > length) {
                length = -1809240305 * def.length;
            }
        }
        return length;
    }
    
    @Override
    int getDefaultLevel() {
        int id = -808328923 * this.baseModelId;
        int length = -1809240305 * Loaders.frameDefs.get(id, 1572000892).length;
        if (-1966731453 * this.secondaryModelId != -1) {
            id = -1966731453 * this.secondaryModelId;
            final FrameDef def = Loaders.frameDefs.get(id, 1994965318);
            if (def.length * -1809240305 > length) {
                length = def.length * -1809240305;
            }
        }
        if (-384136641 * this.tertiaryModelId != -1) {
            id = -384136641 * this.tertiaryModelId;
            final FrameDef def = Loaders.frameDefs.get(id, 1918101468);
            if (def.length * -1809240305 > length) {
                length = -1809240305 * def.length;
            }
        }
        return length;
    }

    /*
     * A span object is never hidden, keeps no path steps and takes no part in the tile-walk checks,
     * and like an Npc it is never joined to a neighbour.
     */
    @Override
    boolean isHidden() {
        return false;
    }

    @Override
    boolean isDoorway() {
        return false;
    }

    @Override
    boolean isPassableAt(final byte dummy) {
        return false;
    }

    @Override
    boolean isWall() {
        return false;
    }

    @Override
    boolean isTransparent() {
        return false;
    }

    @Override
    boolean isSolid(final int dummy) {
        return false;
    }

    /**
     * No sub-attachments are counted or filled; each of these three methods returns 0 whatever the
     * array holds.
     */
    @Override
    int countOccupiedSubs(final TileAttachment[] subs) {
        return 0;
    }

    @Override
    int fillSubs(final TileAttachment[] subs, final int count) {
        return 0;
    }

    @Override
    int countSubs(final TileAttachment[] subs) {
        return 0;
    }

    @Override
    boolean canAccess(Renderer renderer, final byte dummy) {
        return false;
    }

    @Override
    boolean isEnabled(Renderer renderer) {
        return false;
    }

    @Override
    boolean isUsable(Renderer renderer) {
        return false;
    }

    @Override
    boolean isBlockingMovement(Renderer renderer) {
        return false;
    }

    @Override
    void resetState() {
    }

    /**
     * Changing the level or binding to a neighbour is unsupported. setLevel and each neighbour
     * method below throw IllegalStateException, so callers must not invoke them on a span object.
     */
    @Override
    void setLevel(final int dummy) {
        throw new IllegalStateException();
    }

    @Override
    void applyLink(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag, int dummy) {
        throw new IllegalStateException();
    }

    @Override
    void attachTo(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    void renderAt(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    void updateAt(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }

    @Override
    void bindAt(Renderer renderer, SceneObject neighbor, int x, int y, int z, boolean flag) {
        throw new IllegalStateException();
    }
}
