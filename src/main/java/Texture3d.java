/**
 * Counterpart of Texture2d for a BufferRenderer: with useBuffers the pixels are repacked into a
 * 16x16x16 byte volume and passed to createIndexBuffer, otherwise the raw ints go to
 * createIntBuffer as 256x16. The two converters are identical, and the renderer's pendingUploads
 * decides the byte order of every texel. All four getters return the same texture.
 */
public class Texture3d extends ScriptCommands {

    BufferRenderer renderer;

    GpuTexture texture;

    // reorders a 16x16x16 colour volume into 4-byte texels
    byte[] convertPixelsRgba(int[] pixels) {
        byte[] bytes = new byte[16384];

        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 16; ++y) {
                for (int z = 0; z < 16; ++z) {
                    // Reads pixel x + 16z + 256y but writes texel x + 16y + 256z, so y and z trade
                    // places.
                    int color = pixels[16 * z + 256 * y + x];
                    int offset = (z * 256 + y * 16 + x) * 4;
                    // With pendingUploads at 0 the low byte comes first, otherwise bits 16-23 come
                    // first as in Texture2d; alpha is 0xFF either way.
                    if (this.renderer.pendingUploads == 0) {
                        bytes[offset + 0] = (byte) (color & 255);
                        bytes[offset + 1] = (byte) (color >> 8 & 255);
                        bytes[offset + 2] = (byte) (color >> 16 & 255);
                        bytes[offset + 3] = -1;
                    } else {
                        bytes[offset + 0] = (byte) (color >> 16 & 255);
                        bytes[offset + 1] = (byte) (color >> 8 & 255);
                        bytes[offset + 2] = (byte) (color & 255);
                        bytes[offset + 3] = -1;
                    }
                }
            }
        }

        return bytes;
    }

    public GpuTexture getTexture() {
        return this.texture;
    }

    /**
     * Same output as convertPixelsRgba; the constructor calls this one.
     */
    byte[] convertPixelsBgra(int[] pixels) {
        byte[] bytes = new byte[16384];

        for (int x = 0; x < 16; ++x) {
            for (int y = 0; y < 16; ++y) {
                for (int z = 0; z < 16; ++z) {
                    // e.g. x=0, y=1, z=2 reads pixel 288 and writes at byte offset 2112.
                    int color = pixels[16 * z + 256 * y + x];
                    int offset = (z * 256 + y * 16 + x) * 4;
                    if (this.renderer.pendingUploads == 0) {
                        bytes[offset + 0] = (byte) (color & 255);
                        bytes[offset + 1] = (byte) (color >> 8 & 255);
                        bytes[offset + 2] = (byte) (color >> 16 & 255);
                        bytes[offset + 3] = -1;
                    } else {
                        bytes[offset + 0] = (byte) (color >> 16 & 255);
                        bytes[offset + 1] = (byte) (color >> 8 & 255);
                        bytes[offset + 2] = (byte) (color & 255);
                        bytes[offset + 3] = -1;
                    }
                }
            }
        }

        return bytes;
    }

    public GpuTexture getTextureAlt() {
        return this.texture;
    }

    public GpuTexture getTextureMip() {
        return this.texture;
    }

    public GpuTexture getTextureRaw() {
        return this.texture;
    }

    Texture3d(BufferRenderer renderer, int[] pixels) {
        this.renderer = renderer;
        if (this.renderer.useBuffers) {
            byte[] bytes = this.convertPixelsBgra(pixels);
            // The volume goes out as 16 on each side; the fallback passes the source ints
            // unconverted.
            this.texture = this.renderer.createIndexBuffer(PixelFormat.RGBA, 16, 16, 16, false, bytes);
        } else {
            this.texture = this.renderer.createIntBuffer(256, 16, false, pixels);
        }

    }
}
