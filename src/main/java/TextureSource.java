/**
 * Something the renderer can draw as a sprite: a texture built from a pixel or alpha array. The
 * back ends make the concrete ones. The static counters are scaled as their readers expect.
 */
public abstract class TextureSource implements ClipMask {

	static int containerHeight;
	static int coordY;
	static int textureCount;
	static int viewHeight;
}
