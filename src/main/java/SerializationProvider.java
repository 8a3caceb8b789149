/**
 * A serialization provider as RendererFactory hand it on; they read none of its members.
 */
public interface SerializationProvider {
}
