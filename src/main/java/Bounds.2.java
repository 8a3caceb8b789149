/**
 * Holds a named rectangle's size, origin and offset. Nothing here checks their values.
 */
public class Bounds extends ActiveSession {

    int width;

    int height;

    int originX;

    int originY;

    int offsetX;

    int offsetY;

    String name;

    Bounds() {
    }
}
