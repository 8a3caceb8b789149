/**
 * A data node that can be linked into lists through LinkableNode, holding an index, start and end
 * points, speed, flags and an enabled flag.
 */
public class PathNode extends LinkableNode {

    public int index;

    public static final int shift = 12;

    public int startX;

    public int startY;

    public int endX;

    public int endY;

    public static final int mask = 8191;

    public int speed;

    public short flags;

    public boolean enabled;

    PathNode() {
    }
}
