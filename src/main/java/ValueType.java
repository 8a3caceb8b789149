/**
 * The type of a value that a definition formats for display; Category3 is one.
 */
public interface ValueType {
}
