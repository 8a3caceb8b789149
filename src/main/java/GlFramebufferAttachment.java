/*
 * Binds one GlRenderTexture to the current framebuffer through glFramebufferTexture2DEXT. The
 * caller chooses the attachment slot, and the stored attachmentPoint goes in the call's last
 * parameter, the mipmap level. The three attach methods make that same call. Width-style getters
 * return texture.getRowHeight, height-style getters return texture.getWidth, and both flush
 * methods do nothing.
 */
import prinevio.OpenGL;

public class GlFramebufferAttachment implements TextureAttachment {
    int attachmentPoint;
    GlRenderTexture texture;

    GlFramebufferAttachment(GlRenderTexture texture, int attachmentPoint) {
        this.attachmentPoint = attachmentPoint;
        this.texture = texture;
    }

    @Override
    public int getWidth() {
        return texture.getRowHeight();
    }

    @Override
    public void attachTexture(int attachment) {
        // target and glId are read from the texture at each call, so a change to either shows up
        // in the next attach.
        OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.glId, attachmentPoint);
    }

    @Override
    public int getHeight() {
        return texture.getWidth();
    }

    @Override
    public void flush() {
    }

    @Override
    public int getFrameHeight() {
        return texture.getWidth();
    }

    @Override
    public int getSurfaceHeight() {
        return texture.getWidth();
    }

    @Override
    public int getFrameWidth() {
        return texture.getRowHeight();
    }

    @Override
    public int getSurfaceWidth() {
        return texture.getRowHeight();
    }

    @Override
    public int getTargetWidth() {
        return texture.getRowHeight();
    }

    @Override
    public void flushAll() {
    }

    @Override
    public void attachTextureAlt(int attachment) {
        OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.glId, attachmentPoint);
    }

    @Override
    public void attachTextureB(int attachment) {
        OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.glId, attachmentPoint);
    }
}
