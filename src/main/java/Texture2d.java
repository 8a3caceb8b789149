/**
 * Wraps a GL texture built from an int pixel array: with useGlTextures the pixels are repacked
 * into a 16x16x16 RGBA volume texture, otherwise uploaded as a 256x16 2D texture; all three
 * getters return that same object.
 */
public class Texture2d extends ScriptCommands {

    GlResource glTexture;

    GlRenderer renderer;

    Texture2d(GlRenderer renderer, int[] pixels) {
        this.renderer = renderer;
        if (this.renderer.useGlTextures) {
            byte[] bytes = this.convertPixelsRgb(pixels);
            this.glTexture = new GlTexture3D(this.renderer, PixelFormat.RGBA, TextureFilter.DEFAULT, 16, 16, 16, bytes,
                    PixelFormat.RGBA);
        } else {
            this.glTexture = new GlTexture2D(this.renderer, 3553, 256, 16, false, pixels, 256, 0, false);
        }

    }

    GlResource getTexture() {
        return this.glTexture;
    }

    // reorders a 16x16x16 colour volume into 4-byte texels
    byte[] convertPixelsRgb(int[] pixels) {
        // 16 x 16 x 16 texels at 4 bytes each; pixels must hold at least 4096 entries.
        byte[] bytes = new byte[16384];

        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 16; ++y) {
                for (int z = 0; z < 16; ++z) {
                    // Source and target swap y and z: x=1, y=2, z=3 reads pixel 561 and writes
                    // from byte 3204.
                    int color = pixels[16 * z + 256 * y + x];
                    int offset = (z * 256 + y * 16 + x) * 4;
                    // Bits 16-23, 8-15 and 0-7 go to the first three bytes; the fourth, -1, is
                    // 0xFF.
                    bytes[offset + 0] = (byte) (color >> 16 & 255);
                    bytes[offset + 1] = (byte) (color >> 8 & 255);
                    bytes[offset + 2] = (byte) (color & 255);
                    bytes[offset + 3] = -1;
                }
            }
        }

        return bytes;
    }

    GlResource getTextureAlt() {
        return this.glTexture;
    }

    GlResource getTextureMip() {
        return this.glTexture;
    }
}
