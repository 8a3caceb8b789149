/**
 * Fixed shared instances for the values 0 to 5.
 */
public class LocShapeGroup {
    public static LocShapeGroup SHAPE_4 = new LocShapeGroup(4);
    public static LocShapeGroup SHAPE_5 = new LocShapeGroup(5);
    public static LocShapeGroup SHAPE_1 = new LocShapeGroup(1);
    static LocShapeGroup SHAPE_3 = new LocShapeGroup(3);
    public static LocShapeGroup SHAPE_2 = new LocShapeGroup(2);
    public static LocShapeGroup SHAPE_0 = new LocShapeGroup(0);
    public int value;
    /**
     * The names other files give the triangle list (value 4, as D3DRenderer.mapPrimitiveType reads
     * it): the quad batch's indexed quads, the full-screen triangle of the pipelines and the
     * effects' batches are all drawn as triangle lists.
     */
    static final LocShapeGroup DEFAULT = SHAPE_4;
    static final LocShapeGroup QUADS = SHAPE_4;
    static final LocShapeGroup QUAD_GROUP = SHAPE_4;
    static final LocShapeGroup MAIN = SHAPE_4;

    /**
     * Package-private, so other packages cannot add instances.
     */
    LocShapeGroup(int value) {
        this.value = value;
    }
}
