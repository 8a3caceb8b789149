/**
 * A text floating at a point of the screen (client.labelList): the point, the offset from it,
 * the size and the text, until it is discarded.
 */
public class FloatingLabel extends LinkedNode {
	int originX;
	int originY;
	int offsetX;
	int offsetY;
	int width;
	int height;
	String text;

	void discard(int unused) {
		this.unlink();
	}
}
