/**
 * Wraps one device texture, with optional padding around the image, and draws it into the current
 * render target. Each drawing call checks renderer.getRenderState() and takes one of two paths.
 * The programmable path fills the shared renderer.camera with the texture, a position transform
 * and a texture-coordinate transform, then calls apply or applyMasked. The other path sends
 * rectangles or quads to renderer.quadBatch. The padding set by fillRect, fillRectOutline or
 * drawRectOutline enlarges the reported size, shifts single draws inwards and sets the step
 * between tiles, and repeatX and repeatY, fixed by the constructors, decide whether a region is
 * covered by one repeating quad or cut into tiles.
 */
public class TextureSlot extends Slot {
    /**
     * Renderer behind every call. It supplies the render state, the shared camera and
     * screenMatrix, the quad batch, the render target size and the screen pixels read by the grab
     * methods.
     */
    HardwareRenderer renderer;
    /**
     * Device texture that every draw binds and that putPixels and putPixelsAlt write into. free
     * destroys it, and getTexture hands it out cast to Texture.
     */
    GpuTexture texture;
    /**
     * View returned by getRasterBuffer, getTextureSource and getSourceBuffer. Only the buffered
     * branch of the second constructor sets it, to view 0 of the render texture it creates. Every
     * other constructor leaves it null.
     */
    PixelSource buffer;
    /**
     * True only when the allocated height equals height and the texture reports canRepeat(). With
     * padTop and padBottom also 0, the tiled draws then cover a region's full height with one quad
     * instead of stacked rows.
     */
    boolean repeatY;
    /**
     * Horizontal counterpart of repeatY. It is true only when the allocated width equals width and
     * canRepeat() holds, and it is used only while padLeft and padRight are 0.
     */
    boolean repeatX;
    /**
     * Set when the device allocated a width other than the one asked for. It forces repeatX to
     * false, so wide regions are then tiled with separate quads rather than one wrapping quad.
     */
    boolean widthMismatch;
    /**
     * Padding in pixels around the image, left, top, right and bottom. All four are 0 until one of
     * the three padding setters runs. getWidth and getHeight add them, tiles step over them, and
     * single draws shift past padLeft and padTop.
     */
    int padTop = 0;
    int padLeft = 0;
    int padBottom = 0;
    int padRight = 0;
    /**
     * Image width in pixels without padding. A full tile is this wide, and the texture coordinates
     * of a full tile come from this value through toU or getMaxU.
     */
    int width;
    /**
     * Vertical counterpart of widthMismatch. When it is set, repeatY is false.
     */
    boolean heightMismatch;
    /**
     * Image height in pixels without padding. It is the height of a full tile and the divisor for
     * partial rows in the fixed-function path.
     */
    int height;
    /**
     * Cached result of testing whether any padding is non-zero. Each padding setter refreshes it.
     * The scaled, parallelogram and masked-quad draws skip their padding arithmetic when it is
     * false, so it must change whenever the four pads change.
     */
    boolean hasPadding = false;

    /**
     * Returns the unpadded height. getHeight and getClipHeight return the padded one.
     */
    @Override
    public int getClipY() {
        return height;
    }

