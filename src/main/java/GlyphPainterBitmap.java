/**
 * Draws single characters of a bitmap font into a software pixel buffer, using one byte mask per
 * character code, per-glyph offsets, widths and heights, and one palette shared by all glyphs.
 * Each draw entry point positions the glyph and clips it against the clip rectangle held by
 * glyphSheet. It then passes start positions and per-row skips to a blit loop. The loop leaves the
 * pixel under a zero mask byte untouched and writes either one solid colour or a palette colour
 * for every other byte. The textured entry points also limit each row to a horizontal span taken
 * from a TextureSourceIndexed. Static helpers at the end clamp and ease camera values on client
 * and write values into a ScriptState int stack.
 */
public class GlyphPainterBitmap extends GlyphPainter {

    /**
     * Renderer whose targetPixels array is the destination of every blit, and whose stride and
     * clip fields are read again on each draw call. All draw entry points return early while
     * targetPixels is null.
     */
    SoftwareRenderer glyphSheet;
    /**
     * Mask of each glyph, indexed by character code. Each mask is stored row-major, with
     * advances[c] bytes per row and heights[c] rows. A zero byte is transparent. Any other byte is
     * a palette index, or simply "set" when the glyph is drawn solid.
     */
    byte[] glyphPixels[];
    /**
     * Colour table indexed by a mask byte read as 0 to 255. It is taken from frames[0] and used
     * for every glyph.
     */
    int palette[];
    /**
     * Per character code, the horizontal offset added to destX before clipping.
     */
    int leftOffsets[];
    /**
     * Per character code, the vertical offset added to destY before clipping.
     */
    int topOffsets[];
    /**
     * Per character code, both the drawn width and the length of each mask row. The region blits
     * receive it as maskStride for that reason.
     */
    int advances[];
    /**
     * Per character code, the number of mask rows.
     */
    int heights[];
    /**
     * A one-colour font (CanvasRenderer.painter): every glyph takes the solid path in the colour it
     * is drawn with, as OpenGLGlyphPainter's alphaOnly modulates its atlas by that colour.
     */
    boolean alphaOnly;

    @Override
    void drawChar(char character, int destX, int destY, int color, boolean shadow) {
        // With no destination buffer, nothing can be drawn.
        if(null == glyphSheet.targetPixels) {
            return;
        }

        // Placement in destination pixels. glyphWidth and glyphHeight start as the full mask size
        // and shrink as the clip trims below remove rows and columns.
        int glyphX = destX + leftOffsets[character];
        int glyphY = destY + topOffsets[character];
        int glyphWidth = advances[character];
        int glyphHeight = heights[character];
        // The stride and the four clip bounds are read from glyphSheet through fixed multipliers.
        // clipMaxX and clipMaxY are exclusive, as the trims below show.
        int stride = -659319047 * glyphSheet.stride;
        int dstOffset = glyphY * stride + glyphX;
        int clipMinX = 1743726437 * glyphSheet.clipMinX;
        int clipMinY = 1604939149 * glyphSheet.clipMinY;
        int clipMaxX = 2129013681 * glyphSheet.clipMaxX;
        int clipMaxY = glyphSheet.clipMaxY * 767261473;
        // skipLeft ends up as the mask index of the first drawn byte. skipRight is the number of
        // mask bytes passed over after each drawn row, and dstSkip the number of destination
        // pixels passed over after each drawn row. Unclipped, glyphWidth plus dstSkip equals one
        // stride.
        int skipRight = 0;
        int skipLeft = 0;
        int dstSkip = stride - glyphWidth;
        // Top clipping must run before the horizontal trims. It skips diff whole mask rows as diff
        // * glyphWidth, which is only correct while glyphWidth is still the full mask row length.
        // Example: a 6-wide, 8-tall glyph at glyphY -3 with clipMinY 0 loses 3 rows, draws 5,
        // starts at mask byte 18 and moves dstOffset down 3 strides.
        if (glyphY < clipMinY) {
            int diff = clipMinY - glyphY;
            glyphHeight -= diff;
            glyphY = clipMinY;
            skipLeft += diff * glyphWidth;
            dstOffset += diff * stride;
        }

        // The bottom trim only shortens the row count. An 8-row glyph at glyphY 95 with clipMaxY
        // 100 draws 5 rows.
        if (glyphHeight + glyphY > clipMaxY) {
            glyphHeight -= glyphHeight + glyphY - clipMaxY;
        }

        // The left trim starts each row diff bytes in. Because fewer pixels are written per row,
        // diff is also added to both per-row skips. Example: width 6 at glyphX -2, clipMinX 0,
        // stride 100 gives width 4, skipLeft 2, skipRight 2 and dstSkip 96. Each row then advances
        // the mask by 6 and the destination by 100.
        if (glyphX < clipMinX) {
            int diff = clipMinX - glyphX;
            glyphWidth -= diff;
            glyphX = clipMinX;
            skipLeft += diff;
            dstOffset += diff;
            skipRight += diff;
            dstSkip += diff;
        }

        // The right trim keeps both start positions and moves the dropped columns into both
        // per-row skips.
        if (glyphWidth + glyphX > clipMaxX) {
            int diff = glyphX + glyphWidth - clipMaxX;
            glyphWidth -= diff;
            skipRight += diff;
            dstSkip += diff;
        }

        // A width or height at or below zero means the glyph lies wholly outside the clip
        // rectangle, so nothing is written.
        if (glyphWidth > 0 && glyphHeight > 0) {
            // The shadow path, and every glyph of a one-colour font, paints every set mask pixel in
            // the single colour. The other path ignores color and takes colours from the palette.
            if (shadow || alphaOnly) {
                blitMaskSolidStrided(glyphPixels[character], glyphSheet.targetPixels, color, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            } else {
                blitMaskPalette(glyphPixels[character], glyphSheet.targetPixels, palette, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            }
        }
    }

    /**
     * Writes color at each destination pixel whose mask byte is nonzero, over h rows of w pixels
     * starting at maskPos and dstPos, then adds dstSkip and maskSkip between rows. Each row is
     * handled four pixels per inner pass, with the remaining w mod 4 pixels after; for w 6, quads
     * is -1 and rem is -2. Counters climb from a negative value to zero. A zero w or an h at or
     * below zero writes nothing. Callers must keep every index in range, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    void blitMaskSolid(byte[] mask, int[] dst, int color, int maskPos, int dstPos, int w, int h, int dstSkip,
            int maskSkip) {
        int quads = -(w >> 2);
        int rem = -(w & 0x3);
        for (int row = -h; row < 0; row++) {
            for (int col = quads; col < 0; col++) {
                // A zero mask byte is transparent: the destination pixel is kept and only dstPos
                // moves, so mask and destination stay in step.
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            for (int col = rem; col < 0; col++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            // The per-row skips cover the pixels of each row outside the drawn width, so the next
            // pass starts at the same column on the next row of both buffers.
            dstPos += dstSkip;
            maskPos += maskSkip;
        }
    }

    /**
     * Same walk as blitMaskSolid, but each nonzero mask byte selects palette[byte & 0xff]. The
     * mask turns a negative byte into an index from 128 to 255; for example, byte -1 reads
     * palette[255]. The palette must therefore cover every index the masks use.
     */
    void blitMaskPalette(byte[] mask, int[] dst, int[] palette, int maskPos, int dstPos, int w, int h,
            int dstSkip, int maskSkip) {
        int quads = -(w >> 2);
        int rem = -(w & 0x3);

        int paletteIndex = 0;
        for (int row = -h; row < 0; row++) {
            for (int col = quads; col < 0; col++) {
                // The zero test runs on the signed byte, which is nonzero exactly when its
                // unsigned value is nonzero, so only index 0 is transparent.
                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }

                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }

                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }

                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }
            }

