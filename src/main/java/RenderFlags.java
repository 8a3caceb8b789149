/**
 * Hands the model detail flags (AudioResampler.sendInputFlags) to the loc models TransformSet builds:
 * they are built with Input.modelLighting (read times 1471945193) and kept in MapMarker.modelCache,
 * which is emptied so they are built again with the new flags.
 */
public class RenderFlags {

	RenderFlags() throws Throwable {
		throw new Error();
	}

	static void setFlags(int value, byte unused) {
		Input.modelLighting = value * 172379737;
		// Locked while clearing, so code locking the same cache never sees it half-emptied.
		synchronized (MapMarker.modelCache) {
			MapMarker.modelCache.clear(0);
		}
	}
}
