/**
 * A point light handed to a toolkit.
 */
public interface Light extends LightSource {
}
