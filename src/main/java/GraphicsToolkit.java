/**
 * A graphics toolkit as FixedParticleRenderer, ShaderParticleRenderer hand it on; they read none of its members.
 */
public interface GraphicsToolkit {
}
