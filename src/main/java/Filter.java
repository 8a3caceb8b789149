/**
 * A filter as ColourRemappingPipeline hand it on; they read none of its members.
 */
public interface Filter {
}
