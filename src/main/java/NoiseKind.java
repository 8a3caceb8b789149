public class NoiseKind {
	static Object NOISE_4313;
	static Object NOISE_4314;
	static Object NOISE_4315;
	static Object NOISE_4319;
	static Object NOISE_4322;

	NoiseKind() throws Throwable {
		throw new Error();
	}
}
