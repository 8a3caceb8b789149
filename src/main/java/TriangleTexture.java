/**
 * A texture a textured triangle is drawn with.
 */
public interface TriangleTexture {
}
