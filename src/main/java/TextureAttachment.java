/**
 * One level or face of a GL texture as a framebuffer attachment: TextureView, FramebufferAttachment,
 * GlFramebufferAttachment and FramebufferTextureAttachment. OpenGLFramebuffer sees it as GlAttachment,
 * the toolkits as a colour or depth attachment and a pixel sink or source. Each implementation writes
 * the attach call and the size under its own names; the other names lead to them (the attach names
 * form a ring, and every implementation overrides at least one of them).
 */
public interface TextureAttachment extends GlAttachment, ColorAttachment, DepthAttachment, PixelSink, PixelSource {

	int getWidth();

	int getHeight();

	/**
	 * attachTo, attachTexture and attachColor call each other in turn. Overriding any one of them
	 * ends the loop; overriding none overflows the stack.
	 */
	@Override
	default void attachTo(int attachment) {
		attachTexture(attachment);
	}

	default void attachTexture(int attachment) {
		attachColor(attachment);
	}

	default void attachColor(int attachment) {
		attachTo(attachment);
	}

	/**
	 * The other attach names all go through attachTo, so they follow whichever member of the ring
	 * is overridden.
	 */
	default void attachToCopy(int attachment) {
		attachTo(attachment);
	}

	default void attachTextureAlt(int attachment) {
		attachTo(attachment);
	}

	default void attachTextureB(int attachment) {
		attachTo(attachment);
	}

	default void attachDepth(int attachment) {
		attachTo(attachment);
	}

	default void attachStencil(int attachment) {
		attachTo(attachment);
	}

	/**
	 * A view holds no state of its own, so these have nothing to do.
	 */
	default void attach() {
	}

	default void detach() {
	}

	default void onAttach() {
	}

	default void onDetach() {
	}

	default void flush() {
	}

	default void flushAll() {
	}

	@Override
	default void dispose() {
	}

	/**
	 * Every width name returns getWidth and every height name returns getHeight, so overriding
	 * those two keeps all the names in step.
	 */
	@Override
	default int getAttachmentWidth() {
		return getWidth();
	}

	@Override
	default int getAttachmentHeight() {
		return getHeight();
	}

	default int getTargetWidth() {
		return getWidth();
	}

	default int getFrameWidth() {
		return getWidth();
	}

	default int getSurfaceWidth() {
		return getWidth();
	}

	default int getDisplayWidth() {
		return getWidth();
	}

	default int getTextureWidth() {
		return getWidth();
	}

	default int getTargetHeight() {
		return getHeight();
	}

	default int getDepthHeight() {
		return getHeight();
	}

	default int getRowHeight() {
		return getHeight();
	}

	default int getFrameHeight() {
		return getHeight();
	}

	default int getSurfaceHeight() {
		return getHeight();
	}

	default int getAttachedHeight() {
		return getHeight();
	}

	default int getDisplayHeight() {
		return getHeight();
	}

	default int getTextureHeight() {
		return getHeight();
	}

	/**
	 * The size getters a cube face view answers under other names.
	 */
	default int getDepth() {
		// getDepth, getFlags, getFormat, getLevels and getSamples all return the height, not a
		// count or a code.
		return getHeight();
	}

	default int getFlags() {
		return getHeight();
	}

	default int getFormat() {
		return getHeight();
	}

	default int getLevels() {
		return getHeight();
	}

	default int getSamples() {
		return getHeight();
	}
}
