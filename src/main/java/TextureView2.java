import jagdx.IDirect3DTexture;

/**
 * One mip level of a render texture, drawn into as a surface. The surface reference is taken
 * from the texture when the view is made.
 */
public class TextureView2 implements SurfaceLevel {
	RenderTexture2D texture;
	int level;
	long surface;

	TextureView2(RenderTexture2D texture, int level) {
		this.texture = texture;
		this.level = level;
		this.surface = IDirect3DTexture.GetSurfaceLevel(texture.handle, level);
	}
}
