/**
 * The type of a value that a definition formats for display.
 */
public interface ValueType {
}
