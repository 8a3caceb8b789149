/**
 * Owns one MoveContext that the constructor builds from a model id, width, height and height
 * offset read from a buffer, starting it at once if creation gave a non-null result. Update,
 * refresh, apply and reset each advance that context, while releaseEffect and dispose release it
 * with 50, remove it from EffectRegistry and null the field. A second release therefore does
 * nothing, and later hooks skip the null context. Two static helpers follow: one clears world-map
 * state and resizes its caches, and the other moves the camera along two cubic paths.
 */
public class MoveContextEntry extends CacheEntry2 {

    MoveContext moveContext;
    int         width;
    int         height;
    int         heightOffset;
    int         modelId;


    @Override
    void releaseEffect() {
        if (null != moveContext) {
            moveContext.release(50, 1655879186);
            EffectRegistry.effects.remove(moveContext, 2004467424);
            // Nulling the field after removal makes further release or dispose calls, and all
            // update hooks, into no-ops.
            moveContext = null;
        }
    }

    @Override
    public void update(final short opaque) {
        if (null != moveContext) {
            moveContext.update((byte) 14);
        }
    }

    @Override
    void dispose(final int opaque) {
        if (null != moveContext) {
            moveContext.release(50, -475363788);
            EffectRegistry.effects.remove(moveContext, 1889421203);
            moveContext = null;
        }
    }

    MoveContextEntry(final Buffer buffer) {
        super(buffer);
        // The buffer holds one short followed by three bytes, in the order model id, width,
        // height, height offset.
        modelId = buffer.readShort((byte) -110) * -285578315;
        width = buffer.readByte((byte) -41) * -1631028805;
        height = buffer.readByte((byte) 44) * -1511456477;
        heightOffset = buffer.readByte((byte) 61) * 35154945;
        // The registry may return null, so every later use of moveContext is guarded.
        moveContext =
                EffectRegistry.effects.create(SessionUtil.defaultSession, this, modelId * 40331933, -1418226687
                        * heightOffset, 1773822835 * width, (MenuType.defaultMenuType.getFlagMasked((byte) 1)),
                        LogLevel.defaultLevel, 0.0f, 0.0f, null, 0, -667601269 * height, false, -1835720528);
        if (null != moveContext) {
            moveContext.start(-994407704);
        }
    }

    @Override
    public void refresh() {
        if (null != moveContext) {
            moveContext.update((byte) 83);
        }
    }

    @Override
    public void apply() {
        if (null != moveContext) {
            moveContext.update((byte) 81);
        }
    }

    @Override
    public void reset() {
        if (null != moveContext) {
            moveContext.update((byte) 78);
        }
    }

    /**
     * With keepArea and an active entity, that entity's type is kept in instanceCount; otherwise a
     * fixed value is stored. Map state and sprites are then cleared. The camera, definition and
     * archive caches are shrunk only if they exist, while the model cache capacity is always set
     * to 64.
     */
    public static void resetRenderState(boolean keepArea, int opaque) {
        if (keepArea && WorldMap.activeEntity != null) {
            MapSettings.instanceCount = 370149673 * WorldMap.activeEntity.type;
        } else {
            MapSettings.instanceCount = 1742834851;
        }
        WorldMap.activeEntity = null;
        LabelState.labelList = null;
        WorldMap.loadProgress = 0;
        MapTasks.current = null;
        WorldMap.clearTileDataAll();
        WorldMap.drawables.clear(1030889371);
        WorldMap.entryPairs = null;
        MapRenderer.cachedView = null;
        WorldMap.scrollTargetX = -1162104649;
        WorldMap.scrollTargetY = -572839065;
        LabelEntry.sprite = null;
        MapIcons.sprite = null;
        MapLabels.sprite = null;
        WorldMap.font17 = null;
        MapKeys.sprite = null;
        MapFlags.sprite = null;
        MapTooltips.sprite = null;
        MapMarkers.sprite = null;
        if (WorldMap.cameraData != null) {
            WorldMap.cameraData.compactCaches((byte) 0);
            WorldMap.cameraData.setCacheSizesWithFlag(128, 64, 1630105784);
        }
        if (WorldMap.definitionCache != null) {
            WorldMap.definitionCache.resize(64, 64, (byte) 2);
        }
        if (WorldMap.archiveCache != null) {
            WorldMap.archiveCache.setCapacity(256, (byte) 127);
        }
        Caches.modelCache.setCapacity(64, -1053394761);
    }

