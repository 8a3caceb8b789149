public class TimedTextOverlaySub {
	static NoiseTerrainSub noiseA;

	TimedTextOverlaySub() throws Throwable {
		throw new Error();
	}
}
