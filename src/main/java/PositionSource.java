/**
 * Position source as RenderBenchmark use it.
 */
public interface PositionSource {

	void getOffset(int arg0);

	Position getPosition(int arg0);
}
