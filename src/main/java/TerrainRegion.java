/*
 * Keeps a byte grid sized from the collision map, with a one-cell border on every side, and draws
 * the terrain chunks that lie over visible tiles. The write methods place a mask at its origin
 * plus one for the border and clip it to the interior. They then add or subtract its bytes through
 * addSpriteBytes or subtractSpriteBytes and flag the overlapping 128-cell chunks dirty through
 * markRegionDirty. The hasUnlitOverlap methods clip the same way but only read the grid, sampling
 * it in 8-cell steps for a zero byte. The chunk array comes from buildTiles or its twins, which
 * drop empty chunks, and must exist before any render method runs. Rendering either draws each
 * chunk with a visible tile whole, or packs the visible tiles' face indices into the renderer's
 * shared byte buffer, uploads it once and draws one slice per chunk.
 */
import java.nio.ByteBuffer;

public class TerrainRegion {
    byte[] cellFlags;

    /**
     * Supplies the grid dimensions and the per-tile face index arrays that the batch render path
     * reads; tileFaceIndices is indexed row-major by tile.
     */
    GpuCollisionMap collisionMap;
    /**
     * Row-major grid of bufferStride * bufferHeight bytes, cell (x, y) at x + y * bufferStride;
     * row 0, column 0, the last row and the last column form a border that the clipping code never
     * writes or samples.
     */
    byte[] buffer;
    /**
     * Row length of buffer in bytes, including the two border columns.
     */
    int bufferStride;
    /**
     * Number of rows in buffer, including the two border rows.
     */
    int bufferHeight;
    /**
     * Chunk cx covers tile columns from cx << tileShift up to, but not including, (cx + 1) <<
     * tileShift, and the same holds for rows.
     */
    int tileShift;
    /**
     * Chunks per row, the scaled column count shifted right by tileShift; 300 tiles with tileShift
     * 7 give 2 chunks, and the 44 tiles past them fall in no chunk.
     */
    int tileCountX;
    int tileCountY;
    /**
     * Indexed [cx][cy]; a null entry is a chunk that was built with zero triangles, and loops
     * check for null or rely on a nonzero index count before using an entry.
     */
    TerrainChunk[][] chunks;
    HardwareRenderer renderer;

    /**
     * Places and clips the mask like the write methods, then reports whether hasZeroInBlocks finds
     * a zero byte under the clipped rectangle. A mask lying wholly outside the interior gives
     * false. The mask's own bytes are never read, so only its origin and size matter.
     */
    boolean hasUnlitOverlap(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        // The +1 skips the border, so an offset plus origin of 0 lands on the first interior cell,
        // x = 1.
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        int startOffset = startX + startY * bufferStride;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        // maskIndex starts as the gap from the end of a span row to the start of the next buffer
        // row; each horizontal clip adds the amount clipped, so spanWidth + maskIndex stays equal
        // to bufferStride.
        int maskIndex = bufferStride - spanWidth;
        // Top clip: with startY = -2, clip = 3, so three rows are dropped, startOffset moves down
        // three rows and the scan starts at row 1.
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            startOffset += clip * bufferStride;
            startY = 1;
        }

