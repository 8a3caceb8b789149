/*
 * Times a renderer by drawing 10000 triangles onto a 100x100 canvas, in three variants that run
 * identical steps. It also holds handlers that pop ints from a ScriptState stack and push results
 * back: a definition field, and a camera-derived angle. Other static helpers queue cache loads,
 * either directly or as registered async requests, and walk menu entries. They also rebuild or
 * reconfigure the output canvas, and return the layer factory entries.
 */
import java.awt.Canvas;
import java.awt.Dimension;

public class RenderBenchmark {
    static int frameCounter = 0;

    public static int measureTriangleSpeed() {
        Canvas wrapper = new Canvas();
        wrapper.setSize(100, 100);
        Renderer renderer = NodeList.createView(0, wrapper, null, null, null, 0, 1814343432);

        // The start time is read after the renderer is created, so setup cost stays out of the
        // measurement.
        long l = ClockUtils.nextMonotonicTime(1725576426);
        for (int ix = 0; ix < 10000; ix++) {
            renderer.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
        }
        // Elapsed time is the difference of two nextMonotonicTime readings, cast to int; its unit
        // is whatever ClockUtils returns.
        int elapsed = (int) (ClockUtils.nextMonotonicTime(103529395) - l);
        // Filling the area and disposing the renderer happen after the second reading, so neither
        // counts toward the result.
        renderer.fillRect(0, 0, 100, 100, -16777216, -881335632);
        renderer.dispose(1143574640);

        return elapsed;
    }

    static void doNothing() {
    }

    /**
     * Always throws, so only the static members are used.
     */
    RenderBenchmark() throws Throwable {
        throw new Error();
    }

    static void doNothingAlt() {
    }

    public static int measureTriangleSpeedAlt() {
        Canvas wrapper = new Canvas();
        wrapper.setSize(100, 100);
        Renderer renderer = NodeList.createView(0, wrapper, null, null, null, 0, -898925897);

        long l = ClockUtils.nextMonotonicTime(1572003930);
        for (int ix = 0; ix < 10000; ix++) {
            renderer.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
        }
        int elapsed = (int) (ClockUtils.nextMonotonicTime(-180390450) - l);
        renderer.fillRect(0, 0, 100, 100, -16777216, -1766602477);
        renderer.dispose(1106688975);

        return elapsed;
    }

    public static int measureTriangleSpeedRetry() {
        Canvas wrapper = new Canvas();
        wrapper.setSize(100, 100);
        Renderer renderer = NodeList.createView(0, wrapper, null, null, null, 0, -1367732288);

        long l = ClockUtils.nextMonotonicTime(492487389);
        for (int ix = 0; ix < 10000; ix++) {
            renderer.drawTriangle(5, 10, 100.0F, 75, 50, 100.0F, 15, 90, 100.0F, -65536, -65536, -65536, 1);
        }
        int elapsed = (int) (ClockUtils.nextMonotonicTime(-1140341166) - l);
        renderer.fillRect(0, 0, 100, 100, -16777216, -1813789526);
        renderer.dispose(1882634569);

        return elapsed;
    }

    static void doNothingOther() {
    }

