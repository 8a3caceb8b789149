/**
 * A placed loc drawn from a model of its own, as the model locs are.
 */
public interface LocEntity {
}
