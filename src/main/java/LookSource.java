/**
 * Look source as RenderBenchmark use it.
 */
public interface LookSource {

	Position getTarget(int arg0);
}
