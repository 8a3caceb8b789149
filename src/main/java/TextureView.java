/*
 * Wraps one mip level of a GlTexture as a framebuffer attachment. attachTo and attachToCopy both
 * make the same glFramebufferTexture2DEXT call for the given attachment point, using the stored
 * target, the texture's glId and mipLevel.
 */
import prinevio.OpenGL;

public class TextureView
    implements TextureAttachment
{

	int textureTarget;
	GlTexture texture;
	int mipLevel;

	@Override
	public void attachTo(int attachment) {
		// 36160 = GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, textureTarget,
				texture.glId, mipLevel);
	}

	@Override
	public void attachToCopy(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, textureTarget,
				texture.glId, mipLevel);
	}

	@Override
	public void detach() {
	}

	@Override
	public int getDepth() {
		return texture.size;
	}

	@Override
	public int getFlags() {
		return texture.size;
	}

	@Override
	public int getFormat() {
		return texture.size;
	}

	@Override
	public int getHeight() {
		return texture.size;
	}

	@Override
	public int getLevels() {
		return texture.size;
	}

	@Override
	public int getSamples() {
		return texture.size;
	}

	@Override
	public int getWidth() {
		return texture.size;
	}

	@Override
	public void attach() {
	}

	/**
	 * textureTarget is passed straight to glFramebufferTexture2DEXT, so it has to be a target the
	 * texture can be attached through.
	 */
	TextureView(GlTexture texture, int textureTarget, int mipLevel) {
		this.mipLevel = mipLevel;
		this.texture = texture;
		this.textureTarget = textureTarget;
	}
}
