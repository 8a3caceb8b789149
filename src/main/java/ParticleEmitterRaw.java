public class ParticleEmitterRaw {

	ParticleEmitterRaw() throws Throwable {
		throw new Error();
	}
}
