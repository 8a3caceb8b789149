/**
 * A gl array buffer as GlCollisionMap hand it on; they read none of its members.
 */
public interface GlArrayBuffer {
}
