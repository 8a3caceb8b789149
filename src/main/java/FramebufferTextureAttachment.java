/*
 * Adapts a GlTexture2D as a framebuffer attachment. Every size accessor returns the texture's
 * width or height, and both attach methods call glFramebufferTexture2DEXT on the bound framebuffer
 * with the texture's target and id. attachmentPoint fills that call's mipmap level argument.
 */
import prinevio.OpenGL;

public class FramebufferTextureAttachment implements TextureAttachment {

	@Override
	public int getWidth() {
		return texture.width;
	}

	@Override
	public int getHeight() {
		return texture.height;
	}

	@Override
	public int getDisplayWidth() {
		return texture.width;
	}

	@Override
	public int getDisplayHeight() {
		return texture.height;
	}

	@Override
	public void onAttach() {}

	@Override
	public int getAttachedHeight() {
		return texture.height;
	}

	@Override
	public void attachTexture(int attachmentIndex) {
		// 36160 is GL_FRAMEBUFFER_EXT
		OpenGL.glFramebufferTexture2DEXT(
			36160,
			attachmentIndex,
			texture.target,
			texture.glId,
			attachmentPoint
		);
	}

	@Override
	public void onDetach() {}

	@Override
	public void attachTextureAlt(int attachment) {
		// Same call as attachTexture; the two must change together.
		OpenGL.glFramebufferTexture2DEXT(
			36160,
			attachment,
			texture.target,
			texture.glId,
			attachmentPoint
		);
	}

	@Override
	public int getTextureWidth() {
		return texture.width;
	}

	@Override
	public int getTextureHeight() {
		return texture.height;
	}

	FramebufferTextureAttachment(GlTexture2D texture, int attachmentPoint) {
		this.attachmentPoint = attachmentPoint;
		this.texture = texture;
	}

	GlTexture2D texture;
	int attachmentPoint;
}
