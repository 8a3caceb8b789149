public class NoiseKind {
	static NoiseKind NOISE_4313 = new NoiseKind();
	static NoiseKind NOISE_4314 = new NoiseKind();
	static NoiseKind NOISE_4315 = new NoiseKind();
	static NoiseKind NOISE_4319 = new NoiseKind();
	static NoiseKind NOISE_4322 = new NoiseKind();

	NoiseKind() {
	}
}
