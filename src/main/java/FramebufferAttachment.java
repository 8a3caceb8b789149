/*
 * Presents one mip level of a GlRenderTexture as a framebuffer attachment. Every size query
 * forwards to the texture's width or height. Each attach call binds that texture level to the
 * attachment point the caller passes, and the two flush methods do nothing.
 */
import prinevio.OpenGL;

public class FramebufferAttachment implements TextureAttachment {
	int mipLevel;
	GlRenderTexture texture;

	@Override
	public void flush() {
	}

	@Override
	public int getWidth() {
		return texture.getWidth();
	}

	/**
	 * Sizes are not stored here; each getter asks the texture when it is called.
	 */
	FramebufferAttachment(GlRenderTexture renderTexture, int level) {
		mipLevel = level;
		texture = renderTexture;
	}

	@Override
	public int getTargetHeight() {
		return texture.getHeight();
	}

	@Override
	public int getTargetWidth() {
		return texture.getWidth();
	}

	@Override
	public int getAttachmentWidth() {
		return texture.getWidth();
	}

	@Override
	public void flushAll() {
	}

	@Override
	public int getDepthHeight() {
		return texture.getHeight();
	}

	@Override
	public int getRowHeight() {
		return texture.getHeight();
	}

	// 36160 is GL_FRAMEBUFFER
	@Override
	public void attachStencil(int i) {
		// Stencil, depth and colour attach all make this same call, so only the attachment point i
		// tells them apart.
		OpenGL.glFramebufferTexture2DEXT(36160, i, texture.target, texture.glId, mipLevel);
	}

	@Override
	public int getHeight() {
		return texture.getHeight();
	}

	@Override
	public void attachDepth(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i, texture.target, texture.glId, mipLevel);
	}

	@Override
	public void attachColor(int i) {
		OpenGL.glFramebufferTexture2DEXT(36160, i, texture.target, texture.glId, mipLevel);
	}
}
