/**
 * An empty class that declares no fields, methods or state.
 */
public class Channel {
}
