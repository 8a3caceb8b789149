/**
 * Position source as RenderBenchmark use it: the point a following camera keeps its offset from.
 */
public interface PositionSource {

	/**
	 * The offset the following camera keeps from getPosition's point.
	 */
	Position getOffset(int arg0);

	Position getPosition(int arg0);
}
