/**
 * Holds an integer rectangle as a left-top corner plus a width and a height.
 */
public class IntRect {

	int left;
	int top;
	int rectWidth;
	int rectHeight;

	IntRect() {}
	
}
