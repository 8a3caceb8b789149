import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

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
		// Takes a reference on the surface, which the view holds until release gives it back.
		this.surface = IDirect3DTexture.GetSurfaceLevel(texture.handle, level);
	}

	/**
	 * All four handle getters return the same surface, and 0 once it is released.
	 */
	@Override
	public long getHandle() {
		return surface;
	}

	@Override
	public long getHandleAlt() {
		return surface;
	}

	@Override
	public long getHandleAlt2() {
		return surface;
	}

	@Override
	public long getHandleAlt3() {
		return surface;
	}

	/**
	 * Each mip level is half the size of the one above it.
	 */
	@Override
	public int getWidth() {
		// Clamped to 1 so the smallest levels keep one pixel: 4 >> 3 is 0, returned as 1.
		return Math.max(1, texture.width >> level);
	}

	@Override
	public int getHeight() {
		return Math.max(1, texture.height >> level);
	}

	@Override
	public int getWidthAlt() {
		return getWidth();
	}

	@Override
	public int getWidthAlt2() {
		return getWidth();
	}

	@Override
	public int getHeightAlt() {
		return getHeight();
	}

	@Override
	public int getHeightAlt2() {
		return getHeight();
	}

	@Override
	public int getHeightAlt3() {
		return getHeight();
	}

	/**
	 * Drops the surface reference the view took; later releases do nothing.
	 */
	@Override
	public void release() {
		// Zeroing the handle makes a second release, through any alias, do nothing.
		if (surface != 0L) {
			IUnknown.Release(surface);
			surface = 0L;
		}
	}

	@Override
	public void releaseHandle() {
		release();
	}

	@Override
	public void releaseSurface() {
		release();
	}

	@Override
	public void releaseSurfaceAlt() {
		release();
	}

	@Override
	public void releaseSurfaceAlt2() {
		release();
	}
}
