/*
 * Holds the state of a camera and runs it each frame. A controller (BufferCodec) supplies the eye
 * position and a renderer (MotionPath) supplies the target position, its visibility and a scale.
 * Keyed SubObjects are updated and applied after both. Setters are gated by isStateValid, which
 * pairs updateMode with phase, and the look-target, offset and zoom-vector setters are also gated
 * by mode.usesTarget. Each frame calls updateFrame and then renderFrame, which does nothing until
 * both the controller and the renderer report ready. The static helpers map entities to and from
 * indices and run script stack operations.
 */
import java.util.Iterator;

/**
 * Subclasses reach the constructor, which seeds the limits and allocates the zoom vectors and
 * sub-object table before calling resetState, so every field read here is set before the first
 * frame.
 */
public abstract class Client {
    /** Built by LoadingStateManager once its archives are open. */
    static LocDefinitionLoader locLoader;
    /** The sprites made for components' overlays (EntryGroup.addSpriteOverlay). */
    static OverlayCache overlayCache = new OverlayCache();
    /**
     * The item loader (locLoader) and the spot animation cache (defCache) again, under the names
     * the model detail flags are handed to them by (AudioResampler.sendInputFlags).
     */
    static LocDefinitionLoader primaryCache;
    static DefinitionCache secondaryCache;

