/**
 * Shared layers state, as ClockState, LayerTransformEntry and ModelOverlay read and write it.
 * Values are stored scaled, as their readers expect.
 */
public class Layers {
	static int[] layers;

	Layers() throws Throwable {
		throw new Error();
	}
}
