/**
 * An empty class with no fields or methods, holding no state.
 */
public class SharedEntry {
}
