public class ParticleEmitter {
}
