/**
 * A main config as BaseRenderer hand it on; they read none of its members.
 */
public interface MainConfig {
}
