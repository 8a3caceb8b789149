/**
 * Base renderer holding the client it was built for. Subclasses supply positions, vectors, sprites
 * and rendering over a grid and collision map.
 */
public abstract class AbstractRenderer {

    Client gameClient;
    public static RendererState sharedState;

    public abstract Position getPosition();

    public abstract void render(float factor, int[][][] grid, CollisionMap2 map, int x, int y, byte dummy);

    public abstract boolean isVisible();

    public abstract Position getPositionAt(int index);

    public abstract double[] getVector(int dummy);

    public abstract Sprite getSpriteAlt(byte dummy);

    public abstract float getFactor(int dummy);

    public abstract void setTile(TerrainSample sample, int x, int y, int dummy);

    public abstract void renderAlt(float factor, int[][][] grid, CollisionMap2 map, int x, int y);

    public abstract void renderCopy(float factor, int[][][] grid, CollisionMap2 map, int x, int y);

    public abstract Position getOrigin();

    public abstract boolean isAnimated();

    public abstract void readState(Buffer buffer);

    public abstract Sprite getSprite();

    public abstract void setTileAt(TerrainSample sample, int x, int y);

    AbstractRenderer(Client gameClient) {
        this.gameClient = gameClient;
    }

    public abstract double[] getVectorAlt();

    public abstract double[] getVectorCopy();

    public abstract void decodeData(Buffer buffer);

    public abstract float getFactorNoArg();

    public abstract float getFactorAlt();

    public abstract void decodeVariant(Buffer buffer, int value);

    public abstract Position getCenter();

    public abstract boolean hasLayer(int layer);

    public static ObjectKind[] getAllKinds(byte dummy) {
        // Builds a new 40-entry array on each call, where index i holds kind i.
        return new ObjectKind[]{ObjectKind.kind0, ObjectKind.kind1, ObjectKind.kind2, ObjectKind.kind3, ObjectKind.kind4, ObjectKind.kind5, ObjectKind.kind6, ObjectKind.kind7, ObjectKind.kind8, ObjectKind.kind9, ObjectKind.kind10, ObjectKind.kind11, ObjectKind.kind12, ObjectKind.kind13, ObjectKind.kind14, ObjectKind.kind15, ObjectKind.kind16, ObjectKind.kind17, ObjectKind.kind18, ObjectKind.kind19, ObjectKind.kind20, ObjectKind.kind21, ObjectKind.kind22, ObjectKind.kind23, ObjectKind.kind24, ObjectKind.kind25, ObjectKind.kind26, ObjectKind.kind27, ObjectKind.kind28, ObjectKind.kind29, ObjectKind.kind30, ObjectKind.kind31, ObjectKind.kind32, ObjectKind.kind33, ObjectKind.kind34, ObjectKind.kind35, ObjectKind.kind36, ObjectKind.kind37, ObjectKind.kind38, ObjectKind.kind39};
    }

    static final void applyClientOffset(ScriptState state, int dummy) {
        // Pops one int. A negative value is clamped to 0, so -5 counts as 0.
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        if (value < 0) {
            value = 0;
        }

        // offsetValue is derived from offsetBase plus the clamped value.
        client.offsetValue = 2061191015 * (client.offsetBase * -78356025 + value);
    }
}