    public static final void updateCameraOrientation(final int opaque) {
        // Nothing moves unless both the position path and the look path are set; -1 marks either
        // one as absent.
        if (-1 == 1901035755 * client.positionPath || -1 == -669980109 * client.lookPath) {
            return;
        }
        // Path speed eases from its start to its end value as progress grows.
        final int step = ((client.endSpeed * 690419259 - -390007071 * client.startSpeed)
                * (-893565439 * client.pathProgress) >> 16) + -390007071 * client.startSpeed;
        // Progress is 16-bit fixed point with 65535 as the end; e.g. start speed 100, end speed
        // 300 and progress 32768 give a step of (200·32768>>16)+100 = 200.
        client.pathProgress += step * -865682943;
        if (-893565439 * client.pathProgress >= 65535) {
            client.pathProgress = -308656641;
            // pathJustFinished is true only on the first tick that reaches the end, because it is
            // computed before pathFinished is set.
            client.pathJustFinished = !client.pathFinished;
            client.pathFinished = true;
        } else {
            client.pathJustFinished = false;
            client.pathFinished = false;
        }
        // This is the Bezier parameter t, running from 0 to 1.
        final float progress = client.pathProgress * -893565439 / 65535.0f;
        // Both points are evaluated on a cubic Bezier segment of their path.
        final float[] position = new float[3];
        final int positionIndex = client.positionPoint * -1207436122;
        for (int i = 0; i < 3; ++i) {
            final int start3 = 3 * client.cameraPaths[client.positionPath * 1901035755][positionIndex][i];
            final int control3 = client.cameraPaths[client.positionPath * 1901035755][1 + positionIndex][i] * 3;
            // mirrored3 is 3·(2·P2 − P3), so the second control point is P3 reflected about P2,
            // and the segment ends at P2; expanding the expression below gives the standard cubic
            // P0 + 3t(C−P0) + 3t²(P0−2C+Q) + t³(P2−P0+3C−3Q).
            final int mirrored3 = 3 * (client.cameraPaths[client.positionPath * 1901035755][positionIndex + 2][i]
                    - (client.cameraPaths[1901035755 * client.positionPath][positionIndex + 3][i]
                    - client.cameraPaths[client.positionPath * 1901035755][positionIndex + 2][i]));
            final int start = client.cameraPaths[client.positionPath * 1901035755][positionIndex][i];
            position[i] = start + progress * (progress * (mirrored3 + (start3 - control3 * 2) + progress
                    * (client.cameraPaths[1901035755 * client.positionPath][2 + positionIndex][i] - start + control3
                    - mirrored3)) + (control3 - start3));
        }
        // X and Z become relative to the world base, while Y is used unchanged.
        final PlayerLocation base = client.world.getBase(359130006);
        CameraData.cameraX = -1839219881 * ((int) position[0] - base.x * -1599180288);
        BaseHeight.cameraY = (int) position[1] * 1190663253;
        CameraPosData.cameraZ = 261955965 * ((int) position[2] - 971653632 * base.y);
        final float[] lookAt = new float[3];
        final int lookIndex = -84899094 * client.lookPoint;
        for (int j = 0; j < 3; ++j) {
            final int start3 = 3 * client.cameraPaths[client.lookPath * -669980109][lookIndex][j];
            final int control3 = 3 * client.cameraPaths[-669980109 * client.lookPath][1 + lookIndex][j];
            final int mirrored3 = (client.cameraPaths[client.lookPath * -669980109][2 + lookIndex][j]
                    - (client.cameraPaths[client.lookPath * -669980109][lookIndex + 3][j]
                    - client.cameraPaths[-669980109 * client.lookPath][2 + lookIndex][j])) * 3;
            final int start = client.cameraPaths[-669980109 * client.lookPath][lookIndex][j];
            lookAt[j] = progress * (control3 - start3 + progress * (progress
                    * (client.cameraPaths[-669980109 * client.lookPath][2 + lookIndex][j] - start + control3
                    - mirrored3) + (mirrored3 + (start3 - 2 * control3)))) + start;
        }
        final float dx = lookAt[0] - position[0];
        // The Y difference is negated before any angle is taken.
        final float dy = -1.0f * (lookAt[1] - position[1]);
        final float dz = lookAt[2] - position[2];
        // 2607.5945876176133 equals 16384/(2π), so a full turn maps onto 0..16383, which the
        // 0x3FFF mask keeps; e.g. looking a quarter turn upward gives 4096. This elevation angle
        // comes from dy and the horizontal distance.
        CryptoConstants.cameraYaw =
                666609469 * ((int) (Math.atan2(dy, Math.sqrt(dz * dz + dx * dx)) * 2607.5945876176133) & 0x3FFF);
        // The horizontal heading uses −atan2(dx, dz) with the same scaling and mask.
        CameraConfig.codeCounter =
                -2009255423 * ((int) (-Math.atan2(dx, dz) * 2607.5945876176133) & 0x3FFF);
        // Roll is interpolated linearly rather than on the curve, from column 3 of the start point
        // to column 3 of P2; e.g. 0 to 1000 at progress 32768 gives 500.
        CameraRoll.roll =
                -1100090551
                        * (client.cameraPaths[1901035755 * client.positionPath][positionIndex][3]
                                + (client.pathProgress * -893565439
                                        * (client.cameraPaths[1901035755 * client.positionPath][2
                                                + positionIndex][3] - client.cameraPaths[1901035755
                                                * client.positionPath][positionIndex][3]) >> 16));
    }
}
