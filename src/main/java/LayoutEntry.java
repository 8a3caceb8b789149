/**
 * A layout entry as ParticleSettings hand it on; they read none of its members.
 */
public interface LayoutEntry {
}
