/**
 * Holds a byte array and three short arrays, none set by its constructor.
 */
public class MeshData2 {
    byte[] bytes;
    short[] shortsA;
    short[] shortsB;
    short[] shortsC;

    MeshData2() {
    }
}
