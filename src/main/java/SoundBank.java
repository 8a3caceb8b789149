/**
 * A set of sounds that the mixer can be given as its default.
 */
public interface SoundBank {
}
