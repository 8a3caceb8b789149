/**
 * A resource provider as GlRendererFactory hand it on; they read none of its members.
 */
public interface ResourceProvider {
}