    /**
     * Guarded like every setter by isStateValid. The yaw and pitch stored here reach the
     * projection only when storageMode is ANGLES; see renderFrame.
     */
    public void setYawPitch(float yaw, float pitch, int i) throws CameraStateException {
        if (!isStateValid((byte) 127)) throw new CameraStateException();
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * In this file, smoothing is read back only by getSmoothing; drawView and renderFrame never
     * use it.
     */
    public void setSmoothingChecked(float smoothing) throws CameraStateException {
        if (!isStateValid((byte) 114)) throw new CameraStateException();
        this.smoothing = smoothing;
    }

    /**
     * The mode picks the drawView branch and decides, through usesTarget, which group of setters
     * is allowed. Switching it leaves lookTarget, offset and the zoom vectors holding their old
     * values.
     */
    public void setMode(Loader newMode, byte b) throws CameraStateException {
        if (!isStateValid((byte) 76)) throw new CameraStateException();
        mode = newMode;
    }

    /**
     * minDistance is the near distance handed to the projection in renderFrame; setDistanceRange
     * keeps it below maxDistance.
     */
    public float getMinZoom(int i) {
        return minDistance;
    }

    /**
     * Dispatches on mode: VELOCITY and FILTERED read the look target and offset, BOUNCE reads the
     * zoom vector and its scale, and any other mode draws nothing. With alt true, each branch
     * reads the Alt copy of its fields, so the two sets of settings never mix within one call.
     */
    public void drawView(boolean alt, float f, Position position, Quaternion orientation, Position target, Position controllerPositionB) {
        if (mode == Loader.VELOCITY) {
            // VELOCITY is the one branch that passes no orientation; it works from the positions,
            // angleIndex, zoom and both limits alone.
            ConstantKind.resolveVelocityConstraint(f, position, target, controllerPositionB, alt ? lookTargetAlt : lookTarget, alt ? offsetAlt : offset, 1074956653 * angleIndex, zoom, limitMax, limitMin, (byte) -26);
        } else if (Loader.FILTERED == mode) {
            TextureFilter.apply(f, position, orientation, target, controllerPositionB, alt ? lookTargetAlt : lookTarget, alt ? offsetAlt : offset, angleIndex * 1074956653, zoom, limitMax, limitMin, -571137375);
        } else if (mode == Loader.BOUNCE) {
            // BOUNCE ignores zoom and limitMin and passes limitStep instead.
            CollisionMap.computeBounce(f, position, orientation, target, controllerPositionB, alt ? zoomVectorAlt : zoomVector, alt ? zoomVectorScaleAlt : zoomVectorScale, limitMax, limitStep, (byte) -67);
        }
    }

    /**
     * Same dispatch and field choice as drawView; only the trailing constants differ.
     */
    public void drawViewAlt(boolean alt, float f, Position position, Quaternion orientation, Position target, Position controllerPositionB) {
        if (mode == Loader.VELOCITY) {
            ConstantKind.resolveVelocityConstraint(f, position, target, controllerPositionB, alt ? lookTargetAlt : lookTarget, alt ? offsetAlt : offset, 1074956653 * angleIndex, zoom, limitMax, limitMin, (byte) -18);
        } else if (Loader.FILTERED == mode) {
            TextureFilter.apply(f, position, orientation, target, controllerPositionB, alt ? lookTargetAlt : lookTarget, alt ? offsetAlt : offset, angleIndex * 1074956653, zoom, limitMax, limitMin, -1782709504);
        } else if (mode == Loader.BOUNCE) {
            CollisionMap.computeBounce(f, position, orientation, target, controllerPositionB, alt ? zoomVectorAlt : zoomVector, alt ? zoomVectorScaleAlt : zoomVectorScale, limitMax, limitStep, (byte) -108);
        }
    }

    public void setZoomVector(Position position, float f) throws CameraStateException {
        // Zoom vectors may be set only when the mode does not use a target, the reverse of the
        // look-target and offset setters. This mirrors drawView, which feeds zoom vectors only to
        // its BOUNCE branch.
        if ((!isStateValid((byte) 118)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVector.copyFrom(position);
        zoomVectorScale = f;
    }

    /**
     * Same rule and effect as setSmoothingChecked.
     */
    public void setSmoothing(float smoothing, int i) throws CameraStateException {
        if (!isStateValid((byte) 17)) throw new CameraStateException();
        this.smoothing = smoothing;
    }

    /**
     * Writes only the Alt pair, which drawView reads when its alt flag is true.
     */
    public void setZoomVectorAlt(Position position, float f) throws CameraStateException {
        if ((!isStateValid((byte) 17)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVectorAlt.copyFrom(position);
        zoomVectorScaleAlt = f;
    }

    /**
     * Empties the whole sub-object table. Use resetSubObject to unlink a single entry.
     */
    public void clearSubObjectsAlt() {
        subObjects.clear((byte) 102);
    }

    /**
     * Returns the stored Position object itself, so writing through it changes the camera's alt
     * look target directly.
     */
    public Position getLookTargetAlt() {
        return lookTargetAlt;
    }

    /**
     * Identical in effect to setZoomVectorAlt.
     */
    public void setZoomVectorAltB(Position position, float f) throws CameraStateException {
        if ((!isStateValid((byte) 33)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVectorAlt.copyFrom(position);
        zoomVectorScaleAlt = f;
    }

    /**
     * Besides the phase rule in createController, b must be below -1 when the phase is EXCLUSIVE,
     * or when the type is TRACKING, ORBIT or SMOOTH_FOLLOW. Otherwise IllegalStateException is
     * thrown, and before controllerType changes.
     */
    public BufferCodec createControllerChecked(Animation type, boolean setCurrent, byte b) throws CameraStateException {

        // In EXCLUSIVE phase the new controller must be marked current (setCurrent true),
        // otherwise CameraStateException is thrown.
        if (phase == ToggleState.EXCLUSIVE) {
            if (b >= -1) throw new IllegalStateException();
            if (!setCurrent) {
                if (b >= -1) throw new IllegalStateException();
                throw new CameraStateException();
            }
        }

        // controllerType is recorded before the type is matched. An Animation with no branch below
        // leaves the previous controller in place while controllerType still changes.
        controllerType = type;
        if (type == Animation.FIXED) {
            controller = new FixedCodec(this);
        } else if (type == Animation.TRACKING) {
            if (b >= -1) throw new IllegalStateException();
            controller = new TrackingCodec(this);
        } else if (type == Animation.ORBIT) {
            if (b >= -1) throw new IllegalStateException();
            controller = new OrbitCodec(this);
        } else if (Animation.SMOOTH_FOLLOW == type) {
            if (b >= -1) throw new IllegalStateException();
            controller = new SmoothFollowCodec(this);
        } else if (Animation.LINEAR_FOLLOW == type) {
            controller = new LinearFollowCodec(this);
        } else if (type == Animation.ATTACHED) {
            controller = new AttachedCodec(this);
        } else if (type == Animation.DAMPED_FOLLOW) {
            controller = new DampedFollowCodec(this);
        }
        // The returned codec is the same object now stored in controller, so the caller configures
        // the live controller.
        return controller;
    }

    /**
     * Offset read by drawView's target-using branches when alt is false; every reset sets it to
     * (100, 100, 100).
     */
    Position offset = new Position();

    /**
     * Writes both zoom vectors and both scales at once, so drawView gives the same result
     * whichever alt flag it is called with.
     */
    public void setZoomVectors(Position position, float f) throws CameraStateException {
        if ((!isStateValid((byte) 84)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVector.copyFrom(position);
        zoomVectorAlt.copyFrom(position);

        zoomVectorScale = f;
        zoomVectorScaleAlt = f;
    }

    // Settings may only be changed while the phase matches the update mode.
    boolean isStateValid(byte b) {
        // DIRECT mode accepts edits only in EXCLUSIVE phase and SCRIPTED only in SHARED. For
        // example, (SCRIPTED, EXCLUSIVE) returns false, so every guarded setter throws.
        if (UpdateMode.DIRECT == updateMode) {

            if (ToggleState.EXCLUSIVE == phase) {
                return true;
            }
        }

        if (updateMode == UpdateMode.SCRIPTED) {
            if (ToggleState.SHARED == phase) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the phase that isStateValid and the controller and renderer factories test.
     */
    public ToggleState getPhase(int i) {
        return phase;
    }

    /**
     * Construction copies this into limitMax. The reset methods write the literal 5120 rather than
     * reading this field.
     */
    float defaultLimitMax;

    /**
     * Offset setters require a mode that uses a target, as drawView reads offset only in its
     * VELOCITY and FILTERED branches.
     */
    public void moveOffsetWithIndex(Position position, int i) throws CameraStateException {
        if (!isStateValid((byte) 19) || !mode.usesTarget) throw new CameraStateException();
        offset.copyFrom(position);
    }

    /**
     * Pitch in radians; every reset sets it to PI/2. It is passed to the projection only in ANGLES
     * storage mode.
     */
    float pitch;

    /**
     * Same guard and effect as the other yaw and pitch setters.
     */
    public void setYawPitchStrict(float yaw, float pitch) throws CameraStateException {
        if (!isStateValid((byte) 21)) throw new CameraStateException();
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /**
     * maxDistance is the far distance handed to the projection.
     */
    public float getMaxZoom(int i) {
        return maxDistance;
    }

    /**
     * Scale factors passed with zoomVector and zoomVectorAlt to drawView's BOUNCE branch; every
     * reset sets both to 1.1.
     */
    float zoomVectorScale;
    float zoomVectorScaleAlt;

    /**
     * Current draw mode. Resets set it to FILTERED; its usesTarget flag splits the setters into
     * two groups.
     */
    Loader mode;

    /**
     * Passed, after multiplying by a constant, to projection.configureFrame whenever storageMode
     * is not ANGLES. Every reset sets it to the same constant.
     */
    int frameCounter;

    /**
     * Every reset sets it to 0.05.
     */
    float smoothing;

    public void setSmoothingAlt(float f) throws CameraStateException {
        if (!isStateValid((byte) 32)) throw new CameraStateException();
        smoothing = f;
    }

    public float getMaxZoomValue() {
        return maxDistance;
    }

    public float getMinZoomValue() {
        return minDistance;
    }

    /**
     * Returns null unless a renderer exists and reports visible, so callers must handle a missing
     * matrix before the renderer is created.
     */
    public double[] getProjectionMatrix(int i) {
        if (null == renderer || !(renderer.isVisible(-2006900895))) return null;
        return renderer.getMatrix(1203792637);
    }

    /**
     * Builds Euler angles from the live yaw (getYawAngleDirect), the live pitch (getPitchAngle)
     * and a roll that is always 0. It does not use the stored yaw and pitch fields.
     */
    public Quaternion getOrientation(int i) {
        Quaternion orientation = Quaternion.create();
        orientation.setEulerAngles(getYawAngleDirect((byte) -85), getPitchAngle(1887671943), getZeroAngle((byte) 45));
        return orientation;
    }

    /**
     * ANGLES makes renderFrame configure the projection from yaw and pitch; any other value makes
     * it use the frame counter instead.
     */
    StorageMode storageMode;

    /**
     * Type of the renderer last built by createRenderer; every reset sets it to null.
     */
    ComponentLookup projectionType;

    /**
     * Computes the horizontal heading from controller to target. With the target at (1,0,0) and
     * the controller at the origin, the difference is (1,0,0), atan2(0,1) is 0, and the method
     * returns PI. When either position is missing, it also returns PI.
     */
    public float getYawAngleRaw() {
        Position target = getTargetPosition(-1048920228);
        Position controllerPosition = getControllerPosition(-1072777464);

        float yawAngle = 0;
        if (null != target && controllerPosition != null) {
            Position result = Position.subtract(target, controllerPosition);
            // Zeroing y keeps only the ground-plane direction, so height differences never tilt
            // the heading.
            result.y = 0;
            yawAngle = (float) Math.atan2(result.z, result.x);

            // Both positions are handed back through release() once read; neither is used after
            // this.
            target.release();
            controllerPosition.release();
        }

        return (float) (Math.PI - yawAngle);
    }

    /**
     * Same dispatch as drawView.
     */
    public void drawViewIndexed(boolean alt, float f, Position position, Quaternion orientation, Position target, Position controllerPositionB, int i) {
        if (mode == Loader.VELOCITY) {

            ConstantKind.resolveVelocityConstraint(f, position, target, controllerPositionB, alt ? lookTargetAlt : lookTarget, alt ? offsetAlt : offset, 1074956653 * angleIndex, zoom, limitMax, limitMin, (byte) -52);
        } else if (Loader.FILTERED == mode) {

            TextureFilter.apply(f, position, orientation, target, controllerPositionB, alt ? lookTargetAlt : lookTarget, alt ? offsetAlt : offset, angleIndex * 1074956653, zoom, limitMax, limitMin, -2056601582);
        } else if (mode == Loader.BOUNCE) {

            CollisionMap.computeBounce(f, position, orientation, target, controllerPositionB, alt ? zoomVectorAlt : zoomVector, alt ? zoomVectorScaleAlt : zoomVectorScale, limitMax, limitStep, (byte) -18);
        }
    }

    /**
     * Writes offsetAlt, which drawView reads when alt is true.
     */
    public void moveOffsetAlt(Position position) throws CameraStateException {
        if ((!isStateValid((byte) 66)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        offsetAlt.copyFrom(position);
    }

    /**
     * Same guard and effect as setYawPitch(float, float, int).
     */
    public void setYawPitch(float newYaw, float newPitch) throws CameraStateException {
        if (!isStateValid((byte) 90)) throw new CameraStateException();
        yaw = newYaw;
        pitch = newPitch;
    }

    /**
     * Same result as getProjectionMatrix.
     */
    public double[] getProjectionMatrixRaw() {
        if (null == renderer || !(renderer.isVisible(-700933472))) return null;
        return renderer.getMatrix(1203792637);
    }

    /**
     * Stores the three limits exactly as given; unlike setDistanceRange, nothing compares max with
     * min.
     */
    public void setLimitsDirect(float limitMax, float limitMin, float limitStep) throws CameraStateException {
        if (!isStateValid((byte) 56)) throw new CameraStateException();
        this.limitMax = limitMax;
        this.limitMin = limitMin;
        this.limitStep = limitStep;
    }

    /**
     * Despite the Alt in its name, this writes lookTarget, the set drawView reads when alt is
     * false.
     */
    public void moveLookTargetAltA(Position position) throws CameraStateException {
        if ((!isStateValid((byte) 99)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        lookTarget.copyFrom(position);
    }

    /**
     * Looks the entry up by index and unlinks it from the table. An index with no entry does
     * nothing.
     */
    public void resetSubObject(int index, int i) {
        SubObject subObject = (SubObject) subObjects.get(index);
        if (subObject != null) subObject.unlinkAt(-393730444);
    }

    /**
     * Writes lookTarget, like moveLookTarget.
     */
    public void moveLookTargetY(Position position) throws CameraStateException {
        if ((!isStateValid((byte) 84)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        lookTarget.copyFrom(position);
    }

    /**
     * Restores limits 5120, 10 and 1, the same values the constructor seeds.
     */
    public void resetLimitsChecked(byte b) throws CameraStateException {
        if (!isStateValid((byte) 116)) throw new CameraStateException();
        limitMax = 5120.0F;
        limitMin = 10.0F;
        limitStep = 1.0F;
    }

    /**
     * Read by every drawView branch; limitMin is read only by the VELOCITY and FILTERED branches,
     * and limitStep only by BOUNCE.
     */
    float limitMax;

    float limitMin;

    float limitStep;

    /**
     * This and the next two getters all return the same stored lookTarget object.
     */
    public Position getLookTarget() {
        return lookTarget;
    }

    public Position getLookTarget(int i) {
        return lookTarget;
    }

    public Position getLookTargetCopy() {
        return lookTarget;
    }

    /**
     * Same guard and effect as moveOffsetWithIndex.
     */
    public void moveOffsetDirect(Position position) throws CameraStateException {
        if (!isStateValid((byte) 34) || !mode.usesTarget) throw new CameraStateException();
        offset.copyFrom(position);
    }

    /**
     * Near and far distances, defaulting to 50 and 10000. setDistanceRange keeps minDistance
     * strictly below maxDistance.
     */
    float minDistance;

    float maxDistance;

    /**
     * Returns the stored yaw, not the angle computed from positions by getYawAngle.
     */
    public float getYaw(int i) {
        return yaw;
    }

    /** The yaw in radians, as getYaw; sound panning turns with it. */
    public float getTurnRate(byte i) {
        return yaw;
    }

    /** The yaw in radians, as getYaw, for StereoPanCalculator. */
    public float getSourceAngle(byte i) {
        return yaw;
    }

    /**
     * Yaw in radians; resets set it to PI/2. Several getters return it as it stands.
     */
    float yaw;

    /**
     * Same values as resetLimitsChecked.
     */
    public void resetLimits() throws CameraStateException {
        if (!isStateValid((byte) 116)) throw new CameraStateException();
        limitMax = 5120.0F;
        limitMin = 10.0F;
        limitStep = 1.0F;
    }

    /**
     * Computes the elevation from the target to the controller. With the controller 4 above and 3
     * across from the target, delta is 3 and the method returns atan2(-4, 3), about -0.93. It
     * returns 0 when either position is missing.
     */
    public float getPitchAngle(int i) {
        Position targetPosition = getTargetPosition(-909120265);
        Position controllerPosition = getControllerPosition(-1282137693);

        float pitchAngle = 0;
        if (null != targetPosition && null != controllerPosition) {
            Position result = Position.subtract(controllerPosition, targetPosition);

            // delta is the horizontal distance only, so the angle measures height against ground
            // distance.
            float delta = (float) Math.sqrt(result.x * result.x + result.z * result.z);
            pitchAngle = (float) Math.atan2(-result.y, delta);

            targetPosition.release();
            controllerPosition.release();
        }

        return pitchAngle;
    }

    boolean enabled;

    /**
     * Same rule as isStateValid(byte).
     */
    boolean isStateValid() {
        if (UpdateMode.DIRECT == updateMode) {

            if (ToggleState.EXCLUSIVE == phase) {
                return true;
            }
        }

        if (updateMode == UpdateMode.SCRIPTED) {
            if (ToggleState.SHARED == phase) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null while the controller is absent or not ready; the angle getters then fall back
     * to their defaults.
     */
    Position getControllerPosition(int i) {
        if (null == controller || !(controller.isReady(-878401250))) return null;
        return controller.getPosition(1608177689);
    }

    /**
     * Same result as getControllerPosition(int).
     */
    Position getControllerPosition() {
        if (null == controller || !(controller.isReady(-253846609))) return null;
        return controller.getPosition(-808995960);
    }

    /**
     * Same effect as setLimitsDirect.
     */
    public void setLimitsChecked(float max, float min, float step) throws CameraStateException {
        if (!isStateValid((byte) 47)) throw new CameraStateException();
        limitMax = max;
        limitMin = min;
        limitStep = step;
    }

    /**
     * A camera's entity by index: below 32768 an npc index, from 32768 on a player index plus
     * 32768, as the entities' own target indices are; null when it is not in the scene. The
     * attached and following renderers and controllers keep the one found.
     */
    static MobileEntity findEntity(int index) {
        // Index 5 gives the npc stored under key 5. Index 32770 gives players[2]. Negative
        // indices, and player indices past the array, give null.
        if (index >= 0 && index < 32768) {
            ObjectNode node = (ObjectNode) client.npcTable.get(index);
            return null == node ? null : (MobileEntity) node.value;
        }
        // The length check keeps the array access in range.
        if (index >= 32768 && index - 32768 < client.players.length) return client.players[index - 32768];
        return null;
    }

    /** Where the entity stands, in world units (y up). */
    /** The index findEntity finds entity by (players from 32768), or -1. */
    static int findIndex(SceneObject entity) {
        // Players are searched first and npcs second. The returned index round-trips through
        // findEntity.
        for (int i = 0; i < client.players.length; i++) {
            if (client.players[i] == entity) return 32768 + i;
        }
        // Walks the npc table in its own iteration order; the cost grows with the number of npcs.
        for (ObjectNode node = (ObjectNode) client.npcTable.first((short) 0); null != node; node = (ObjectNode) client.npcTable.next(0)) {
            // Npc indices are the table's keys narrowed to int.
            if (node.value == entity) return (int) node.key;
        }
        return -1;
    }

    /**
     * Adds the scene base to the entity's local translation. The scaled base coordinates are
     * shifted left by 9, which multiplies by 512. With local x 100 and a scaled base x of 3, the
     * result's x is 100 + 1536 = 1636. The sign of local y is flipped.
     */
    static Position entityPosition(MobileEntity entity) {
        Position local = entity.getWorldMatrix().translation;
        PlayerLocation base = client.world.getBase(-1622130798);
        return Position.create(local.x + (base.x * -1311746247 << 9), -local.y, local.z + (base.y * -1935870687 << 9));
    }

    /**
     * Keys the entry by its id times a constant; getSubObject and resetSubObject look up by that
     * key.
     */
    public void registerSubObject(SubObject subObject) {
        subObjects.put(subObject, -604438063 * subObject.id);
    }

    /**
     * Ready means both parts exist, the controller reports ready and the renderer reports visible;
     * renderFrame does nothing until this holds.
     */
    public boolean isReadyWithIndex(int i) {
        if (controller == null || null == renderer) return false;
        if (!(controller.isReady(-1835659551))) return false;
        if (!(renderer.isVisible(-221021303))) return false;
        return true;
    }

    /**
     * Sets both flags together under the usual state guard.
     */
    public void setEnabledActiveWithIndex(boolean enabled, boolean active, int i) throws CameraStateException {
        if (!isStateValid((byte) 37)) throw new CameraStateException();
        this.enabled = enabled;
        this.active = active;
    }

    /**
     * Allocated in the constructor; resets set it to (1, 1, 1).
     */
    Position zoomVector;

    /**
     * Same rule and effect as setZoomVector(Position, float).
     */
    public void setZoomVector(Position position, float f, int i) throws CameraStateException {
        if ((!isStateValid((byte) 25)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVector.copyFrom(position);
        zoomVectorScale = f;
    }

    Position zoomVectorAlt;

    /**
     * Alt offset; resets set it to (100, 100, 100).
     */
    Position offsetAlt = new Position();

    public float getYawValue() {
        return yaw;
    }

    public Position getLookTargetAltCopy() {
        return lookTargetAlt;
    }

    /**
     * Set with enabled by the setEnabledActive methods; resets set it to true.
     */
    boolean active;

    public double[] getProjectionMatrixCopy() {
        if (null == renderer || !(renderer.isVisible(-1035026944))) return null;
        return renderer.getMatrix(1203792637);
    }

    /**
     * Supplies the target position, the visibility test, the scale and the projection matrix. It
     * is null until createRenderer runs.
     */
    MotionPath renderer;

    /**
     * Not guarded. Changing the phase changes what isStateValid accepts on the next setter call.
     */
    public void setPhase(ToggleState newPhase, byte b) {
        phase = newPhase;
    }

    /**
     * Same values as the other limit resets.
     */
    public void resetLimitsDirect() throws CameraStateException {
        if (!isStateValid((byte) 43)) throw new CameraStateException();
        limitMax = 5120.0F;
        limitMin = 10.0F;
        limitStep = 1.0F;
    }

    /**
     * Seed values for limitMin and limitStep, read only by the constructor.
     */
    float defaultLimitMin;

    float defaultLimitStep;

    public void clearSubObjectsAll() {
        subObjects.clear((byte) 90);
    }

    /**
     * Requires a target-using mode. angleIndex is stored multiplied by a constant and the draw
     * methods multiply it by another before passing it on, so assign it only here or through the
     * resets, which store 0.
     */
    public void setAngleIndexAndZoom(int i, float f, byte b) throws CameraStateException {
        if ((!isStateValid((byte) 82)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        angleIndex = i * -1298536347;
        zoom = f;
    }

    /**
     * Advances the controller, then the renderer with the terrain heights and collision data, then
     * each sub-object, in that order. A missing controller or renderer is skipped, but the
     * sub-objects still update.
     */
    public void updateFrame(float f, int[][][] tileHeights, CollisionMap2 collisionMap, int x, int y, int i) {
        if (null != controller) controller.update(f, (byte) 78);

        if (null != renderer) renderer.render(f, tileHeights, collisionMap, x, y, (byte) -124);

        Iterator iterator = subObjects.iterator();
        while (iterator.hasNext()) {

            SubObject subObject = (SubObject) iterator.next();
            subObject.update(f, -1021324828);
        }
    }

    /**
     * Runs only when isReadyWithIndex holds. The controller is applied using the renderer's
     * current scale, the renderer takes the tile, and the projection is configured before any
     * sub-object applies. The sub-objects therefore receive the projection already set up for this
     * frame.
     */
    public void renderFrame(TerrainSample terrain, Matrix4 matrix, Matrix42 projection, int x, int y) {
        if (isReadyWithIndex(-524883538)) {

            controller.apply(terrain, matrix, x, y, renderer.getScale(-825389646), (byte) -1);

            renderer.setTile(terrain, x, y, 1213038375);

            // ANGLES storage uses the stored yaw and pitch fields, not the angles computed from
            // positions.
            if (StorageMode.ANGLES == storageMode) projection.configureAngles(minDistance, maxDistance, yaw, pitch);
            else projection.configureFrame(minDistance, maxDistance, 610982861 * frameCounter);

            Iterator iterator = subObjects.iterator();
            while (iterator.hasNext()) {

                SubObject subObject = (SubObject) iterator.next();
                subObject.apply(terrain, matrix, projection, -1936795659);
            }
        }
    }

    /**
     * Same steps and order as renderFrame.
     */
    public void renderFrameIndexed(TerrainSample terrain, Matrix4 matrix, Matrix42 projection, int x, int y, int i) {
        if (isReadyWithIndex(1965239419)) {

            controller.apply(terrain, matrix, x, y, renderer.getScale(12116983), (byte) -121);

            renderer.setTile(terrain, x, y, -846387402);

            if (StorageMode.ANGLES == storageMode) projection.configureAngles(minDistance, maxDistance, yaw, pitch);
            else projection.configureFrame(minDistance, maxDistance, 610982861 * frameCounter);

            Iterator iterator = subObjects.iterator();
            while (iterator.hasNext()) {

                SubObject subObject = (SubObject) iterator.next();
                subObject.apply(terrain, matrix, projection, -1936795659);
            }
        }
    }

    /**
     * Returns the stored alt look target object itself.
     */
    public Position getLookTargetAlt(int i) {
        return lookTargetAlt;
    }

    /**
     * When the state guard fails and b is 100 or more, the method returns silently and keeps the
     * old limits instead of throwing.
     */
    public void setLimits(float limitMax, float limitMin, float limitStep, byte b) throws CameraStateException {
        if (!isStateValid((byte) 51)) {
            if (b >= 100) return;
            throw new CameraStateException();
        }
        this.limitMax = limitMax;
        this.limitMin = limitMin;
        this.limitStep = limitStep;
    }

    /**
     * Same steps and order as renderFrame.
     */
    public void renderFrameAlt(TerrainSample terrain, Matrix4 matrix, Matrix42 projection, int x, int y) {
        if (isReadyWithIndex(452741191)) {

            controller.apply(terrain, matrix, x, y, renderer.getScale(735488039), (byte) 1);

            renderer.setTile(terrain, x, y, 238317500);

            if (StorageMode.ANGLES == storageMode) projection.configureAngles(minDistance, maxDistance, yaw, pitch);
            else projection.configureFrame(minDistance, maxDistance, 610982861 * frameCounter);

            Iterator iterator = subObjects.iterator();
            while (iterator.hasNext()) {

                SubObject subObject = (SubObject) iterator.next();
                subObject.apply(terrain, matrix, projection, -1936795659);
            }
        }
    }

    /**
     * Writes lookTargetAlt under the target-mode rule.
     */
    public void moveLookTargetAltChecked(Position position, int i) throws CameraStateException {
        if (!isStateValid((byte) 38) || !mode.usesTarget) throw new CameraStateException();
        lookTargetAlt.copyFrom(position);
    }

    /**
     * Constant-scaled angle index; see setAngleIndexAndZoom.
     */
    int angleIndex;

    /**
     * Owner passed at construction; the getters return it unchanged.
     */
    ClientOwner owner;

    /**
     * Same guard and effect as the other yaw and pitch setters.
     */
    public void setYawPitchUnchecked(float newYaw, float newPitch) throws CameraStateException {
        if (!isStateValid((byte) 5)) throw new CameraStateException();
        yaw = newYaw;
        pitch = newPitch;
    }

    /**
     * Same computation as getYawAngleRaw.
     */
    public float getYawAngle() {
        Position targetPosition = getTargetPosition(-599344183);
        Position controllerPosition = getControllerPosition(103052074);

        float yawAngle = 0;
        if (null != targetPosition && controllerPosition != null) {
            Position result = Position.subtract(targetPosition, controllerPosition);
            result.y = 0;
            yawAngle = (float) Math.atan2(result.z, result.x);

            targetPosition.release();
            controllerPosition.release();
        }

        return (float) (Math.PI - yawAngle);
    }

    /**
     * Combined with updateMode in isStateValid; createController and createRenderer also test it
     * for EXCLUSIVE.
     */
    ToggleState phase;

    /**
     * Same construction as getOrientation.
     */
    public Quaternion getOrientationCopy() {
        Quaternion orientation = Quaternion.create();
        orientation.setEulerAngles(getYawAngleDirect((byte) -89), getPitchAngle(1826560177), getZeroAngle((byte) -52));

        return orientation;
    }

    /**
     * Returns the stored offset object itself.
     */
    public Position getOffset() {
        return offset;
    }

    public Position getOffsetDirect() {
        return offset;
    }

    /**
     * Not guarded, like setPhase.
     */
    public void setPhaseForce(ToggleState newPhase) {
        phase = newPhase;
    }

    public boolean isEnabled(byte b) {
        return enabled;
    }

    /**
     * Same computation as getYawAngleRaw; it is the yaw source for the orientation getters.
     */
    public float getYawAngleDirect(byte b) {
        Position targetPosition = getTargetPosition(774047648);
        Position controllerPosition = getControllerPosition(1004341134);

        float yawAngle = 0;
        if (null != targetPosition && controllerPosition != null) {
            Position result = Position.subtract(targetPosition, controllerPosition);
            result.y = 0;
            yawAngle = (float) Math.atan2(result.z, result.x);

            targetPosition.release();
            controllerPosition.release();
        }

        return (float) (Math.PI - yawAngle);
    }

    /**
     * Empties the sub-object table, as clearSubObjectsAlt does.
     */
    public void clearSubObjects() {
        subObjects.clear((byte) 115);
    }

    /**
     * Same effect as setZoomVectors.
     */
    public void setZoomVectorsBoth(Position position, float f) throws CameraStateException {
        if ((!isStateValid((byte) 20)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVector.copyFrom(position);
        zoomVectorAlt.copyFrom(position);

        zoomVectorScale = f;
        zoomVectorScaleAlt = f;
    }

    /**
     * The looked-up value is cast to SubObject, so the table must hold only SubObjects under these
     * keys.
     */
    public SubObject getSubObject(int index, short i) {
        return (SubObject) subObjects.get(index);
    }

    public SubObject getSubObject(int index) {
        return (SubObject) subObjects.get(index);
    }

    public BufferCodec getControllerAlt() {
        return controller;
    }

    /**
     * Returns the type recorded by the last createController call, or null after a reset.
     */
    public Animation getControllerType(int index) {
        return controllerType;
    }

    /**
     * Writes lookTargetAlt under the target-mode rule.
     */
    public void moveLookTargetW(Position position) throws CameraStateException {
        if ((!isStateValid((byte) 3)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        lookTargetAlt.copyFrom(position);
    }

    public Animation getControllerTypeAlt() {
        return controllerType;
    }

    public Animation getControllerTypeCopy() {
        return controllerType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Same values as the other limit resets.
     */
    public void resetLimitsFull() throws CameraStateException {
        if (!isStateValid((byte) 41)) throw new CameraStateException();
        limitMax = 5120.0F;
        limitMin = 10.0F;
        limitStep = 1.0F;
    }

    /**
     * Writes lookTarget, read by drawView when alt is false.
     */
    public void moveLookTarget(Position position) throws CameraStateException {
        if ((!isStateValid((byte) 44)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        lookTarget.copyFrom(position);
    }

    public boolean isEnabledRaw() {
        return enabled;
    }

    /**
     * Eye-position source, built by the createController methods and set to null by each reset.
     */
    BufferCodec controller;

    /**
     * Zoom passed to drawView's VELOCITY and FILTERED branches; resets set it to 1.
     */
    float zoom;

    /**
     * Sub-objects keyed by their scaled id, created with capacity 8 in the constructor.
     */
    LongHashTable subObjects;

    /**
     * Float division 1.0F / 0.0F yields positive infinity, the same value the resets use for the
     * look targets.
     */
    public static final float INFINITY = 1.0F / 0.0F;

    /**
     * Fallback distances used by setDistanceRange when an input is below 1, and by the resets.
     */
    static final int MIN_DISTANCE_DEFAULT = 50;

    static final int MAX_DISTANCE_DEFAULT = 10000;

    public static SharedState sharedState;

    public static SharedConfig sharedConfig;

    /** The spot animation definitions (graphics), made with the other loaders at start-up. */
    static DefinitionCache defCache;

    /**
     * Same computation as getPitchAngle.
     */
    public float getPitchAngleAlt() {
        Position targetPosition = getTargetPosition(1974855195);
        Position controllerPosition = getControllerPosition(-144856339);

        float pitchAngle = 0;
        if (null != targetPosition && null != controllerPosition) {
            Position result = Position.subtract(controllerPosition, targetPosition);

            float delta = (float) Math.sqrt(result.x * result.x + result.z * result.z);
            pitchAngle = (float) Math.atan2(-result.y, delta);

            targetPosition.release();
            controllerPosition.release();
        }

        return pitchAngle;
    }

    /**
     * Roll for the orientation getters; it is always 0.
     */
    float getZeroAngle(byte b) {
        return 0;
    }

    /**
     * Same keying as registerSubObject.
     */
    public void addSubObjectWithFlag(SubObject subObject, byte b) {
        subObjects.put(subObject, -604438063 * subObject.id);
    }

    public void addSubObject(SubObject subObject) {
        subObjects.put(subObject, -604438063 * subObject.id);
    }

    /**
     * Writes offsetAlt, not a look target, under the target-mode rule.
     */
    public void moveLookTargetAltB(Position position, int i) throws CameraStateException {
        if ((!isStateValid((byte) 13)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        offsetAlt.copyFrom(position);
    }

    /**
     * Clears the controller, renderer and their types, and sets the phase from updateMode. It then
     * restores every draw setting and empties the sub-objects. The limits are not touched; use a
     * limit reset for those.
     */
    public void resetDefaults(boolean twoController) {
        storageMode = StorageMode.ANGLES;
        controllerType = null;
        controller = null;
        projectionType = null;
        renderer = null;

        // DIRECT always gets EXCLUSIVE; any other update mode gets SHARED only when twoController
        // is true. So SCRIPTED with twoController false becomes EXCLUSIVE, and isStateValid then
        // rejects every setter.
        if (UpdateMode.DIRECT == updateMode) phase = ToggleState.EXCLUSIVE;
        else if (twoController) phase = ToggleState.SHARED;
        else phase = ToggleState.EXCLUSIVE;

        mode = Loader.FILTERED;
        // Offsets (100, 100, 100), smoothing 0.05 and look targets at positive infinity on every
        // axis.
        offset.set(100, 100, 100);
        offsetAlt.set(100, 100, 100);
        smoothing = 0.05F;
        lookTarget.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        lookTargetAlt.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        zoomVector.set(1, 1, 1);
        zoomVectorAlt.set(1, 1, 1);
        zoomVectorScale = 1.1F;
        zoomVectorScaleAlt = 1.1F;
        minDistance = MIN_DISTANCE_DEFAULT;
        maxDistance = MAX_DISTANCE_DEFAULT;
        // Both angles start at PI/2 radians.
        pitch = (float) (Math.PI / 2);
        yaw = (float) (Math.PI / 2);
        frameCounter = -433869543;
        enabled = true;
        active = true;
        angleIndex = 0;
        zoom = 1;
        // Entries are dropped from the table; nothing else here touches them.
        subObjects.clear((byte) 46);
    }

    /**
     * Same steps and values as resetDefaults.
     */
    public void reset(boolean twoController) {
        storageMode = StorageMode.ANGLES;
        controllerType = null;
        controller = null;
        projectionType = null;
        renderer = null;

        if (UpdateMode.DIRECT == updateMode) phase = ToggleState.EXCLUSIVE;
        else if (twoController) phase = ToggleState.SHARED;
        else phase = ToggleState.EXCLUSIVE;

        mode = Loader.FILTERED;
        offset.set(100, 100, 100);
        offsetAlt.set(100, 100, 100);
        smoothing = 0.05F;
        lookTarget.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        lookTargetAlt.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        zoomVector.set(1, 1, 1);
        zoomVectorAlt.set(1, 1, 1);
        zoomVectorScale = 1.1F;
        zoomVectorScaleAlt = 1.1F;
        minDistance = MIN_DISTANCE_DEFAULT;
        maxDistance = MAX_DISTANCE_DEFAULT;
        pitch = (float) (Math.PI / 2);
        yaw = (float) (Math.PI / 2);
        frameCounter = -433869543;
        enabled = true;
        active = true;
        angleIndex = 0;
        zoom = 1;
        subObjects.clear((byte) 61);
    }

    /**
     * Same as resetDefaults, except that b equal to -1 throws in the SHARED-less branch. By then
     * storageMode, controller and renderer are already cleared, while the other fields keep their
     * old values.
     */
    public void resetState(boolean twoController, byte b) {
        storageMode = StorageMode.ANGLES;
        controllerType = null;
        controller = null;
        projectionType = null;
        renderer = null;

        if (UpdateMode.DIRECT == updateMode) phase = ToggleState.EXCLUSIVE;
        else if (twoController) phase = ToggleState.SHARED;
        else {
            if (b == -1) throw new IllegalStateException();
            phase = ToggleState.EXCLUSIVE;
        }

        mode = Loader.FILTERED;
        offset.set(100, 100, 100);
        offsetAlt.set(100, 100, 100);
        smoothing = 0.05F;
        lookTarget.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        lookTargetAlt.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
        zoomVector.set(1, 1, 1);
        zoomVectorAlt.set(1, 1, 1);
        zoomVectorScale = 1.1F;
        zoomVectorScaleAlt = 1.1F;
        minDistance = MIN_DISTANCE_DEFAULT;
        maxDistance = MAX_DISTANCE_DEFAULT;
        pitch = (float) (Math.PI / 2);
        yaw = (float) (Math.PI / 2);
        frameCounter = -433869543;
        enabled = true;
        active = true;
        angleIndex = 0;
        zoom = 1;
        subObjects.clear((byte) 23);
    }

    /**
     * Returns the smoothing field written by the smoothing setters.
     */
    public float getSmoothing(int i) {
        return smoothing;
    }

    /**
     * Same computation as getPitchAngle(int).
     */
    public float getPitchAngle() {
        Position targetPosition = getTargetPosition(-2130016092);
        Position controllerPosition = getControllerPosition(573321307);

        float pitchAngle = 0;
        if (null != targetPosition && null != controllerPosition) {
            Position result = Position.subtract(controllerPosition, targetPosition);

            float delta = (float) Math.sqrt(result.x * result.x + result.z * result.z);
            pitchAngle = (float) Math.atan2(-result.y, delta);

            targetPosition.release();
            controllerPosition.release();
        }

        return pitchAngle;
    }

    /**
     * Writes lookTarget, like moveLookTarget.
     */
    public void moveLookTargetX(Position position) throws CameraStateException {
        if ((!isStateValid((byte) 86)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        lookTarget.copyFrom(position);
    }

    public ToggleState getPhaseRaw() {
        return phase;
    }

    public Position getOffsetCopy() {
        return offset;
    }

    /**
     * Same guard and effect as setMode.
     */
    public void setModeUnchecked(Loader newMode) throws CameraStateException {
        if (!isStateValid((byte) 71)) throw new CameraStateException();
        mode = newMode;
    }

    /**
     * Same computation as getPitchAngle(int).
     */
    public float getPitchAngleRaw() {
        Position targetPosition = getTargetPosition(-115326172);
        Position controllerPosition = getControllerPosition(1538030691);

        float pitchAngle = 0;
        if (null != targetPosition && null != controllerPosition) {
            Position result = Position.subtract(controllerPosition, targetPosition);

            float delta = (float) Math.sqrt(result.x * result.x + result.z * result.z);
            pitchAngle = (float) Math.atan2(-result.y, delta);

            targetPosition.release();
            controllerPosition.release();
        }

        return pitchAngle;
    }

    /**
     * Writes offset under the target-mode rule.
     */
    public void moveOffsetChecked(Position position) throws CameraStateException {
        if ((!isStateValid((byte) 98)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        offset.copyFrom(position);
    }

    /**
     * Inputs below 1 fall back to 50 and 10000 before the order check. So (0, 0) gives 50 and
     * 10000, while (0, 30) becomes 50 and 30 and throws.
     */
    public void setDistanceRange(float near, float far, byte b) throws CameraStateException {
        if (!isStateValid((byte) 118)) throw new CameraStateException();

        if (near < 1) near = MIN_DISTANCE_DEFAULT;
        if (far < 1) far = MAX_DISTANCE_DEFAULT;

        // Equal values are rejected too, so the near distance is always strictly less than the far
        // one.
        if (near >= far) throw new CameraStateException();
        minDistance = near;
        maxDistance = far;
    }

    public BufferCodec getControllerRef() {
        return controller;
    }

    float getZeroAngleAlt() {
        return 0;
    }

    public ClientOwner getOwnerRef() {
        return owner;
    }

    public ClientOwner getOwner() {
        return owner;
    }

    /**
     * Same rules as the first setDistanceRange.
     */
    public void setDistanceRange(float near, float far) throws CameraStateException {
        if (!isStateValid((byte) 6)) throw new CameraStateException();

        if (near < 1) near = MIN_DISTANCE_DEFAULT;
        if (far < 1) far = MAX_DISTANCE_DEFAULT;

        if (near >= far) throw new CameraStateException();
        minDistance = near;
        maxDistance = far;
    }

    public boolean isActiveAlt() {
        return active;
    }

    /**
     * Same values as the other limit resets.
     */
    public void resetLimitsStrict() throws CameraStateException {
        if (!isStateValid((byte) 108)) throw new CameraStateException();
        limitMax = 5120.0F;
        limitMin = 10.0F;
        limitStep = 1.0F;
    }

    /**
     * Only checks the state guard and throws when it fails; nothing is stored.
     */
    public void ensureEditableStep(float f) throws CameraStateException {
        if (!isStateValid((byte) 78)) throw new CameraStateException();
    }

    /**
     * Same test as isReadyWithIndex.
     */
    public boolean isReady() {
        if (controller == null || null == renderer) return false;
        if (!(controller.isReady(-349067152))) return false;
        if (!(renderer.isVisible(-529698387))) return false;
        return true;
    }

    public void setEnabledActiveAlt(boolean enabled, boolean active) throws CameraStateException {
        if (!isStateValid((byte) 62)) throw new CameraStateException();
        this.enabled = enabled;
        this.active = active;
    }

    /**
     * Returns null until a renderer exists and reports visible; the angle getters treat that as
     * missing.
     */
    public Position getTargetPosition(int i) {
        if (renderer != null && renderer.isVisible(-1997104193)) {

            return renderer.getPositionAt(1307129661);
        }

        return null;
    }

    /**
     * Only checks the state guard, like ensureEditableStep.
     */
    public void ensureEditable(float f, int i) throws CameraStateException {
        if (!isStateValid((byte) 102)) throw new CameraStateException();
    }

    public void setPhaseNoCheck(ToggleState newPhase) {
        phase = newPhase;
    }

    public boolean isActive(byte b) {
        return active;
    }

    /**
     * Same construction as getOrientation.
     */
    public Quaternion getOrientationAltB() {
        Quaternion orientation = Quaternion.create();
        orientation.setEulerAngles(getYawAngleDirect((byte) -23), getPitchAngle(1976875220), getZeroAngle((byte) 41));
        return orientation;
    }

    public void clearSubObjectsWith(short i) {
        subObjects.clear((byte) 125);
    }

    /**
     * This and the next two getters return the renderer field, null until createRenderer runs.
     */
    public MotionPath getProjection(int i) {
        return renderer;
    }

    public MotionPath getRenderer() {
        return renderer;
    }

    public MotionPath getRendererCopy() {
        return renderer;
    }

    public void moveLookTargetZ(Position position) throws CameraStateException {
        if ((!isStateValid((byte) 122)) || !mode.usesTarget) {

            throw new CameraStateException();
        }
        lookTargetAlt.copyFrom(position);
    }

    /**
     * Returns the live controller, or null after a reset.
     */
    public BufferCodec getController(int i) {
        return controller;
    }

    // Pushes the id of the active entity's loaded frame set (sequenceId) onto the script int stack.
    static final void pushIntField(ScriptState state, int i) {
        // The size counter is kept multiplied by a constant, so each update and index goes through
        // paired constants. The value is written one slot below the updated count.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -701486889 * state.activeEntity.sequenceId;
    }

    // Pops a string and a start/end index pair, then pushes the substring.
    static final void pushSubstring(ScriptState state, int i) {
        // The string is taken from the object stack first, then the int stack is lowered by two
        // entries.
        String string = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        state.intStackSize -= 1977707898;
        int start = state.intStack[-117934955 * state.intStackSize];
        // The lower slot holds the start and the next slot holds the end. With "camera", 1 and 4
        // the result is "ame".
        int end = state.intStack[-117934955 * state.intStackSize + 1];
        // String.substring throws StringIndexOutOfBoundsException when start is negative, end
        // exceeds the length, or start is greater than end.
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = string.substring(start, end);
    }

    /**
     * Same effect as setZoomVectorAlt.
     */
    public void setZoomVectorAltC(Position position, float f, byte b) throws CameraStateException {
        if ((!isStateValid((byte) 30)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVectorAlt.copyFrom(position);
        zoomVectorScaleAlt = f;
    }

    /**
     * Same guard and effect as setMode.
     */
    public void setModeChecked(Loader newMode) throws CameraStateException {
        if (!isStateValid((byte) 45)) throw new CameraStateException();
        mode = newMode;
    }

    /**
     * Same effect as setZoomVectors.
     */
    public void setZoomVectorsFull(Position position, float f) throws CameraStateException {
        if ((!isStateValid((byte) 110)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVector.copyFrom(position);
        zoomVectorAlt.copyFrom(position);

        zoomVectorScale = f;
        zoomVectorScaleAlt = f;
    }

    /**
     * Type recorded by the last createRenderer, or null after a reset.
     */
    public ComponentLookup getProjectionType(int i) {
        return projectionType;
    }

    /**
     * Same construction as getOrientation.
     */
    public Quaternion getOrientationAlt() {
        Quaternion orientation = Quaternion.create();
        orientation.setEulerAngles(getYawAngleDirect((byte) -56), getPitchAngle(1752027998), getZeroAngle((byte) 18));
        return orientation;
    }

    /**
     * Writes offset under the target-mode rule.
     */
    public void moveOffsetStrict(Position position) throws CameraStateException {
        if (!isStateValid((byte) 91) || !mode.usesTarget) throw new CameraStateException();
        offset.copyFrom(position);
    }

    /**
     * Same rules as setDistanceRange.
     */
    public void setDistanceRangeAlt(float near, float far) throws CameraStateException {
        if (!isStateValid((byte) 106)) throw new CameraStateException();

        if (near < 1) near = MIN_DISTANCE_DEFAULT;
        if (far < 1) far = MAX_DISTANCE_DEFAULT;

        if (near >= far) throw new CameraStateException();
        minDistance = near;
        maxDistance = far;
    }

    public void setPhaseDirect(ToggleState newPhase) {
        phase = newPhase;
    }

    public ClientOwner getOwner(int i) {
        return owner;
    }

    /**
     * Same keying as registerSubObject.
     */
    public void insertSubObject(SubObject subObject) {
        subObjects.put(subObject, -604438063 * subObject.id);
    }

    public Animation getControllerTypeRaw() {
        return controllerType;
    }

    /**
     * Same values as the other limit resets.
     */
    public void resetLimitsAlt() throws CameraStateException {
        if (!isStateValid((byte) 121)) throw new CameraStateException();
        limitMax = 5120.0F;
        limitMin = 10.0F;
        limitStep = 1.0F;
    }

    /**
     * The only guard is the phase test; isStateValid is not consulted, so a controller can be
     * built even when the setters would throw.
     */
    public BufferCodec createControllerSafe(Animation type, boolean setCurrent) throws CameraStateException {

        if (phase == ToggleState.EXCLUSIVE) {
            if (!setCurrent) throw new CameraStateException();
        }

        controllerType = type;
        if (type == Animation.FIXED) {
            controller = new FixedCodec(this);
        } else if (type == Animation.TRACKING) {
            controller = new TrackingCodec(this);
        } else if (type == Animation.ORBIT) {
            controller = new OrbitCodec(this);
        } else if (Animation.SMOOTH_FOLLOW == type) {
            controller = new SmoothFollowCodec(this);
        } else if (Animation.LINEAR_FOLLOW == type) {
            controller = new LinearFollowCodec(this);
        } else if (type == Animation.ATTACHED) {
            controller = new AttachedCodec(this);
        } else if (type == Animation.DAMPED_FOLLOW) {
            controller = new DampedFollowCodec(this);
        }
        return controller;
    }

    /**
     * Same steps as createControllerSafe.
     */
    public BufferCodec createController(Animation type, boolean setCurrent) throws CameraStateException {

        if (phase == ToggleState.EXCLUSIVE) {
            if (!setCurrent) throw new CameraStateException();
        }

        controllerType = type;
        if (type == Animation.FIXED) {
            controller = new FixedCodec(this);
        } else if (type == Animation.TRACKING) {
            controller = new TrackingCodec(this);
        } else if (type == Animation.ORBIT) {
            controller = new OrbitCodec(this);
        } else if (Animation.SMOOTH_FOLLOW == type) {
            controller = new SmoothFollowCodec(this);
        } else if (Animation.LINEAR_FOLLOW == type) {
            controller = new LinearFollowCodec(this);
        } else if (type == Animation.ATTACHED) {
            controller = new AttachedCodec(this);
        } else if (type == Animation.DAMPED_FOLLOW) {
            controller = new DampedFollowCodec(this);
        }
        return controller;
    }

    /**
     * Same steps as createControllerSafe.
     */
    public BufferCodec createControllerDirect(Animation type, boolean setCurrent) throws CameraStateException {

        if (phase == ToggleState.EXCLUSIVE) {
            if (!setCurrent) throw new CameraStateException();
        }

        controllerType = type;
        if (type == Animation.FIXED) {
            controller = new FixedCodec(this);
        } else if (type == Animation.TRACKING) {
            controller = new TrackingCodec(this);
        } else if (type == Animation.ORBIT) {
            controller = new OrbitCodec(this);
        } else if (Animation.SMOOTH_FOLLOW == type) {
            controller = new SmoothFollowCodec(this);
        } else if (Animation.LINEAR_FOLLOW == type) {
            controller = new LinearFollowCodec(this);
        } else if (type == Animation.ATTACHED) {
            controller = new AttachedCodec(this);
        } else if (type == Animation.DAMPED_FOLLOW) {
            controller = new DampedFollowCodec(this);
        }
        return controller;
    }

    /**
     * Builds the renderer for the given type and records the type. In EXCLUSIVE phase, b must be
     * below -1 and setCurrent must be true. LINEAR_FOLLOW also requires b below -1 in any phase. A
     * type with no branch leaves the old renderer in place.
     */
    public MotionPath createRenderer(ComponentLookup type, boolean setCurrent, byte b) throws CameraStateException {

        if (phase == ToggleState.EXCLUSIVE) {
            if (b >= -1) throw new IllegalStateException();
            if (!setCurrent) throw new CameraStateException();
        }

        projectionType = type;
        if (ComponentLookup.FIXED == type) {
            renderer = new FixedRenderer(this);
        } else if (ComponentLookup.ATTACHED == type) {
            renderer = new AttachedRenderer(this);
        } else if (type == ComponentLookup.SMOOTH_FOLLOW) {
            renderer = new SmoothFollowRenderer(this);
        } else if (ComponentLookup.LINEAR_FOLLOW == type) {
            if (b >= -1) throw new IllegalStateException();
            renderer = new RampedSplineMotionPath(this);
        } else if (type == ComponentLookup.DAMPED_FOLLOW) {
            renderer = new DampedFollowRenderer(this);
        }
        return renderer;
    }

    Client(UpdateMode updateMode, ClientOwner owner) {
        defaultLimitMax = 5120.0F;
        defaultLimitMin = 10.0F;
        defaultLimitStep = 1.0F;
        // The limits start from the default fields, 5120, 10 and 1.
        limitMax = defaultLimitMax;
        limitMin = defaultLimitMin;
        limitStep = defaultLimitStep;
        zoomVector = new Position();
        zoomVectorAlt = new Position();
        angleIndex = 0;
        zoom = 1.0F;
        // The table and zoom vectors must exist before resetState runs, because it writes into
        // them.
        subObjects = new LongHashTable(8);
        this.updateMode = updateMode;
        this.owner = owner;
        // twoController true keeps resetState from throwing. The result is EXCLUSIVE for DIRECT
        // and SHARED otherwise, so DIRECT and SCRIPTED cameras both start editable.
        resetState(true, (byte) 8);
    }

    /**
     * Fixed at construction; with phase it decides what isStateValid accepts and which phase the
     * resets choose.
     */
    UpdateMode updateMode;

    float getZeroAngleStrict() {
        return 0;
    }

    public Position getOffsetAlt(int i) {
        return offsetAlt;
    }

    /**
     * Alt look target, read by drawView when alt is true; resets set it to positive infinity on
     * every axis.
     */
    Position lookTargetAlt = new Position();

    Animation controllerType;

    /**
     * Same guard and effect as setEnabledActiveAlt.
     */
    public void setEnabledActive(boolean enabled, boolean active) throws CameraStateException {
        if (!isStateValid((byte) 89)) throw new CameraStateException();
        this.enabled = enabled;
        this.active = active;
    }

    public float getYawAlt() {
        return yaw;
    }

    /**
     * Look target read by drawView when alt is false.
     */
    Position lookTarget = new Position();

    public ClientOwner getOwnerAlt() {
        return owner;
    }

    /**
     * Writes lookTarget under the target-mode rule.
     */
    public void moveLookTargetChecked(Position position, byte b) throws CameraStateException {
        if (!isStateValid((byte) 68) || !mode.usesTarget) throw new CameraStateException();
        lookTarget.copyFrom(position);
    }

    public ClientOwner getOwnerCopy() {
        return owner;
    }

    /**
     * Same effect as setZoomVectors.
     */
    public void setZoomVectorsAlt(Position position, float f, int i) throws CameraStateException {
        if ((!isStateValid((byte) 16)) || mode.usesTarget) {
            throw new CameraStateException();
        }
        zoomVector.copyFrom(position);
        zoomVectorAlt.copyFrom(position);

        zoomVectorScale = f;
        zoomVectorScaleAlt = f;
    }

    /**
     * Returns the stored offset object itself.
     */
    public Position getOffset(int i) {
        return offset;
    }

}
