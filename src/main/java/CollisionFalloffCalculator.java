// Fades towards the edges of a rectangle (args: width, height) centred on the source origin.
class CollisionFalloffCalculator implements FalloffFunction {
    static long startTime;

    /**
     * Supplies the camera offset that every falloff method compares against the source origin;
     * only the constructor assigns it, so it must be non-null before any falloff is computed.
     */
    SpellEffectManager spellEffectManager;
    static long lastUpdate;
    static int counter;

    /**
     * Writes one falloff value into both out[0] and out[1], so out needs at least two slots. The
     * value is 0 when the camera is at least maxRadius from the origin, or outside the width by
     * height rectangle on x and z. Otherwise each axis takes its nearer-edge distance, scaled by 1
     * / (maxRadius - startRadius) and clamped to 0..1, and the result is the smaller of the two.
     */
    @Override
    public void computeRectFalloff(Object o, float[] out, Object[] args) {
        MoveContext source = (MoveContext) o;
        Position origin = source.getOrigin(870288661);
        float startRadius = source.getStartRadius(2074098626);
        float maxRadius = source.getMaxRadius(-1244029576);
        Position camera = spellEffectManager.getCameraOffset(-2037335367);
        Position delta = Position.between(origin, camera);
        float falloff = 0.0F;
        // The radius test runs before args is read, so a missing or wrongly typed args entry
        // raises no error while the camera is out of range.
        if (delta.length() >= maxRadius) {
            falloff = 0.0F;
        } else {
            // args[0] and args[1] must be boxed Float values: a Double or Integer fails the cast
            // with ClassCastException, and a null fails on unboxing with NullPointerException.
            float width = (Float) args[0];
            float height = (Float) args[1];
            // The comparisons are strict, so the rectangle is open: a camera exactly on an edge
            // keeps falloff at 0. Only x and z are compared, and y plays no part in this test.
            if (camera.x > origin.x - width / 2.0F && camera.x < width / 2.0F + origin.x && camera.z > origin.z - height / 2.0F && camera.z < origin.z + height / 2.0F) {
                float distRight = Math.abs(camera.x - (origin.x + width / 2.0F));
                float distLeft = Math.abs(camera.x - (origin.x - width / 2.0F));
                float distTop = Math.abs(camera.z - (origin.z + height / 2.0F));
                float distBottom = Math.abs(camera.z - (origin.z - height / 2.0F));
                // range sets how far inside an edge the ramp reaches 1. If maxRadius equals
                // startRadius, 1 / range is infinite and any positive edge distance clamps to 1.
                // If startRadius exceeds maxRadius, the scaled values are negative and clamp to 0.
                float range = maxRadius - startRadius;
                // With origin x 0 and width 10, camera x 4 gives distRight 1 and distLeft 9, so
                // minX is 1.
                float minX = Math.min(distRight, distLeft);
                // With origin z 0 and height 6, camera z 0 sits centred: distTop and distBottom
                // are both 3, so minZ is 3.
                float minZ = Math.min(distTop, distBottom);
                // Each axis ramps from 0 at its nearest edge to 1 at range inside it, and the
                // smaller axis wins. With minX 1, minZ 3 and range 4 the axes give 0.25 and 0.75,
                // so falloff is 0.25.
                falloff = Math.min(Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F), Math.min(Math.max(1.0F / range * minZ, 0.0F), 1.0F));
            }
        }
        // Both output slots receive the same value.
        out[0] = falloff;
        out[1] = falloff;
    }

    /**
     * Repeats computeRectFalloff line for line; only the integer arguments given to the getters
     * differ. Any change to the formula has to be made in all six of these falloff methods to keep
     * them in step.
     */
    @Override
    public void computeRectFalloffIndexed(Object o, float[] out, Object[] args, int i) {
        MoveContext source = (MoveContext) o;
        Position origin = source.getOrigin(2015206946);
        float startRadius = source.getStartRadius(-183048200);
        float maxRadius = source.getMaxRadius(-562943291);
        Position camera = spellEffectManager.getCameraOffset(-1666878215);
        Position delta = Position.between(origin, camera);
        float falloff = 0.0F;
        if (delta.length() >= maxRadius) {
            falloff = 0.0F;
        } else {
            float width = (Float) args[0];
            float height = (Float) args[1];
            if (camera.x > origin.x - width / 2.0F && camera.x < width / 2.0F + origin.x && camera.z > origin.z - height / 2.0F && camera.z < origin.z + height / 2.0F) {
                float distRight = Math.abs(camera.x - (origin.x + width / 2.0F));
                float distLeft = Math.abs(camera.x - (origin.x - width / 2.0F));
                float distTop = Math.abs(camera.z - (origin.z + height / 2.0F));
                float distBottom = Math.abs(camera.z - (origin.z - height / 2.0F));
                float range = maxRadius - startRadius;
                float minX = Math.min(distRight, distLeft);
                float minZ = Math.min(distTop, distBottom);
                falloff = Math.min(Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F), Math.min(Math.max(1.0F / range * minZ, 0.0F), 1.0F));
            }
        }
        out[0] = falloff;
        out[1] = falloff;
    }

    /**
     * Identical to computeRectFalloff in formula, outputs and failure cases; only the getter
     * arguments differ.
     */
    @Override
    public void computeRectFalloffB(Object o, float[] out, Object[] args) {
        MoveContext source = (MoveContext) o;
        Position origin = source.getOrigin(-14171003);
        float startRadius = source.getStartRadius(771066909);
        float maxRadius = source.getMaxRadius(-1274768844);
        Position camera = spellEffectManager.getCameraOffset(-1983571538);
        Position delta = Position.between(origin, camera);
        float falloff = 0.0F;
        if (delta.length() >= maxRadius) {
            falloff = 0.0F;
        } else {
            float width = (Float) args[0];
            float height = (Float) args[1];
            if (camera.x > origin.x - width / 2.0F && camera.x < width / 2.0F + origin.x && camera.z > origin.z - height / 2.0F && camera.z < origin.z + height / 2.0F) {
                float distRight = Math.abs(camera.x - (origin.x + width / 2.0F));
                float distLeft = Math.abs(camera.x - (origin.x - width / 2.0F));
                float distTop = Math.abs(camera.z - (origin.z + height / 2.0F));
                float distBottom = Math.abs(camera.z - (origin.z - height / 2.0F));
                float range = maxRadius - startRadius;
                float minX = Math.min(distRight, distLeft);
                float minZ = Math.min(distTop, distBottom);
                falloff = Math.min(Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F), Math.min(Math.max(1.0F / range * minZ, 0.0F), 1.0F));
            }
        }
        out[0] = falloff;
        out[1] = falloff;
    }

    /**
     * Another copy of the computeRectFalloff calculation: 0 outside maxRadius or the open
     * rectangle, and the clamped edge ramp inside.
     */
    @Override
    public void computeRectFalloffC(Object o, float[] out, Object[] args) {
        MoveContext source = (MoveContext) o;
        Position origin = source.getOrigin(340746533);
        float startRadius = source.getStartRadius(1286081169);
        float maxRadius = source.getMaxRadius(-1991115540);
        Position camera = spellEffectManager.getCameraOffset(-1637207080);
        Position delta = Position.between(origin, camera);
        float falloff = 0.0F;
        if (delta.length() >= maxRadius) {
            falloff = 0.0F;
        } else {
            float width = (Float) args[0];
            float height = (Float) args[1];
            if (camera.x > origin.x - width / 2.0F && camera.x < width / 2.0F + origin.x && camera.z > origin.z - height / 2.0F && camera.z < origin.z + height / 2.0F) {
                float distRight = Math.abs(camera.x - (origin.x + width / 2.0F));
                float distLeft = Math.abs(camera.x - (origin.x - width / 2.0F));
                float distTop = Math.abs(camera.z - (origin.z + height / 2.0F));
                float distBottom = Math.abs(camera.z - (origin.z - height / 2.0F));
                float range = maxRadius - startRadius;
                float minX = Math.min(distRight, distLeft);
                float minZ = Math.min(distTop, distBottom);
                falloff = Math.min(Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F), Math.min(Math.max(1.0F / range * minZ, 0.0F), 1.0F));
            }
        }
        out[0] = falloff;
        out[1] = falloff;
    }

    /**
     * Same radius gate, rectangle test and clamped ramp as computeRectFalloff, writing the value
     * to out[0] and out[1].
     */
    @Override
    public void computeRectFalloffD(Object o, float[] out, Object[] args) {
        MoveContext source = (MoveContext) o;
        Position origin = source.getOrigin(-505483982);
        float startRadius = source.getStartRadius(583462478);
        float maxRadius = source.getMaxRadius(-1984460593);
        Position camera = spellEffectManager.getCameraOffset(-1592455117);
        Position delta = Position.between(origin, camera);
        float falloff = 0.0F;
        if (delta.length() >= maxRadius) {
            falloff = 0.0F;
        } else {
            float width = (Float) args[0];
            float height = (Float) args[1];
            if (camera.x > origin.x - width / 2.0F && camera.x < width / 2.0F + origin.x && camera.z > origin.z - height / 2.0F && camera.z < origin.z + height / 2.0F) {
                float distRight = Math.abs(camera.x - (origin.x + width / 2.0F));
                float distLeft = Math.abs(camera.x - (origin.x - width / 2.0F));
                float distTop = Math.abs(camera.z - (origin.z + height / 2.0F));
                float distBottom = Math.abs(camera.z - (origin.z - height / 2.0F));
                float range = maxRadius - startRadius;
                float minX = Math.min(distRight, distLeft);
                float minZ = Math.min(distTop, distBottom);
                falloff = Math.min(Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F), Math.min(Math.max(1.0F / range * minZ, 0.0F), 1.0F));
            }
        }
        out[0] = falloff;
        out[1] = falloff;
    }

    /**
     * Stores the manager whose camera offset all six falloff methods read.
     */
    CollisionFalloffCalculator(SpellEffectManager spellEffectManager) {
        this.spellEffectManager = spellEffectManager;
    }

    /**
     * Same calculation as computeRectFalloff; args[0] and args[1] are read only after the radius
     * check passes.
     */
    @Override
    public void computeRectFalloffE(Object o, float[] out, Object[] args) {
        MoveContext source = (MoveContext) o;
        Position origin = source.getOrigin(294428379);
        float startRadius = source.getStartRadius(-908971010);
        float maxRadius = source.getMaxRadius(-1387335743);
        Position camera = spellEffectManager.getCameraOffset(-966016443);
        Position delta = Position.between(origin, camera);
        float falloff = 0.0F;
        if (delta.length() >= maxRadius) {
            falloff = 0.0F;
        } else {
            float width = (Float) args[0];
            float height = (Float) args[1];
            if (camera.x > origin.x - width / 2.0F && camera.x < width / 2.0F + origin.x && camera.z > origin.z - height / 2.0F && camera.z < origin.z + height / 2.0F) {
                float distRight = Math.abs(camera.x - (origin.x + width / 2.0F));
                float distLeft = Math.abs(camera.x - (origin.x - width / 2.0F));
                float distTop = Math.abs(camera.z - (origin.z + height / 2.0F));
                float distBottom = Math.abs(camera.z - (origin.z - height / 2.0F));
                float range = maxRadius - startRadius;
                float minX = Math.min(distRight, distLeft);
                float minZ = Math.min(distTop, distBottom);
                falloff = Math.min(Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F), Math.min(Math.max(1.0F / range * minZ, 0.0F), 1.0F));
            }
        }
        out[0] = falloff;
        out[1] = falloff;
    }

    /**
     * Category3.values() returns a fresh array on each call, so a caller may modify it without
     * affecting other callers.
     */
    static Category3[] getAllDirections(int i) {
        return Category3.values();
    }

    /**
     * Picks secondaryPath when useSecondary is set and primaryPath otherwise, then hands that
     * path's component and config, with the script state, to ModelStore.handleTextCommand.
     */
    static final void processPendingSwitch(ScriptState scriptState, byte b) {
        CameraPath target = (scriptState.useSecondary) ? scriptState.secondaryPath : scriptState.primaryPath;
        ModelStore.handleTextCommand(target.component, target.config, scriptState, (byte) 16);
    }

    /**
     * Reads a key from the int stack and loads its definition through
     * ResourceRegistry.objectLoader. It then writes that definition's countKeys result back into
     * the int stack.
     */
    static final void lookupStringFromId(ScriptState scriptState, int i) {
        int key = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955];
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = ResourceRegistry.objectLoader.loadDefinition(key, (byte) 27).countKeys(1553214941);
    }

    /**
     * Builds an inline image tag from the index; for example, imgIdx 3 gives "<img=3>".
     */
    public static String imgTag(int imgIdx, int i) {
        return "<img=" + imgIdx + ">";
    }

    /**
     * Writes two values to the int stack, client width first and client height second. Each write
     * adjusts intStackSize before indexing.
     */
    static final void pushClientDimensions(ScriptState scriptState, int i) {
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 820663291 * client.clientWidth;
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = client.clientHeight * -2002352643;
    }
}
