/**
 * A texture provider as ModelOverlay hand it on; they read none of its members.
 */
public interface TextureProvider {
}
