/*
 * Queues 2D textured quads on the CPU and draws them in batches. Each add method rejects fully
 * transparent or off-viewport shapes, converts pixel corners to normalized device coordinates, and
 * stores 16 floats plus one material and one colour at slot quadCount, growing the arrays when
 * full. flush() copies the queued quads in chunks of batchSize into the mapped vertex buffer. It
 * then draws each run of consecutive quads that share a material, using the index buffer the
 * constructor fills with two triangles per quad. clipMode decides whether adds flush at once; the
 * begin/push methods save it and switch to DEFERRED, and pop/restore put it back.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class QuadBatch {
  IndexBuffer indexBuffer;
  VertexBuffer vertexBuffer;
  PartGroupBase partGroup;
  HardwareRenderer renderer;
  int quadCount;
  /**
   * Number of quad slots in the CPU arrays; ensureCapacity doubles it when every slot is used.
   */
  int capacity = 128;
  /**
   * Maximum quads per GPU pass. It fixes the vertex buffer size (96 bytes per quad) and the index
   * count (6 per quad).
   */
  int batchSize;
  /**
   * Sixteen floats per quad: four corners, each stored as NDC x, NDC y, u, v, in the order the add
   * methods write them and flush reads them.
   */
  float[] vertexData;
  Material[] materials;
  int[] colors;
  /**
   * IMMEDIATE makes every successful add flush at once; the other modes let quads pile up until
   * flush is called.
   */
  ClipMode clipMode = ClipMode.DEFAULT;
  /**
   * Holds the mode saved by a begin/push call, or null when nothing is saved.
   */
  ClipMode savedClipMode;
  /**
   * Scratch array reused by every add, filled as minX, minY, maxX, maxY.
   */
  int[] viewportBounds = new int[4];

  ClipMode getRenderState() {
    return this.clipMode;
  }

  void flush() {
    // An empty queue returns before any renderer state is touched.
    if (this.quadCount == 0) return;

    // Buffers, program, matrix and slot binding are set once here and reused by every pass below.
    this.renderer.setStateTwoD();
    this.renderer.applyCullState(1);
    this.renderer.setDepthBuffer(this.indexBuffer);
    this.renderer.bindSampler(0, this.vertexBuffer);
    this.renderer.useProgram(this.partGroup);

    ResourceCache3 cache = this.renderer.resourceCache;
    Unsafe mem = this.renderer.unsafe;
    this.renderer.byteBuffer.clear();
    this.renderer.getLatestStageMatrix().load(Matrix42.IDENTITY);
    this.renderer.setSlotBinding(PriorityLevel2.PRIMARY);

    // Ceiling division. With 300 quads and batchSize 128 there are 3 passes, of 128, 128 and 44
    // quads.
    int passes = (this.quadCount + this.batchSize - 1) / this.batchSize;
    int quadIdx = 0;
    int dataIdx = 0;

    for (int pass = 0; pass < passes; pass++) {
      int batchCount = Math.min(this.batchSize, this.quadCount - quadIdx);
      // 96 bytes is four vertices of 24 bytes each.
      long ptr = this.vertexBuffer.map(0, batchCount * 96);
      int batchEnd = quadIdx + batchCount;

      // each vertex: x, y, z = 0, u, v, colour (24 bytes)
      for (int i = quadIdx; i < batchEnd; i++) {
        for (int v = 0; v < 4; v++) {
          // dataIdx is not reset per pass, so it keeps walking vertexData 16 floats per quad. z is
          // written as 0 between the position and the texture coordinates, and the quad's single
          // colour is repeated on all four vertices.
          mem.putFloat(ptr, this.vertexData[dataIdx++]);
          ptr += 4;
          mem.putFloat(ptr, this.vertexData[dataIdx++]);
          ptr += 4;
          mem.putFloat(ptr, 0.0F);
          ptr += 4;
          mem.putFloat(ptr, this.vertexData[dataIdx++]);
          ptr += 4;
          mem.putFloat(ptr, this.vertexData[dataIdx++]);
          ptr += 4;
          mem.putInt(ptr, this.colors[i]);
          ptr += 4;
        }
      }

      // Unmapped before drawing, so the draws below read the vertices just written.
      this.vertexBuffer.unmap();

      // draw runs of consecutive quads sharing the same material in one call
      Material currentMaterial = this.materials[quadIdx];
      // groupStart counts quads from the start of this chunk. Each draw passes vertex offset
      // groupStart*4, vertex count groupCount*4, index offset groupStart*6 and triangle count
      // groupCount*2.
      int groupStart = 0;
      int groupCount = 1;

      for (int i = quadIdx + 1; i < batchEnd; i++) {
        // Compares references, so two materials join one run only when they are the same object.
        // For materials A, A, B, A is drawn with groupStart 0 and count 2, then B with groupStart
        // 2.
        if (currentMaterial == this.materials[i]) {
          groupCount++;
        } else {
          cache.material = currentMaterial;
          cache.bind();
          this.renderer.drawWithObject(this.indexBuffer, LocShapeGroup.DEFAULT,
              groupStart * 4, groupCount * 4, groupStart * 6, groupCount * 2);
          currentMaterial = this.materials[i];
          groupCount = 1;
          groupStart = i - quadIdx;
        }
      }

      // The loop only emits a run when the material changes, so the last run of each chunk is
      // drawn here.
      cache.material = currentMaterial;
      cache.bind();
      this.renderer.drawWithObject(this.indexBuffer, LocShapeGroup.DEFAULT,
          groupStart * 4, groupCount * 4, groupStart * 6, groupCount * 2);
      // On the last pass this can move past quadCount, which ends the loop.
      quadIdx += this.batchSize;
    }

    // Only the count is reset; the array contents stay and are overwritten by later adds.
    this.quadCount = 0;
  }

  /**
   * A textured rectangle from (x0, y0) to (x1, y1), as the sprites and glyphs queue it: the
   * texture is the quad's material.
   */
  void drawQuad(int x0, int y0, int x1, int y1, float u0, float v0, float u1, float v1,
      Texture texture, int color) {
    // The int corners widen to float, and all clipping and storage happens in addRect.
    addRect(x0, y0, x1, y1, u0, v0, u1, v1, texture, color);
  }

  void drawTexturedRect(int x0, int y0, int x1, int y1, float u0, float v0, float u1, float v1,
      GpuTexture texture, int color) {
    addRect(x0, y0, x1, y1, u0, v0, u1, v1, texture, color);
  }

  /**
   * A textured quad of any shape, as the sprites queue it (see addQuad for the corner order).
   */
  void drawTexturedQuad(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
      float u0, float v0, float u1, float v1, float u2, float v2, float u3, float v3,
      GpuTexture texture, int color) {
    // addQuad may flush the queue and change the renderer's clip state before it returns.
    addQuad(x0, y0, x1, y1, x2, y2, x3, y3, u0, v0, u1, v1, u2, v2, u3, v3, texture, color);
  }

  /**
   * Treats (x0, y0) as the smaller corner and (x1, y1) as the larger; the rejection tests below
   * depend on that order.
   */
  void addRect(float x0, float y0, float x1, float y1,
      float u0, float v0, float u1, float v1,
      Material material, int color) {
    // A colour whose top byte is zero is dropped without queuing anything: 0x00FFFFFF is skipped,
    // while 0x01000000 is kept.
    if ((color & 0xFF000000) == 0) return;

    // Bounds are read again on each add, so viewport changes between adds take effect.
    this.renderer.getViewportBounds(this.viewportBounds);
    int minX = this.viewportBounds[0];
    int minY = this.viewportBounds[1];
    int maxX = this.viewportBounds[2];
    int maxY = this.viewportBounds[3];

    // Rejects only rectangles wholly beyond one edge; a rectangle touching an edge (x0 == maxX) is
    // kept.
    if (x0 > maxX) return;
    if (y0 > maxY) return;
    if (x1 < minX) return;
    if (y1 < minY) return;

    float w = x1 - x0;
    float h = y1 - y0;
    float du = u1 - u0;
    float dv = v1 - v0;

    // Trimmed edges move the texture coordinates by the same fraction as the geometry. With x0 =
    // -10, x1 = 90, minX = 0 and u from 0 to 1, u0 becomes 0.1 and x0 becomes 0.
    if (x0 < minX) {
      u0 += (minX - x0) / w * du;
      x0 = minX;
    }
    if (y0 < minY) {
      v0 += (minY - y0) / h * dv;
      y0 = minY;
    }
    if (x1 > maxX) {
      u1 -= (x1 - maxX) / w * du;
      x1 = maxX;
    }
    if (y1 > maxY) {
      v1 -= (y1 - maxY) / h * dv;
      y1 = maxY;
    }

    // Must run before writing slot quadCount, so that slot exists.
    ensureCapacity();

    float nx0 = toNdcX(x0);
    float ny0 = toNdcY(y0);
    float nx1 = toNdcX(x1);
    float ny1 = toNdcY(y1);

    // The corners are stored as (x0,y0), (x1,y0), (x0,y1), (x1,y1). The constructor's index
    // pattern (0,2,1),(2,3,1) turns these into two triangles that cover the rectangle.
    this.vertexData[this.quadCount * 16 + 0] = nx0;
    this.vertexData[this.quadCount * 16 + 1] = ny0;
    this.vertexData[this.quadCount * 16 + 2] = u0;
    this.vertexData[this.quadCount * 16 + 3] = v0;
    this.vertexData[this.quadCount * 16 + 4] = nx1;
    this.vertexData[this.quadCount * 16 + 5] = ny0;
    this.vertexData[this.quadCount * 16 + 6] = u1;
    this.vertexData[this.quadCount * 16 + 7] = v0;
    this.vertexData[this.quadCount * 16 + 8] = nx0;
    this.vertexData[this.quadCount * 16 + 9] = ny1;
    this.vertexData[this.quadCount * 16 + 10] = u0;
    this.vertexData[this.quadCount * 16 + 11] = v1;
    this.vertexData[this.quadCount * 16 + 12] = nx1;
    this.vertexData[this.quadCount * 16 + 13] = ny1;
    this.vertexData[this.quadCount * 16 + 14] = u1;
    this.vertexData[this.quadCount * 16 + 15] = v1;

    this.materials[this.quadCount] = material;

    // When pendingUploads is 1, for example, 0x80112233 is stored as 0x80332211; alpha and green
    // keep their places.
    if (this.renderer.pendingUploads == 1) {
      // swap the red and blue channels
      color =
          ~0x00FF00FF & color | (color & 0xFF) << 16 | color >> 16 & 0xFF;
    }

    this.colors[this.quadCount] = color;
    // The count is raised only after every array entry for the slot is written.
    this.quadCount++;

    if (this.clipMode == ClipMode.IMMEDIATE) {
      flush();
    }
  }

  /**
   * The four corners are stored in the given order, so with the index pattern (0,2,1),(2,3,1)
   * corner 3 lies diagonal to corner 0.
   */
  void addQuad(float x0, float y0, float x1, float y1,
      float x2, float y2, float x3, float y3,
      float u0, float v0, float u1, float v1,
      float u2, float v2, float u3, float v3,
      Material material, int color) {
    if ((color & 0xFF000000) == 0) return;

    this.renderer.getViewportBounds(this.viewportBounds);
    int minX = this.viewportBounds[0];
    int minY = this.viewportBounds[1];
    int maxX = this.viewportBounds[2];
    int maxY = this.viewportBounds[3];

    boolean clipped = false;

    // Each side counts how many corners lie beyond it. The quad is dropped only when all four lie
    // beyond the same side. With x values -5, 10, -5, 10 and minX 0 the count is 2, so the quad is
    // kept and marked clipped; its corners are not moved, unlike in addRect.
    int outsideLeft = (x0 < minX ? 1 : 0) + (x1 < minX ? 1 : 0) + (x2 < minX ? 1 : 0) + (x3 < minX ? 1
        : 0);
    if (outsideLeft == 4) return;
    clipped |= outsideLeft > 0;

    int outsideRight = (x0 > maxX ? 1 : 0) + (x1 > maxX ? 1 : 0) + (x2 > maxX ? 1 : 0) + (x3 > maxX ? 1 : 0);
    if (outsideRight == 4) return;
    clipped |= outsideRight > 0;

    int outsideBottom = (y0 < minY ? 1 : 0) + (y1 < minY ? 1 : 0) + (y2 < minY ? 1 : 0) + (y3 < minY ? 1
        : 0);
    if (outsideBottom == 4) return;
    clipped |= outsideBottom > 0;

    int outsideTop = (y0 > maxY ? 1 : 0) + (y1 > maxY ? 1 : 0) + (y2 > maxY ? 1 : 0) + (y3 > maxY ? 1 : 0);
    if (outsideTop == 4) return;
    clipped |= outsideTop > 0;

    if (clipped) {
      // Quads already queued are drawn first, so only this quad is drawn under the renderer clip
      // set next.
      flush();
      this.renderer.setFlushEnabled(true);
      this.renderer.setClipBounds(minX, minY, maxX, maxY);
    }

    // After a flush above, quadCount is 0 and this never grows.
    ensureCapacity();

    float nx0 = toNdcX(x0);
    float ny0 = toNdcY(y0);
    float nx1 = toNdcX(x1);
    float ny1 = toNdcY(y1);
    float nx2 = toNdcX(x2);
    float ny2 = toNdcY(y2);
    float nx3 = toNdcX(x3);
    float ny3 = toNdcY(y3);

    this.vertexData[this.quadCount * 16 + 0] = nx0;
    this.vertexData[this.quadCount * 16 + 1] = ny0;
    this.vertexData[this.quadCount * 16 + 2] = u0;
    this.vertexData[this.quadCount * 16 + 3] = v0;
    this.vertexData[this.quadCount * 16 + 4] = nx1;
    this.vertexData[this.quadCount * 16 + 5] = ny1;
    this.vertexData[this.quadCount * 16 + 6] = u1;
    this.vertexData[this.quadCount * 16 + 7] = v1;
    this.vertexData[this.quadCount * 16 + 8] = nx2;
    this.vertexData[this.quadCount * 16 + 9] = ny2;
    this.vertexData[this.quadCount * 16 + 10] = u2;
    this.vertexData[this.quadCount * 16 + 11] = v2;
    this.vertexData[this.quadCount * 16 + 12] = nx3;
    this.vertexData[this.quadCount * 16 + 13] = ny3;
    this.vertexData[this.quadCount * 16 + 14] = u3;
    this.vertexData[this.quadCount * 16 + 15] = v3;

    this.materials[this.quadCount] = material;

    if (this.renderer.pendingUploads == 1) {
      // swap the red and blue channels
      color =
          ~0x00FF00FF & color | (color & 0xFF) << 16 | color >> 16 & 0xFF;
    }

    this.colors[this.quadCount] = color;
    this.quadCount++;

    // A clipped quad is drawn on its own at once, while the clip is still active.
    if (this.clipMode == ClipMode.IMMEDIATE || clipped) {
      flush();
    }

    if (clipped) {
      // Turns the clip off again after the draw, so quads queued later are drawn unclipped.
      this.renderer.setFlushEnabled(false);
      this.renderer.updateClip();
      this.renderer.setClipBounds(minX, minY, maxX, maxY);
    }
  }

  void ensureCapacity() {
    // Grows only when every slot is used; it is called before each store, so quadCount never
    // exceeds capacity. Going from 128 to 256 quads gives 4096 floats.
    if (this.quadCount == this.capacity) {
      this.capacity *= 2;

      float[] newVertexData = new float[this.capacity * 16];
      // Copies only the slots in use, quadCount * 16 floats.
      for (int i = 0; i < this.quadCount * 16; i++) {
        newVertexData[i] = this.vertexData[i];
      }
      this.vertexData = newVertexData;

      Material[] newMaterials = new Material[this.capacity];
      int[] newColors = new int[this.capacity];
      for (int i = 0; i < this.quadCount; i++) {
        newMaterials[i] = this.materials[i];
        newColors[i] = this.colors[i];
      }
      this.materials = newMaterials;
      this.colors = newColors;
    }
  }

  float toNdcX(float x) {
    int w = this.renderer.getRenderTarget(196874752).getWidth();
    // Maps x across the render target width onto -1..1, after adding getAspectRatio() to it. With
    // width 800 and that term 0, x = 0 gives -1, 400 gives 0 and 800 gives 1.
    return (x + this.renderer.getAspectRatio()) / w * 2.0F - 1.0F;
  }

  float toNdcY(float y) {
    int h = this.renderer.getRenderTarget(1149791429).getHeight();
    // Flips the axis so a larger pixel y gives a lower NDC y. With height 600 and no offset, y = 0
    // gives 1 and y = 600 gives -1.
    return (1.0F - (y + this.renderer.getAspectRatio()) / h) * 2.0F - 1.0F;
  }

  ClipMode getCurrentRenderState() {
    // Returns the same field as getRenderState and getActiveRenderState.
    return this.clipMode;
  }

  /**
   * Setting quadCount to 0 makes a later flush return early instead of touching the now-null
   * buffers.
   */
  void dispose() {
    this.vertexBuffer.dispose();
    this.indexBuffer.dispose();
    this.vertexBuffer = null;
    this.indexBuffer = null;
    this.partGroup = null;
    this.quadCount = 0;
  }

  ClipMode getActiveRenderState() {
    return this.clipMode;
  }

  float toNdcXAlt(float x) {
    // Same formula as toNdcX, but with a different argument passed to getRenderTarget.
    int w = this.renderer.getRenderTarget(1170028983).getWidth();
    return (x + this.renderer.getAspectRatio()) / w * 2.0F - 1.0F;
  }

  void beginUnclippedPass() {
    // Calling this twice before restoring overwrites the saved mode with DEFERRED, so a later
    // restore yields DEFERRED.
    this.savedClipMode = this.clipMode;
    this.clipMode = ClipMode.DEFERRED;
  }

  void release() {
    // Same teardown as dispose.
    this.vertexBuffer.dispose();
    this.indexBuffer.dispose();
    this.vertexBuffer = null;
    this.indexBuffer = null;
    this.partGroup = null;
    this.quadCount = 0;
  }

  /**
   * Goes through the same steps as addRect: alpha check, rejection, texture-coordinate trimming,
   * NDC conversion, storage, colour swap and IMMEDIATE flush.
   */
  void addRectSimple(float x0, float y0, float x1, float y1,
      float u0, float v0, float u1, float v1,
      Material material, int color) {
    if ((color & 0xFF000000) == 0) return;

    this.renderer.getViewportBounds(this.viewportBounds);
    int minX = this.viewportBounds[0];
    int minY = this.viewportBounds[1];
    int maxX = this.viewportBounds[2];
    int maxY = this.viewportBounds[3];

    if (x0 > maxX) return;
    if (y0 > maxY) return;
    if (x1 < minX) return;
    if (y1 < minY) return;

    float w = x1 - x0;
    float h = y1 - y0;
    float du = u1 - u0;
    float dv = v1 - v0;

    if (x0 < minX) {
      u0 += (minX - x0) / w * du;
      x0 = minX;
    }
    if (y0 < minY) {
      v0 += (minY - y0) / h * dv;
      y0 = minY;
    }
    if (x1 > maxX) {
      u1 -= (x1 - maxX) / w * du;
      x1 = maxX;
    }
    if (y1 > maxY) {
      v1 -= (y1 - maxY) / h * dv;
      y1 = maxY;
    }

    ensureCapacity();

    float nx0 = toNdcX(x0);
    float ny0 = toNdcY(y0);
    float nx1 = toNdcX(x1);
    float ny1 = toNdcY(y1);

    this.vertexData[this.quadCount * 16 + 0] = nx0;
    this.vertexData[this.quadCount * 16 + 1] = ny0;
    this.vertexData[this.quadCount * 16 + 2] = u0;
    this.vertexData[this.quadCount * 16 + 3] = v0;
    this.vertexData[this.quadCount * 16 + 4] = nx1;
    this.vertexData[this.quadCount * 16 + 5] = ny0;
    this.vertexData[this.quadCount * 16 + 6] = u1;
    this.vertexData[this.quadCount * 16 + 7] = v0;
    this.vertexData[this.quadCount * 16 + 8] = nx0;
    this.vertexData[this.quadCount * 16 + 9] = ny1;
    this.vertexData[this.quadCount * 16 + 10] = u0;
    this.vertexData[this.quadCount * 16 + 11] = v1;
    this.vertexData[this.quadCount * 16 + 12] = nx1;
    this.vertexData[this.quadCount * 16 + 13] = ny1;
    this.vertexData[this.quadCount * 16 + 14] = u1;
    this.vertexData[this.quadCount * 16 + 15] = v1;

    this.materials[this.quadCount] = material;

    if (this.renderer.pendingUploads == 1) {
      // swap the red and blue channels
      color =
          ~0x00FF00FF & color | (color & 0xFF) << 16 | color >> 16 & 0xFF;
    }

    this.colors[this.quadCount] = color;
    this.quadCount++;

    if (this.clipMode == ClipMode.IMMEDIATE) {
      flush();
    }
  }

  /**
   * Goes through the same steps as addQuad, including the flush and clip toggle around a quad that
   * crosses an edge.
   */
  void addQuadSimple(float x0, float y0, float x1, float y1,
      float x2, float y2, float x3, float y3,
      float u0, float v0, float u1, float v1,
      float u2, float v2, float u3, float v3,
      Material material, int color) {
    if ((color & 0xFF000000) == 0) return;

    this.renderer.getViewportBounds(this.viewportBounds);
    int minX = this.viewportBounds[0];
    int minY = this.viewportBounds[1];
    int maxX = this.viewportBounds[2];
    int maxY = this.viewportBounds[3];

    boolean clipped = false;

    int outsideLeft = (x0 < minX ? 1 : 0) + (x1 < minX ? 1 : 0) + (x2 < minX ? 1 : 0) + (x3 < minX ? 1
        : 0);
    if (outsideLeft == 4) return;
    clipped |= outsideLeft > 0;

    int outsideRight = (x0 > maxX ? 1 : 0) + (x1 > maxX ? 1 : 0) + (x2 > maxX ? 1 : 0) + (x3 > maxX ? 1 : 0);
    if (outsideRight == 4) return;
    clipped |= outsideRight > 0;

    int outsideBottom = (y0 < minY ? 1 : 0) + (y1 < minY ? 1 : 0) + (y2 < minY ? 1 : 0) + (y3 < minY ? 1
        : 0);
    if (outsideBottom == 4) return;
    clipped |= outsideBottom > 0;

    int outsideTop = (y0 > maxY ? 1 : 0) + (y1 > maxY ? 1 : 0) + (y2 > maxY ? 1 : 0) + (y3 > maxY ? 1 : 0);
    if (outsideTop == 4) return;
    clipped |= outsideTop > 0;

    if (clipped) {
      flush();
      this.renderer.setFlushEnabled(true);
      this.renderer.setClipBounds(minX, minY, maxX, maxY);
    }

    ensureCapacity();

    float nx0 = toNdcX(x0);
    float ny0 = toNdcY(y0);
    float nx1 = toNdcX(x1);
    float ny1 = toNdcY(y1);
    float nx2 = toNdcX(x2);
    float ny2 = toNdcY(y2);
    float nx3 = toNdcX(x3);
    float ny3 = toNdcY(y3);

    this.vertexData[this.quadCount * 16 + 0] = nx0;
    this.vertexData[this.quadCount * 16 + 1] = ny0;
    this.vertexData[this.quadCount * 16 + 2] = u0;
    this.vertexData[this.quadCount * 16 + 3] = v0;
    this.vertexData[this.quadCount * 16 + 4] = nx1;
    this.vertexData[this.quadCount * 16 + 5] = ny1;
    this.vertexData[this.quadCount * 16 + 6] = u1;
    this.vertexData[this.quadCount * 16 + 7] = v1;
    this.vertexData[this.quadCount * 16 + 8] = nx2;
    this.vertexData[this.quadCount * 16 + 9] = ny2;
    this.vertexData[this.quadCount * 16 + 10] = u2;
    this.vertexData[this.quadCount * 16 + 11] = v2;
    this.vertexData[this.quadCount * 16 + 12] = nx3;
    this.vertexData[this.quadCount * 16 + 13] = ny3;
    this.vertexData[this.quadCount * 16 + 14] = u3;
    this.vertexData[this.quadCount * 16 + 15] = v3;

    this.materials[this.quadCount] = material;

    if (this.renderer.pendingUploads == 1) {
      // swap the red and blue channels
      color =
          ~0x00FF00FF & color | (color & 0xFF) << 16 | color >> 16 & 0xFF;
    }

    this.colors[this.quadCount] = color;
    this.quadCount++;

    if (this.clipMode == ClipMode.IMMEDIATE || clipped) {
      flush();
    }

    if (clipped) {
      this.renderer.setFlushEnabled(false);
      this.renderer.updateClip();
      this.renderer.setClipBounds(minX, minY, maxX, maxY);
    }
  }

  /**
   * Same growth rule as ensureCapacity, which is the one the add methods call.
   */
  void growCapacity() {
    if (this.quadCount == this.capacity) {
      this.capacity *= 2;

      float[] newVertexData = new float[this.capacity * 16];
      for (int i = 0; i < this.quadCount * 16; i++) {
        newVertexData[i] = this.vertexData[i];
      }
      this.vertexData = newVertexData;

      Material[] newMaterials = new Material[this.capacity];
      int[] newColors = new int[this.capacity];
      for (int i = 0; i < this.quadCount; i++) {
        newMaterials[i] = this.materials[i];
        newColors[i] = this.colors[i];
      }
      this.materials = newMaterials;
      this.colors = newColors;
    }
  }

  void close() {
    // Same teardown as dispose and release.
    this.vertexBuffer.dispose();
    this.indexBuffer.dispose();
    this.vertexBuffer = null;
    this.indexBuffer = null;
    this.partGroup = null;
    this.quadCount = 0;
  }

  float toNdcYAlt(float y) {
    // Same formula as toNdcY, but with a different argument passed to getRenderTarget.
    int h = this.renderer.getRenderTarget(771281304).getHeight();
    return (1.0F - (y + this.renderer.getAspectRatio()) / h) * 2.0F - 1.0F;
  }

  void beginBatchPass() {
    // Saves the current mode and switches to DEFERRED, like the other begin and push methods.
    this.savedClipMode = this.clipMode;
    this.clipMode = ClipMode.DEFERRED;
  }

  void popRenderState() {
    // With nothing saved this does nothing, so an unmatched pop leaves clipMode unchanged.
    if (this.savedClipMode != null) {
      this.clipMode = this.savedClipMode;
      this.savedClipMode = null;
    }
  }

  void beginTransientPass() {
    this.savedClipMode = this.clipMode;
    this.clipMode = ClipMode.DEFERRED;
  }

  void restoreRenderState() {
    // Same as popRenderState: it restores the saved mode once and then clears it.
    if (this.savedClipMode != null) {
      this.clipMode = this.savedClipMode;
      this.savedClipMode = null;
    }
  }

  void destroy() {
    // Same teardown as dispose.
    this.vertexBuffer.dispose();
    this.indexBuffer.dispose();
    this.vertexBuffer = null;
    this.indexBuffer = null;
    this.partGroup = null;
    this.quadCount = 0;
  }

  void pushRenderState() {
    // Saves the current mode and switches to DEFERRED; pair it with popRenderState or
    // restoreRenderState.
    this.savedClipMode = this.clipMode;
    this.clipMode = ClipMode.DEFERRED;
  }

  QuadBatch(HardwareRenderer renderer, int batchSize) {
    this.renderer = renderer;
    // The CPU arrays start at the initial capacity of 128 quads and grow on demand; the GPU
    // buffers are fixed at batchSize.
    this.vertexData = new float[this.capacity * 16];
    this.materials = new Material[this.capacity];
    this.colors = new int[this.capacity];
    this.vertexBuffer = this.renderer.createDepthTarget(true);
    // batchSize * 96 bytes with a 24-byte stride, matching the vertex layout written in flush.
    this.vertexBuffer.allocate(batchSize * 96, 24);
    // Declares position, texture coordinate and colour components, matching the x/y/z, u/v and int
    // colour that flush writes.
    this.partGroup = this.renderer.createProgram(
        new PackedComponentList[] {
            new PackedComponentList(
                new VertexComponentType[] {
                    VertexComponentType.POSITION,
                    VertexComponentType.TEXCOORD,
                    VertexComponentType.COLOR
                })
        });
    this.indexBuffer = this.renderer.createIndexObject(false);
    int indexCount = batchSize * 6;
    this.indexBuffer.setCapacity(indexCount);
    // The renderer's shared byte buffer is the staging area; flush clears it too.
    ByteBuffer bb = this.renderer.byteBuffer;
    bb.clear();

    // two triangles per quad
    for (int i = 0; i < batchSize; i++) {
      // Indices are stored as shorts, so the highest vertex number, batchSize * 4 - 1, stays
      // within 32767 only up to batchSize 8192. Quad 1 gives 4, 6, 5, 6, 7, 5.
      bb.putShort((short) (i * 4));
      bb.putShort((short) (i * 4 + 2));
      bb.putShort((short) (i * 4 + 1));
      bb.putShort((short) (i * 4 + 2));
      bb.putShort((short) (i * 4 + 3));
      bb.putShort((short) (i * 4 + 1));
    }

    this.indexBuffer.upload(0,
        indexCount * (this.indexBuffer.getLayout().stride * -2141494347),
        this.renderer.baseAddress);
    // Set after the buffers are built; flush uses it to size each chunk, so it must match the size
    // they were allocated with.
    this.batchSize = batchSize;
    this.quadCount = 0;
  }
}