            // The leftover w mod 4 pixels of the row. With w below 4, only this loop draws.
            for (int col = rem; col < 0; col++) {
                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }
            }

            dstPos += dstSkip;
            maskPos += maskSkip;
        }
    }

    /**
     * The solid blit the flat draw entry points pass shadows to; drawChar also passes one-colour
     * fonts to it. Its per-pixel rule and row stepping match blitMaskSolid, with maskSkip being
     * the bytes left on each mask row once clipping has narrowed it.
     */
    void blitMaskSolidStrided(byte[] mask, int[] dst, int color, int maskPos, int dstPos, int w, int h,
            int dstSkip, int maskSkip) {
        int quads = -(w >> 2);
        int rem = -(w & 0x3);
        for (int row = -h; row < 0; row++) {
            for (int col = quads; col < 0; col++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            // Remaining w mod 4 pixels. For w 7 the unrolled pass draws 4 and this loop draws 3.
            for (int col = rem; col < 0; col++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            dstPos += dstSkip;
            maskPos += maskSkip;
        }
    }

    /**
     * Solid blit limited on each row to a span from a TextureSourceIndexed. Span row r starts at
     * textureX + spanOffsets[r], is spanLengths[r] pixels long, and lies on glyph row textureY +
     * r. Only mask pixels inside both the clipped glyph and the span are written. A texture of any
     * other type makes the cast throw ClassCastException.
     */
    void blitRegionSolid(byte[] mask, int[] dst, int color, int maskPos, int dstPos, int w, int h, int dstSkip,
            int maskSkip, int x, int y, int maskStride, TextureSource texture, int textureX, int textureY) {
        TextureSourceIndexed source = (TextureSourceIndexed) texture;
        int spanOffsets[] = source.spanOffsets;
        int spanLengths[] = source.spanLengths;
        // relX is the clipped glyph's left edge measured from the clip's left edge. Span starts
        // are compared against it in that same frame.
        int relX = x - glyphSheet.clipMinX * 1743726437;
        int rowStart = y;
        // When the span source begins below the glyph's top, the rows above it are stepped over in
        // both buffers: one stride per row in the destination, and maskStride, the full mask row
        // length, per row in the mask.
        if (textureY > rowStart) {
            rowStart = textureY;
            dstPos += glyphSheet.stride * -659319047 * (textureY - y);
            maskPos += (textureY - y) * maskStride;
        }

        // Rows end at whichever comes first, the glyph bottom or the last span row. If the span
        // source lies wholly above or below the glyph, rowStart is at or past rowEnd and nothing
        // is drawn.
        int rowEnd = textureY + spanOffsets.length < y + h ? textureY + spanOffsets.length : y + h;
        for (int row = rowStart; row < rowEnd; row++) {
            int spanStart = textureX + spanOffsets[row - textureY];
            int spanLen = spanLengths[row - textureY];
            int rowW = w;
            // The span begins left of the glyph, so its first relX - spanStart pixels fall outside
            // and are cut from its length. A span that ends at or before the glyph's edge leaves
            // this row empty.
            if (relX > spanStart) {
                int skip = relX - spanStart;
                if (skip >= spanLen) {
                    // An empty row still advances each buffer by the drawn width plus its per-row
                    // skip, the same total as a drawn row.
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    spanLen -= skip;
                }
            } else {
                // The span begins at or right of the glyph edge, so the glyph columns before it
                // are stepped over; a span starting at or beyond w leaves the row empty. Example:
                // w 6, relX 10, span start 12, length 3 gives skip 2 and rowW 4, then tail 1,
                // drawing glyph columns 2 to 4.
                int skip = spanStart - relX;
                if (skip >= w) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    maskPos += skip;
                    rowW -= skip;
                    dstPos += skip;
                }
            }

            // The drawn run is the shorter of the span and the remaining glyph width. tail holds
            // the glyph columns right of the span, so every drawn row moves both buffers across
            // exactly w columns in total.
            int tail = 0;
            if (rowW < spanLen) {
                spanLen = rowW;
            } else {
                tail = rowW - spanLen;
            }

            for (int off = -spanLen; off < 0; off++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            // The tail goes into both buffers together with the per-row skips, reaching the start
            // of the next row.
            maskPos += maskSkip + tail;
            dstPos += dstSkip + tail;
        }
    }

    /**
     * Span-limited blit with the same row and span stepping as blitRegionSolid. It writes
     * palette[byte & 0xff] for each nonzero mask byte instead of one colour.
     */
    void blitRegionPalette(byte[] mask, int[] dst, int[] palette, int color, int maskPos, int dstPos, int w, int h,
            int dstSkip, int maskSkip, int x, int y, int maskStride, TextureSource texture, int textureX,
            int textureY) {
        TextureSourceIndexed source = (TextureSourceIndexed) texture;
        int spanOffsets[] = source.spanOffsets;
        int spanLengths[] = source.spanLengths;
        int relX = x - glyphSheet.clipMinX * 1743726437;
        int rowStart = y;
        if (textureY > rowStart) {
            rowStart = textureY;
            dstPos += (textureY - y) * (glyphSheet.stride * -659319047);
            maskPos += (textureY - y) * maskStride;
        }

        int rowEnd = textureY + spanOffsets.length < h + y ? spanOffsets.length + textureY : h + y;
        int paletteIndex = 0;
        for (int row = rowStart; row < rowEnd; row++) {
            // The span arrays are indexed from textureY, so glyph row y reads entry y - textureY.
            // Rows before textureY were already removed by rowStart.
            int spanStart = spanOffsets[row - textureY] + textureX;
            int spanLen = spanLengths[row - textureY];
            int rowW = w;
            if (relX > spanStart) {
                int skip = relX - spanStart;
                if (skip >= spanLen) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    spanLen -= skip;
                }
            } else {
                int skip = spanStart - relX;
                if (skip >= w) {
                    maskPos += maskSkip + w;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    maskPos += skip;
                    rowW -= skip;
                    dstPos += skip;
                }
            }

            int tail = 0;
            // Example: w 6 with the span starting 1 column into the glyph leaves rowW 5. A span of
            // 8 is cut to 5 with no tail; a span of 2 draws 2 with a tail of 3.
            if (rowW < spanLen) {
                spanLen = rowW;
            } else {
                tail = rowW - spanLen;
            }

            for (int off = -spanLen; off < 0; off++) {
                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }
            }

            maskPos += maskSkip + tail;
            dstPos += dstSkip + tail;
        }
    }

    /**
     * Span-limited solid blit that the textured entry points pass shadows to; drawCharTextured
     * also passes one-colour fonts to it. Its row and span handling match blitRegionSolid.
     */
    void blitRegionSolidStrided(byte[] mask, int[] dst, int color, int maskPos, int dstPos, int w, int h, int dstSkip,
            int maskSkip, int x, int y, int maskStride, TextureSource texture, int textureX, int textureY) {
        TextureSourceIndexed source = (TextureSourceIndexed) texture;
        int spanOffsets[] = source.spanOffsets;
        int spanLengths[] = source.spanLengths;
        int relX = x - glyphSheet.clipMinX * 1743726437;
        int rowStart = y;
        // The row skip uses maskStride rather than the clipped width, because mask rows keep their
        // full length after clipping.
        if (textureY > rowStart) {
            rowStart = textureY;
            dstPos += glyphSheet.stride * -659319047 * (textureY - y);
            maskPos += (textureY - y) * maskStride;
        }

        int rowEnd = textureY + spanOffsets.length < y + h ? textureY + spanOffsets.length : y + h;
        for (int row = rowStart; row < rowEnd; row++) {
            int spanStart = textureX + spanOffsets[row - textureY];
            int spanLen = spanLengths[row - textureY];
            int rowW = w;
            // Example: relX 10, span start 7, length 5. The first 3 span pixels lie left of the
            // glyph, which leaves a run of 2 over glyph columns 0 and 1 and, for w 6, a tail of 4.
            if (relX > spanStart) {
                int skip = relX - spanStart;
                if (skip >= spanLen) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    spanLen -= skip;
                }
            } else {
                int skip = spanStart - relX;
                if (skip >= w) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    maskPos += skip;
                    rowW -= skip;
                    dstPos += skip;
                }
            }

            int tail = 0;
            if (rowW < spanLen) {
                spanLen = rowW;
            } else {
                tail = rowW - spanLen;
            }

            // The drawn run counts up from -spanLen, so a run of zero draws nothing and moves
            // neither buffer.
            for (int off = -spanLen; off < 0; off++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            maskPos += maskSkip + tail;
            dstPos += dstSkip + tail;
        }
    }

    /**
     * Clips and draws exactly as drawChar, except that the solid blit is chosen only for shadow. A
     * one-colour font therefore still reads its colours from the palette here.
     */
    @Override
    void drawCharFlat(char character, int destX, int destY, int color, boolean shadow) {
        if(null == glyphSheet.targetPixels) {
            return;
        }

        int glyphX = destX + leftOffsets[character];
        int glyphY = destY + topOffsets[character];
        int glyphWidth = advances[character];
        int glyphHeight = heights[character];
        int stride = -659319047 * glyphSheet.stride;
        int dstOffset = glyphY * stride + glyphX;
        int clipMinX = 1743726437 * glyphSheet.clipMinX;
        int clipMinY = 1604939149 * glyphSheet.clipMinY;
        int clipMaxX = 2129013681 * glyphSheet.clipMaxX;
        int clipMaxY = glyphSheet.clipMaxY * 767261473;
        int skipRight = 0;
        int skipLeft = 0;
        int dstSkip = stride - glyphWidth;
        // As in drawChar, the top trim precedes the horizontal trims so the mask row skip uses the
        // full width.
        if (glyphY < clipMinY) {
            int diff = clipMinY - glyphY;
            glyphHeight -= diff;
            glyphY = clipMinY;
            skipLeft += diff * glyphWidth;
            dstOffset += diff * stride;
        }

        if (glyphHeight + glyphY > clipMaxY) {
            glyphHeight -= glyphHeight + glyphY - clipMaxY;
        }

        if (glyphX < clipMinX) {
            int diff = clipMinX - glyphX;
            glyphWidth -= diff;
            glyphX = clipMinX;
            skipLeft += diff;
            dstOffset += diff;
            skipRight += diff;
            dstSkip += diff;
        }

        // Example: glyphX 96, width 6, clipMaxX 100 drops 2 columns. The blit draws 4 and skips 2
        // extra mask bytes and destination pixels per row.
        if (glyphWidth + glyphX > clipMaxX) {
            int diff = glyphX + glyphWidth - clipMaxX;
            glyphWidth -= diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphWidth > 0 && glyphHeight > 0) {
            // Only shadow selects the single colour. Every other call draws palette colours and
            // leaves color unused.
            if (shadow) {
                blitMaskSolidStrided(glyphPixels[character], glyphSheet.targetPixels, color, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            } else {
                blitMaskPalette(glyphPixels[character], glyphSheet.targetPixels, palette, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            }
        }
    }

    /**
     * Span-limited solid blit with the same row and span stepping as blitRegionSolid.
     */
    void blitRegionSolidAlt(byte[] mask, int[] dst, int color, int maskPos, int dstPos, int w, int h, int dstSkip,
            int maskSkip, int x, int y, int maskStride, TextureSource texture, int textureX, int textureY) {
        TextureSourceIndexed source = (TextureSourceIndexed) texture;
        int spanOffsets[] = source.spanOffsets;
        int spanLengths[] = source.spanLengths;
        int relX = x - glyphSheet.clipMinX * 1743726437;
        int rowStart = y;
        if (textureY > rowStart) {
            rowStart = textureY;
            dstPos += glyphSheet.stride * -659319047 * (textureY - y);
            maskPos += (textureY - y) * maskStride;
        }

        // Example: glyph rows y 20 to 27 with textureY 24 and 10 span rows. rowStart becomes 24
        // and rowEnd 28, so only the last 4 glyph rows can draw.
        int rowEnd = textureY + spanOffsets.length < y + h ? textureY + spanOffsets.length : y + h;
        for (int row = rowStart; row < rowEnd; row++) {
            int spanStart = textureX + spanOffsets[row - textureY];
            int spanLen = spanLengths[row - textureY];
            int rowW = w;
            if (relX > spanStart) {
                int skip = relX - spanStart;
                if (skip >= spanLen) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    spanLen -= skip;
                }
            } else {
                int skip = spanStart - relX;
                if (skip >= w) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    maskPos += skip;
                    rowW -= skip;
                    dstPos += skip;
                }
            }

            int tail = 0;
            if (rowW < spanLen) {
                spanLen = rowW;
            } else {
                tail = rowW - spanLen;
            }

            for (int off = -spanLen; off < 0; off++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            maskPos += maskSkip + tail;
            dstPos += dstSkip + tail;
        }
    }

    /**
     * Clips like drawChar, then passes the clipped position, the full mask row length and the span
     * source to a region blit, which confines each row to its span.
     */
    @Override
    void drawCharTextured(char character, int destX, int destY, int color, boolean shadow,
        TextureSource texture, int textureX, int textureY) {
        if(null == glyphSheet.targetPixels) {
            return;
        }

        // Without a texture source the glyph is drawn unrestricted by drawCharFlatC.
        if(null == texture) {
            drawCharFlatC(character, destX, destY, color, shadow || alphaOnly);
            return;
        }

        int glyphX = destX + leftOffsets[character];
        int glyphY = destY + topOffsets[character];
        int glyphWidth = advances[character];
        int glyphHeight = heights[character];
        // The clip bounds are read directly from glyphSheet at each test rather than cached, so
        // they must not change during the call.
        int stride = glyphSheet.stride * -659319047;
        int dstOffset = glyphX + glyphY * stride;
        int skipRight = 0;
        int skipLeft = 0;
        int dstSkip = stride - glyphWidth;
        // Top clipping comes before horizontal clipping for the same reason as in drawChar.
        if (glyphY < 1604939149 * glyphSheet.clipMinY) {
            int diff = 1604939149 * glyphSheet.clipMinY - glyphY;
            glyphHeight -= diff;
            glyphY = 1604939149 * glyphSheet.clipMinY;
            skipLeft += glyphWidth * diff;
            dstOffset += diff * stride;
        }

        if (glyphHeight + glyphY > glyphSheet.clipMaxY * 767261473) {
            glyphHeight -= glyphHeight + glyphY - glyphSheet.clipMaxY * 767261473;
        }

        if (glyphX < glyphSheet.clipMinX * 1743726437) {
            int diff = glyphSheet.clipMinX * 1743726437 - glyphX;
            glyphWidth -= diff;
            glyphX = glyphSheet.clipMinX * 1743726437;
            skipLeft += diff;
            dstOffset += diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphX + glyphWidth > glyphSheet.clipMaxX * 2129013681) {
            int diff = glyphWidth + glyphX - glyphSheet.clipMaxX * 2129013681;
            glyphWidth -= diff;
            skipRight += diff;
            dstSkip += diff;
        }

        // glyphX and glyphY are now the clipped top-left corner. The region blit lines glyph rows
        // and columns up with the span source from them.
        if (glyphWidth > 0 && glyphHeight > 0) {
            if (shadow || alphaOnly) {
                // advances[character] is passed as maskStride because mask rows keep their full
                // length regardless of clipping.
                blitRegionSolidStrided(glyphPixels[character], glyphSheet.targetPixels, color, skipLeft, dstOffset,
                        glyphWidth, glyphHeight, dstSkip, skipRight, glyphX, glyphY, advances[character], texture,
                        textureX, textureY);
            } else {
                blitRegionPalette(glyphPixels[character], glyphSheet.targetPixels, palette, color, skipLeft,
                        dstOffset, glyphWidth, glyphHeight, dstSkip, skipRight, glyphX, glyphY, advances[character],
                        texture, textureX, textureY);
            }
        }
    }

    /**
     * Builds the per-character tables from frames, so frames needs one entry per character code
     * that will be drawn, and advances and heights must be at least as long. The advances and
     * heights arrays are held by reference, as Java array assignment does not copy.
     */
    GlyphPainterBitmap(SoftwareRenderer glyphSheet, FontData font, GlyphFrame[] frames, int[] advances, int[] heights) {
        super(glyphSheet, font);
        this.glyphSheet = glyphSheet;
        this.glyphSheet = glyphSheet;
        this.advances = advances;
        this.heights = heights;

        // All three tables share the frames array's length, so a character code beyond it throws
        // ArrayIndexOutOfBoundsException in every draw entry point.
        this.glyphPixels = new byte[frames.length][];
        this.topOffsets = new int[frames.length];
        this.leftOffsets = new int[frames.length];

        // Each frame supplies the mask array and the top and left offsets for its character code.
        for(int i = 0; i < frames.length; i++) {
            this.glyphPixels[i] = frames[i].pixels;
            this.topOffsets[i] = frames[i].topOffset;
            this.leftOffsets[i] = frames[i].leftOffset;
        }

        // Only the first frame's palette is kept, and every glyph's mask indices resolve against
        // it. An empty frames array throws ArrayIndexOutOfBoundsException here.
        this.palette = frames[0].palette;
    }

    /**
     * Same as drawCharTextured, except that the solid span blit is chosen only for shadow. With a
     * span source, a one-colour font takes the palette path; without one, drawCharFlatC still
     * receives shadow || alphaOnly.
     */
    @Override()
    void drawCharTexturedA(char character, int destX, int destY, int color, boolean shadow,
        TextureSource texture, int textureX, int textureY) {
        if(null == glyphSheet.targetPixels) {
            return;
        }

        if(null == texture) {
            drawCharFlatC(character, destX, destY, color, shadow || alphaOnly);
            return;
        }

        int glyphX = destX + leftOffsets[character];
        int glyphY = destY + topOffsets[character];
        int glyphWidth = advances[character];
        int glyphHeight = heights[character];
        int stride = glyphSheet.stride * -659319047;
        int dstOffset = glyphX + glyphY * stride;
        int skipRight = 0;
        int skipLeft = 0;
        int dstSkip = stride - glyphWidth;
        // Top trim first, so skipLeft still counts whole mask rows at full width.
        if (glyphY < 1604939149 * glyphSheet.clipMinY) {
            int diff = 1604939149 * glyphSheet.clipMinY - glyphY;
            glyphHeight -= diff;
            glyphY = 1604939149 * glyphSheet.clipMinY;
            skipLeft += glyphWidth * diff;
            dstOffset += diff * stride;
        }

        if (glyphHeight + glyphY > glyphSheet.clipMaxY * 767261473) {
            glyphHeight -= glyphHeight + glyphY - glyphSheet.clipMaxY * 767261473;
        }

        if (glyphX < glyphSheet.clipMinX * 1743726437) {
            int diff = glyphSheet.clipMinX * 1743726437 - glyphX;
            glyphWidth -= diff;
            glyphX = glyphSheet.clipMinX * 1743726437;
            skipLeft += diff;
            dstOffset += diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphX + glyphWidth > glyphSheet.clipMaxX * 2129013681) {
            int diff = glyphWidth + glyphX - glyphSheet.clipMaxX * 2129013681;
            glyphWidth -= diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphWidth > 0 && glyphHeight > 0) {
            // Only shadow picks the solid span blit; alphaOnly is not consulted on this path.
            if (shadow) {
                blitRegionSolidStrided(glyphPixels[character], glyphSheet.targetPixels, color, skipLeft, dstOffset,
                        glyphWidth, glyphHeight, dstSkip, skipRight, glyphX, glyphY, advances[character], texture,
                        textureX, textureY);
            } else {
                blitRegionPalette(glyphPixels[character], glyphSheet.targetPixels, palette, color, skipLeft,
                        dstOffset, glyphWidth, glyphHeight, dstSkip, skipRight, glyphX, glyphY, advances[character],
                        texture, textureX, textureY);
            }
        }
    }

    /**
     * Follows drawCharTexturedA step for step, with the same choice of blit; here the span source
     * parameter is named source.
     */
    @Override()
    void drawCharTexturedB(char character, int destX, int destY, int color, boolean shadow, TextureSource source,
        int textureX, int textureY) {
        if(null == glyphSheet.targetPixels) {
            return;
        }

        // The null check happens before any glyph table is read, so the fallback does its own
        // offsetting and clipping.
        if(null == source) {
            drawCharFlatC(character, destX, destY, color, shadow || alphaOnly);
            return;
        }

        int glyphX = destX + leftOffsets[character];
        int glyphY = destY + topOffsets[character];
        int glyphWidth = advances[character];
        int glyphHeight = heights[character];
        int stride = glyphSheet.stride * -659319047;
        int dstOffset = glyphX + glyphY * stride;
        int skipRight = 0;
        int skipLeft = 0;
        int dstSkip = stride - glyphWidth;
        if (glyphY < 1604939149 * glyphSheet.clipMinY) {
            int diff = 1604939149 * glyphSheet.clipMinY - glyphY;
            glyphHeight -= diff;
            glyphY = 1604939149 * glyphSheet.clipMinY;
            skipLeft += glyphWidth * diff;
            dstOffset += diff * stride;
        }

        if (glyphHeight + glyphY > glyphSheet.clipMaxY * 767261473) {
            glyphHeight -= glyphHeight + glyphY - glyphSheet.clipMaxY * 767261473;
        }

        if (glyphX < glyphSheet.clipMinX * 1743726437) {
            int diff = glyphSheet.clipMinX * 1743726437 - glyphX;
            glyphWidth -= diff;
            glyphX = glyphSheet.clipMinX * 1743726437;
            skipLeft += diff;
            dstOffset += diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphX + glyphWidth > glyphSheet.clipMaxX * 2129013681) {
            int diff = glyphWidth + glyphX - glyphSheet.clipMaxX * 2129013681;
            glyphWidth -= diff;
            skipRight += diff;
            dstSkip += diff;
        }

        // Clipping can leave a positive width and height but no overlap with any span row; the
        // region blit then writes nothing.
        if (glyphWidth > 0 && glyphHeight > 0) {
            if (shadow) {
                blitRegionSolidStrided(glyphPixels[character], glyphSheet.targetPixels, color, skipLeft, dstOffset,
                        glyphWidth, glyphHeight, dstSkip, skipRight, glyphX, glyphY, advances[character], source,
                        textureX, textureY);
            } else {
                blitRegionPalette(glyphPixels[character], glyphSheet.targetPixels, palette, color, skipLeft,
                        dstOffset, glyphWidth, glyphHeight, dstSkip, skipRight, glyphX, glyphY, advances[character],
                        source, textureX, textureY);
            }
        }
    }

    /**
     * Palette blit with the same stepping and transparency rule as blitMaskPalette: mask byte 0
     * keeps the pixel, and any other byte b writes palette[b & 0xff].
     */
    void blitMaskPaletteStrided(byte[] mask, int[] dst, int[] palette, int maskPos, int dstPos, int w, int h,
        int dstSkip, int maskSkip) {
        int quads = -(w >> 2);
        int rem = -(w & 0x3);

        int paletteIndex = 0;
        for (int row = -h; row < 0; row++) {
            for (int col = quads; col < 0; col++) {
                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }

                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }

                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }

                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }
            }

            for (int col = rem; col < 0; col++) {
                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }
            }

            dstPos += dstSkip;
            maskPos += maskSkip;
        }
    }

    /**
     * Same clipping and choice of blit as drawCharFlat: shadow selects the solid blit in color,
     * otherwise the palette blit is used.
     */
    @Override
    void drawCharFlatB(char character, int destX, int destY, int color, boolean shadow) {
        if(null == glyphSheet.targetPixels) {
            return;
        }

        int glyphX = destX + leftOffsets[character];
        int glyphY = destY + topOffsets[character];
        int glyphWidth = advances[character];
        int glyphHeight = heights[character];
        int stride = -659319047 * glyphSheet.stride;
        int dstOffset = glyphY * stride + glyphX;
        int clipMinX = 1743726437 * glyphSheet.clipMinX;
        int clipMinY = 1604939149 * glyphSheet.clipMinY;
        int clipMaxX = 2129013681 * glyphSheet.clipMaxX;
        int clipMaxY = glyphSheet.clipMaxY * 767261473;
        int skipRight = 0;
        int skipLeft = 0;
        int dstSkip = stride - glyphWidth;
        if (glyphY < clipMinY) {
            int diff = clipMinY - glyphY;
            glyphHeight -= diff;
            glyphY = clipMinY;
            skipLeft += diff * glyphWidth;
            dstOffset += diff * stride;
        }

        if (glyphHeight + glyphY > clipMaxY) {
            glyphHeight -= glyphHeight + glyphY - clipMaxY;
        }

        // The left trim adds diff to skipLeft on top of any whole rows the top trim already
        // skipped.
        if (glyphX < clipMinX) {
            int diff = clipMinX - glyphX;
            glyphWidth -= diff;
            glyphX = clipMinX;
            skipLeft += diff;
            dstOffset += diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphWidth + glyphX > clipMaxX) {
            int diff = glyphX + glyphWidth - clipMaxX;
            glyphWidth -= diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphWidth > 0 && glyphHeight > 0) {
            if (shadow) {
                blitMaskSolidStrided(glyphPixels[character], glyphSheet.targetPixels, color, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            } else {
                blitMaskPalette(glyphPixels[character], glyphSheet.targetPixels, palette, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            }
        }
    }

    /**
     * Same clipping and choice of blit as drawCharFlat; only shadow leads to the single colour.
     */
    @Override
    void drawCharFlatD(char character, int destX, int destY, int color, boolean shadow) {
        if(null == glyphSheet.targetPixels) {
            return;
        }

        int glyphX = destX + leftOffsets[character];
        int glyphY = destY + topOffsets[character];
        int glyphWidth = advances[character];
        int glyphHeight = heights[character];
        int stride = -659319047 * glyphSheet.stride;
        int dstOffset = glyphY * stride + glyphX;
        int clipMinX = 1743726437 * glyphSheet.clipMinX;
        int clipMinY = 1604939149 * glyphSheet.clipMinY;
        int clipMaxX = 2129013681 * glyphSheet.clipMaxX;
        int clipMaxY = glyphSheet.clipMaxY * 767261473;
        int skipRight = 0;
        int skipLeft = 0;
        int dstSkip = stride - glyphWidth;
        if (glyphY < clipMinY) {
            int diff = clipMinY - glyphY;
            glyphHeight -= diff;
            glyphY = clipMinY;
            skipLeft += diff * glyphWidth;
            dstOffset += diff * stride;
        }

        // Example: clipMaxY 50 with glyphY 48 and height 8 leaves 2 rows. With glyphY 50 or below
        // the clip, the height drops to zero or less and nothing is drawn.
        if (glyphHeight + glyphY > clipMaxY) {
            glyphHeight -= glyphHeight + glyphY - clipMaxY;
        }

        if (glyphX < clipMinX) {
            int diff = clipMinX - glyphX;
            glyphWidth -= diff;
            glyphX = clipMinX;
            skipLeft += diff;
            dstOffset += diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphWidth + glyphX > clipMaxX) {
            int diff = glyphX + glyphWidth - clipMaxX;
            glyphWidth -= diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphWidth > 0 && glyphHeight > 0) {
            if (shadow) {
                blitMaskSolidStrided(glyphPixels[character], glyphSheet.targetPixels, color, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            } else {
                blitMaskPalette(glyphPixels[character], glyphSheet.targetPixels, palette, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            }
        }
    }

    /**
     * Span-limited palette blit with the same span arithmetic as blitRegionPalette.
     */
    void blitRegionPaletteStrided(byte[] mask, int[] dst, int[] palette, int color, int maskPos, int dstPos, int w,
            int h, int dstSkip, int maskSkip, int x, int y, int maskStride, TextureSource texture, int textureX,
            int textureY) {
        TextureSourceIndexed source = (TextureSourceIndexed) texture;
        int spanOffsets[] = source.spanOffsets;
        int spanLengths[] = source.spanLengths;
        int relX = x - glyphSheet.clipMinX * 1743726437;
        int rowStart = y;
        if (textureY > rowStart) {
            rowStart = textureY;
            dstPos += (textureY - y) * (glyphSheet.stride * -659319047);
            maskPos += (textureY - y) * maskStride;
        }

        int rowEnd = textureY + spanOffsets.length < h + y ? spanOffsets.length + textureY : h + y;
        int paletteIndex = 0;
        for (int row = rowStart; row < rowEnd; row++) {
            int spanStart = spanOffsets[row - textureY] + textureX;
            int spanLen = spanLengths[row - textureY];
            int rowW = w;
            // A span entirely left of relX, with relX - spanStart at or past its length, leaves
            // the row empty.
            if (relX > spanStart) {
                int skip = relX - spanStart;
                if (skip >= spanLen) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    spanLen -= skip;
                }
            } else {
                int skip = spanStart - relX;
                if (skip >= w) {
                    maskPos += maskSkip + w;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    maskPos += skip;
                    rowW -= skip;
                    dstPos += skip;
                }
            }

            int tail = 0;
            if (rowW < spanLen) {
                spanLen = rowW;
            } else {
                tail = rowW - spanLen;
            }

            for (int off = -spanLen; off < 0; off++) {
                if ((paletteIndex = mask[maskPos++]) != 0) {
                    dst[dstPos++] = palette[paletteIndex & 0xff];
                } else {
                    dstPos++;
                }
            }

            maskPos += maskSkip + tail;
            dstPos += dstSkip + tail;
        }
    }

    /**
     * Span-limited solid blit with the same row and span stepping as blitRegionSolid.
     */
    void blitRegionSolidAlt2(byte[] mask, int[] dst, int color, int maskPos, int dstPos, int w, int h, int dstSkip,
            int maskSkip, int x, int y, int maskStride, TextureSource texture, int textureX, int textureY) {
        TextureSourceIndexed source = (TextureSourceIndexed) texture;
        int spanOffsets[] = source.spanOffsets;
        int spanLengths[] = source.spanLengths;
        int relX = x - glyphSheet.clipMinX * 1743726437;
        int rowStart = y;
        if (textureY > rowStart) {
            rowStart = textureY;
            dstPos += glyphSheet.stride * -659319047 * (textureY - y);
            maskPos += (textureY - y) * maskStride;
        }

        int rowEnd = textureY + spanOffsets.length < y + h ? textureY + spanOffsets.length : y + h;
        for (int row = rowStart; row < rowEnd; row++) {
            int spanStart = textureX + spanOffsets[row - textureY];
            int spanLen = spanLengths[row - textureY];
            int rowW = w;
            if (relX > spanStart) {
                int skip = relX - spanStart;
                if (skip >= spanLen) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    spanLen -= skip;
                }
            } else {
                int skip = spanStart - relX;
                if (skip >= w) {
                    maskPos += w + maskSkip;
                    dstPos += w + dstSkip;
                    continue;
                } else {
                    maskPos += skip;
                    rowW -= skip;
                    dstPos += skip;
                }
            }

            int tail = 0;
            if (rowW < spanLen) {
                spanLen = rowW;
            } else {
                tail = rowW - spanLen;
            }

            for (int off = -spanLen; off < 0; off++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            maskPos += maskSkip + tail;
            dstPos += dstSkip + tail;
        }
    }

    /**
     * Solid blit with the same per-pixel rule and row stepping as blitMaskSolid.
     */
    void blitMaskSolidUnused(byte[] mask, int[] dst, int color, int maskPos, int dstPos, int w, int h,
            int dstSkip, int maskSkip) {
        int quads = -(w >> 2);
        int rem = -(w & 0x3);

        for (int row = -h; row < 0; row++) {
            for (int col = quads; col < 0; col++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }

                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            for (int col = rem; col < 0; col++) {
                if (mask[maskPos++] != 0) {
                    dst[dstPos++] = color;
                } else {
                    dstPos++;
                }
            }

            dstPos += dstSkip;
            maskPos += maskSkip;
        }
    }

    /**
     * The plain clipped draw that the textured entry points fall back to when given no span
     * source. It picks the solid blit from its shadow argument alone, which is why those callers
     * pass shadow || alphaOnly.
     */
    @Override()
    void drawCharFlatC(char character, int destX, int destY, int color, boolean shadow) {
        if(null == glyphSheet.targetPixels) {
            return;
        }

        int glyphX = destX + leftOffsets[character];
        int glyphY = destY + topOffsets[character];
        int glyphWidth = advances[character];
        int glyphHeight = heights[character];
        int stride = -659319047 * glyphSheet.stride;
        int dstOffset = glyphY * stride + glyphX;
        int clipMinX = 1743726437 * glyphSheet.clipMinX;
        int clipMinY = 1604939149 * glyphSheet.clipMinY;
        int clipMaxX = 2129013681 * glyphSheet.clipMaxX;
        int clipMaxY = glyphSheet.clipMaxY * 767261473;
        int skipRight = 0;
        int skipLeft = 0;
        int dstSkip = stride - glyphWidth;
        if (glyphY < clipMinY) {
            int diff = clipMinY - glyphY;
            glyphHeight -= diff;
            glyphY = clipMinY;
            skipLeft += diff * glyphWidth;
            dstOffset += diff * stride;
        }

        // After the top trim, glyphY is at least clipMinY, so this bound is measured from the
        // trimmed top edge.
        if (glyphHeight + glyphY > clipMaxY) {
            glyphHeight -= glyphHeight + glyphY - clipMaxY;
        }

        if (glyphX < clipMinX) {
            int diff = clipMinX - glyphX;
            glyphWidth -= diff;
            glyphX = clipMinX;
            skipLeft += diff;
            dstOffset += diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphWidth + glyphX > clipMaxX) {
            int diff = glyphX + glyphWidth - clipMaxX;
            glyphWidth -= diff;
            skipRight += diff;
            dstSkip += diff;
        }

        if (glyphWidth > 0 && glyphHeight > 0) {
            if (shadow) {
                blitMaskSolidStrided(glyphPixels[character], glyphSheet.targetPixels, color, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            } else {
                blitMaskPalette(glyphPixels[character], glyphSheet.targetPixels, palette, skipLeft, dstOffset, glyphWidth,
                        glyphHeight, dstSkip, skipRight);
            }
        }

    }

    /**
     * Clamps client.cameraZoom to 1041 through 2846 and wraps client.cameraYaw into the range 0 up
     * to, but not including, 16384. It then eases client.cameraOffset toward a target derived from
     * the largest height difference found around a tile position.
     */
    static final void updateCameraZoom(byte dummy) {
        if (client.cameraZoom < 1041.0F) {
            client.cameraZoom = 1041.0F;
        }

        if (client.cameraZoom > 2846.0F) {
            client.cameraZoom = 2846.0F;
        }

        // Subtracting whole turns keeps the fraction of the yaw; for example, 16500 becomes 116
        // and -100 becomes 16284.
        while (client.cameraYaw >= 16384.0F)
            client.cameraYaw -= 16384.0F;


        while (client.cameraYaw < 0.0F)
            client.cameraYaw += 16384.0F;


        CollisionMap2 collisionMap = client.world.getCollisionMap(-278272118);
        Scene scene = client.world.getScene(-156673564);
        // Each coordinate is shifted right by 9, which divides by 512 and floors.
        int tileX = -2104878183 * ModelConfig.sharedCount >> 9;
        int tileY = 760583013 * EffectDef.yaw >> 9;
        // baseHeight is what HeightMap.getCollisionFlags returns for the two unshifted coordinates
        // and ConfigDefinition.instanceCount. It is the reference each scanned tile is compared
        // with.
        int baseHeight = HeightMap.getCollisionFlags(-2104878183 * ModelConfig.sharedCount, EffectDef.yaw * 760583013,
            1111773365 * ConfigDefinition.instanceCount, 337951590);
        int maxDelta = 0;
        // The 9 by 9 scan runs only when tileX and tileY are at least 4 and at least 5 below the
        // world width and height, so x and y from tile - 4 to tile + 4 stay within the world.
        // Otherwise maxDelta stays 0.
        if (tileX > 3 && tileY > 3 && tileX < client.world.getWidth(-1920759431) - 4
            && tileY < client.world.getHeight(-1728005305) - 4) {
            for (int x = tileX - 4; x <= tileX + 4; x++) {
                for (int y = tileY - 4; y <= tileY + 4; y++) {
                    int level = ConfigDefinition.instanceCount * 1111773365;
                    // Below level 3, a tile for which isBridgeOnLevel1 holds is read one level up;
                    // level 3 is never raised.
                    if (level < 3) {
                        if (collisionMap.isBridgeOnLevel1(x, y, 467115716)) {
                            level++;
                        }
                    }

                    int tileHeight = 0;
                    byte[][] tileFlags = client.world.getTileFlags(level, (byte) -10);
                    if (tileFlags != null) {
                        // The flag byte is read as 0 to 255 and scaled by 32, since 8 * v << 2
                        // multiplies first and shifts after; v 3 gives 96. If tileFlags is null,
                        // tileHeight stays 0.
                        tileHeight = 8 * (tileFlags[x][y] & 0xff) << 2;
                    }

                    // Tiles whose level has no height map are skipped. Only positive deltas can
                    // raise maxDelta, which starts at 0.
                    if (scene.heightMaps != null && scene.heightMaps[level] != null) {
                        int delta = baseHeight - (scene.heightMaps[level].interpolateBounded(x, y, -1865155468) - tileHeight);
                        if (delta > maxDelta) {
                            maxDelta = delta;
                        }
                    }
                }
            }
        }

        // targetOffset is maxDelta / 4, truncated, times 1536, then clamped to 262144 through
        // 786432. For example, maxDelta 800 gives 307200, and maxDelta 0 is clamped up to 262144.
        int targetOffset = (maxDelta >> 2) * 1536;
        if (targetOffset > 786432) {
            targetOffset = 786432;
        }

        if (targetOffset < 262144) {
            targetOffset = 262144;
        }

        // cameraOffset is compared through its fixed multiplier. The step, gap / 24 when below
        // target or gap / 80 when above, uses integer division and is multiplied by 248588223
        // before being added. A gap of 2400 steps by 100, while a downward gap of magnitude under
        // 80 makes no step.
        if (targetOffset > client.cameraOffset * 990300223) {
            client.cameraOffset += (targetOffset - 990300223 * client.cameraOffset) / 24 * 248588223;
        } else if (targetOffset < client.cameraOffset * 990300223) {
            client.cameraOffset += (targetOffset - 990300223 * client.cameraOffset) / 80 * 248588223;
        }
    }

    /**
     * Adjusts scriptState.intStackSize by a fixed amount, then writes into the int stack slot
     * computed from the new size: 1 when component33.getValueWithFlag returns exactly 1, otherwise
     * 0.
     */
    static final void pushBooleanState(ScriptState scriptState, int dummy) {
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] =
            GameState.preferences.component33.getValueWithFlag((byte) 31) == 1 ? 1 : 0;
    }

    /**
     * Takes the component of secondaryPath when useSecondary is set, else that of primaryPath. Its
     * x field, read through a fixed multiplier, is written into the int stack slot computed from
     * the adjusted intStackSize.
     */
    static final void pushConfigValue(ScriptState scriptState, int dummy) {
        Component2 component = (scriptState.useSecondary ? scriptState.secondaryPath : scriptState.primaryPath).component;
        scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = 1320191853 * component.x;
    }
}
