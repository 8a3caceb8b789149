/**
 * Effect layer as ModelOverlay use it.
 */
public abstract class EffectLayer {
	int sortKey;

	/**
	 * Every subclass takes the renderer and ten ints in this order, so keep it in step with
	 * ModelOverlay's calls.
	 */
	abstract void draw(Renderer arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10);

	abstract boolean isVisibleAt(int arg0, int arg1, int arg2, int arg3);

	abstract boolean prepare(Renderer arg0, EffectLayer arg1);

	/**
	 * Clears what the layers share between overlays (ModelOverlay.resetCache and its two copies).
	 * The layers keep no shared state in this client (each holds its own), so there is nothing
	 * to clear.
	 */
	static void reset() {
	}
}
