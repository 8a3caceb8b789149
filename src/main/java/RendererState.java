/**
 * A renderer state as AbstractRenderer hand it on; they read none of its members.
 */
public interface RendererState {
}