    /**
     * Wraps a texture someone else created, drawing only width by height pixels of it; these may
     * be smaller than its allocation. It does not change the texture's repeat setting and leaves
     * buffer null.
     */
    TextureSlot(HardwareRenderer renderer, GpuTexture texture, int width, int height) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        this.texture = texture;
        buffer = null;
        // Compares the allocation with the requested size, axis by axis. For example, a 100 by 64
        // image in a 128 by 64 allocation gives widthMismatch true and heightMismatch false. That
        // image can then wrap vertically but must be tiled horizontally.
        widthMismatch = this.texture.getAllocatedWidth() != width;
        heightMismatch = this.texture.getAllocatedHeight() != height;
        // Repeat is used along an axis only when the allocation fits that axis exactly and the
        // texture reports canRepeat(). Otherwise every tiled draw falls back to separate quads
        // along that axis.
        repeatX = widthMismatch ? false : this.texture.canRepeat();
        repeatY = heightMismatch ? false : this.texture.canRepeat();
    }

    /**
     * Padded width. For example, width 30 with padLeft 5 and padRight 5 gives 40. The tile loops
     * use this value as the horizontal step, so the padding appears as a gap between copies.
     */
    @Override
    public int getWidth() {
        return width + padLeft + padRight;
    }

    /**
     * Allocates a new texture of the given size, as RGBA when alpha is set and RGB otherwise. Only
     * the buffered form keeps a view, level 0 of the created render texture, and the
     * plain form leaves buffer null.
     */
    TextureSlot(HardwareRenderer renderer, int width, int height, boolean alpha, boolean buffered) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        if (buffered) {
            RenderTexture bufferedTexture = renderer.createIndexSource(alpha ? PixelFormat.RGBA : PixelFormat.RGB, TextureFilter.DEFAULT, width, height);
            buffer = bufferedTexture.getView(0);
            texture = bufferedTexture;
        } else {
            texture = renderer.createSampler(alpha ? PixelFormat.RGBA : PixelFormat.RGB, TextureFilter.DEFAULT, width, height);
            buffer = null;
        }
        // Asks for repeat on both axes before the mismatch checks. repeatX and repeatY below still
        // depend on the size match and on what canRepeat() then reports, so this request alone
        // does not turn wrapping on.
        texture.setRepeat(true, true);
        widthMismatch = texture.getAllocatedWidth() != width;
        heightMismatch = texture.getAllocatedHeight() != height;
        repeatX = widthMismatch ? false : texture.canRepeat();
        repeatY = heightMismatch ? false : texture.canRepeat();
    }

    /**
     * Copies a srcW by srcH block of screen pixels starting at (srcX, srcY) into the texture at
     * (dstX, dstY). When grabPixels returns null nothing is written.
     */
    @Override
    public void drawSpriteRegion(int dstX, int dstY, int srcW, int srcH, int srcX, int srcY) {
        int[] pixels = renderer.grabPixels(srcX, srcY, srcW, srcH);
        if (pixels != null) {
            for (int index = 0; index < pixels.length; index++) {
                // Sets the top byte to 255 so every copied pixel becomes opaque whatever the grab
                // returned. For example, 0x00336699 becomes 0xFF336699.
                pixels[index] |= 255 << 24;
            }
            // Offset 0 and scanline srcW, because the grabbed array holds exactly srcH rows of
            // srcW pixels packed with no gap.
            putPixels(dstX, dstY, srcW, srcH, pixels, 0, srcW);
        }
    }

    /**
     * Fills the region at (dstX, dstY), srcW by srcH pixels, with repeated copies of the image.
     * Copies are spaced by the padded size and the last row and column are cut to fit.
     * cliprect_width and cliprect_height go to camera.setSize. cliprect_height is also the last
     * drawTexturedRect argument in the fixed-function path. cullState goes to applyCullState.
     */
    @Override
    public void drawArc(int dstX, int dstY, int srcW, int srcH, int cliprect_width, int cliprect_height, int cullState) {
        // The render state picks between the camera path and the quad batch. Both produce the same
        // tile layout, but only the camera path can use texture repeat.
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(cullState);
            // renderer.camera is shared. Anything set here stays set for the next apply, which is
            // why the texture, buffer and layout are assigned once before the tile loops.
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cliprect_width, cliprect_height);
            // Target size in pixels, read once per call. Every position and size below is divided
            // by it to reach the -1 to 1 range.
            float targetWidth = renderer.getRenderTarget(-2113765215).getWidth();
            float targetHeight = renderer.getRenderTarget(-170500061).getHeight();
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            // a single quad can cover an axis only when the texture repeats along it without padding
            boolean wrapY = repeatY && padTop == 0 && padBottom == 0;
            boolean wrapX = repeatX && padLeft == 0 && padRight == 0;
            // Both axes wrap, so one quad covers the whole region. Its scale is srcW * 2 /
            // targetWidth, for example 64 pixels on an 800-pixel target gives 0.16.
            if (wrapX & wrapY) {
                camera.transform.setScale(srcW * 2.0F / targetWidth, srcH * 2.0F / targetHeight, 1.0F, 1.0F);
                // Left edge in the -1 to 1 range is (dstX + getAspectRatio()) * 2 / targetWidth -
                // 1. For example, dstX 200 with an aspect term of 0 on an 800 target gives -0.5.
                camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                // Depth is set to -1 here, as in the other camera draws of this class.
                camera.transform.values[14] = -1.0F;
                // Texture coordinates span srcW by srcH texels rather than width by height. With
                // repeat on, the one quad shows the image repeated across the region.
                camera.textureTransform.setScale(texture.toU(srcW), texture.toV(srcH), 1.0F, 1.0F);
                camera.apply();
            } else if (wrapX) {
                int bottom = dstY + srcH;
                int stepY = getHeight();
                // The texture scale is the same for every full strip, so it is set once before the
                // loop. Only the remainder strip changes it.
                camera.textureTransform.setScale(texture.toU(srcW), texture.toV(height), 1.0F, 1.0F);
                int tileY;
                // For example, with height 20, padTop 2, padBottom 3, dstY 0 and srcH 60, strips
                // start at 2 and 27 with a step of 25. At 52, 52 + 20 exceeds 60, so the loop
                // stops and the remainder below draws 8 rows.
                for (tileY = dstY + padTop; tileY + height <= bottom; tileY += stepY) {
                    camera.transform.setScale(srcW * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                // Shown only if part of the region is left below the last full strip. If padTop
                // alone pushes tileY past the bottom, nothing further is drawn.
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    // The remainder uses restY rows of texture, so the image is cut at the bottom
                    // rather than squeezed into the shorter strip.
                    camera.textureTransform.setScale(texture.toU(srcW), texture.toV(restY), 1.0F, 1.0F);
                    camera.transform.setScale(srcW * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else if (wrapY) {
                int right = dstX + srcW;
                int stepX = getWidth();
                camera.textureTransform.setScale(texture.toU(width), texture.toV(srcH), 1.0F, 1.0F);
                int tileX;
                // For example, with width 32, padLeft 4, padRight 4, dstX 0 and srcW 100, columns
                // start at 4, 40 and 76. At 112 the loop stops, and 112 is not below 100, so no
                // partial column is drawn.
                for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                    camera.transform.setScale(width * 2.0F / targetWidth, srcH * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                // Partial column for the space left before the right edge. It shows the left restX
                // texels of the image at their natural scale.
                if (tileX < right) {
                    int restX = right - tileX;
                    camera.textureTransform.setScale(texture.toU(restX), texture.toV(srcH), 1.0F, 1.0F);
                    camera.transform.setScale(restX * 2.0F / targetWidth, srcH * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else {
                int bottom = dstY + srcH;
                int right = dstX + srcW;
                int stepX = getWidth();
                int stepY = getHeight();
                int tileY;
                // For example, with width 32, no padding, dstX 0 and srcW 80, a row holds full
                // tiles at 0 and 32, then a partial tile of 16 at 64.
                for (tileY = dstY + padTop; tileY + height <= bottom; tileY += stepY) {
                    // The texture scale is reset at the start of each row, because the partial
                    // tile that ended the previous row changed it.
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    // The tile at the row's right edge keeps its height, but only restX texels of
                    // width.
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(height), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
                // The last, partial row gets restY rows of texture for all of its tiles. Its own
                // partial tile shrinks both ways.
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(restY), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    if (tileX < right) {
                        int restX = right - tileX;
                        // Corner tile: both coordinates are cut, restX by restY.
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(restY), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
            }
        } else {
            int bottom = dstY + srcH;
            int right = dstX + srcW;
            int stepX = getWidth();
            int stepY = getHeight();
            int tileY;
            // Starting at dstY + padTop and stepping by getHeight() puts padTop above each row and
            // padBottom below it.
            for (tileY = dstY + padTop; tileY + height <= bottom; tileY += stepY) {
                int tileX;
                for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, cliprect_height);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    // The partial tile's U is scaled by restX / width. For example, restX 16 of
                    // width 32 gives half of getMaxU(), so the tile shows the left half of the
                    // image at natural size.
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + height, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), texture.getMaxV(), texture, cliprect_height);
                }
            }
            if (tileY < bottom) {
                int restY = bottom - tileY;
                // Computed once for the whole last row. For example, restY 5 of height 20 gives a
                // quarter of getMaxV().
                float maxV = (float) restY / height * texture.getMaxV();
                int tileX;
                for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + restY, 0.0F, 0.0F, texture.getMaxU(), maxV, texture, cliprect_height);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    // Corner tile of the fixed-function grid, cut in both U and V.
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + restY, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), maxV, texture, cliprect_height);
                }
            }
        }
    }

    /**
     * Padded height, the same value getHeight returns.
     */
    @Override
    public int getClipHeight() {
        return height + padTop + padBottom;
    }

    /**
     * Copies the padding into the caller's array in the order left, top, right, bottom. The array
     * needs at least four elements, or an ArrayIndexOutOfBoundsException is thrown after the
     * earlier elements have been written.
     */
    @Override
    public void setPixels(int[] padding) {
        padding[0] = padLeft;
        padding[1] = padTop;
        padding[2] = padRight;
        padding[3] = padBottom;
    }

    /**
     * Returns the unpadded width.
     */
    @Override
    public int getClipX() {
        return width;
    }

    /**
     * Sets the four paddings and recomputes hasPadding. Values are stored as given, with no range
     * check. Since getWidth, getHeight and all draw offsets read them, later calls see the change
     * at once.
     */
    @Override
    public void fillRect(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        // Kept in step with the four fields. The scaled and parallelogram draws trust this flag
        // instead of testing the pads again.
        hasPadding = padLeft != 0 || padTop != 0 || padRight != 0 || padBottom != 0;
    }

    /**
     * Tiles the image over x, y, w and h exactly as drawArc does. cullCtx and flags go to
     * camera.setSize, renderStateIdx goes to applyCullState, and flags is also the last argument
     * of drawTexturedRect in the fixed-function path.
     */
    @Override
    public void drawPolygon(int x, int y, int w, int h, int cullCtx, int flags, int renderStateIdx) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(renderStateIdx);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cullCtx, flags);
            float targetWidth = renderer.getRenderTarget(713155118).getWidth();
            float targetHeight = renderer.getRenderTarget(-1737326875).getHeight();
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            // Wrapping along an axis needs both repeat and zero padding on that axis. A padded
            // texture wrapping by itself would show no gaps between copies, while the tile loops
            // leave them.
            boolean wrapY = repeatY && padTop == 0 && padBottom == 0;
            boolean wrapX = repeatX && padLeft == 0 && padRight == 0;
            if (wrapX & wrapY) {
                camera.transform.setScale(w * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                camera.transform.values[14] = -1.0F;
                // As in drawArc, the texture scale of w by h texels lets one repeating quad fill
                // the region.
                camera.textureTransform.setScale(texture.toU(w), texture.toV(h), 1.0F, 1.0F);
                camera.apply();
            } else if (wrapX) {
                int bottom = y + h;
                // Only the vertical step uses the padded height. The strip width stays w because
                // this axis wraps.
                int stepY = getHeight();
                camera.textureTransform.setScale(texture.toU(w), texture.toV(height), 1.0F, 1.0F);
                int tileY;
                for (tileY = y + padTop; tileY + height <= bottom; tileY += stepY) {
                    camera.transform.setScale(w * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(w), texture.toV(restY), 1.0F, 1.0F);
                    camera.transform.setScale(w * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else if (wrapY) {
                // right is the exclusive right edge. A column is drawn in full only while tileX +
                // width stays at or before it.
                int right = x + w;
                int stepX = getWidth();
                camera.textureTransform.setScale(texture.toU(width), texture.toV(h), 1.0F, 1.0F);
                int tileX;
                for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                    camera.transform.setScale(width * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    camera.textureTransform.setScale(texture.toU(restX), texture.toV(h), 1.0F, 1.0F);
                    camera.transform.setScale(restX * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else {
                int bottom = y + h;
                int right = x + w;
                int stepX = getWidth();
                int stepY = getHeight();
                int tileY;
                for (tileY = y + padTop; tileY + height <= bottom; tileY += stepY) {
                    // Reset per row, because the partial tile at the end of the previous row left
                    // a narrower scale.
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(height), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
                // A partial last row exists only when some height is left between the last full
                // row and bottom.
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(restY), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(restY), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
            }
        } else {
            // Fixed-function grid, identical in layout to the untiled camera branch, with flags
            // passed to every drawTexturedRect.
            int bottom = y + h;
            int right = x + w;
            int stepX = getWidth();
            int stepY = getHeight();
            int tileY;
            for (tileY = y + padTop; tileY + height <= bottom; tileY += stepY) {
                int tileX;
                for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, flags);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + height, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), texture.getMaxV(), texture, flags);
                }
            }
            if (tileY < bottom) {
                int restY = bottom - tileY;
                // V of the partial row, scaled as restY / height of getMaxV(). The float cast
                // avoids integer division, which would give 0 for any restY below height.
                float maxV = (float) restY / height * texture.getMaxV();
                int tileX;
                for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + restY, 0.0F, 0.0F, texture.getMaxU(), maxV, texture, flags);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + restY, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), maxV, texture, flags);
                }
            }
        }
    }

    /**
     * Padded height. The tile loops use it as the vertical step, so changing padTop or padBottom
     * changes both spacing and start row.
     */
    @Override
    public int getHeight() {
        return height + padTop + padBottom;
    }

    /**
     * Returns buffer, which is null unless the slot came from the buffered constructor.
     */
    @Override
    public PixelSource getRasterBuffer() {
        return buffer;
    }

    /**
     * Uploads a w by h block into the texture at (x, y), reading from pixels at offset with
     * scanline as the row stride. For example, a 4 by 2 block taken at column 3, row 1 of a
     * 10-wide array uses offset 13 and scanline 10.
     */
    void putPixels(int x, int y, int w, int h, int[] pixels, int offset, int scanline) {
        texture.uploadPixels(x, y, w, h, pixels, offset, scanline);
    }

    /**
     * Draws the image once at natural size, shifted by padLeft and padTop so that the padding
     * stays empty around it. There is no tiling and no wrap test. cliprect_height is also the last
     * drawTexturedRect argument in the fixed-function path.
     */
    @Override
    public void drawSpriteRegionAt(int dstX, int dstY, int cliprect_width, int cliprect_height, int cullState) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(cullState);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cliprect_width, cliprect_height);
            // The shift is applied in pixels before the conversion to the -1 to 1 range. For
            // example, dstX 100 with padLeft 5 places the image at 105.
            dstX += padLeft;
            dstY += padTop;
            float targetWidth = renderer.getRenderTarget(-1784175411).getWidth();
            float targetHeight = renderer.getRenderTarget(-901502650).getHeight();
            // Quad size is the unpadded width by height, and the texture scale below matches it,
            // so one full copy of the image is shown.
            camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
            camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            // Fixed-function path: the same padding shift, with the full texture from 0 to
            // getMaxU() and getMaxV().
            renderer.quadBatch.drawTexturedRect(dstX + padLeft, dstY + padTop, dstX + padLeft + width, dstY + padTop + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, cliprect_height);
        }
    }

    /**
     * Draws the image once at natural size through camera.applyMasked, with the texture of source
     * as the mask. It never checks the render state or calls applyCullState, and it passes the
     * fixed pair (1, -1) to setSize.
     */
    @Override
    public void drawTexturedSprite(int dstX, int dstY, TextureSource source, int rotationCenterX, int rotationCenterY) {
        renderer.setStateShadow();
        Camera camera = renderer.camera;
        camera.texture = texture;
        camera.setSize(1, -1);
        dstX += padLeft;
        dstY += padTop;
        float targetWidth = renderer.getRenderTarget(74613139).getWidth();
        float targetHeight = renderer.getRenderTarget(-1225679593).getHeight();
        camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
        camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
        camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
        camera.transform.values[14] = -1.0F;
        camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
        camera.vertexBuffer = renderer.blitVertexBuffer;
        camera.mode = 0;
        camera.vertexLayout = renderer.partGroup;
        // source must be a TextureSourceBuffer. Any other TextureSource makes this cast throw a
        // ClassCastException before anything is drawn.
        GpuTexture mask = ((TextureSourceBuffer) source).buffer;
        camera.maskTexture = mask;
        // Mask coordinates span the same width by height pixels of the mask texture that the image
        // covers on screen.
        camera.maskTransform.setScale(mask.toU(width), mask.toV(height), 1.0F, 1.0F);
        // The mask offset is the padded image position relative to the rotation centre. For
        // example, dstX 110 after padding with rotationCenterX 100 gives an offset of
        // mask.toU(10).
        camera.maskTransform.values[12] = mask.toU(dstX - rotationCenterX);
        camera.maskTransform.values[13] = mask.toV(dstY - rotationCenterY);
        camera.applyMasked();
    }

    /**
     * Stretches the whole image into a box of blendA by blendB pixels at (dstX, dstY). With
     * padding, the image shrinks by the ratio of unpadded to padded size and moves inwards, so the
     * padded slot as a whole fills the box. Both paths apply the same adjustment.
     */
    @Override
    void drawScaledRegion(int dstX, int dstY, int blendA, int blendB, int cliprect_width, int cliprect_height, int cullState, int srcFactor) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(cullState);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cliprect_width, cliprect_height);
            // For example, width 30 with padLeft and padRight 5 (padded 40) and blendA 80 gives
            // blendA 80 * 30 / 40 = 60 and dstX += 5 * 60 / 30 = 10. The image covers 10 to 70 of
            // the 80-pixel box. Integer division truncates, so odd sizes can be off by a pixel.
            if (hasPadding) {
                // The multiplication comes before the division to keep precision in integers. Very
                // large sizes could overflow int before the division.
                blendA = blendA * width / getWidth();
                blendB = blendB * height / getHeight();
                dstX += padLeft * blendA / width;
                dstY += padTop * blendB / height;
            }
            float targetWidth = renderer.getRenderTarget(763989558).getWidth();
            float targetHeight = renderer.getRenderTarget(696309612).getHeight();
            // Quad size is the adjusted box, while the texture scale below stays at one full
            // image, so the image is scaled rather than tiled.
            camera.transform.setScale(blendA * 2.0F / targetWidth, blendB * 2.0F / targetHeight, 1.0F, 1.0F);
            camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            if (hasPadding) {
                blendA = blendA * width / getWidth();
                blendB = blendB * height / getHeight();
                dstX += padLeft * blendA / width;
                dstY += padTop * blendB / height;
            }
            // Fixed-function path: texture coordinates come from toU(0) to toU(width) and toV(0)
            // to toV(height). The tiling methods use 0 to getMaxU() instead.
            renderer.quadBatch.drawTexturedRect(dstX, dstY, dstX + blendA, dstY + blendB, texture.toU(0.0F), texture.toV(0.0F), texture.toU(width), texture.toV(height), texture, cliprect_height);
        }
    }

    /**
     * Creates the texture from a pixel array through createVertexBuffer, reading width by height
     * pixels from offset with row stride scanline. It then requests repeat and leaves buffer null.
     */
    TextureSlot(HardwareRenderer renderer, int width, int height, int[] pixels, int offset, int scanline) {
        this.renderer = renderer;
        this.width = width;
        this.height = height;
        buffer = null;
        texture = renderer.createVertexBuffer(width, height, false, pixels, offset, scanline);
        texture.setRepeat(true, true);
        widthMismatch = texture.getAllocatedWidth() != width;
        heightMismatch = texture.getAllocatedHeight() != height;
        repeatX = widthMismatch ? false : texture.canRepeat();
        repeatY = heightMismatch ? false : texture.canRepeat();
    }

    /**
     * Draws the whole image into a parallelogram. (x0, y0) is the corner where the image starts,
     * (x1, y1) lies along the image's width and (x2, y2) along its height. The fourth corner
     * follows from these.
     */
    @Override
    void drawTriangleSpriteBase(float x0, float y0, float x1, float y1, float x2, float y2, int cliprect_width, int cliprect_height, int cullState, int unused) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(cullState);
            // The inset is applied only in the camera path. The fixed-function path below draws
            // the given corners as they are.
            if (hasPadding) {
                // move the corners inwards by the padding along both edges
                float fullWidth = getWidth();
                float fullHeight = getHeight();
                // Edge vectors per padded pixel. For example, x0 0 and x1 40 with getWidth() 40
                // give edgeXx 1. With padLeft 5 and padRight 5, x0 moves to 5 and x1 to 35.
                float edgeXx = (x1 - x0) / fullWidth;
                float edgeXy = (y1 - y0) / fullWidth;
                float edgeYx = (x2 - x0) / fullHeight;
                float edgeYy = (y2 - y0) / fullHeight;
                float topX = edgeYx * padTop;
                float topY = edgeYy * padTop;
                float leftX = edgeXx * padLeft;
                float leftY = edgeXy * padLeft;
                float rightX = -edgeXx * padRight;
                float rightY = -edgeXy * padRight;
                float bottomX = -edgeYx * padBottom;
                float bottomY = -edgeYy * padBottom;
                // Each corner moves along the edges that touch it. The start corner moves by the
                // left and top padding, the width-end corner by the right and top, and the
                // height-end corner by the left and bottom.
                x0 = x0 + leftX + topX;
                y0 = y0 + leftY + topY;
                x1 = x1 + rightX + topX;
                y1 = y1 + rightY + topY;
                x2 = x2 + leftX + bottomX;
                y2 = y2 + leftY + bottomY;
            }
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cliprect_width, cliprect_height);
            float targetWidth = renderer.getRenderTarget(-1398251081).getWidth();
            float targetHeight = renderer.getRenderTarget(-543841405).getHeight();
            // Values 0 and 1 carry the width edge and values 4 and 5 the height edge, each
            // converted with 2 / target size. Values 12 and 13 carry the start corner, so the unit
            // quad is sheared onto the parallelogram.
            camera.transform.setIdentity();
            camera.transform.values[0] = (x1 - x0) * 2.0F / targetWidth;
            camera.transform.values[1] = (y1 - y0) * 2.0F / targetHeight;
            camera.transform.values[4] = (x2 - x0) * 2.0F / targetWidth;
            camera.transform.values[5] = (y2 - y0) * 2.0F / targetHeight;
            camera.transform.values[12] = (x0 + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (y0 + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            // The texture scale covers one full image, so the image is stretched to the
            // parallelogram, not tiled.
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            // The fourth corner is x1 + x2 - x0, y1 + y2 - y0. For example, (0,0), (10,0) and
            // (0,5) give (10,5). The corners get UVs (0,0), (maxU,0), (0,maxV) and (maxU,maxV) in
            // that order.
            renderer.quadBatch.drawTexturedQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, texture.getMaxU(), 0.0F, 0.0F, texture.getMaxV(), texture.getMaxU(), texture.getMaxV(), texture, cliprect_height);
        }
    }

    /**
     * Masked draw into the parallelogram given by (dstX, dstY), (x1, y1) and (x2, y2). Unlike
     * drawTriangleSpriteBase, it builds the transform in pixel units and then combines it with
     * renderer.screenMatrix, rather than dividing by the target size inline. It always uses the
     * camera, with setSize(1, -1).
     */
    @Override
    void drawTexturedQuadBase(float dstX, float dstY, float x1, float y1, float x2, float y2, int unused, TextureSource source, int rotationCenterX, int rotationCenterY) {
        renderer.setStateShadow();
        Camera camera = renderer.camera;
        camera.texture = texture;
        camera.setSize(1, -1);
        float targetWidth = renderer.getRenderTarget(-8728291).getWidth();
        float targetHeight = renderer.getRenderTarget(-1752373277).getHeight();
        camera.transform.setIdentity();
        if (hasPadding) {
            // Ratios of unpadded to padded size. For example, width 30 in a padded 40 gives 0.75.
            float scaleX = (float) width / getWidth();
            float scaleY = (float) height / getHeight();
            camera.transform.values[0] = (x1 - dstX) * scaleX;
            camera.transform.values[1] = (y1 - dstY) * scaleX;
            camera.transform.values[4] = (x2 - dstX) * scaleY;
            camera.transform.values[5] = (y2 - dstY) * scaleY;
            // The origin moves by the padding and is scaled by the same ratios before
            // getAspectRatio() is added.
            camera.transform.values[12] = (dstX + padLeft) * scaleX + renderer.getAspectRatio();
            camera.transform.values[13] = (dstY + padTop) * scaleY + renderer.getAspectRatio();
        } else {
            camera.transform.values[0] = x1 - dstX;
            camera.transform.values[1] = y1 - dstY;
            camera.transform.values[4] = x2 - dstX;
            camera.transform.values[5] = y2 - dstY;
            camera.transform.values[12] = dstX + renderer.getAspectRatio();
            camera.transform.values[13] = dstY + renderer.getAspectRatio();
        }
        // renderer.screenMatrix is shared and rebuilt on every call, so no value from an earlier
        // draw carries over.
        Matrix42 screenMatrix = renderer.screenMatrix;
        screenMatrix.setIdentity();
        // Scale by 2 / target size on the diagonal, with -1 in values 12 to 14. This gives the
        // same pixel-to-range mapping the other camera draws apply inline.
        screenMatrix.values[0] = 2.0F / targetWidth;
        screenMatrix.values[5] = 2.0F / targetHeight;
        screenMatrix.values[12] = -1.0F;
        screenMatrix.values[13] = -1.0F;
        screenMatrix.values[14] = -1.0F;
        // The pixel-space transform is combined with the screen mapping here. It must come after
        // both matrices are filled.
        camera.transform.multiply(screenMatrix);
        camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
        camera.vertexBuffer = renderer.blitVertexBuffer;
        camera.mode = 0;
        camera.vertexLayout = renderer.partGroup;
        GpuTexture mask = ((TextureSourceBuffer) source).buffer;
        camera.maskTexture = mask;
        camera.maskTransform.setIdentity();
        // toU(1.0F) and toV(1.0F) give the size of one mask pixel in texture units. The mask axes
        // follow the parallelogram edges, and its origin is the start corner relative to the
        // rotation centre.
        camera.maskTransform.values[0] = (x1 - dstX) * mask.toU(1.0F);
        camera.maskTransform.values[1] = (y1 - dstY) * mask.toU(1.0F);
        camera.maskTransform.values[4] = (x2 - dstX) * mask.toV(1.0F);
        camera.maskTransform.values[5] = (y2 - dstY) * mask.toV(1.0F);
        camera.maskTransform.values[12] = (dstX - rotationCenterX) * mask.toU(1.0F);
        camera.maskTransform.values[13] = (dstY - rotationCenterY) * mask.toV(1.0F);
        camera.applyMasked();
    }

    /**
     * Same grab, opacity forcing and upload as drawSpriteRegion. It copies a srcW by srcH screen
     * block from (srcX, srcY) into the texture at (dstX, dstY), and does nothing on a null grab.
     */
    @Override
    public void drawLineSegment(int dstX, int dstY, int srcW, int srcH, int srcX, int srcY) {
        int[] pixels = renderer.grabPixels(srcX, srcY, srcW, srcH);
        if (pixels != null) {
            for (int index = 0; index < pixels.length; index++) {
                pixels[index] |= 255 << 24;
            }
            putPixels(dstX, dstY, srcW, srcH, pixels, 0, srcW);
        }
    }

    /**
     * Replaces the alpha byte of every texel with a value derived from the screen pixels under the
     * image at (dstX, dstY). direction picks which screen byte is used. The colour bytes of the
     * texture are kept.
     */
    @Override
    public void drawLineOnBuffer(int dstX, int dstY, int direction) {
        // Grabs an area exactly the size of the image, so screen and pixels share the same
        // row-major indexing.
        int[] screen = renderer.grabPixels(dstX, dstY, width, height);
        int[] pixels = new int[width * height];
        // Reads the current texture contents back, so the colour bytes can be preserved while the
        // alpha is replaced.
        texture.downloadPixels(0, 0, width, height, pixels, 0);
        if (direction == 0) {
            for (int row = 0; row < height; row++) {
                int rowStart = row * width;
                for (int column = 0; column < width; column++) {
                    // Masking with 16777215 keeps the low 24 bits of the texel, and ~16777215
                    // keeps only the top byte of the shifted screen value. A shift of 8 brings
                    // bits 16 to 23 into it. For example, screen 0x00112233 gives alpha 0x11.
                    pixels[rowStart + column] = (pixels[rowStart + column] & 16777215 | screen[rowStart + column] << 8 & ~16777215);
                }
            }
        } else if (direction == 1) {
            for (int row = 0; row < height; row++) {
                int rowStart = row * width;
                for (int column = 0; column < width; column++) {
                    // A shift of 16 brings bits 8 to 15 to the top. For example, screen 0x00112233
                    // gives alpha 0x22.
                    pixels[rowStart + column] = (pixels[rowStart + column] & 16777215 | screen[rowStart + column] << 16 & ~16777215);
                }
            }
        } else if (direction == 2) {
            for (int row = 0; row < height; row++) {
                int rowStart = row * width;
                for (int column = 0; column < width; column++) {
                    // A shift of 24 brings the lowest byte to the top. For example, screen
                    // 0x00112233 gives alpha 0x33.
                    pixels[rowStart + column] = (pixels[rowStart + column] & 16777215 | screen[rowStart + column] << 24 & ~16777215);
                }
            }
        } else if (direction == 3) {
            for (int row = 0; row < height; row++) {
                int rowStart = row * width;
                for (int column = 0; column < width; column++) {
                    // Binary alpha: 255 (-1 << 24 fills the top byte) where the screen pixel is
                    // non-zero, and 0 where it is exactly 0.
                    pixels[rowStart + column] = (pixels[rowStart + column] & 16777215 | (screen[rowStart + column] != 0 ? -1 << 24 : 0));
                }
            }
        }
        // Writes the whole image back. For a direction outside 0 to 3 the downloaded pixels are
        // uploaded unchanged.
        putPixels(0, 0, width, height, pixels, 0, width);
    }

    /**
     * Same masked single draw as drawTexturedSprite. The padded image is drawn once at natural
     * size with source's texture as mask, offset by the rotation centre. source must be a
     * TextureSourceBuffer or the cast throws.
     */
    @Override
    public void drawTexturedLine(int dstX, int dstY, TextureSource source, int rotationCenterX, int rotationCenterY) {
        renderer.setStateShadow();
        Camera camera = renderer.camera;
        camera.texture = texture;
        camera.setSize(1, -1);
        dstX += padLeft;
        dstY += padTop;
        float targetWidth = renderer.getRenderTarget(-1710801000).getWidth();
        float targetHeight = renderer.getRenderTarget(420176148).getHeight();
        camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
        camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
        camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
        camera.transform.values[14] = -1.0F;
        camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
        camera.vertexBuffer = renderer.blitVertexBuffer;
        camera.mode = 0;
        camera.vertexLayout = renderer.partGroup;
        GpuTexture mask = ((TextureSourceBuffer) source).buffer;
        camera.maskTexture = mask;
        // The mask scale matches the image size in mask texels, and the offset below places the
        // mask relative to the rotation centre.
        camera.maskTransform.setScale(mask.toU(width), mask.toV(height), 1.0F, 1.0F);
        camera.maskTransform.values[12] = mask.toU(dstX - rotationCenterX);
        camera.maskTransform.values[13] = mask.toV(dstY - rotationCenterY);
        camera.applyMasked();
    }

    /**
     * Uses the texture's full allocation as the image size. Both mismatch flags therefore come out
     * false, and repeat depends only on canRepeat().
     */
    TextureSlot(HardwareRenderer renderer, GpuTexture texture) {
        this(renderer, texture, texture.getAllocatedWidth(), texture.getAllocatedHeight());
    }

    /**
     * Draws the image once at natural size inside its padding, like drawSpriteRegionAt. cullCtx
     * and flags go to camera.setSize, renderStateIdx goes to applyCullState, and flags is the last
     * drawTexturedRect argument in the fixed-function path.
     */
    @Override
    public void fillTriangle(int x, int y, int cullCtx, int flags, int renderStateIdx) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(renderStateIdx);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cullCtx, flags);
            // The padding shift must happen before the conversion below, which reads x and y.
            x += padLeft;
            y += padTop;
            float targetWidth = renderer.getRenderTarget(-999139378).getWidth();
            float targetHeight = renderer.getRenderTarget(-495607671).getHeight();
            camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
            camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            // Fixed-function path: the same padding offset applied directly in the rectangle
            // corners.
            renderer.quadBatch.drawTexturedRect(x + padLeft, y + padTop, x + padLeft + width, y + padTop + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, flags);
        }
    }

    /**
     * Same single padded draw as fillTriangle, with the position given as dstX and dstY.
     */
    @Override
    public void drawCircleOutline(int dstX, int dstY, int cullCtx, int flags, int renderStateIdx) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(renderStateIdx);
            Camera camera = renderer.camera;
            camera.texture = texture;
            // cullCtx and flags go to setSize. flags is also used in the fixed-function path.
            camera.setSize(cullCtx, flags);
            dstX += padLeft;
            dstY += padTop;
            float targetWidth = renderer.getRenderTarget(176554152).getWidth();
            float targetHeight = renderer.getRenderTarget(125013578).getHeight();
            camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
            camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            renderer.quadBatch.drawTexturedRect(dstX + padLeft, dstY + padTop, dstX + padLeft + width, dstY + padTop + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, flags);
        }
    }

    /**
     * Tiles the image over the region exactly as drawArc does. blendMode and color go to
     * camera.setSize, cullState goes to applyCullState, and color is the last drawTexturedRect
     * argument in the fixed-function path.
     */
    @Override
    public void drawTransformedSprite(int dstX, int dstY, int srcW, int srcH, int blendMode, int color, int cullState) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(cullState);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(blendMode, color);
            float targetWidth = renderer.getRenderTarget(-508262794).getWidth();
            float targetHeight = renderer.getRenderTarget(-1618904517).getHeight();
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            // Whether an axis can use one repeating quad is decided per call, because the padding
            // may have changed since construction.
            boolean wrapY = repeatY && padTop == 0 && padBottom == 0;
            boolean wrapX = repeatX && padLeft == 0 && padRight == 0;
            if (wrapX & wrapY) {
                camera.transform.setScale(srcW * 2.0F / targetWidth, srcH * 2.0F / targetHeight, 1.0F, 1.0F);
                camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                camera.transform.values[14] = -1.0F;
                camera.textureTransform.setScale(texture.toU(srcW), texture.toV(srcH), 1.0F, 1.0F);
                camera.apply();
            } else if (wrapX) {
                int bottom = dstY + srcH;
                int stepY = getHeight();
                camera.textureTransform.setScale(texture.toU(srcW), texture.toV(height), 1.0F, 1.0F);
                int tileY;
                for (tileY = dstY + padTop; tileY + height <= bottom; tileY += stepY) {
                    camera.transform.setScale(srcW * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(srcW), texture.toV(restY), 1.0F, 1.0F);
                    camera.transform.setScale(srcW * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else if (wrapY) {
                int right = dstX + srcW;
                int stepX = getWidth();
                camera.textureTransform.setScale(texture.toU(width), texture.toV(srcH), 1.0F, 1.0F);
                int tileX;
                for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                    camera.transform.setScale(width * 2.0F / targetWidth, srcH * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    camera.textureTransform.setScale(texture.toU(restX), texture.toV(srcH), 1.0F, 1.0F);
                    camera.transform.setScale(restX * 2.0F / targetWidth, srcH * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else {
                int bottom = dstY + srcH;
                int right = dstX + srcW;
                int stepX = getWidth();
                int stepY = getHeight();
                int tileY;
                for (tileY = dstY + padTop; tileY + height <= bottom; tileY += stepY) {
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(height), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(restY), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(restY), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
            }
        } else {
            // Fixed-function grid with color passed to every rectangle. It tiles even when repeat
            // is available.
            int bottom = dstY + srcH;
            int right = dstX + srcW;
            int stepX = getWidth();
            int stepY = getHeight();
            int tileY;
            for (tileY = dstY + padTop; tileY + height <= bottom; tileY += stepY) {
                int tileX;
                for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, color);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + height, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), texture.getMaxV(), texture, color);
                }
            }
            if (tileY < bottom) {
                int restY = bottom - tileY;
                float maxV = (float) restY / height * texture.getMaxV();
                int tileX;
                for (tileX = dstX + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + restY, 0.0F, 0.0F, texture.getMaxU(), maxV, texture, color);
                }
                // The corner tile, if present, is both narrower and shorter than a full tile.
                if (tileX < right) {
                    int restX = right - tileX;
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + restY, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), maxV, texture, color);
                }
            }
        }
    }

    /**
     * Returns the unpadded height.
     */
    @Override
    public int getClipWidth() {
        return height;
    }

    /**
     * Same alpha replacement as drawLineOnBuffer. Directions 0, 1 and 2 take bits 16 to 23, 8 to
     * 15 and 0 to 7 of each screen pixel as alpha, 3 gives 255 for non-zero and 0 for zero pixels,
     * and any other value re-uploads the texture unchanged.
     */
    @Override
    public void drawHorizontalLine(int dstX, int dstY, int direction) {
        int[] screen = renderer.grabPixels(dstX, dstY, width, height);
        int[] pixels = new int[width * height];
        // The whole image is read back before any change, so the colour bytes survive the rewrite.
        texture.downloadPixels(0, 0, width, height, pixels, 0);
        if (direction == 0) {
            for (int row = 0; row < height; row++) {
                int rowStart = row * width;
                for (int column = 0; column < width; column++) {
                    pixels[rowStart + column] = (pixels[rowStart + column] & 16777215 | screen[rowStart + column] << 8 & ~16777215);
                }
            }
        } else if (direction == 1) {
            for (int row = 0; row < height; row++) {
                int rowStart = row * width;
                for (int column = 0; column < width; column++) {
                    pixels[rowStart + column] = (pixels[rowStart + column] & 16777215 | screen[rowStart + column] << 16 & ~16777215);
                }
            }
        } else if (direction == 2) {
            for (int row = 0; row < height; row++) {
                int rowStart = row * width;
                for (int column = 0; column < width; column++) {
                    pixels[rowStart + column] = (pixels[rowStart + column] & 16777215 | screen[rowStart + column] << 24 & ~16777215);
                }
            }
        } else if (direction == 3) {
            for (int row = 0; row < height; row++) {
                int rowStart = row * width;
                for (int column = 0; column < width; column++) {
                    pixels[rowStart + column] = (pixels[rowStart + column] & 16777215 | (screen[rowStart + column] != 0 ? -1 << 24 : 0));
                }
            }
        }
        // Upload covers the full width by height image from offset 0, with a stride equal to
        // width.
        putPixels(0, 0, width, height, pixels, 0, width);
    }

    /**
     * Sets the same four paddings as fillRect and recomputes hasPadding.
     */
    @Override
    public void fillRectOutline(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        hasPadding = padLeft != 0 || padTop != 0 || padRight != 0 || padBottom != 0;
    }

    /**
     * Returns buffer: the level-0 view for a buffered slot, otherwise null.
     */
    @Override
    public PixelSource getTextureSource() {
        return buffer;
    }

    /**
     * Sets the same four paddings as fillRect and recomputes hasPadding. Later draws and size
     * getters use the new values.
     */
    @Override
    public void drawRectOutline(int left, int top, int right, int bottom) {
        padLeft = left;
        padTop = top;
        padRight = right;
        padBottom = bottom;
        hasPadding = padLeft != 0 || padTop != 0 || padRight != 0 || padBottom != 0;
    }

    /**
     * Copies the padding into the array as left, top, right, bottom, as setPixels does. The array
     * needs at least four elements.
     */
    @Override
    public void setPixelsFromArray(int[] padding) {
        padding[0] = padLeft;
        padding[1] = padTop;
        padding[2] = padRight;
        padding[3] = padBottom;
    }

    /**
     * Copies the padding into the array as left, top, right, bottom, as setPixels does.
     */
    @Override
    public void setPixelBuffer(int[] padding) {
        padding[0] = padLeft;
        padding[1] = padTop;
        padding[2] = padRight;
        padding[3] = padBottom;
    }

    /**
     * Returns the unpadded width.
     */
    @Override
    public int getOffsetX() {
        return width;
    }

    /**
     * Returns the unpadded width, the same value as getOffsetX.
     */
    @Override
    public int getOffsetY() {
        return width;
    }

    /**
     * Returns buffer, null unless the buffered constructor ran.
     */
    @Override
    public PixelSource getSourceBuffer() {
        return buffer;
    }

    /**
     * Returns the padded width, the same value as getWidth.
     */
    @Override
    public int getBitsPerPixel() {
        return width + padLeft + padRight;
    }

    /**
     * Returns the padded height, the same value as getHeight.
     */
    @Override
    public int getOpacity() {
        return height + padTop + padBottom;
    }

    /**
     * Single padded draw like fillTriangle. The image is placed at (dstX + padLeft, dstY +
     * padTop), one copy at natural size.
     */
    @Override
    public void fillCircle(int dstX, int dstY, int cullCtx, int flags, int renderStateIdx) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(renderStateIdx);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cullCtx, flags);
            dstX += padLeft;
            dstY += padTop;
            float targetWidth = renderer.getRenderTarget(709371581).getWidth();
            float targetHeight = renderer.getRenderTarget(51425394).getHeight();
            camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
            camera.transform.values[12] = (dstX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (dstY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            // Fixed-function path: one rectangle covering the unpadded image with the full texture
            // range.
            renderer.quadBatch.drawTexturedRect(dstX + padLeft, dstY + padTop, dstX + padLeft + width, dstY + padTop + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, flags);
        }
    }

    /**
     * Draws the image into the parallelogram (x0, y0), (x1, y1), (x2, y2) exactly as
     * drawTriangleSpriteBase does, including the padding inset in the camera path only.
     */
    @Override
    void drawQuadStrip(float x0, float y0, float x1, float y1, float x2, float y2, int cliprect_width, int cliprect_height, int cullState, int unused) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(cullState);
            if (hasPadding) {
                float fullWidth = getWidth();
                float fullHeight = getHeight();
                // Edge vectors divided by the padded size give the step per padded pixel, so
                // padding in pixels converts to distances along skewed edges.
                float edgeXx = (x1 - x0) / fullWidth;
                float edgeXy = (y1 - y0) / fullWidth;
                float edgeYx = (x2 - x0) / fullHeight;
                float edgeYy = (y2 - y0) / fullHeight;
                float topX = edgeYx * padTop;
                float topY = edgeYy * padTop;
                float leftX = edgeXx * padLeft;
                float leftY = edgeXy * padLeft;
                float rightX = -edgeXx * padRight;
                float rightY = -edgeXy * padRight;
                float bottomX = -edgeYx * padBottom;
                float bottomY = -edgeYy * padBottom;
                x0 = x0 + leftX + topX;
                y0 = y0 + leftY + topY;
                x1 = x1 + rightX + topX;
                y1 = y1 + rightY + topY;
                x2 = x2 + leftX + bottomX;
                y2 = y2 + leftY + bottomY;
            }
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cliprect_width, cliprect_height);
            float targetWidth = renderer.getRenderTarget(385805906).getWidth();
            float targetHeight = renderer.getRenderTarget(-2026321169).getHeight();
            camera.transform.setIdentity();
            // Edge columns and origin in the -1 to 1 range, computed as in drawTriangleSpriteBase.
            camera.transform.values[0] = (x1 - x0) * 2.0F / targetWidth;
            camera.transform.values[1] = (y1 - y0) * 2.0F / targetHeight;
            camera.transform.values[4] = (x2 - x0) * 2.0F / targetWidth;
            camera.transform.values[5] = (y2 - y0) * 2.0F / targetHeight;
            camera.transform.values[12] = (x0 + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (y0 + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            // The fixed-function quad gets its fourth corner as x1 + x2 - x0, y1 + y2 - y0, with
            // the same corner UV order as drawTriangleSpriteBase.
            renderer.quadBatch.drawTexturedQuad(x0, y0, x1, y1, x2, y2, x1 + x2 - x0, y1 + y2 - y0, 0.0F, 0.0F, texture.getMaxU(), 0.0F, 0.0F, texture.getMaxV(), texture.getMaxU(), texture.getMaxV(), texture, cliprect_height);
        }
    }

    /**
     * Masked parallelogram draw, identical to drawTexturedQuadBase. The pixel-space transform is
     * combined with the shared screenMatrix, and the mask follows the same edges relative to the
     * rotation centre. source must be a TextureSourceBuffer.
     */
    @Override
    void drawTexturedTriangle(float dstX, float dstY, float x1, float y1, float x2, float y2, int unused, TextureSource source, int rotationCenterX, int rotationCenterY) {
        renderer.setStateShadow();
        Camera camera = renderer.camera;
        camera.texture = texture;
        camera.setSize(1, -1);
        float targetWidth = renderer.getRenderTarget(995805378).getWidth();
        float targetHeight = renderer.getRenderTarget(-455764607).getHeight();
        camera.transform.setIdentity();
        if (hasPadding) {
            // For example, height 20 with padTop and padBottom 5 gives scaleY 0.5, so the height
            // edge and the top offset shrink to half.
            float scaleX = (float) width / getWidth();
            float scaleY = (float) height / getHeight();
            camera.transform.values[0] = (x1 - dstX) * scaleX;
            camera.transform.values[1] = (y1 - dstY) * scaleX;
            camera.transform.values[4] = (x2 - dstX) * scaleY;
            camera.transform.values[5] = (y2 - dstY) * scaleY;
            camera.transform.values[12] = (dstX + padLeft) * scaleX + renderer.getAspectRatio();
            camera.transform.values[13] = (dstY + padTop) * scaleY + renderer.getAspectRatio();
        } else {
            camera.transform.values[0] = x1 - dstX;
            camera.transform.values[1] = y1 - dstY;
            camera.transform.values[4] = x2 - dstX;
            camera.transform.values[5] = y2 - dstY;
            camera.transform.values[12] = dstX + renderer.getAspectRatio();
            camera.transform.values[13] = dstY + renderer.getAspectRatio();
        }
        Matrix42 screenMatrix = renderer.screenMatrix;
        screenMatrix.setIdentity();
        screenMatrix.values[0] = 2.0F / targetWidth;
        screenMatrix.values[5] = 2.0F / targetHeight;
        screenMatrix.values[12] = -1.0F;
        screenMatrix.values[13] = -1.0F;
        screenMatrix.values[14] = -1.0F;
        // Must follow the filling of both matrices, since screenMatrix is rebuilt above on each
        // call.
        camera.transform.multiply(screenMatrix);
        camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
        camera.vertexBuffer = renderer.blitVertexBuffer;
        camera.mode = 0;
        camera.vertexLayout = renderer.partGroup;
        GpuTexture mask = ((TextureSourceBuffer) source).buffer;
        camera.maskTexture = mask;
        camera.maskTransform.setIdentity();
        camera.maskTransform.values[0] = (x1 - dstX) * mask.toU(1.0F);
        camera.maskTransform.values[1] = (y1 - dstY) * mask.toU(1.0F);
        camera.maskTransform.values[4] = (x2 - dstX) * mask.toV(1.0F);
        camera.maskTransform.values[5] = (y2 - dstY) * mask.toV(1.0F);
        // Mask origin in mask units. For example, dstX 50 with rotationCenterX 40 gives 10 *
        // mask.toU(1.0F).
        camera.maskTransform.values[12] = (dstX - rotationCenterX) * mask.toU(1.0F);
        camera.maskTransform.values[13] = (dstY - rotationCenterY) * mask.toV(1.0F);
        camera.applyMasked();
    }

    /**
     * Stretches the whole image into a w by h box at (x, y), shrinking it inside the padding
     * exactly as drawScaledRegion does. cullCtx and flags go to setSize, renderStateIdx goes to
     * applyCullState, and flags is the fixed-function rectangle's last argument.
     */
    @Override
    void drawClippedRegion(int x, int y, int w, int h, int cullCtx, int flags, int renderStateIdx, int scaleMode) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(renderStateIdx);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cullCtx, flags);
            // For example, height 20 with padTop 4 and padBottom 6 (padded 30) and h 60 gives h =
            // 40 and y += 4 * 40 / 20 = 8. The image then fills 8 to 48 of the 60-pixel box.
            if (hasPadding) {
                w = w * width / getWidth();
                h = h * height / getHeight();
                x += padLeft * w / width;
                y += padTop * h / height;
            }
            float targetWidth = renderer.getRenderTarget(1225816438).getWidth();
            float targetHeight = renderer.getRenderTarget(-575308618).getHeight();
            camera.transform.setScale(w * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
            camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            if (hasPadding) {
                w = w * width / getWidth();
                h = h * height / getHeight();
                x += padLeft * w / width;
                y += padTop * h / height;
            }
            // Fixed-function rectangle from (x, y) to (x + w, y + h) after the padding adjustment,
            // textured from toU(0) to toU(width).
            renderer.quadBatch.drawTexturedRect(x, y, x + w, y + h, texture.toU(0.0F), texture.toV(0.0F), texture.toU(width), texture.toV(height), texture, flags);
        }
    }

    /**
     * Tiles the image over the region like drawArc. cullCtx and flags go to setSize,
     * renderStateIdx goes to applyCullState, and flags is the last argument of each fixed-function
     * rectangle.
     */
    @Override
    public void drawBlendedRect(int x, int y, int w, int h, int cullCtx, int flags, int renderStateIdx) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(renderStateIdx);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cullCtx, flags);
            float targetWidth = renderer.getRenderTarget(1282468362).getWidth();
            float targetHeight = renderer.getRenderTarget(-1674768512).getHeight();
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            boolean wrapY = repeatY && padTop == 0 && padBottom == 0;
            boolean wrapX = repeatX && padLeft == 0 && padRight == 0;
            // One repeating quad covers w by h when both axes can wrap.
            if (wrapX & wrapY) {
                camera.transform.setScale(w * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                camera.transform.values[14] = -1.0F;
                camera.textureTransform.setScale(texture.toU(w), texture.toV(h), 1.0F, 1.0F);
                camera.apply();
            } else if (wrapX) {
                int bottom = y + h;
                int stepY = getHeight();
                camera.textureTransform.setScale(texture.toU(w), texture.toV(height), 1.0F, 1.0F);
                int tileY;
                // Strips start below padTop and advance by the padded height. Only their height is
                // cut to the image; their width stays w.
                for (tileY = y + padTop; tileY + height <= bottom; tileY += stepY) {
                    camera.transform.setScale(w * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(w), texture.toV(restY), 1.0F, 1.0F);
                    camera.transform.setScale(w * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else if (wrapY) {
                int right = x + w;
                int stepX = getWidth();
                camera.textureTransform.setScale(texture.toU(width), texture.toV(h), 1.0F, 1.0F);
                int tileX;
                for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                    camera.transform.setScale(width * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    camera.textureTransform.setScale(texture.toU(restX), texture.toV(h), 1.0F, 1.0F);
                    camera.transform.setScale(restX * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else {
                // Full grid in the camera path, used when neither axis can wrap because of a size
                // mismatch, a lack of repeat support or padding.
                int bottom = y + h;
                int right = x + w;
                int stepX = getWidth();
                int stepY = getHeight();
                int tileY;
                for (tileY = y + padTop; tileY + height <= bottom; tileY += stepY) {
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    // Partial tile at the end of each full row.
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(height), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(restY), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(restY), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
            }
        } else {
            // Fixed-function grid. Rows start at y + padTop and columns at x + padLeft.
            int bottom = y + h;
            int right = x + w;
            int stepX = getWidth();
            int stepY = getHeight();
            int tileY;
            for (tileY = y + padTop; tileY + height <= bottom; tileY += stepY) {
                int tileX;
                for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, flags);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + height, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), texture.getMaxV(), texture, flags);
                }
            }
            if (tileY < bottom) {
                int restY = bottom - tileY;
                float maxV = (float) restY / height * texture.getMaxV();
                int tileX;
                for (tileX = x + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + restY, 0.0F, 0.0F, texture.getMaxU(), maxV, texture, flags);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + restY, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), maxV, texture, flags);
                }
            }
        }
    }

    /**
     * Tiles the image over a region whose left edge is srcX and top edge is x, with w by h pixels,
     * by the same scheme as drawArc. cullCtx and flags go to setSize, renderStateIdx goes to
     * applyCullState, and flags is used in the fixed-function path.
     */
    @Override
    public void drawGradientRect(int srcX, int x, int w, int h, int cullCtx, int flags, int renderStateIdx) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(renderStateIdx);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cullCtx, flags);
            float targetWidth = renderer.getRenderTarget(-1542093929).getWidth();
            float targetHeight = renderer.getRenderTarget(-1406721150).getHeight();
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            boolean wrapY = repeatY && padTop == 0 && padBottom == 0;
            boolean wrapX = repeatX && padLeft == 0 && padRight == 0;
            // Both axes wrap, so one quad is placed at srcX horizontally and x vertically.
            if (wrapX & wrapY) {
                camera.transform.setScale(w * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                camera.transform.values[12] = (srcX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                camera.transform.values[13] = (x + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                camera.transform.values[14] = -1.0F;
                camera.textureTransform.setScale(texture.toU(w), texture.toV(h), 1.0F, 1.0F);
                camera.apply();
            } else if (wrapX) {
                int bottom = x + h;
                int stepY = getHeight();
                camera.textureTransform.setScale(texture.toU(w), texture.toV(height), 1.0F, 1.0F);
                int tileY;
                // The vertical strips begin at x + padTop, because x is this method's vertical
                // coordinate.
                for (tileY = x + padTop; tileY + height <= bottom; tileY += stepY) {
                    camera.transform.setScale(w * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (srcX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(w), texture.toV(restY), 1.0F, 1.0F);
                    camera.transform.setScale(w * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (srcX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else if (wrapY) {
                int right = srcX + w;
                int stepX = getWidth();
                camera.textureTransform.setScale(texture.toU(width), texture.toV(h), 1.0F, 1.0F);
                int tileX;
                // Columns begin at srcX + padLeft and step by the padded width.
                for (tileX = srcX + padLeft; tileX + width <= right; tileX += stepX) {
                    camera.transform.setScale(width * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (x + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    camera.textureTransform.setScale(texture.toU(restX), texture.toV(h), 1.0F, 1.0F);
                    camera.transform.setScale(restX * 2.0F / targetWidth, h * 2.0F / targetHeight, 1.0F, 1.0F);
                    camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                    camera.transform.values[13] = (x + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                    camera.transform.values[14] = -1.0F;
                    camera.apply();
                }
            } else {
                // bottom comes from x and right from srcX, consistent with the roles above.
                int bottom = x + h;
                int right = srcX + w;
                int stepX = getWidth();
                int stepY = getHeight();
                int tileY;
                for (tileY = x + padTop; tileY + height <= bottom; tileY += stepY) {
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = srcX + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(height), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
                if (tileY < bottom) {
                    int restY = bottom - tileY;
                    camera.textureTransform.setScale(texture.toU(width), texture.toV(restY), 1.0F, 1.0F);
                    int tileX;
                    for (tileX = srcX + padLeft; tileX + width <= right; tileX += stepX) {
                        camera.transform.setScale(width * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                    if (tileX < right) {
                        int restX = right - tileX;
                        camera.textureTransform.setScale(texture.toU(restX), texture.toV(restY), 1.0F, 1.0F);
                        camera.transform.setScale(restX * 2.0F / targetWidth, restY * 2.0F / targetHeight, 1.0F, 1.0F);
                        camera.transform.values[12] = (tileX + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
                        camera.transform.values[13] = (tileY + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
                        camera.transform.values[14] = -1.0F;
                        camera.apply();
                    }
                }
            }
        } else {
            // Fixed-function grid with the same coordinate roles: srcX horizontal, x vertical.
            int bottom = x + h;
            int right = srcX + w;
            int stepX = getWidth();
            int stepY = getHeight();
            int tileY;
            for (tileY = x + padTop; tileY + height <= bottom; tileY += stepY) {
                int tileX;
                for (tileX = srcX + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + height, 0.0F, 0.0F, texture.getMaxU(), texture.getMaxV(), texture, flags);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + height, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), texture.getMaxV(), texture, flags);
                }
            }
            if (tileY < bottom) {
                int restY = bottom - tileY;
                // V for the last row's partial height. For example, restY 10 of height 40 gives a
                // quarter of getMaxV().
                float maxV = (float) restY / height * texture.getMaxV();
                int tileX;
                for (tileX = srcX + padLeft; tileX + width <= right; tileX += stepX) {
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + width, tileY + restY, 0.0F, 0.0F, texture.getMaxU(), maxV, texture, flags);
                }
                if (tileX < right) {
                    int restX = right - tileX;
                    renderer.quadBatch.drawTexturedRect(tileX, tileY, tileX + restX, tileY + restY, 0.0F, 0.0F, (float) restX / width * texture.getMaxU(), maxV, texture, flags);
                }
            }
        }
    }

    /**
     * Stretches the whole image into a blendA by blendB box at (x, y), with the same padding
     * shrink and shift as drawScaledRegion. cullCtx and flags go to setSize, renderStateIdx goes
     * to applyCullState, and flags is the fixed-function rectangle's last argument.
     */
    @Override
    void drawTriangleOutline(int x, int y, int blendA, int blendB, int cullCtx, int flags, int renderStateIdx, int unused) {
        if (renderer.getRenderState() == ClipMode.PROGRAMMABLE) {
            renderer.setStateShadow();
            renderer.applyCullState(renderStateIdx);
            Camera camera = renderer.camera;
            camera.texture = texture;
            camera.setSize(cullCtx, flags);
            // Skipped when there is no padding, since the ratios would be 1 and the shifts 0
            // anyway.
            if (hasPadding) {
                blendA = blendA * width / getWidth();
                blendB = blendB * height / getHeight();
                x += padLeft * blendA / width;
                y += padTop * blendB / height;
            }
            float targetWidth = renderer.getRenderTarget(712257276).getWidth();
            float targetHeight = renderer.getRenderTarget(912434286).getHeight();
            camera.transform.setScale(blendA * 2.0F / targetWidth, blendB * 2.0F / targetHeight, 1.0F, 1.0F);
            camera.transform.values[12] = (x + renderer.getAspectRatio()) * 2.0F / targetWidth - 1.0F;
            camera.transform.values[13] = (y + renderer.getAspectRatio()) * 2.0F / targetHeight - 1.0F;
            camera.transform.values[14] = -1.0F;
            // The texture scale is one full image, so the image is stretched to the adjusted box
            // rather than tiled.
            camera.textureTransform.setScale(texture.toU(width), texture.toV(height), 1.0F, 1.0F);
            camera.vertexBuffer = renderer.blitVertexBuffer;
            camera.mode = 0;
            camera.vertexLayout = renderer.partGroup;
            camera.apply();
        } else {
            if (hasPadding) {
                blendA = blendA * width / getWidth();
                blendB = blendB * height / getHeight();
                x += padLeft * blendA / width;
                y += padTop * blendB / height;
            }
            // Same rectangle as in drawScaledRegion's fixed-function path, with flags as its last
            // argument.
            renderer.quadBatch.drawTexturedRect(x, y, x + blendA, y + blendB, texture.toU(0.0F), texture.toV(0.0F), texture.toU(width), texture.toV(height), texture, flags);
        }
    }

    /**
     * Same upload as putPixels: a w by h block at (x, y) read from offset with stride scanline.
     */
    void putPixelsAlt(int x, int y, int w, int h, int[] pixels, int offset, int scanline) {
        texture.uploadPixels(x, y, w, h, pixels, offset, scanline);
    }

    /**
     * The slot's device texture as the pipelines bind it (every device texture is a Texture).
     */
    Texture getTexture() {
        return (Texture) texture;
    }

    /**
     * Drops the slot's device texture.
     */
    void free() {
        // Only the one device texture is destroyed. For a buffered slot, buffer is a view of that
        // same texture.
        texture.destroy();
    }
}
