public class ParticleSlots {
	static int[] slots;

	ParticleSlots() throws Throwable {
		throw new Error();
	}
}
