/**
 * Declares the abstract queries and lifecycle calls of a game-state object, and hosts static
 * helpers. initCollisionWorld builds a fresh PhysicsScene in BitUtil.resourceManager, sets up its
 * renderer and controller, and marks BitUtil ready. Two script ops push an int: the
 * EntityRegistry.initialized flag, and the current time in compact form. resetGameState ends an
 * npc update pass: it drops entities not stamped with the current tick, rebuilds the entity array,
 * refreshes an entity-attached camera, then checks the packet and npc bookkeeping and throws on
 * any mismatch.
 */
public abstract class GameState2 {

    public abstract void tick();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getDepth();

    abstract boolean isVisible();

    abstract boolean isActive();

    public abstract int getX();

    public abstract int getY();

    abstract boolean isLoaded();

    public abstract int getZ();

    abstract boolean isFlagged();

    public abstract void reset();

    public abstract void dispose();

    abstract boolean isBlocked();

    abstract boolean isFrozen();

    public abstract void flush();

    public abstract int getState();

    GameState2() {
    }

    public abstract int getCount();

    static void initCollisionWorld(CoordinateNode data, int dummy) {
        BitUtil.resourceManager = new PhysicsScene(client.graphicsContext);
        BitUtil.resourceManager.setPhase(ToggleState.ENABLED, (byte) 1);

        // The renderer is aimed at the given data, the controller gets a zero quaternion, and the
        // look targets are pushed to far or infinite positions; a CameraException skips the rest
        // of these steps.
        try {
            FixedRenderer renderer = (FixedRenderer)BitUtil.resourceManager.createRenderer(ComponentLookup.TARGET, false, (byte) -88);
            FixedCodec codec = (FixedCodec)BitUtil.resourceManager.createControllerChecked(Animation.ROTATION, false, (byte) -109);
            renderer.setTargetState(data, (byte) -55);
            codec.setOrientation(new Quaternion(0.0F, 0.0F, 0.0F), 859369355);
            BitUtil.resourceManager.moveLookTargetAltB(Position.create(99999.0F, 99999.0F, 99999.0F), -1454676329);
            BitUtil.resourceManager.moveLookTargetAltChecked(Position.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1608516667);
            BitUtil.resourceManager.moveOffsetWithIndex(Position.create(99999.0F, 99999.0F, 99999.0F), 637894259);
            BitUtil.resourceManager.moveLookTargetChecked(Position.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 7);
        } catch (CameraException e) {
        }

        // These run after the try, so the tick counts are recorded and ready is set even when
        // camera setup failed.
        BitUtil.lastYawTick = ScriptHandlers.gameClock.getYawTicks(1374701679) * 1020400431;
        BitUtil.lastPitchTick = ScriptHandlers.gameClock.getPitchTicks(1334562556) * -630780511;
        BitUtil.ready = true;
    }

    static final void pushDisplayFlag(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = EntityRegistry.initialized ? 1 : 0;
    }

    static final void pushTimeOp(ScriptState state, int dummy) {
        long now = ClockUtils.nextMonotonicTime(-942234434);
        // Pushes the monotonic clock reading after TimeFormat.toCompactTime reduces it to an int.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = TimeFormat.toCompactTime(now);
    }

    static final void resetGameState(boolean flag, int dummy) {
        // Counts are zeroed before readEntityUpdates; the loop below walks removedNpcCount entries
        // as they stand after these calls.
        client.removedNpcCount = 0;
        client.updatedNpcCount = 0;
        client.currentTick -= 1183421033;
        GraphicsSettings.readEntityUpdates(922414303);
        ConfigStore2.reset(flag, -1967042125);
        SeqFrame.clearPending(-574762378);
        boolean removed = false;

        int i;
        // drop entities that were not updated this tick
        for (i = 0; i < client.removedNpcCount * 701660083; ++i) {
            int entityId = client.removedNpcIndices[i];
            ObjectNode node = (ObjectNode) client.entityNodes.getNode(entityId);
            Npc entity = (Npc) node.value;
            // An entity keeps its place only if its walkStep matches the current tick; otherwise
            // its definition is cleared, its node unlinked, and removed triggers the array
            // rebuild.
            if (1379590695 * client.currentTick != 1747290909 * entity.walkStep) {
                if (Config.menuOpen && OpcodeType.hasMatchingEntry(entityId, -1420990795)) {
                    Dispatcher2.dispatchAll((byte) -106);
                }

                if (entity.definition.isDirty((byte) -27)) {
                    AmbientEffect.removeNpcAnim(entity);
                }

                entity.setDefinitionWith(null, -1981542648);
                node.unlinkAt(772703335);
                removed = true;
            }
        }

        int index;
        if (removed) {
            // i keeps the old entity count so stale slots past the new count are nulled, e.g. old
            // 10 and new 8 clears indices 8 and 9; the array is refilled in the node collection's
            // iteration order.
            i = 390505183 * client.entityCount;
            client.entityCount = client.entityNodes.size((byte) -50) * 256219423;
            index = 0;

            for (ObjectNode node : (Iterable<ObjectNode>) client.entityNodes) {
                client.entityNodeArray[index++] = node;
            }

            for (index = 390505183 * client.entityCount; index < i; ++index) {
                client.entityNodeArray[index] = null;
            }

            // A camera attached to an entity looks it up again, only when at least one entity was
            // removed.
            ComponentLookup lookup = ClientFlushHelper.camera.getProjectionType(2129025172);
            if (ComponentLookup.SCENE == lookup) {
                ((AttachedRenderer)ClientFlushHelper.camera.getProjection(2040230579)).refresh(-362196477);
            }

            Animation animation = ClientFlushHelper.camera.getControllerType(2073827839);
            if (Animation.PENDING == animation) {
                ((AttachedCodec)ClientFlushHelper.camera.getController(-641761441)).flushPending((byte)-92);
            }
        }

        // consistency checks
        if (client.connection.inBuffer.position * 126215893 != client.connection.tempCounter * -1117033501) {
            // The packet must be read to its end: the read position must match the packet's size,
            // and the message carries both values.
            throw new RuntimeException(126215893 * client.connection.inBuffer.position + " " + client.connection.tempCounter * -1117033501);
        } else {
            // Every listed npc index must still resolve to a node, the array count must equal
            // npcCount, and every listed entity must carry the current tick. Any mismatch
            // throws with the offending values.
            for (i = 0; i < client.npcCount * 1233303361; ++i) {
                if (client.entityNodes.getNode(client.npcIndices[i]) == null) {
                    throw new RuntimeException(i + " " + client.npcCount * 1233303361);
                }
            }

            // The message is the difference, e.g. 9 entities against 8 npcs gives "1".
            if (client.entityCount * 390505183 - client.npcCount * 1233303361 != 0) {
                throw new RuntimeException("" + (client.entityCount * 390505183 - 1233303361 * client.npcCount));
            } else {
                for (i = 0; i < client.entityCount * 390505183; ++i) {
                    // Runs after removal, so an entity left with a stale tick was not among the
                    // removed indices; the message carries its animationSeed.
                    if (1379590695 * client.currentTick != ((Npc) client.entityNodeArray[i].value).walkStep * 1747290909) {
                        throw new RuntimeException("" + -1644954021 * ((Npc) client.entityNodeArray[i].value).animationSeed);
                    }
                }

            }
        }
    }
}