        // Bottom clip keeps the last row at bufferHeight - 2: with bufferHeight 10, startY 7 and
        // height 5, clip = 3 and rows 7 and 8 remain.
        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        // Left clip: startX = -1 gives clip = 2, so two columns are dropped and the scan starts at
        // column 1.
        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            startOffset += clip;
            maskIndex += clip;
            startX = 1;
        }

        // Right clip: with bufferStride 50, startX 45 and width 8, 53 >= 50, clip = 4 and columns
        // 45 to 48 remain, stopping before the border column 49.
        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            maskIndex += clip;
        }

        // A span of zero or less after clipping means the mask misses the interior, which counts
        // as no overlap.
        if (spanWidth > 0 && spanHeight > 0) {
            int blockSize = 8;
            // skip moves from just past a sampled row's last cell to the cell eight rows below
            // that row's start: (bufferStride - spanWidth) + 7 * bufferStride.
            int skip = maskIndex + (blockSize - 1) * bufferStride;
            return hasZeroInBlocks(buffer, startOffset, spanWidth, spanHeight, skip, blockSize);
        }
        return false;
    }

    /**
     * Draws the chunks that hold at least one tile marked in visibleGrid, a (2 * radius + 1)
     * square centred on tile (centerX, centerY) and indexed [dx + radius][dy + radius]. Depth
     * writes are turned off for the whole call and back on at the end. With drawImmediate each
     * qualifying chunk is drawn whole through drawLayer; otherwise only the visible tiles' faces
     * are drawn, from one shared index buffer.
     */
    void renderVisibleTiles(RenderState state, int centerX, int centerY, int radius, boolean[][] visibleGrid, boolean drawImmediate) {
        renderer.setDepthWrite(false);
        // Scale used for both axes of the transform, the reciprocal of textureSize * 128; a
        // textureSize of 2 gives 1/256.
        float f = 1.0F / (renderer.textureSize * 128);
        if (drawImmediate) {
            // Chunk row cy covers tile rows cy << tileShift up to (cy + 1) << tileShift; with
            // tileShift 3 and cy 2 that is rows 16 to 23.
            for (int cy = 0; cy < tileCountY; cy++) {
                int startY = cy << tileShift;
                int endY = (1 + cy) << tileShift;
                for (int cx = 0; cx < tileCountX; cx++) {
                    if (chunks[cx][cy] != null) {
                        int startX = cx << tileShift;
                        int endX = (cx + 1) << tileShift;
                        // Tiles outside the radius window are rejected before visibleGrid is read,
                        // which keeps both grid indices within 0 to 2 * radius.
                        tileSearch: for (int tx = startX; tx < endX; tx++) {
                            if (tx - centerX >= -radius && tx - centerX <= radius) {
                                for (int ty = startY; ty < endY; ty++) {
                                    if (ty - centerY >= -radius && ty - centerY <= radius && visibleGrid[tx - centerX + radius][ty - centerY + radius]) {
                                        // setScale runs first, so the translation written into
                                        // elements 12 and 13 just after it is what the draw sees;
                                        // that translation is the negated chunk coordinate.
                                        state.transform.setScale(f, f, 1.0F, 1.0F);
                                        state.transform.values[12] = -cx;
                                        state.transform.values[13] = -cy;
                                        chunks[cx][cy].drawLayer(state);
                                        // One visible tile is enough because drawLayer draws the
                                        // whole chunk; the labelled break leaves both tile loops,
                                        // so each chunk is drawn at most once per call.
                                        break tileSearch;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Batch mode: collect the indices of each chunk's visible tiles into one shared buffer
            int totalChunks = tileCountX * tileCountY;
            // One index count per chunk, stored in the row-major chunk order (cy outer, cx inner)
            // that the draw pass below repeats.
            int[] vertexCounts = new int[totalChunks];
            ByteBuffer buf = renderer.byteBuffer;
            // clear sets the shared buffer's position to zero, so after filling, the position
            // equals the bytes written; putShort throws BufferOverflowException if the indices
            // outgrow its capacity.
            buf.clear();
            int chunkIndex = 0;
            for (int cy = 0; cy < tileCountY; cy++) {
                int startY = cy << tileShift;
                int endY = (1 + cy) << tileShift;
                for (int cx = 0; cx < tileCountX; cx++) {
                    TerrainChunk chunk = chunks[cx][cy];
                    int chunkVerts = 0;
                    if (chunk != null) {
                        int startX = cx << tileShift;
                        int endX = (cx + 1) << tileShift;
                        for (int ty = startY; ty < endY; ty++) {
                            // Rows outside the radius window are skipped whole, before any tile
                            // index is computed for them.
                            if (ty - centerY >= -radius && ty - centerY <= radius) {
                                // Row-major index of tile (startX, ty) in tileFaceIndices, whose
                                // row length is the collision map's column count times its
                                // constant factor.
                                int tileIdx = startX + ty * (collisionMap.columns * 692776729);
                                for (int tx = startX; tx < endX; tx++) {
                                    if (tx - centerX >= -radius && tx - centerX <= radius && visibleGrid[tx - centerX + radius][ty - centerY + radius]) {
                                        short[] verts = collisionMap.tileFaceIndices[tileIdx];
                                        if (verts != null) {
                                            for (int vi = 0; vi < verts.length; vi++) {
                                                buf.putShort(verts[vi]);
                                                chunkVerts++;
                                            }
                                        }
                                    }
                                    // Advanced for every tx, visible or not, so tileIdx always
                                    // matches tile (tx, ty).
                                    tileIdx++;
                                }
                            }
                        }
                    }
                    // Null chunks and chunks with no visible faces both record zero here and are
                    // skipped in the draw pass.
                    vertexCounts[chunkIndex] = chunkVerts;
                    chunkIndex++;
                }
            }
            // Nothing is uploaded or drawn when no visible tile had any face indices.
            if (buf.position() != 0) {
                int byteCount = buf.position();
                // byteCount / 2 is the number of 16-bit indices written, which is the size
                // requested from the pool.
                IndexBuffer glBuffer = renderer.getBufferPool(byteCount / 2);
                glBuffer.upload(0, byteCount, renderer.handle);
                int byteOffset = 0;
                chunkIndex = 0;
                for (int cy = 0; cy < tileCountY; cy++) {
                    for (int cx = 0; cx < tileCountX; cx++) {
                        // A nonzero count can only come from a non-null chunk in the first pass,
                        // so chunks[cx][cy] is not null here.
                        if (vertexCounts[chunkIndex] != 0) {
                            state.transform.setScale(f, f, 1.0F, 1.0F);
                            state.transform.values[12] = -cx;
                            state.transform.values[13] = -cy;
                            // The count is divided by 3 to give triangles: two visible tiles of
                            // six indices each give 12 and so 4 triangles.
                            chunks[cx][cy].submitTerrainDraw(state, glBuffer, byteOffset, vertexCounts[chunkIndex] / 3);
                            // The running offset advances by the chunk's index count, in the same
                            // order the indices were written.
                            byteOffset += vertexCounts[chunkIndex];
                        }
                        chunkIndex++;
                    }
                }
            }
        }
        // Depth writes are turned back on after either mode has finished drawing.
        renderer.setDepthWrite(true);
    }

    /**
     * Subtracts the mask's sourceBytes from the buffer cells it covers, after the same placement
     * and clipping as hasUnlitOverlap, then flags the chunks over the written rectangle. Source
     * and destination need separate row skips because each source row is the full mask width,
     * while the written span may be narrower.
     */
    void darkenSprite(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        int startOffset = startX + startY * bufferStride;
        int srcOffset = 0;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        // Gap from the end of a written row to the start of the next buffer row; span plus dstSkip
        // stays equal to bufferStride through both horizontal clips.
        int dstSkip = bufferStride - spanWidth;
        int srcSkip = 0;
        // Vertical clipping runs before horizontal clipping, so srcOffset skips whole rows at the
        // unclipped mask width: a width of 10 with clip 2 starts the source at byte 20.
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            srcOffset += clip * spanWidth;
            startOffset += clip * bufferStride;
            startY = 1;
        }

        // A bottom clip only drops rows from the end, so neither offset moves.
        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        // Left clip: a 10-wide mask at startX = -1 gives clip = 2, so 8 cells are written per row
        // and the source still advances 8 + 2 = 10 bytes per row.
        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            srcOffset += clip;
            startOffset += clip;
            srcSkip += clip;
            dstSkip += clip;
            startX = 1;
        }

        // Only the skips grow on the right, since each row's start is unchanged; the source
        // advance per row stays at the full mask width.
        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            srcSkip += clip;
            dstSkip += clip;
        }

        if (spanWidth > 0 && spanHeight > 0) {
            // The flagged rectangle is the clipped one, whose startX and startY are at least 1, as
            // markRegionDirty needs.
            subtractSpriteBytes(buffer, maskSprite.sourceBytes, srcOffset, startOffset, spanWidth, spanHeight, dstSkip, srcSkip);
            markRegionDirty(startX, startY, spanWidth, spanHeight);
        }
    }

    /**
     * Same placement and clipping as darkenSprite, but adds the mask bytes. Byte arithmetic wraps
     * both ways, so brightening and then darkening with the same mask at the same spot restores
     * the original bytes, provided nothing else touched those cells in between.
     */
    void brightenSprite(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        int startOffset = startX + startY * bufferStride;
        int srcOffset = 0;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        int dstSkip = bufferStride - spanWidth;
        int srcSkip = 0;
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            srcOffset += clip * spanWidth;
            startOffset += clip * bufferStride;
            startY = 1;
        }

        // Bottom clip: startY 5, height 8 and bufferHeight 10 give clip = 4, so rows 5 to 8 are
        // written.
        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            srcOffset += clip;
            startOffset += clip;
            srcSkip += clip;
            dstSkip += clip;
            startX = 1;
        }

        // Right clip: startX 45, width 8 and bufferStride 50 give clip = 4, so dstSkip grows from
        // 42 to 46 and each row still advances 50 bytes.
        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            srcSkip += clip;
            dstSkip += clip;
        }

        if (spanWidth > 0 && spanHeight > 0) {
            // Only reached when the clipped span is non-empty, so the chunk flags always match
            // bytes that actually changed.
            addSpriteBytes(buffer, maskSprite.sourceBytes, srcOffset, startOffset, spanWidth, spanHeight, dstSkip, srcSkip);
            markRegionDirty(startX, startY, spanWidth, spanHeight);
        }
    }

    /**
     * Behaves exactly as renderVisibleTiles, in both the immediate and the batch mode.
     */
    void renderVisibleTilesAlt(RenderState state, int centerX, int centerY, int radius, boolean[][] visibleGrid, boolean drawImmediate) {
        renderer.setDepthWrite(false);
        float f = 1.0F / (renderer.textureSize * 128);
        if (drawImmediate) {
            for (int cy = 0; cy < tileCountY; cy++) {
                // First tile row of chunk row cy; tileShift 7 gives rows 128 * cy to 128 * cy +
                // 127.
                int startY = cy << tileShift;
                int endY = (1 + cy) << tileShift;
                for (int cx = 0; cx < tileCountX; cx++) {
                    if (chunks[cx][cy] != null) {
                        int startX = cx << tileShift;
                        int endX = (cx + 1) << tileShift;
                        tileSearch: for (int tx = startX; tx < endX; tx++) {
                            if (tx - centerX >= -radius && tx - centerX <= radius) {
                                for (int ty = startY; ty < endY; ty++) {
                                    // visibleGrid is offset by radius: with centerX 50, radius 10
                                    // and tx 45, the column index is 5.
                                    if (ty - centerY >= -radius && ty - centerY <= radius && visibleGrid[tx - centerX + radius][ty - centerY + radius]) {
                                        state.transform.setScale(f, f, 1.0F, 1.0F);
                                        state.transform.values[12] = -cx;
                                        state.transform.values[13] = -cy;
                                        chunks[cx][cy].drawLayer(state);
                                        break tileSearch;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Batch mode: collect the indices of each chunk's visible tiles into one shared buffer
            int totalChunks = tileCountX * tileCountY;
            int[] vertexCounts = new int[totalChunks];
            ByteBuffer buf = renderer.byteBuffer;
            // Resets the renderer's shared buffer, so anything left in it by another caller is
            // overwritten.
            buf.clear();
            int chunkIndex = 0;
            for (int cy = 0; cy < tileCountY; cy++) {
                int startY = cy << tileShift;
                int endY = (1 + cy) << tileShift;
                for (int cx = 0; cx < tileCountX; cx++) {
                    TerrainChunk chunk = chunks[cx][cy];
                    int chunkVerts = 0;
                    if (chunk != null) {
                        int startX = cx << tileShift;
                        int endX = (cx + 1) << tileShift;
                        for (int ty = startY; ty < endY; ty++) {
                            if (ty - centerY >= -radius && ty - centerY <= radius) {
                                // Tile row ty starts at ty times the scaled column count; startX
                                // then selects this chunk's first column in that row.
                                int tileIdx = startX + ty * (collisionMap.columns * 692776729);
                                for (int tx = startX; tx < endX; tx++) {
                                    if (tx - centerX >= -radius && tx - centerX <= radius && visibleGrid[tx - centerX + radius][ty - centerY + radius]) {
                                        short[] verts = collisionMap.tileFaceIndices[tileIdx];
                                        if (verts != null) {
                                            for (int vi = 0; vi < verts.length; vi++) {
                                                buf.putShort(verts[vi]);
                                                chunkVerts++;
                                            }
                                        }
                                    }
                                    // Kept outside the visibility test so the index tracks tx even
                                    // across hidden tiles.
                                    tileIdx++;
                                }
                            }
                        }
                    }
                    vertexCounts[chunkIndex] = chunkVerts;
                    chunkIndex++;
                }
            }
            if (buf.position() != 0) {
                int byteCount = buf.position();
                // The pool is asked for a buffer by index count; upload is given 0 and byteCount
                // with the renderer handle.
                IndexBuffer glBuffer = renderer.getBufferPool(byteCount / 2);
                glBuffer.upload(0, byteCount, renderer.handle);
                int byteOffset = 0;
                chunkIndex = 0;
                for (int cy = 0; cy < tileCountY; cy++) {
                    for (int cx = 0; cx < tileCountX; cx++) {
                        if (vertexCounts[chunkIndex] != 0) {
                            state.transform.setScale(f, f, 1.0F, 1.0F);
                            state.transform.values[12] = -cx;
                            state.transform.values[13] = -cy;
                            // Chunks are drawn in the same cy-then-cx order used to fill the
                            // buffer, so vertexCounts[chunkIndex] matches each chunk's run of
                            // indices.
                            chunks[cx][cy].submitTerrainDraw(state, glBuffer, byteOffset, vertexCounts[chunkIndex] / 3);
                            byteOffset += vertexCounts[chunkIndex];
                        }
                        chunkIndex++;
                    }
                }
            }
        }
        renderer.setDepthWrite(true);
    }

    // Chunks cover 128 buffer cells in each direction
    void markTilesDirty(int startX, int startY, int width, int height) {
        // Before the chunk array is built there is nothing to flag, so the call does nothing.
        if (chunks == null) {
            return;
        }
        // The border is removed before the shift, since subtraction binds tighter than >>: cells 1
        // to 128 map to chunk 0 and 129 to 256 to chunk 1.
        int startChunkX = startX - 1 >> 7;
        // End chunk from the last covered cell: startX 100 and width 60 give (99 + 59) >> 7 = 1,
        // so chunks 0 and 1 are flagged.
        int endChunkX = startX - 1 + width - 1 >> 7;
        int startChunkY = startY - 1 >> 7;
        int endChunkY = startY - 1 + height - 1 >> 7;
        // Chunk indices are not checked against the array bounds, so callers must pass rectangles
        // already clipped to the buffer interior.
        for (int cx = startChunkX; cx <= endChunkX; cx++) {
            for (int cy = startChunkY; cy <= endChunkY; cy++) {
                // Chunks dropped for having no triangles are null and are passed over.
                if (chunks[cx][cy] != null) {
                    chunks[cx][cy].dirty = true;
                }
            }
        }
    }

    /**
     * Same cell-to-chunk mapping as markTilesDirty, and the one the sprite write methods call.
     * Spans must be at least 1: startX 1 with width 0 gives an end chunk of -1, so nothing is
     * flagged.
     */
    void markRegionDirty(int startX, int startY, int width, int height) {
        if (chunks == null) {
            return;
        }
        // Column 1 maps to chunk 0 and column 257 maps to chunk 2.
        int startChunkX = startX - 1 >> 7;
        int endChunkX = startX - 1 + width - 1 >> 7;
        int startChunkY = startY - 1 >> 7;
        int endChunkY = startY - 1 + height - 1 >> 7;
        for (int cx = startChunkX; cx <= endChunkX; cx++) {
            for (int cy = startChunkY; cy <= endChunkY; cy++) {
                if (chunks[cx][cy] != null) {
                    chunks[cx][cy].dirty = true;
                }
            }
        }
    }

    /**
     * Adds src into dst over a spanWidth by spanHeight rectangle, stepping each offset by its own
     * skip after every row. The compound assignment narrows each sum back to a byte, so 100 + 50
     * stores -106 instead of clamping.
     */
    static final void addSpriteBytes(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        // Counters run from a negative start up to zero; a row does spanWidth >> 2 groups of four
        // cells, then spanWidth & 3 single cells, so a width of 10 gives 2 groups and 2 leftovers.
        int blockLoops = -(spanWidth >> 2);
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
            }
            // After a row, each offset has moved by spanWidth, and its skip carries it to the
            // start of the next row in its own array.
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Mirror of addSpriteBytes with subtraction; the result also wraps, so -100 - 50 stores 106.
     */
    static final void subtractSpriteBytes(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        int blockLoops = -(spanWidth >> 2);
        // A width of 7 gives one group of four cells and three leftover cells per row.
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] -= src[srcOffset++];
            }
            // The same row stepping as addSpriteBytes, so the two stay interchangeable for a given
            // clipped rectangle.
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    // Samples every blockSize-th cell of every blockSize-th row, plus each row's last cell
    static final boolean hasZeroInBlocks(byte[] data, int offset, int width, int height, int skipSize, int blockSize) {
        // remainder is how far the last column step overshoots the row end: width 20 gives 4,
        // since three 8-cell steps cover 24.
        int remainder = 0;
        if (width % blockSize != 0) {
            remainder = blockSize - width % blockSize;
        }
        // Counts are rounded up and negated so the loops count toward zero; height 10 gives two
        // sampled rows, 0 and 8.
        int rows = -((height + blockSize - 1) / blockSize);
        int columns = -((width + blockSize - 1) / blockSize);
        for (int y = rows; y < 0; y++) {
            for (int x = columns; x < 0; x++) {
                // The first zero sample ends the scan with true.
                if (data[offset] == 0) {
                    return true;
                }
                offset += blockSize;
            }
            // Stepping back by remainder leaves offset one past the row's last cell, so
            // data[offset - 1] is that last cell even when width is not a multiple of blockSize.
            offset -= remainder;
            if (data[offset - 1] == 0) {
                return true;
            }
            // skipSize must be bufferStride - width + (blockSize - 1) * bufferStride for the next
            // sample to land blockSize rows below this row's start.
            offset += skipSize;
        }
        // false only means no sampled cell was zero; cells between samples can still be zero.
        return false;
    }

    /**
     * Same steps and result as darkenSprite: clip to the interior, subtract the mask bytes, then
     * flag the chunks over the clipped rectangle.
     */
    void darkenSpriteClipped(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        // Computed from the unclipped position; the top and left clips below move it forward by
        // whole rows and single cells.
        int startOffset = startX + startY * bufferStride;
        int srcOffset = 0;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        int dstSkip = bufferStride - spanWidth;
        int srcSkip = 0;
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            srcOffset += clip * spanWidth;
            startOffset += clip * bufferStride;
            startY = 1;
        }

        // Bottom clip: startY 1, height 12 and bufferHeight 10 give clip = 4, leaving rows 1 to 8.
        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            srcOffset += clip;
            startOffset += clip;
            srcSkip += clip;
            dstSkip += clip;
            startX = 1;
        }

        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            srcSkip += clip;
            dstSkip += clip;
        }

        // Nothing is written or flagged when the mask misses the interior entirely.
        if (spanWidth > 0 && spanHeight > 0) {
            subtractSpriteBytes(buffer, maskSprite.sourceBytes, srcOffset, startOffset, spanWidth, spanHeight, dstSkip, srcSkip);
            markRegionDirty(startX, startY, spanWidth, spanHeight);
        }
    }

    /**
     * Builds a fresh chunk grid, giving each chunk its coordinates, tileShift and its first buffer
     * cell, cx * 128 + 1 and cy * 128 + 1, which matches the border offset and 128-cell mapping in
     * markRegionDirty. Chunks with zero triangles become null so the render and dirty passes skip
     * them. Any earlier array is replaced, not updated.
     */
    void buildTiles() {
        chunks = new TerrainChunk[tileCountX][tileCountY];
        for (int cy = 0; cy < tileCountY; cy++) {
            for (int cx = 0; cx < tileCountX; cx++) {
                chunks[cx][cy] = new TerrainChunk(renderer, this, collisionMap, cx, cy, tileShift, cx * 128 + 1, cy * 128 + 1);
                // An empty chunk is dropped at once, so no null-triangle chunk stays in the grid.
                if (chunks[cx][cy].triangleCount == 0) {
                    chunks[cx][cy] = null;
                }
            }
        }
    }

    /**
     * Does the same as buildTiles; after it runs, chunks built before the call are no longer
     * reachable through chunks.
     */
    void rebuildTiles() {
        chunks = new TerrainChunk[tileCountX][tileCountY];
        for (int cy = 0; cy < tileCountY; cy++) {
            for (int cx = 0; cx < tileCountX; cx++) {
                // Chunk (2, 1) starts at buffer cell (257, 129).
                chunks[cx][cy] = new TerrainChunk(renderer, this, collisionMap, cx, cy, tileShift, cx * 128 + 1, cy * 128 + 1);
                if (chunks[cx][cy].triangleCount == 0) {
                    chunks[cx][cy] = null;
                }
            }
        }
    }

    /**
     * Behaves exactly as renderVisibleTiles, including turning depth writes off and back on.
     */
    void renderVisibleTilesB(RenderState state, int centerX, int centerY, int radius, boolean[][] visibleGrid, boolean drawImmediate) {
        renderer.setDepthWrite(false);
        float f = 1.0F / (renderer.textureSize * 128);
        if (drawImmediate) {
            for (int cy = 0; cy < tileCountY; cy++) {
                int startY = cy << tileShift;
                int endY = (1 + cy) << tileShift;
                for (int cx = 0; cx < tileCountX; cx++) {
                    if (chunks[cx][cy] != null) {
                        int startX = cx << tileShift;
                        int endX = (cx + 1) << tileShift;
                        tileSearch: for (int tx = startX; tx < endX; tx++) {
                            if (tx - centerX >= -radius && tx - centerX <= radius) {
                                for (int ty = startY; ty < endY; ty++) {
                                    // Row and column are both range-checked before visibleGrid is
                                    // indexed, so a tile outside the window never reaches the
                                    // array.
                                    if (ty - centerY >= -radius && ty - centerY <= radius && visibleGrid[tx - centerX + radius][ty - centerY + radius]) {
                                        state.transform.setScale(f, f, 1.0F, 1.0F);
                                        state.transform.values[12] = -cx;
                                        state.transform.values[13] = -cy;
                                        chunks[cx][cy].drawLayer(state);
                                        break tileSearch;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Batch mode: collect the indices of each chunk's visible tiles into one shared buffer
            int totalChunks = tileCountX * tileCountY;
            int[] vertexCounts = new int[totalChunks];
            ByteBuffer buf = renderer.byteBuffer;
            // The buffer is reused across calls; clearing it first keeps each call's index data
            // separate.
            buf.clear();
            int chunkIndex = 0;
            for (int cy = 0; cy < tileCountY; cy++) {
                int startY = cy << tileShift;
                int endY = (1 + cy) << tileShift;
                for (int cx = 0; cx < tileCountX; cx++) {
                    TerrainChunk chunk = chunks[cx][cy];
                    int chunkVerts = 0;
                    if (chunk != null) {
                        int startX = cx << tileShift;
                        int endX = (cx + 1) << tileShift;
                        for (int ty = startY; ty < endY; ty++) {
                            if (ty - centerY >= -radius && ty - centerY <= radius) {
                                // With a scaled column count of 256, tile (128, 3) has index 128 +
                                // 3 * 256 = 896.
                                int tileIdx = startX + ty * (collisionMap.columns * 692776729);
                                for (int tx = startX; tx < endX; tx++) {
                                    if (tx - centerX >= -radius && tx - centerX <= radius && visibleGrid[tx - centerX + radius][ty - centerY + radius]) {
                                        short[] verts = collisionMap.tileFaceIndices[tileIdx];
                                        if (verts != null) {
                                            for (int vi = 0; vi < verts.length; vi++) {
                                                buf.putShort(verts[vi]);
                                                chunkVerts++;
                                            }
                                        }
                                    }
                                    tileIdx++;
                                }
                            }
                        }
                    }
                    vertexCounts[chunkIndex] = chunkVerts;
                    chunkIndex++;
                }
            }
            if (buf.position() != 0) {
                int byteCount = buf.position();
                // The pool buffer is fetched and filled only once per call, however many chunks
                // are drawn from it.
                IndexBuffer glBuffer = renderer.getBufferPool(byteCount / 2);
                glBuffer.upload(0, byteCount, renderer.handle);
                int byteOffset = 0;
                chunkIndex = 0;
                for (int cy = 0; cy < tileCountY; cy++) {
                    for (int cx = 0; cx < tileCountX; cx++) {
                        if (vertexCounts[chunkIndex] != 0) {
                            state.transform.setScale(f, f, 1.0F, 1.0F);
                            state.transform.values[12] = -cx;
                            state.transform.values[13] = -cy;
                            // Only chunks whose count is nonzero are drawn, so a chunk with
                            // visible but faceless tiles issues no draw.
                            chunks[cx][cy].submitTerrainDraw(state, glBuffer, byteOffset, vertexCounts[chunkIndex] / 3);
                            byteOffset += vertexCounts[chunkIndex];
                        }
                        chunkIndex++;
                    }
                }
            }
        }
        renderer.setDepthWrite(true);
    }

    /**
     * Same steps and result as brightenSprite: clip, add the mask bytes, flag the touched chunks.
     */
    void brightenSpriteClipped(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        int startOffset = startX + startY * bufferStride;
        int srcOffset = 0;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        int dstSkip = bufferStride - spanWidth;
        int srcSkip = 0;
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            // Source rows are skipped at the full mask width, because the left and right clips
            // have not run yet.
            srcOffset += clip * spanWidth;
            startOffset += clip * bufferStride;
            startY = 1;
        }

        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        // Left clip moves the source and destination starts by the same count, keeping mask column
        // and buffer column aligned.
        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            srcOffset += clip;
            startOffset += clip;
            srcSkip += clip;
            dstSkip += clip;
            startX = 1;
        }

        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            srcSkip += clip;
            dstSkip += clip;
        }

        if (spanWidth > 0 && spanHeight > 0) {
            // Adding then flagging means the chunks see the changed bytes whenever they next act
            // on their dirty flag.
            addSpriteBytes(buffer, maskSprite.sourceBytes, srcOffset, startOffset, spanWidth, spanHeight, dstSkip, srcSkip);
            markRegionDirty(startX, startY, spanWidth, spanHeight);
        }
    }

    /**
     * Same steps and result as brightenSprite.
     */
    void brightenSpriteB(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        int startOffset = startX + startY * bufferStride;
        int srcOffset = 0;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        int dstSkip = bufferStride - spanWidth;
        int srcSkip = 0;
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            srcOffset += clip * spanWidth;
            // The destination skips clip full buffer rows to stay level with the source.
            startOffset += clip * bufferStride;
            startY = 1;
        }

        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            srcOffset += clip;
            startOffset += clip;
            srcSkip += clip;
            dstSkip += clip;
            startX = 1;
        }

        // Right clip: an 8-wide mask at startX 46 with bufferStride 50 keeps columns 46 to 48, so
        // srcSkip becomes 5.
        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            srcSkip += clip;
            dstSkip += clip;
        }

        if (spanWidth > 0 && spanHeight > 0) {
            addSpriteBytes(buffer, maskSprite.sourceBytes, srcOffset, startOffset, spanWidth, spanHeight, dstSkip, srcSkip);
            markRegionDirty(startX, startY, spanWidth, spanHeight);
        }
    }

    /**
     * Same steps and result as darkenSprite.
     */
    void darkenSpriteB(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        int startOffset = startX + startY * bufferStride;
        int srcOffset = 0;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        int dstSkip = bufferStride - spanWidth;
        int srcSkip = 0;
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            srcOffset += clip * spanWidth;
            // Top clip of 1 row moves the destination start down by bufferStride and the source by
            // the mask width.
            startOffset += clip * bufferStride;
            startY = 1;
        }

        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            srcOffset += clip;
            startOffset += clip;
            srcSkip += clip;
            dstSkip += clip;
            startX = 1;
        }

        // startX 49 with bufferStride 50 clips the whole width, leaving a span of zero or less, so
        // nothing is written.
        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            srcSkip += clip;
            dstSkip += clip;
        }

        if (spanWidth > 0 && spanHeight > 0) {
            subtractSpriteBytes(buffer, maskSprite.sourceBytes, srcOffset, startOffset, spanWidth, spanHeight, dstSkip, srcSkip);
            markRegionDirty(startX, startY, spanWidth, spanHeight);
        }
    }

    /**
     * Same placement, clipping and sampling as hasUnlitOverlap.
     */
    boolean hasUnlitOverlapB(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        int startOffset = startX + startY * bufferStride;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        int maskIndex = bufferStride - spanWidth;
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            startOffset += clip * bufferStride;
            startY = 1;
        }

        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            startOffset += clip;
            // maskIndex grows with each left clip so it still bridges the row gap for the narrower
            // span.
            maskIndex += clip;
            startX = 1;
        }

        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            maskIndex += clip;
        }

        if (spanWidth > 0 && spanHeight > 0) {
            int blockSize = 8;
            // With bufferStride 100 and a clipped width of 20, skip = 80 + 700 = 780, and 20 + 780
            // = 800 is eight rows.
            int skip = maskIndex + (blockSize - 1) * bufferStride;
            return hasZeroInBlocks(buffer, startOffset, spanWidth, spanHeight, skip, blockSize);
        }
        return false;
    }

    /**
     * Same placement, clipping and sampling as hasUnlitOverlap.
     */
    boolean hasUnlitOverlapC(MaskSprite sprite, int offsetX, int offsetY) {
        ByteMaskSprite maskSprite = (ByteMaskSprite) sprite;
        int startX = offsetX + (maskSprite.originX + 1);
        int startY = offsetY + (maskSprite.originY + 1);
        int startOffset = startX + startY * bufferStride;
        int spanHeight = maskSprite.height;
        int spanWidth = maskSprite.width;
        int maskIndex = bufferStride - spanWidth;
        if (startY <= 0) {
            int clip = 1 - startY;
            spanHeight -= clip;
            startOffset += clip * bufferStride;
            startY = 1;
        }

        // Rows at or below bufferHeight - 1 are dropped so the bottom border row is never sampled.
        if (startY + spanHeight >= bufferHeight) {
            int clip = startY + spanHeight + 1 - bufferHeight;
            spanHeight -= clip;
        }

        if (startX <= 0) {
            int clip = 1 - startX;
            spanWidth -= clip;
            startOffset += clip;
            maskIndex += clip;
            startX = 1;
        }

        if (startX + spanWidth >= bufferStride) {
            int clip = startX + spanWidth + 1 - bufferStride;
            spanWidth -= clip;
            maskIndex += clip;
        }

        if (spanWidth > 0 && spanHeight > 0) {
            int blockSize = 8;
            int skip = maskIndex + (blockSize - 1) * bufferStride;
            // blockSize 8 means a mask smaller than 8 cells each way still gets its first cell and
            // each row's last cell sampled.
            return hasZeroInBlocks(buffer, startOffset, spanWidth, spanHeight, skip, blockSize);
        }
        return false;
    }

    /**
     * Same as buildTiles: a new array, one chunk per slot, with empty chunks set to null.
     */
    void reloadTiles() {
        chunks = new TerrainChunk[tileCountX][tileCountY];
        for (int cy = 0; cy < tileCountY; cy++) {
            for (int cx = 0; cx < tileCountX; cx++) {
                // The 128 here must match the >> 7 in the dirty-marking methods for flags to land
                // on the right chunks.
                chunks[cx][cy] = new TerrainChunk(renderer, this, collisionMap, cx, cy, tileShift, cx * 128 + 1, cy * 128 + 1);
                if (chunks[cx][cy].triangleCount == 0) {
                    chunks[cx][cy] = null;
                }
            }
        }
    }

    /**
     * Same mapping as markTilesDirty from buffer cells to 128-cell chunks.
     */
    void markTilesDirtyB(int startX, int startY, int width, int height) {
        if (chunks == null) {
            return;
        }
        // startX 1 and width 128 give chunks 0 to 0; width 129 reaches chunk 1.
        int startChunkX = startX - 1 >> 7;
        int endChunkX = startX - 1 + width - 1 >> 7;
        int startChunkY = startY - 1 >> 7;
        int endChunkY = startY - 1 + height - 1 >> 7;
        for (int cx = startChunkX; cx <= endChunkX; cx++) {
            for (int cy = startChunkY; cy <= endChunkY; cy++) {
                if (chunks[cx][cy] != null) {
                    chunks[cx][cy].dirty = true;
                }
            }
        }
    }

    /**
     * Same as buildTiles; calling it discards the current chunk array.
     */
    void resetTiles() {
        chunks = new TerrainChunk[tileCountX][tileCountY];
        for (int cy = 0; cy < tileCountY; cy++) {
            for (int cx = 0; cx < tileCountX; cx++) {
                chunks[cx][cy] = new TerrainChunk(renderer, this, collisionMap, cx, cy, tileShift, cx * 128 + 1, cy * 128 + 1);
                if (chunks[cx][cy].triangleCount == 0) {
                    chunks[cx][cy] = null;
                }
            }
        }
    }

    /**
     * Same wrapping add as addSpriteBytes.
     */
    static final void addSpriteBytesB(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        int blockLoops = -(spanWidth >> 2);
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
            }
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Same wrapping add as addSpriteBytes.
     */
    static final void addSpriteBytesC(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        int blockLoops = -(spanWidth >> 2);
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
            }
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Same wrapping add as addSpriteBytes.
     */
    static final void addSpriteBytesD(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        int blockLoops = -(spanWidth >> 2);
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
            }
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Same wrapping add as addSpriteBytes.
     */
    static final void addSpriteBytesE(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        int blockLoops = -(spanWidth >> 2);
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
                dst[dstOffset++] += src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] += src[srcOffset++];
            }
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Same wrapping subtract as subtractSpriteBytes.
     */
    static final void subtractSpriteBytesB(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        int blockLoops = -(spanWidth >> 2);
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] -= src[srcOffset++];
            }
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Same wrapping subtract as subtractSpriteBytes.
     */
    static final void subtractSpriteBytesC(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        int blockLoops = -(spanWidth >> 2);
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] -= src[srcOffset++];
            }
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Same wrapping subtract as subtractSpriteBytes.
     */
    static final void subtractSpriteBytesD(byte[] dst, byte[] src, int srcOffset, int dstOffset, int spanWidth, int spanHeight, int dstSkip, int srcSkip) {
        int blockLoops = -(spanWidth >> 2);
        int tailLoops = -(spanWidth & 3);
        for (int row = -spanHeight; row < 0; row++) {
            for (int xLoop = blockLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
                dst[dstOffset++] -= src[srcOffset++];
            }
            for (int xLoop = tailLoops; xLoop < 0; xLoop++) {
                dst[dstOffset++] -= src[srcOffset++];
            }
            dstOffset += dstSkip;
            srcOffset += srcSkip;
        }
    }

    /**
     * Sizes the grid from the collision map, then derives the chunk layout. The collision map's
     * columns, rows, tileSize and tileShift are each multiplied by a constant factor before use.
     * The grid's interior size is shifted right by the renderer's currentBindingIndex, so each
     * step of that index roughly halves the interior width and height and adds one to tileShift.
     */
    TerrainRegion(HardwareRenderer renderer, GpuCollisionMap collisionMap) {
        this.renderer = renderer;
        this.collisionMap = collisionMap;
        // Two cells are added for the left and right border; multiplication binds tighter than >>,
        // so the shift applies to the whole product before the border is added.
        bufferStride = 2 + (this.collisionMap.columns * 692776729 * (this.collisionMap.tileSize * 823965231) >> this.renderer.currentBindingIndex);
        bufferHeight = 2 + (this.collisionMap.rows * 1128964017 * (this.collisionMap.tileSize * 823965231) >> this.renderer.currentBindingIndex);
        // Allocated after both dimensions are known; a new byte array is all zero, so
        // hasZeroInBlocks finds zeros everywhere until masks are added.
        buffer = new byte[bufferStride * bufferHeight];
        // Must be set before tileCountX and tileCountY, which shift by it.
        tileShift = 7 + this.renderer.currentBindingIndex - (this.collisionMap.tileShift * -794694871);
        // Integer shift drops any partial chunk at the right or bottom edge.
        tileCountX = this.collisionMap.columns * 692776729 >> tileShift;
        tileCountY = this.collisionMap.rows * 1128964017 >> tileShift;
    }
}
