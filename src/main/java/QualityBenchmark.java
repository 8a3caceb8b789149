/**
 * The quality benchmark GraphicsSettings chooses presets from: RenderMode's triangle-fill timing,
 * and RenderMode's choice of preset from a measured score.
 */
public class QualityBenchmark {

	QualityBenchmark() throws Throwable {
		throw new Error();
	}

	/** Milliseconds taken by 10000 triangle fills; lower is faster. */
	static int benchmark(int unused) {
		// Only forwards to RenderMode; the timing is done there.
		return RenderMode.benchmark(unused);
	}

	static void applyQuality(ProbeResult result, int stateBits, int quality, int unused) {
		// Forwards all four arguments; the preset chosen goes into result through RenderMode.
		RenderMode.applyQuality(result, stateBits, quality, unused);
	}
}