    static final void pushObjectDefField(ScriptState script, int param) {
        // Pops a definition id, looks up that definition and pushes its capacity field.
        int defId = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] =
                Timing.defs.getDefinition(defId, -1457786459).capacity * -2128489315;
    }

    public static void requestLoad(int id, int priority, boolean cache, int dummy) {
        // An id already in the registry is skipped, so repeated calls do not queue it twice.
        if (LoadRequests.registry.get(id) == null) {
            if (!ListDescriptor.clientInstance.asyncLoading) {
                // Without async loading the entry is loaded at once, and priority is not used.
                CacheStore.loadDirect(id, cache, -420953479);
            } else {
                // The async request gets a 4096-sized stream over CacheEntry.store, takes a buffer
                // from the client pool and is registered under its id.
                LoadRequest request = new LoadRequest(id, new RequestStream(4096, CacheEntry.store, id), priority, cache);
                request.buffer.assign(client.pool.take((byte) 25), 661310588);
                LoadRequests.registry.put(request, id);
            }
        }
    }

    static void processExpiredEntries(byte dummy) {
        // Walks Config.entries from first() with next() until it returns null, and handles only
        // entries whose opcode isSpecialObjectType accepts.
        for (MenuEntry node = (MenuEntry) Config.entries.first(-902274302);
             null != node;
             node = (MenuEntry) Config.entries.next(663204008)) {
            int code = 522913343 * node.opcode;
            if (CounterEntry.isSpecialObjectType(code, (byte) 27)) {
                ModeType.handle(node, 603740273);
            }
        }
    }

    static void refreshCanvas(int dummy) {
        // When the renderer can swap canvases, it detaches the current canvas, recreates it,
        // re-adds it at the new canvas's size and makes it active, in that order.
        if (GraphicsHost.renderer.canSwapCanvas()) {
            GraphicsHost.renderer.removeCanvas(CanvasHolder.canvas, (byte) 47);
            DefinitionCache.recreateCanvas(1657335492);
            Dimension dimension = CanvasHolder.canvas.getSize();
            GraphicsHost.renderer.addCanvas(CanvasHolder.canvas, dimension.width, dimension.height, (byte) 0);
            GraphicsHost.renderer.setCanvas(CanvasHolder.canvas, (byte) -9);
        } else {
            // Otherwise the screen mode is reapplied from the state holder's level.
            ScreenModeSetter.applyStateChange(GameState.stateHolder.derivedComponent25.getLevelC(669954817), false, 1792581351);
        }

        // Runs on both branches.
        GraphicsFlush.flush(-113039364);
    }

    static final void pushViewAngle(ScriptState script, int param) {
        // Pops an x offset that is applied to a copy of the camera position before the direction
        // toward the look target is built.
        int offsetX = script.intStack[(script.intStackSize -= -1158629699) * -117934955];

        // Only a FOLLOW projection with a TRACKING controller is accepted, because the casts to
        // PositionSource and LookSource below rely on those types.
        if (ClientFlushHelper.camera.getProjectionType(-98562580) != ComponentLookup.FOLLOW ||
                ClientFlushHelper.camera.getControllerType(1842445902) != Animation.TRACKING) {
            throw new RuntimeException();
        }

        PositionSource animation = (PositionSource) ClientFlushHelper.camera.getProjection(-464269610);
        LookSource animator = (LookSource) ClientFlushHelper.camera.getController(-1233343701);

        Position origin = animation.getPosition(-584972155);
        Position alt = Position.copy(origin);
        alt.x += (float) offsetX;

        Position test = Position.subtract(animator.getTarget(14492535), alt);
        test.normalize();
        float distance = animation.getOffset(1560768512).length();
        // Fills BoolHelper.positions with candidate points, using the length of the projection
        // offset as the distance from the origin.
        PathSolver.findIntersections(animator.getTarget(714651797), test, origin, distance, BoolHelper.positions);

        Position target = null;
        // No candidate means no angle can be computed, so the handler throws.
        if (null == BoolHelper.positions[0]) {
            throw new RuntimeException("");
        } else if (null == BoolHelper.positions[1]) {
            target = BoolHelper.positions[0];
        } else {
            // pick the candidate farther from the look target
            if (Position.subtract(animator.getTarget(-1098357760), BoolHelper.positions[0]).length() < Position.subtract(animator.getTarget(-1477187384), BoolHelper.positions[1]).length()) {
                target = BoolHelper.positions[1];
            } else {
                target = BoolHelper.positions[0];
            }
        }

        // The angle runs from the chosen target to the unshifted origin, on x and y only.
        float angle = Trig.angleOf(
                origin.x - target.x,
                origin.y - target.y,
                -860578330
        );
        // Two values are pushed: 0 first, then the angle.
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 0;
        // The angle is scaled and masked into 0..16383; an angle of 1.0 gives 2607, and -1.0 gives
        // -2607 & 0x3FFF = 13777.
        script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = (int) (angle * 2607.5945876176133) & 0x3FFF;
    }

    public static ComponentFactoryB[] getLayerTypes(int dummy) {
        // Each call builds a new 15-element array in order ENTRY_0 to ENTRY_14, so a caller that
        // changes the array does not affect other callers.
        return new ComponentFactoryB[]{
                ComponentFactoryB.ENTRY_0,
                ComponentFactoryB.ENTRY_1,
                ComponentFactoryB.ENTRY_2,
                ComponentFactoryB.ENTRY_3,
                ComponentFactoryB.ENTRY_4,
                ComponentFactoryB.ENTRY_5,
                ComponentFactoryB.ENTRY_6,
                ComponentFactoryB.ENTRY_7,
                ComponentFactoryB.ENTRY_8,
                ComponentFactoryB.ENTRY_9,
                ComponentFactoryB.ENTRY_10,
                ComponentFactoryB.ENTRY_11,
                ComponentFactoryB.ENTRY_12,
                ComponentFactoryB.ENTRY_13,
                ComponentFactoryB.ENTRY_14
        };
    }
}
