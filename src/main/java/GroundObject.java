/**
 * Holds a ground object's height and a height offset, nothing more.
 */
public class GroundObject {
	int height;
	int heightOffset;
}
