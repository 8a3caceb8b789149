/*
 * Builds a GPU terrain mesh for a grid of tiles and draws it. drawTerrain and the triangle-list
 * variants record per-corner arrays for each tile and give every corner entry a TerrainBatch keyed
 * by texture, scale and LocationKey, while totalFaces and maxFacesPerTile grow. One build call
 * then smooths the shade grid and writes shared vertices into a single native block through
 * computeTileVerticesB. The build call is reset, release, clearAll or flush, which all run the
 * same steps. The build also decides which batch owns each vertex and triangle, sorts the batches
 * that kept triangles, and hands everything to uploadBuffers, which copies the block to GPU
 * buffers and nulls the build-only arrays. After that, applyMask and applyMaskShifted draw the
 * batches for the tiles a visibility grid marks, the markRegion methods draw a flat projected
 * rectangle, the overlay methods rasterize tile triangles into mask sprites, and the sprite
 * placement methods forward to terrainRegion.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class GpuCollisionMap extends CollisionMap<SpriteBuffer, PointLight> {
   /**
    * Extra value for each corner entry, per tile [x][z]. drawTerrain creates it only when some
    * tile supplies extras; while it is non-null every written vertex carries one more float, so
    * its presence changes both vertexStride and the program picked in uploadBuffers.
    */
   int[][][] vertexExtras;
   /**
    * Equals the base lightness from which computeTileVerticesB subtracts the smoothed shade before
    * the palette lookup.
    */
   static final int BASE_LIGHTNESS = 74;
   /**
    * Supplies the Unsafe instance, lighting parameters, templates, scratch buffer and render state
    * used by the build and draw steps.
    */
   BaseRenderer renderer;
   /**
    * Local z of each corner entry per tile. It survives the build only when bit 2 of buildFlags is
    * set, and the overlay rasterizers read it.
    */
   int[][][] vertexZs;
   /**
    * Equal to 1 << lightShift. A vertex is looked up for sharing only when both of its world
    * coordinates are multiples of this value.
    */
   int tileMask;
   /**
    * Same bit that drawTerrain ORs into tileFlags for tiles drawn with hasOverlay.
    */
   static final int OVERLAY_FLAG = 1;
   /**
    * Feature bits as the code reads them. Any bit of 7 puts normals into vertices and moves
    * lighting to uniforms; 8 permits the water effect; 16 creates terrainRegion; 32 lets templates
    * marked overlayHidden turn faces untextured.
    */
   int flags;
   /**
    * Number of distinct vertices written so far. It serves as the next vertex index during the
    * build and ends as the vertex count that is uploaded.
    */
   int bufferedFaceCount;
   /**
    * Incremented for every corner entry processed in the build, shared or not. markRegion uses it
    * to size its index buffer because it bounds the indices any region can emit.
    */
   int tileCount;
   /**
    * Per-grid-corner shade, one larger than the tile arrays on each axis. applyOverlay and
    * setFlags raise it, the build smooths a copy of it, and the build then discards it.
    */
   byte[][] heightShade;
   /**
    * The height range of the grid, widened by 1 on each side after the constructor scan so that
    * markRegion never divides by a zero range.
    */
   float minHeight = Float.MAX_VALUE;
   float maxHeight = -3.4028235E38F;
   /**
    * Bit 2 keeps vertexXs, vertexZs and faceColours alive after the build; other bits are not read
    * here.
    */
   int buildFlags;
   /**
    * Colour for each corner entry per tile. A null slot marks a tile that drawTerrain never saw,
    * and the builder skips it; an entry of -1 produces a vertex with no owning batch.
    */
   int[][][] faceColours;
   /**
    * Optional second colour per corner. When it is null or equal to the plain colour, the vertex
    * colour comes straight from the shaded palette entry.
    */
   int[][][] faceLitColours;
   /**
    * Local x of each corner entry per tile. The same lifetime rule as vertexZs applies.
    */
   int[][][] vertexXs;
   /**
    * Number of valid entries in visibleIndices after the last applyMask call.
    */
   int visibleIndexCount;
   /**
    * Per-corner height offsets added to the sampled ground height. Like vertexExtras, drawTerrain
    * creates it on first need.
    */
   int[][][] vertexOffsets;
   /**
    * Components of per-grid-corner unit normals. Only interior corners are filled; corners on the
    * border keep a zero vector. All three arrays are nulled after the build.
    */
   float[][] normalX;
   /**
    * Per-tile bits. Bit 1 marks tiles with an overlay, which are the only tiles the overlay
    * methods rasterize.
    */
   byte[][] tileFlags;
   /**
    * Present only with flags bit 16, and dropped again when the build finds no faces. It gets
    * reloadTiles after upload and renders after the batches.
    */
   TerrainRegion terrainRegion;
   /**
    * PointLightGroundMesh entries appended by fillFromSource and bindSource. applyMask draws them
    * after the terrain batches.
    */
   NodeList dynamicEntries = new NodeList();
   /**
    * Batches that kept at least one triangle bit, ordered by scaled sort key. It is null until a
    * build with faces completes, which makes applyMask do nothing.
    */
   LinkedNode[] visibleBatches;
   /**
    * Reusable buffers for the shifted corner coordinates in the rasterizers. They grow on demand
    * and are never shrunk.
    */
   int[] scratchX = new int[1];
   /**
    * Write cursor into the colour block at the start of the native buffer. It advances 4 bytes per
    * new vertex, in step with vertexWritePtr.
    */
   long colourWritePtr;
   /**
    * Shader program chosen in uploadBuffers so that its component lists match the vertex layout
    * written by the build.
    */
   PartGroupBase partGroup;
   /**
    * Sum of corner entries over all drawTerrain calls. It sizes both native blocks, vertexBatches
    * and every batch's alpha buffer; a value of zero or less makes the build discard everything
    * instead.
    */
   int totalFaces;
   /**
    * Largest corner count of a single tile. It sizes tileBatchList, since a tile cannot have more
    * distinct batches than entries.
    */
   int maxFacesPerTile;
   /**
    * GPU buffer holding the vertex block. It is bound to slot 0 for every terrain draw.
    */
   VertexBuffer vertexBuffer;
   /**
    * Start of the native block: totalFaces * 4 bytes of colours followed by totalFaces *
    * vertexStride bytes of vertices. uploadBuffers frees it, so it is invalid afterwards.
    */
   long bufferBase;
   float[][] normalY;
   float[][] normalZ;
   /**
    * Maps the packed texture, scale and key hash to TerrainBatch nodes. Distinct combinations can
    * share a hash, so lookups walk next() and compare fields.
    */
   LongHashTable batchTable;
   /**
    * All batches copied from batchTable during the build. The first visibleNodeCount slots are
    * then compacted to the batches with triangle bits, which is the prefix uploadBuffers visits.
    */
   LinkedNode[] allBatches;
   /**
    * Two less than the tile shift product. World coordinates shifted right by it give the coarse
    * cell used in the vertex-sharing hash.
    */
   int lightShift;
   /**
    * Receives the colour block in uploadBuffers (4 bytes per vertex, stride 4). It is bound to
    * slot 1 for markRegion and terrainRegion.
    */
   VertexBuffer indexBuffer;
   /**
    * Write cursor into the vertex block. It starts totalFaces * 4 bytes past bufferBase and
    * advances by vertexStride per new vertex.
    */
   long vertexWritePtr;
   /**
    * Per tile, the batch resolved by drawTerrain for each corner entry. computeTileVerticesB reads
    * it to assign owners.
    */
   TerrainBatch[][][] tileBatches;
   /**
    * Bytes per vertex: 20 for five floats, plus 4 with extras and plus 12 with normals. With both,
    * the stride is 36.
    */
   int vertexStride;
   /**
    * Length of the compacted prefix of allBatches and the size of visibleBatches.
    */
   int visibleNodeCount;
   /**
    * Partner of scratchX; both are always replaced together so their lengths match.
    */
   int[] scratchZ = new int[1];
   /**
    * Vertex indices per tile in a flat slot z * width + x, one 16-bit entry per corner in triangle
    * order. They are read back with a 65535 mask.
    */
   short[][] tileFaceIndices;
   /**
    * Flat tile indices selected by the last applyMask call. It grows to diameter squared when
    * needed.
    */
   int[] visibleIndices = new int[1];

   // Frees the data that is only needed while the buffers are being built.
   void clearTileData() {
      // With bit 2 of buildFlags set, the corner positions and plain colours stay alive for the
      // overlay rasterizers, which read vertexXs and vertexZs after the build.
      if((this.buildFlags & 2) == 0) {
         this.vertexZs = (int[][][])null;
         this.vertexXs = (int[][][])null;
         this.faceColours = (int[][][])null;
      }

      // These arrays are released unconditionally. After this call, drawTerrain, applyOverlay and
      // setFlags would hit null arrays, so they have to run before the build.
      this.vertexExtras = (int[][][])null;
      this.faceLitColours = (int[][][])null;
      this.vertexOffsets = (int[][][])null;
      this.tileBatches = (TerrainBatch[][][])null;
      this.heightShade = (byte[][])null;
      this.batchTable = null;
      this.allBatches = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }

   // Expands indexed triangles into flat per-corner arrays.
   @Override
   public void drawTerrainFull(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra, int[] triangleA, int[] triangleB, int[] triangleC, int[] colours, int[] litColours, int[] textures, int[] textureScales, LocationKey key, boolean hasOverlay) {
      // Each triangle copies its face-level colour, lit colour, texture and scale to all three of
      // its corners, while position, offset and extra come from the indexed vertex. Example:
      // triangle 0 with A=2, B=5, C=1 fills slots 0, 1, 2 from vertices 2, 5, 1. colours.length is
      // the triangle count, so triangleA/B/C, textures and textureScales must be at least that
      // long.
      int triangleCount = colours.length;
      int[] flatX = new int[triangleCount * 3];
      int[] flatZ = new int[triangleCount * 3];
      int[] flatColours = new int[triangleCount * 3];
      int[] flatLitColours = new int[triangleCount * 3];
      int[] flatTextures = new int[triangleCount * 3];
      int[] flatScales = new int[triangleCount * 3];
      // Offsets and extras stay null when the caller supplies none, which tells drawTerrain not to
      // create its lazy arrays for this tile.
      int[] flatOffsets = vertexOffset != null?new int[triangleCount * 3]:null;
      int[] flatExtras = vertexExtra != null?new int[triangleCount * 3]:null;
      int index = 0;

      for(int triangle = 0; triangle < triangleCount; ++triangle) {
         int a = triangleA[triangle];
         int b = triangleB[triangle];
         int c = triangleC[triangle];
         flatX[index] = vertexX[a];
         flatZ[index] = vertexZ[a];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         // A null litColours falls back to the plain colour, so tiles arriving through this path
         // never have a null lit colour array.
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[a];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[a];
         }

         ++index;
         flatX[index] = vertexX[b];
         flatZ[index] = vertexZ[b];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[b];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[b];
         }

         ++index;
         flatX[index] = vertexX[c];
         flatZ[index] = vertexZ[c];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[c];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[c];
         }

         ++index;
      }

      // From here on, each consecutive triple of entries is one triangle. Both the builder's
      // ownership pass and the rasterizers depend on that layout.
      this.drawTerrain(x, z, flatX, flatOffsets, flatZ, flatExtras, flatColours, flatLitColours, flatTextures, flatScales, key, hasOverlay);
   }

   /**
    * Records one tile's per-corner arrays by assignment, with no copying, and resolves a
    * TerrainBatch for every entry. Callers must finish all drawTerrain calls before the build,
    * which nulls these arrays.
    */
   @Override
   public void drawTerrain(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra, int[] colours, int[] litColours, int[] textures, int[] textureScales, LocationKey key, boolean hasOverlay) {
      Templates templates = this.renderer.templates;
      // The extra and offset arrays are created on first need. Tiles recorded earlier keep null
      // slots, which the builder treats as offset 0 and extra 0.0.
      if(vertexExtra != null && this.vertexExtras == null) {
         this.vertexExtras = new int[this.columns * 692776729][this.rows * 1128964017][];
      }

      if(vertexOffset != null && this.vertexOffsets == null) {
         this.vertexOffsets = new int[this.columns * 692776729][this.rows * 1128964017][];
      }

      // A repeated call for the same tile replaces these arrays, while totalFaces still adds both
      // lengths.
      this.vertexXs[x][z] = vertexX;
      this.vertexZs[x][z] = vertexZ;
      this.faceColours[x][z] = colours;
      this.faceLitColours[x][z] = litColours;
      if(this.vertexExtras != null) {
         this.vertexExtras[x][z] = vertexExtra;
      }

      if(this.vertexOffsets != null) {
         this.vertexOffsets[x][z] = vertexOffset;
      }

      // The loop runs over corner entries rather than triangles; each entry gets the batch for its
      // own texture, scale and key.
      TerrainBatch[] batches = this.tileBatches[x][z] = new TerrainBatch[colours.length];

      for(int face = 0; face < colours.length; ++face) {
         int texture = textures[face];
         int scale = textureScales[face];
         // With flags bit 32, a texture whose template is overlayHidden is treated as untextured
         // at scale 128. It then joins the batch of other untextured scale-128 entries with the
         // same key.
         if((this.flags & 32) != 0 && texture != -1 && templates.getTemplateAt(texture, -652976676).overlayHidden) {
            scale = 128;
            texture = -1;
         }

         // Packs key fields, scale and texture into one long. Different combinations can collide,
         // which is why the chain below compares the fields before reusing a batch.
         long hash = (long)(key.tileY * 761101399) << 48 | (long)(key.tileX * 1583747099) << 42 | (long)(key.plane * 869322779) << 28 | scale << 14 | texture;

         LinkedNode node;
         // Walks every node stored under this hash until one matches texture, scale and key; node
         // ends as null when none does.
         for(node = this.batchTable.get(hash); node != null; node = this.batchTable.next(-459475689)) {
            TerrainBatch batch = (TerrainBatch)node;
            if(batch.overlayId == texture && batch.scale == scale && batch.key.matchesKeyAt(key, -1267011790)) {
               break;
            }
         }

         // On a miss, a new batch is created and stored, so later entries and tiles with the same
         // combination reuse it.
         if(node == null) {
            batches[face] = new TerrainBatch(this, texture, scale, key);
            this.batchTable.put(batches[face], hash);
         } else {
            batches[face] = (TerrainBatch)node;
         }
      }

      if(hasOverlay) {
         this.tileFlags[x][z] = (byte)(this.tileFlags[x][z] | 1);
      }

      // Keeping the maximum lets computeTileVerticesB allocate one batch list large enough for any
      // tile.
      if(colours.length > this.maxFacesPerTile) {
         this.maxFacesPerTile = colours.length;
      }

      // totalFaces bounds the distinct vertices the builder can write, because each entry writes
      // at most one vertex.
      this.totalFaces += colours.length;
   }

   @Override
   public SpriteBuffer getOverlayAt(int x, int z, SpriteBuffer reuse) {
      // Returns null for tiles without overlay bit 1. Otherwise the mask side is the tile size
      // product shifted right by currentBindingIndex; for example, a product of 512 with shift 2
      // gives 128 pixels square.
      if((this.tileFlags[x][z] & 1) == 0) {
         return null;
      } else {
         int size = this.tileSize * 823965231 >> this.renderer.currentBindingIndex;
         ByteMaskRasterizer sprite = (ByteMaskRasterizer)reuse;
         // A reused sprite is cleared and kept only if it fits size by size. reuse must be a
         // ByteMaskRasterizer or null.
         if(sprite != null && sprite.fitsWithin(size, size)) {
            sprite.clear();
         } else {
            sprite = new ByteMaskRasterizer(this.renderer, size, size);
         }

         // The bounds cover the whole sprite before the fill. The fill reads vertexXs and
         // vertexZs, which after the build exist only when bit 2 of buildFlags is set.
         sprite.setBounds(0, 0, size, size);
         this.fillFaceShadows(sprite, x, z);
         return sprite;
      }
   }

   /**
    * Builds the GPU mesh from everything recorded so far. It smooths the shade, sizes and
    * allocates the native block, writes vertices tile by tile, decides batch ownership of vertices
    * and triangles, keeps and sorts the batches that have triangles, then uploads. It can run only
    * once, after all drawTerrain, applyOverlay and setFlags calls.
    */
   @Override
   public void reset() {
      // With no faces, nothing is allocated, terrainRegion is dropped, and visibleBatches stays
      // null, so later draws do nothing.
      if(this.totalFaces <= 0) {
         this.terrainRegion = null;
         this.discardBuildData();
      } else {
         // smooth the shade values with their neighbours
         byte[][] shade = new byte[this.columns * 692776729 + 1][this.rows * 1128964017 + 1];

         // The weights are 1/4 for the left neighbour, 1/8 right, 1/4 below, 1/8 above and 1/2 for
         // the centre. For example, all five at 16 give 4 + 2 + 4 + 2 + 8 = 20. Only interior
         // corners are written, so the outer ring of the smoothed grid stays 0.
         for(int x = 1; x < this.columns * 692776729; ++x) {
            for(int z = 1; z < this.rows * 1128964017; ++z) {
               shade[x][z] = (byte)((this.heightShade[x - 1][z] >> 2) + (this.heightShade[x + 1][z] >> 3) + (this.heightShade[x][z - 1] >> 2) + (this.heightShade[x][z + 1] >> 3) + (this.heightShade[x][z] >> 1));
            }
         }

         // countNodes and fillArray copy every batch out of the table, so they can be indexed and
         // later compacted in place.
         this.allBatches = new LinkedNode[this.batchTable.countNodes((byte)20)];
         this.batchTable.fillArray(this.allBatches, -1295723290);

         // Each batch gets an alpha slot for every possible vertex, because totalFaces bounds the
         // vertex count.
         for(int i = 0; i < this.allBatches.length; ++i) {
            ((TerrainBatch)this.allBatches[i]).allocateAlphaBuffer(this.totalFaces);
         }

         // The stride must match the float sequence computeTileVerticesB writes: five base floats,
         // one extra when vertexExtras exists, and three normal floats when any bit of 7 is set.
         this.vertexStride = 20;
         if(this.vertexExtras != null) {
            this.vertexStride += 4;
         }

         if((this.flags & 7) != 0) {
            this.vertexStride += 12;
         }

         // One allocation holds colours first and vertices after, both sized for totalFaces
         // vertices. For example, 1000 entries at stride 20 need 4000 + 20000 bytes.
         this.bufferBase = this.renderer.unsafe.allocateMemory(this.totalFaces * 4 + this.totalFaces * this.vertexStride);
         this.colourWritePtr = this.bufferBase;
         this.vertexWritePtr = this.bufferBase + this.totalFaces * 4;
         // Records the batch that owns each written vertex. Slots for colour -1 vertices stay
         // null.
         TerrainBatch[] vertexBatches = new TerrainBatch[this.totalFaces];
         // Capacity of the sharing table is derived from a quarter of totalFaces by
         // clearHighestBit and raised to 1 when the result is smaller. For example, totalFaces 3
         // gives a quarter of 0 before the raise.
         int tableSize = CacheUpdateTask.clearHighestBit(this.totalFaces / 4, 481345360);
         if(tableSize < 1) {
            tableSize = 1;
         }

         LongHashTable vertexTable = new LongHashTable(tableSize);
         // A single scratch list is reused by every tile for its distinct batches, sized by
         // maxFacesPerTile.
         TerrainBatch[] tileBatchList = new TerrainBatch[this.maxFacesPerTile];

         // Tiles are visited x-major, so vertex indices are handed out in that order.
         for(int x = 0; x < this.columns * 692776729; ++x) {
            for(int z = 0; z < this.rows * 1128964017; ++z) {
               this.computeTileVerticesB(x, z, shade, tileBatchList, vertexTable, vertexBatches);
            }
         }

         // Each owner marks its own vertices opaque in its alpha buffer.
         for(int vertex = 0; vertex < this.bufferedFaceCount; ++vertex) {
            TerrainBatch batch = vertexBatches[vertex];
            if(batch != null) {
               batch.setAlphaOpaque(vertex);
            }
         }

         for(int x = 0; x < this.columns * 692776729; ++x) {
            for(int z = 0; z < this.rows * 1128964017; ++z) {
               // The triangle counter numbers triples within the tile, which is the unit
               // setVertexBit records together with the tile coordinates.
               short[] indices = this.tileFaceIndices[z * (this.columns * 692776729) + x];
               if(indices != null) {
                  int triangle = 0;
                  int pos = 0;

                  while(pos < indices.length) {
                     int indexA = indices[pos++] & '\uffff';
                     int indexB = indices[pos++] & '\uffff';
                     int indexC = indices[pos++] & '\uffff';
                     TerrainBatch batchA = vertexBatches[indexA];
                     TerrainBatch batchB = vertexBatches[indexB];
                     TerrainBatch batchC = vertexBatches[indexC];
                     // Every batch owning a corner gets the triangle bit. Among those owners, the
                     // one with the lowest scaled sort key becomes first.
                     TerrainBatch first = null;
                     if(batchA != null) {
                        batchA.setVertexBit(x, z, triangle);
                        first = batchA;
                     }

                     if(batchB != null) {
                        batchB.setVertexBit(x, z, triangle);
                        if(first == null || batchB.sortKey * -3545590250604181279L < first.sortKey * -3545590250604181279L) {
                           first = batchB;
                        }
                     }

                     if(batchC != null) {
                        batchC.setVertexBit(x, z, triangle);
                        if(first == null || batchC.sortKey * -3545590250604181279L < first.sortKey * -3545590250604181279L) {
                           first = batchC;
                        }
                     }

                     // First marks every owned corner of the triangle opaque in its own alpha
                     // buffer and sets its bit again. Triangles whose corners all have colour -1
                     // reach no batch at all.
                     if(first != null) {
                        if(batchA != null) {
                           first.setAlphaOpaque(indexA);
                        }

                        if(batchB != null) {
                           first.setAlphaOpaque(indexB);
                        }

                        if(batchC != null) {
                           first.setAlphaOpaque(indexC);
                        }

                        first.setVertexBit(x, z, triangle);
                     }

                     ++triangle;
                  }
               }
            }
         }

         // Batches without triangle bits are dropped by compacting the survivors to the front of
         // allBatches. uploadBuffers frees native buffers only for that prefix.
         this.visibleNodeCount = 0;

         for(int i = 0; i < this.allBatches.length; ++i) {
            TerrainBatch batch = (TerrainBatch)this.allBatches[i];
            if(batch.vertexMaskCount > 0) {
               this.allBatches[this.visibleNodeCount++] = batch;
            }
         }

         // visibleBatches takes the survivors in scaled sort key order. applyMask draws them in
         // this order and accumulates index offsets along the way.
         this.visibleBatches = new LinkedNode[this.visibleNodeCount];
         long[] sortKeys = new long[this.visibleNodeCount];

         for(int i = 0; i < this.visibleNodeCount; ++i) {
            TerrainBatch batch = (TerrainBatch)this.allBatches[i];
            sortKeys[i] = batch.sortKey * -3545590250604181279L;
            this.visibleBatches[i] = batch;
         }

         UpdateLoopRunnable.sortLongsWithObjects(sortKeys, this.visibleBatches, 1915680340);
         // uploadBuffers frees the native block and nulls batchTable, so a second build call would
         // find no table.
         this.uploadBuffers();
      }
   }

   /**
    * width and length size the per-tile arrays, while the height scan, normals and build loops use
    * the columns and rows products. normalHeights must reach one index beyond those products on
    * each axis.
    */
   GpuCollisionMap(BaseRenderer renderer, int buildFlags, int flags, int width, int length, int[][] heightMap, int[][] normalHeights, int scale) {
      super(width, length, scale, heightMap);
      this.renderer = renderer;
      // lightShift is two less than the tile shift product, so tileMask is a quarter of one tile
      // span. For example, a shift of 9 gives lightShift 7 and tileMask 128.
      this.lightShift = this.tileShift * -794694871 - 2;
      this.tileMask = 1 << this.lightShift;
      this.buildFlags = buildFlags;
      this.flags = flags;
      this.vertexOffsets = new int[width][length][];
      this.tileBatches = new TerrainBatch[width][length][];
      this.vertexXs = new int[width][length][];
      this.vertexZs = new int[width][length][];
      this.faceColours = new int[width][length][];
      this.faceLitColours = new int[width][length][];
      // tileFaceIndices is one flat array indexed z * columns product + x. heightShade is one
      // larger per axis so that it can hold grid corners.
      this.tileFaceIndices = new short[width * length][];
      this.tileFlags = new byte[width][length];
      this.heightShade = new byte[width + 1][length + 1];
      this.normalX = new float[this.columns * 692776729 + 1][this.rows * 1128964017 + 1];
      this.normalY = new float[this.columns * 692776729 + 1][this.rows * 1128964017 + 1];
      this.normalZ = new float[this.columns * 692776729 + 1][this.rows * 1128964017 + 1];

      // The scan covers every grid corner, including the far edges, to find the height range.
      for(int z = 0; z <= this.rows * 1128964017; ++z) {
         for(int x = 0; x <= this.columns * 692776729; ++x) {
            int height = this.heights[x][z];
            if((float)height < this.minHeight) {
               this.minHeight = (float)height;
            }

            if((float)height > this.maxHeight) {
               this.maxHeight = (float)height;
            }

            // Normals are computed only for interior corners, from central differences of
            // normalHeights. Example: on flat ground with scale 128, deltaX and deltaZ are 0, the
            // length is sqrt(4 * 128 * 128) = 256, and the normal is (0, -1, 0).
            if(x > 0 && z > 0 && x < this.columns * 692776729 && z < this.rows * 1128964017) {
               int deltaX = normalHeights[x + 1][z] - normalHeights[x - 1][z];
               int deltaZ = normalHeights[x][z + 1] - normalHeights[x][z - 1];
               float inverseLength = (float)(1.0D / Math.sqrt((double)(deltaX * deltaX + 4 * scale * scale + deltaZ * deltaZ)));
               this.normalX[x][z] = (float)deltaX * inverseLength;
               this.normalY[x][z] = (float)(-scale * 2) * inverseLength;
               this.normalZ[x][z] = (float)deltaZ * inverseLength;
            }
         }
      }

      // Padding by 1 keeps maxHeight - minHeight at least 2, so the depth scale in markRegion
      // stays finite even on flat maps.
      this.minHeight -= 1.0F;
      this.maxHeight += 1.0F;
      // Starting capacity for the batch table that drawTerrain fills.
      this.batchTable = new LongHashTable(128);
      // terrainRegion exists only with flags bit 16 and is dropped again if the build finds no
      // faces.
      if((this.flags & 16) != 0) {
         this.terrainRegion = new TerrainRegion(this.renderer, this);
      }

   }

   /**
    * Called at the end of uploadBuffers and on an empty build. With bit 2 of buildFlags clear, the
    * corner positions go too, and the overlay methods then have nothing to rasterize from.
    */
   void discardBuildData() {
      if((this.buildFlags & 2) == 0) {
         this.vertexZs = (int[][][])null;
         this.vertexXs = (int[][][])null;
         this.faceColours = (int[][][])null;
      }

      this.vertexExtras = (int[][][])null;
      this.faceLitColours = (int[][][])null;
      this.vertexOffsets = (int[][][])null;
      this.tileBatches = (TerrainBatch[][][])null;
      this.heightShade = (byte[][])null;
      this.batchTable = null;
      this.allBatches = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }

   // Writes the vertices of one tile into the native buffers, sharing corner vertices through the table.
   void computeTileVerticesB(int x, int z, byte[][] shade, TerrainBatch[] tileBatchList, LongHashTable vertexTable, TerrainBatch[] vertexBatches) {
      // Tiles drawTerrain never saw are skipped. For each remaining corner entry, this derives a
      // lightness and a normal, then either writes a new vertex to both blocks and records it in
      // vertexTable, or reuses a matching earlier vertex. The 16-bit index goes into
      // tileFaceIndices, and every distinct batch of the tile receives writeTintedColour for it.
      if(this.faceColours[x][z] == null) {
         return;
      }

      TerrainBatch[] faceBatches = this.tileBatches[x][z];
      int[] vertexX = this.vertexXs[x][z];
      int[] vertexZ = this.vertexZs[x][z];
      int[] litColours = this.faceLitColours[x][z];
      int[] colours = this.faceColours[x][z];
      int[] offsets = this.vertexOffsets != null?this.vertexOffsets[x][z]:null;
      int[] extras = this.vertexExtras != null?this.vertexExtras[x][z]:null;
      // Without lit colours the plain colours are used, so litColour equals colour and the second
      // lighting pass is skipped.
      if(litColours == null) {
         litColours = colours;
      }

      // Normals and smoothed shade at the tile's four grid corners: 00 at (x, z), 10 at (x+1, z),
      // 01 at (x, z+1) and 11 at (x+1, z+1).
      float normalX00 = this.normalX[x][z];
      float normalY00 = this.normalY[x][z];
      float normalZ00 = this.normalZ[x][z];
      float normalX01 = this.normalX[x][z + 1];
      float normalY01 = this.normalY[x][z + 1];
      float normalZ01 = this.normalZ[x][z + 1];
      float normalX11 = this.normalX[x + 1][z + 1];
      float normalY11 = this.normalY[x + 1][z + 1];
      float normalZ11 = this.normalZ[x + 1][z + 1];
      float normalX10 = this.normalX[x + 1][z];
      float normalY10 = this.normalY[x + 1][z];
      float normalZ10 = this.normalZ[x + 1][z];
      int shade00 = shade[x][z] & 255;
      int shade01 = shade[x][z + 1] & 255;
      int shade11 = shade[x + 1][z + 1] & 255;
      int shade10 = shade[x + 1][z] & 255;
      int batchCount = 0;
      int face = 0;

      // collect the distinct batches used by this tile's faces
      while(face < colours.length) {
         // A linear search keeps batches in first-seen order. Batches A, A, B, A give the list [A,
         // B], so batchCount is 2.
         TerrainBatch batch = faceBatches[face];
         int known = 0;

         while(true) {
            if(known < batchCount) {
               if(tileBatchList[known] != batch) {
                  ++known;
                  continue;
               }
            } else {
               tileBatchList[batchCount++] = batch;
            }

            ++face;
            break;
         }
      }

      // Replaces the tile's index array, one short per corner entry, in its flat z-major slot.
      short[] indices = this.tileFaceIndices[z * (this.columns * 692776729) + x] = new short[colours.length];

      for(int vertex = 0; vertex < colours.length; ++vertex) {
         // World position is the tile origin (the tile index shifted by the tile shift product)
         // plus the local offset.
         int worldX = (x << this.tileShift * -794694871) + vertexX[vertex];
         int worldZ = (z << this.tileShift * -794694871) + vertexZ[vertex];
         int cellX = worldX >> this.lightShift;
         int cellZ = worldZ >> this.lightShift;
         int colour = colours[vertex];
         int litColour = litColours[vertex];
         int offset = offsets != null?offsets[vertex]:0;
         // The sharing key combines lit colour, colour and the coarse cell. Two corners match only
         // if all of them agree, so corners with different colours at one spot stay separate
         // vertices.
         long hash = (long)litColour << 48 | (long)colour << 32 | cellX << 16 | cellZ;
         int localX = vertexX[vertex];
         int localZ = vertexZ[vertex];
         int baseLightness = 74;
         int rgb = 0;
         float brightness = 1.0F;
         float nx;
         float ny;
         float nz;
         int lightness;
         // Exact corner positions take the corner normal and shade directly. For example, localX 0
         // with localZ equal to the tile size product selects corner 01.
         if(localX == 0 && localZ == 0) {
            nx = normalX00;
            ny = normalY00;
            nz = normalZ00;
            lightness = baseLightness - shade00;
         } else if(localX == 0 && localZ == this.tileSize * 823965231) {
            nx = normalX01;
            ny = normalY01;
            nz = normalZ01;
            lightness = baseLightness - shade01;
         } else if(localX == this.tileSize * 823965231 && localZ == this.tileSize * 823965231) {
            nx = normalX11;
            ny = normalY11;
            nz = normalZ11;
            lightness = baseLightness - shade11;
         } else if(localX == this.tileSize * 823965231 && localZ == 0) {
            nx = normalX10;
            ny = normalY10;
            nz = normalZ10;
            lightness = baseLightness - shade10;
         } else {
            // Other positions blend the four corner normals bilinearly by their fraction of the
            // tile size, and blend the shade in fixed point by shifting with the tile shift
            // product. With a shift of 9 and localX 256, shade00 20 and shade10 40 give (40 - 20)
            // * 256 >> 9 = 10, so nearShade is 30.
            float fractionX = (float)localX / (float)(this.tileSize * 823965231);
            float fractionZ = (float)localZ / (float)(this.tileSize * 823965231);
            float nearX = normalX00 + (normalX10 - normalX00) * fractionX;
            float nearY = normalY00 + (normalY10 - normalY00) * fractionX;
            float nearZ = normalZ00 + (normalZ10 - normalZ00) * fractionX;
            float farX = normalX01 + (normalX11 - normalX01) * fractionX;
            float farY = normalY01 + (normalY11 - normalY01) * fractionX;
            float farZ = normalZ01 + (normalZ11 - normalZ01) * fractionX;
            nx = nearX + (farX - nearX) * fractionZ;
            ny = nearY + (farY - nearY) * fractionZ;
            nz = nearZ + (farZ - nearZ) * fractionZ;
            int nearShade = shade00 + ((shade10 - shade00) * localX >> this.tileShift * -794694871);
            lightness = baseLightness - (nearShade + ((shade01 + ((shade11 - shade01) * localX >> this.tileShift * -794694871) - nearShade) * localZ >> this.tileShift * -794694871));
         }

         // Colour -1 leaves rgb at 0 and brightness at 1. Otherwise the low 7 bits are scaled by
         // lightness/128, clamped to 2..126, and substituted back for the palette lookup. For
         // example, low bits 64 with lightness 64 give 64 * 64 >> 7 = 32.
         if(colour != -1) {
            int level = (colour & 127) * lightness >> 7;
            if(level < 2) {
               level = 2;
            } else if(level > 126) {
               level = 126;
            }

            rgb = ColourPalette.hslToRgb[colour & '\uff80' | level];
            // Without GPU normals (no bits of 7 set), brightness is computed here: ambient plus
            // the dot product with lightDirection, weighted by lightIntensityOut when the dot is
            // positive and by lightFalloff otherwise.
            if((this.flags & 7) == 0) {
               float dot = this.renderer.lightDirection[0] * nx + this.renderer.lightDirection[1] * ny + this.renderer.lightDirection[2] * nz;
               brightness = this.renderer.ambientLight + dot * (dot > 0.0F?this.renderer.lightIntensityOut:this.renderer.lightFalloff);
            }
         }

         // Only corners on the tileMask lattice are looked up, so points inside a lattice cell are
         // never shared. With lightShift 7, worldX 256 and worldZ 384 qualify (both are multiples
         // of 128) and fall in cell (2, 3).
         LinkedNode shared = null;
         if((worldX & this.tileMask - 1) == 0 && (worldZ & this.tileMask - 1) == 0) {
            shared = vertexTable.get(hash);
         }

         int index;
         if(shared == null) {
            int vertexColour;
            // A differing lit colour goes through the palette at its own level. Without GPU
            // normals, each channel is then multiplied by the lighting factor and clamped to
            // 0..255; red 200 with factor 1.4 gives 280, which is clamped to 255. An equal lit
            // colour reuses rgb unscaled.
            if(litColour != colour) {
               int litLevel = (litColour & 127) * lightness >> 7;
               if(litLevel < 2) {
                  litLevel = 2;
               } else if(litLevel > 126) {
                  litLevel = 126;
               }

               vertexColour = ColourPalette.hslToRgb[litColour & '\uff80' | litLevel];
               if((this.flags & 7) == 0) {
                  float dot = this.renderer.lightDirection[0] * nx + this.renderer.lightDirection[1] * ny + this.renderer.lightDirection[2] * nz;
                  float factor = this.renderer.ambientLight + dot * (dot > 0.0F?this.renderer.lightIntensityOut:this.renderer.lightFalloff);
                  int red = vertexColour >> 16 & 255;
                  int green = vertexColour >> 8 & 255;
                  int blue = vertexColour & 255;
                  int litRed = (int)((float)red * factor);
                  if(litRed < 0) {
                     litRed = 0;
                  } else if(litRed > 255) {
                     litRed = 255;
                  }

                  int litGreen = (int)((float)green * factor);
                  if(litGreen < 0) {
                     litGreen = 0;
                  } else if(litGreen > 255) {
                     litGreen = 255;
                  }

                  int litBlue = (int)((float)blue * factor);
                  if(litBlue < 0) {
                     litBlue = 0;
                  } else if(litBlue > 255) {
                     litBlue = 255;
                  }

                  vertexColour = litRed << 16 | litGreen << 8 | litBlue;
               }
            } else {
               vertexColour = rgb;
            }

            // Floats are written in the order vertexStride assumes: x, sampled height plus offset,
            // z, then x and z again. After that come the optional extra (the value minus 1, or 0
            // for tiles without extras) and the optional normal.
            Unsafe unsafe = this.renderer.unsafe;
            unsafe.putFloat(this.vertexWritePtr, (float)worldX);
            this.vertexWritePtr += 4L;
            unsafe.putFloat(this.vertexWritePtr, this.sampleBilinear(worldX, worldZ, 65536) + offset);
            this.vertexWritePtr += 4L;
            unsafe.putFloat(this.vertexWritePtr, (float)worldZ);
            this.vertexWritePtr += 4L;
            unsafe.putFloat(this.vertexWritePtr, (float)worldX);
            this.vertexWritePtr += 4L;
            unsafe.putFloat(this.vertexWritePtr, (float)worldZ);
            this.vertexWritePtr += 4L;
            if(this.vertexExtras != null) {
               unsafe.putFloat(this.vertexWritePtr, extras != null?(float)(extras[vertex] - 1):0.0F);
               this.vertexWritePtr += 4L;
            }

            if((this.flags & 7) != 0) {
               unsafe.putFloat(this.vertexWritePtr, nx);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, ny);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, nz);
               this.vertexWritePtr += 4L;
            }

            if(this.renderer.pendingUploads == 0) {
               // swap the red and blue channels
               vertexColour = vertexColour & -16711936 | (vertexColour & 16711680) >> 16 | (vertexColour & 255) << 16;
            }

            // The top byte is set to all ones before the 32-bit colour is stored at the colour
            // cursor.
            unsafe.putInt(this.colourWritePtr, -16777216 | vertexColour);
            this.colourWritePtr += 4L;
            // The post-increment hands out consecutive indices starting at 0. They are stored as
            // shorts and read back through the 65535 mask.
            index = this.bufferedFaceCount++;
            indices[vertex] = (short)index;
            // Colour -1 vertices get no owner, so no batch marks them opaque in the ownership
            // passes.
            if(colour != -1) {
               vertexBatches[index] = faceBatches[vertex];
            }

            // Every new vertex is recorded, but only lattice corners ever look entries up.
            vertexTable.put(new BatchIndexEntry(indices[vertex]), hash);
         } else {
            // A shared vertex keeps its earlier index. Ownership moves to this entry's batch when
            // its scaled sort key is lower, so the lowest key wins whatever the visit order.
            indices[vertex] = ((BatchIndexEntry)shared).index;
            index = indices[vertex] & '\uffff';
            if(colour != -1 && faceBatches[vertex].sortKey * -3545590250604181279L < vertexBatches[index].sortKey * -3545590250604181279L) {
               vertexBatches[index] = faceBatches[vertex];
            }
         }

         // Every distinct batch of the tile receives this vertex's colour, not only the batch of
         // the current entry.
         for(int i = 0; i < batchCount; ++i) {
            tileBatchList[i].writeTintedColour(index, rgb, lightness, brightness);
         }

         // Counted for every entry, whether the vertex is new or shared.
         ++this.tileCount;
      }
   }

   @Override
   public void applyMask(int centreX, int centreZ, int radius, boolean[][] visibility, boolean flag, int extra) {
      // Draws the tiles that visibility marks within radius of the centre. It builds a list of
      // flat tile indices, lets every visible batch append its triangles for those tiles to the
      // renderer's scratch buffer, uploads that as one index stream, and issues one draw per
      // non-empty batch at its running offset. Point-light meshes and terrainRegion follow, and
      // nothing happens before a build with faces.
      if(this.visibleBatches != null) {
         int diameter = radius + radius + 1;
         int area = diameter * diameter;
         // The list must hold the whole square, diameter squared entries; radius 10 gives 441.
         if(this.visibleIndices.length < area) {
            this.visibleIndices = new int[area];
         }

         // visibility is indexed from the unclipped corner (centre - radius), while the loops
         // start at the clipped one. For example, centreX 2 with radius 5 gives originX -3 and
         // minX 0, so tile 0 reads visibility[3].
         int minX = centreX - radius;
         int originX = minX;
         if(minX < 0) {
            minX = 0;
         }

         int minZ = centreZ - radius;
         int originZ = minZ;
         if(minZ < 0) {
            minZ = 0;
         }

         // Upper bounds are clipped to the last tile on each axis. visibility must still cover the
         // full diameter on both axes.
         int maxX = centreX + radius;
         if(maxX > this.columns * 692776729 - 1) {
            maxX = this.columns * 692776729 - 1;
         }

         int maxZ = centreZ + radius;
         if(maxZ > this.rows * 1128964017 - 1) {
            maxZ = this.rows * 1128964017 - 1;
         }

         this.visibleIndexCount = 0;

         for(int tileX = minX; tileX <= maxX; ++tileX) {
            boolean[] column = visibility[tileX - originX];

            for(int tileZ = minZ; tileZ <= maxZ; ++tileZ) {
               if(column[tileZ - originZ]) {
                  // Stores the same z-major index the builder used for tileFaceIndices.
                  this.visibleIndices[this.visibleIndexCount++] = tileZ * (this.columns * 692776729) + tileX;
               }
            }
         }

         // The shared scratch buffer is reset here and collectTriangles advances it, so its
         // position afterwards is the byte count of all batches' indices.
         ByteBuffer scratch = this.renderer.scratchBuffer;
         scratch.clear();

         // Batches fill the buffer in visibleBatches order, which the draw loops repeat, so each
         // batch's slice begins at the sum of the earlier triangleCounts.
         for(int i = 0; i < this.visibleBatches.length; ++i) {
            ((TerrainBatch)this.visibleBatches[i]).collectTriangles(this.visibleIndices, this.visibleIndexCount);
         }

         // The position is in bytes; halving it gives the count of 16-bit indices. For example,
         // 600 bytes hold 300 indices.
         int position = scratch.position();
         RenderState state = this.renderer.stateObject;
         // An empty stream skips all batch drawing but not the point-light and terrainRegion
         // passes below.
         if(position != 0) {
            IndexBuffer indexData = this.renderer.getBufferPool(position / 2);
            indexData.write(0, position, this.renderer.scratchAddress);
            this.renderer.setStateEight();
            this.renderer.bindSampler(0, this.vertexBuffer);
            this.renderer.setDepthBuffer(indexData);
            state.setViewMatrix(Matrix42.IDENTITY);
            // A positive texWrapT sets colourUniform from the three low bytes of clipX, and sets
            // fogParams to the plane (0, 0, 1, -texWrapT) transformed by depthMatrix and divided
            // by texFilter - texWrapT. For example, 1000 and 3000 divide by 2000. Otherwise both
            // are zeroed.
            if(this.renderer.texWrapT > 0) {
               state.colourUniform.set((float)(this.renderer.clipX >> 16 & 255) / 255.0F, (float)(this.renderer.clipX >> 8 & 255) / 255.0F, (float)(this.renderer.clipX >> 0 & 255) / 255.0F);
               state.fogParams.setComponents(0.0F, 0.0F, 1.0F, -this.renderer.texWrapT);
               state.fogParams.multiplyByMatrix(this.renderer.depthMatrix);
               state.fogParams.scale(1.0F / (this.renderer.texFilter - this.renderer.texWrapT));
            } else {
               state.fogParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
               state.colourUniform.set(0.0F, 0.0F, 0.0F);
            }

            // With no bits of 7 set, vertices already carry CPU lighting and batches only need a
            // material and a blend setting. Otherwise the light uniforms are loaded and each
            // texture's renderMode picks a shading path.
            if((this.flags & 7) == 0) {
               int offset = 0;

               for(int i = 0; i < this.visibleBatches.length; ++i) {
                  TerrainBatch batch = (TerrainBatch)this.visibleBatches[i];
                  if(batch.triangleCount != 0) {
                     // With instancing, uvParams and tintUniform come from the batch key; without
                     // it they are zeroed, replacing whatever the previous batch set.
                     if(this.renderer.instancingEnabled) {
                        this.renderer.setCamera(0, batch.key);
                        state.uvParams.setComponents(0.0F, 1.0F, 0.0F, (float)this.renderer.cameraIndex + (float)(batch.key.tileY * 761101399) / 255.0F * (float)(batch.key.tileX * 1583747099));
                        state.uvParams.scale(1.0F / (float)(batch.key.tileX * 1583747099));
                        state.tintUniform.set((float)(batch.key.plane * 869322779 >> 16 & 255) / 255.0F, (float)(batch.key.plane * 869322779 >> 8 & 255) / 255.0F, (float)(batch.key.plane * 869322779 >> 0 & 255) / 255.0F);
                     } else {
                        state.uvParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
                        state.tintUniform.set(0.0F, 0.0F, 0.0F);
                     }

                     boolean blend = false;
                     // Textured batches take their material from the template, and blending is on
                     // when renderMode fails the BoolHelper check. Untextured batches (overlayId
                     // -1) use defaultTexture with blending off.
                     if(batch.overlayId != -1) {
                        ChatSettings texture = this.renderer.templates.getTemplateAt(batch.overlayId, -1526138091);
                        state.material = this.renderer.textureCache.getTexture(texture);
                        blend = !BoolHelper.checkFlag(texture.renderMode, 1998530640);
                     } else {
                        state.material = this.renderer.defaultTexture;
                     }

                     this.renderer.bindSampler(1, batch.indexBuffer);
                     this.renderer.useProgram(this.partGroup);
                     state.uvMatrix.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     // These four fields receive the batch's lowest vertex index, its index span
                     // (max - min + 1), its start in the stream and triangleCount / 3. For
                     // example, indices 40..99 with 90 entries give 40, 60, offset and 30.
                     state.viewportWidth = batch.minIndex;
                     state.viewportHeight = batch.maxIndex - batch.minIndex + 1;
                     state.viewportY = offset;
                     state.viewportX = batch.triangleCount / 3;
                     state.setBlendEnabled(blend);
                     // offset advances by the index count, which matches the slice layout
                     // collectTriangles produced.
                     offset += batch.triangleCount;
                  }
               }
            } else {
               // GPU-lit path: the direction plus three light terms (diffuse, back and ambient),
               // each scaled per channel by ambientR, lightG and lightB.
               state.lightPosUniform.set(this.renderer.lightDirection[0], this.renderer.lightDirection[1], this.renderer.lightDirection[2]);
               state.lightDiffuseUniform.set(this.renderer.lightIntensityOut * this.renderer.ambientR, this.renderer.lightIntensityOut * this.renderer.lightG, this.renderer.lightIntensityOut * this.renderer.lightB);
               state.lightBackUniform.set(-this.renderer.lightFalloff * this.renderer.ambientR, -this.renderer.lightFalloff * this.renderer.lightG, -this.renderer.lightFalloff * this.renderer.lightB);
               state.lightAmbientUniform.set(this.renderer.ambientLight * this.renderer.ambientR, this.renderer.ambientLight * this.renderer.lightG, this.renderer.ambientLight * this.renderer.lightB);
               int offset = 0;

               for(int i = 0; i < this.visibleBatches.length; ++i) {
                  TerrainBatch batch = (TerrainBatch)this.visibleBatches[i];
                  if(batch.triangleCount > 0) {
                     if(this.renderer.instancingEnabled) {
                        this.renderer.setCamera(0, batch.key);
                        float factor = 0.15F;
                        state.uvParams.setComponents(0.0F, 1.0F / ((float)(batch.key.tileX * 1583747099) * factor), 0.0F, 256.0F / ((float)(batch.key.tileX * 1583747099) * factor));
                        state.tintUniform.set((float)(batch.key.plane * 869322779 >> 16 & 255) / 255.0F, (float)(batch.key.plane * 869322779 >> 8 & 255) / 255.0F, (float)(batch.key.plane * 869322779 >> 0 & 255) / 255.0F);
                     } else {
                        state.uvParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
                        state.tintUniform.set(0.0F, 0.0F, 0.0F);
                     }

                     // Untextured batches use mode 11, which the switch sends to its default case.
                     int mode = 11;
                     if(batch.overlayId != -1) {
                        ChatSettings texture = this.renderer.templates.getTemplateAt(batch.overlayId, -1478307890);
                        mode = texture.renderMode;
                        state.material = this.renderer.textureCache.getTexture(texture);
                        state.setAttenuationPreset(texture.attenuation);
                     } else {
                        state.material = this.renderer.defaultTexture;
                     }

                     this.renderer.bindSampler(1, batch.indexBuffer);
                     this.renderer.useProgram(this.partGroup);
                     state.uvMatrix.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     state.viewportWidth = batch.minIndex;
                     state.viewportHeight = batch.maxIndex - batch.minIndex + 1;
                     state.viewportY = offset;
                     state.viewportX = batch.triangleCount / 3;
                     // Mode 1 sends the camera translation from viewMatrix. Modes 2, 4, 8 and 9
                     // draw through a water effect when the renderer allows the environment map
                     // and flags bit 8 is set, and fall back to the default mode otherwise. Mode 6
                     // sets blending, mode 7 binds the active texture, and other modes take the
                     // default or instanced path.
                     switch(mode) {
                     case 1:
                        state.cameraPosUniform.set(this.renderer.viewMatrix.values[12], this.renderer.viewMatrix.values[13], this.renderer.viewMatrix.values[14]);
                        if(this.renderer.instancingEnabled) {
                           state.resetModeB();
                        } else {
                           state.setModeB(0);
                        }
                        break;
                     case 2:
                     case 4:
                     case 8:
                     case 9:
                        // Mode 2 uses sceneEffectB and the other modes use sceneEffectA. The
                        // effect receives the batch range through its own multipliers and copies
                        // the fog planes and colours from state.
                        if(!this.renderer.disableEnvMap && (this.flags & 8) != 0 && this.renderer.sceneEffectA.isEnvMapSupported(-1738858838)) {
                           WaterEffect water = this.renderer.sceneEffectA;
                           if(mode == 2) {
                              water = this.renderer.sceneEffectB;
                           }

                           water.wvpMatrix.copy(this.renderer.waterMatrix);
                           water.texCoordMatrix.setScale(1.0F / (batch.scale * (float)(batch.key.sizeX * 815789177)), 1.0F / (batch.scale * (float)(batch.key.sizeX * 815789177)), 1.0F, 1.0F);
                           water.eyePos.set(this.renderer.viewMatrix.values[12], this.renderer.viewMatrix.values[13], this.renderer.viewMatrix.values[14]);
                           water.waveFrame = this.renderer.templates.getTemplateAt(batch.overlayId, -1111828590).attenuation * 1944798329;
                           water.viewportX = batch.minIndex * 1562878571;
                           water.viewportY = (batch.maxIndex - batch.minIndex + 1) * 1467096041;
                           water.viewportWidth = offset * -56800211;
                           water.viewportHeight = batch.triangleCount / 3 * -1638323129;
                           water.heightFogPlane.copyFrom(state.uvParams);
                           water.heightFogColour.set(state.tintUniform);
                           water.distanceFogPlane.copyFrom(state.fogParams);
                           water.distanceFogColour.set(state.colourUniform);
                           water.drawWater((short)256);
                        } else {
                           state.setDefaultMode(0);
                        }
                        break;
                     case 6:
                        state.setBlendEnabled(!BoolHelper.checkFlag(mode, 229608976));
                        break;
                     case 7:
                        state.cameraPosUniform.set(this.renderer.viewMatrix.values[12], this.renderer.viewMatrix.values[13], this.renderer.viewMatrix.values[14]);
                        state.scratchMatrix.identity();
                        state.texture = this.renderer.getActiveTexture();
                        state.setModeC(0);
                        break;
                     default:
                        if(this.renderer.instancingEnabled) {
                           state.resetModeA();
                        } else {
                           state.setDefaultMode(0);
                        }
                     }

                     // offset also advances for batches drawn through the water effect, which
                     // keeps later slices aligned.
                     offset += batch.triangleCount;
                  }
               }
            }
         }

         // Point-light meshes draw with colourUniform zeroed. A copy is taken first and restored
         // afterwards, so later passes see the fog colour again.
         if(!this.dynamicEntries.isEmptyAt(1143649132)) {
            this.renderer.setCullState(128);
            this.renderer.setMirrored(false);
            Position savedColour = new Position(state.colourUniform);
            state.colourUniform.set(0.0F, 0.0F, 0.0F);

            for(PointLightGroundMesh entry : (Iterable<PointLightGroundMesh>)this.dynamicEntries) {
               entry.renderVisible(state, centreX, centreZ, radius, visibility, flag);
            }

            state.colourUniform.set(savedColour);
         }

         // Bindings and program are set again because the batch loops changed slot 1 and the
         // state. The camera becomes identity except values[13] = -1.
         if(this.terrainRegion != null) {
            this.renderer.setCullState(1);
            this.renderer.bindSampler(0, this.vertexBuffer);
            this.renderer.bindSampler(1, this.indexBuffer);
            this.renderer.useProgram(this.partGroup);
            Matrix42 camera = this.renderer.cameraMatrix;
            camera.identity();
            camera.values[13] = -1.0F;
            state.setViewMatrix(camera);
            this.terrainRegion.renderVisibleTiles(state, centreX, centreZ, radius, visibility, flag);
         }
      }

   }

   @Override
   public void markRegionBounds(int screenX, int screenY, int zoom, int startX, int startZ, int endX, int endZ, boolean[][] visibility) {
      // Draws every visible tile in [startX, endX) × [startZ, endZ) in one call, projected flat
      // into a screen rectangle. The index stream is built on the CPU from tileFaceIndices rather
      // than from batches, and it is drawn with defaultTexture and no fog.
      if(this.totalFaces > 0) {
         // tileCount bounds the corner indices any region can emit, so this pool is large enough.
         IndexBuffer indexData = this.renderer.getBufferPool(this.tileCount);
         int indexCount = 0;
         // min starts above and max below any 16-bit index, so the first index sets both. With no
         // indices they stay inverted, but the draw is then skipped.
         int minIndex = 32767;
         int maxIndex = -32768;
         ByteBuffer scratch = this.renderer.scratchBuffer;
         scratch.clear();

         for(int tileZ = startZ; tileZ < endZ; ++tileZ) {
            // tile walks the flat z-major index along a row; visibility is indexed relative to the
            // start corner.
            int tile = tileZ * (this.columns * 692776729) + startX;

            for(int tileX = startX; tileX < endX; ++tileX) {
               if(visibility[tileX - startX][tileZ - startZ]) {
                  short[] indices = this.tileFaceIndices[tile];
                  if(indices != null) {
                     for(int i = 0; i < indices.length; ++i) {
                        int index = indices[i] & '\uffff';
                        if(index > maxIndex) {
                           maxIndex = index;
                        }

                        if(index < minIndex) {
                           minIndex = index;
                        }

                        scratch.putShort((short)index);
                        ++indexCount;
                     }
                  }
               }

               ++tile;
            }
         }

         // The stream is written even when it is empty; only the draw depends on indexCount.
         indexData.write(0, scratch.position(), this.renderer.scratchAddress);
         if(indexCount > 0) {
            this.renderer.setStateEight();
            RenderState state = this.renderer.stateObject;
            this.renderer.bindSampler(0, this.vertexBuffer);
            this.renderer.bindSampler(1, this.indexBuffer);
            this.renderer.useProgram(this.partGroup);
            this.renderer.setDepthBuffer(indexData);
            this.renderer.setModelTransform(Matrix4.IDENTITY);
            float width = this.renderer.getRenderTarget(455474263).getWidth();
            float height = this.renderer.getRenderTarget(558045379).getHeight();
            // rotation exchanges the second and third axes. projection scales x by zoom / (256 *
            // tile size product), y by the negative of that, and height into 0..1 over the padded
            // height range. For example, zoom 512 with a product of 512 gives 1/256 per unit.
            Matrix4 rotation = new Matrix4();
            Matrix4 projection = new Matrix4();
            rotation.set(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            projection.setScale((float)zoom / (256.0F * (float)(this.tileSize * 823965231)), (float)(-zoom) / (256.0F * (float)(this.tileSize * 823965231)), 1.0F / (this.maxHeight - this.minHeight));
            // The translation puts column startX at screenX and row endZ at screenY, because y was
            // negated. Pixels then map to -1..1 via 2/width, 2/height and a shift of -1; with
            // width 800, pixel 400 maps to 0.
            projection.translate((float)screenX - (float)(startX * zoom) / 256.0F, (float)screenY + (float)(endZ * zoom) / 256.0F, -this.minHeight / (this.maxHeight - this.minHeight));
            projection.scale(2.0F / width, 2.0F / height, 1.0F);
            projection.translate(-1.0F, -1.0F, 0.0F);
            // The product goes into modelTransform and is then copied into cameraMatrix for
            // setCameraMatrix.
            this.renderer.modelTransform.multiply(rotation, projection);
            this.renderer.cameraMatrix.set(this.renderer.modelTransform);
            this.renderer.setCameraMatrix(this.renderer.cameraMatrix);
            state.setViewMatrix(Matrix42.IDENTITY);
            state.fogParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
            state.colourUniform.set(0.0F, 0.0F, 0.0F);
            state.uvParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
            state.tintUniform.set(0.0F, 0.0F, 0.0F);
            state.material = this.renderer.defaultTexture;
            state.uvMatrix.identity();
            // Same range fields as in applyMask, covering all collected indices from stream start
            // 0.
            state.viewportWidth = minIndex;
            state.viewportHeight = maxIndex - minIndex + 1;
            state.viewportY = 0;
            state.viewportX = indexCount / 3;
            // With depthPassEnabled, depth writing is off around setBlendEnabled and switched back
            // on afterwards.
            if(this.renderer.depthPassEnabled) {
               this.renderer.setDepthWrite(false);
               state.setBlendEnabled(false);
               this.renderer.setDepthWrite(true);
            } else {
               state.setBlendEnabled(false);
            }
         }

      }
   }

   @Override
   public SpriteBuffer getOverlayAtAlt(int x, int z, SpriteBuffer reuse) {
      // Follows the same steps as getOverlayAt: null without tileFlags bit 1, otherwise a cleared
      // or new ByteMaskRasterizer sized to the shifted tile size, with the tile's triangles
      // filled.
      if((this.tileFlags[x][z] & 1) == 0) {
         return null;
      } else {
         int size = this.tileSize * 823965231 >> this.renderer.currentBindingIndex;
         ByteMaskRasterizer sprite = (ByteMaskRasterizer)reuse;
         // A supplied sprite is reused only when fitsWithin accepts the size; otherwise a new one
         // is made and the supplied one is not returned.
         if(sprite != null && sprite.fitsWithin(size, size)) {
            sprite.clear();
         } else {
            sprite = new ByteMaskRasterizer(this.renderer, size, size);
         }

         sprite.setBounds(0, 0, size, size);
         this.fillFaceShadows(sprite, x, z);
         return sprite;
      }
   }

   // Fills every front-facing triangle of the tile into the sprite.
   void fillFaceShadows(ByteMaskRasterizer sprite, int x, int z) {
      // Reads consecutive triples of corner entries, so each tile's arrays must hold whole
      // triangles. Positions are shifted right by currentBindingIndex to match the sprite size
      // chosen in getOverlayAt.
      int[] vertexX = this.vertexXs[x][z];
      int[] vertexZ = this.vertexZs[x][z];
      int count = vertexX.length;
      // The scratch arrays are shared by the rasterizers and grow to the largest tile seen.
      if(this.scratchX.length < count) {
         this.scratchX = new int[count];
         this.scratchZ = new int[count];
      }

      for(int i = 0; i < count; ++i) {
         this.scratchX[i] = vertexX[i] >> this.renderer.currentBindingIndex;
         this.scratchZ[i] = vertexZ[i] >> this.renderer.currentBindingIndex;
      }

      int vertex = 0;

      while(vertex < count) {
         int x0 = this.scratchX[vertex];
         int z0 = this.scratchZ[vertex++];
         int x1 = this.scratchX[vertex];
         int z1 = this.scratchZ[vertex++];
         int x2 = this.scratchX[vertex];
         int z2 = this.scratchZ[vertex++];
         // The sign of this cross product selects which winding is filled. Corners (0,0), (4,0),
         // (0,4) give (0-4)*(0-4) - 0 = 16 and are filled; (0,0), (0,4), (4,0) give 0 - 16 = -16
         // and are skipped; degenerate triangles give 0 and are skipped.
         if((x0 - x1) * (z1 - z2) - (z1 - z0) * (x2 - x1) > 0) {
            // fillTriangle receives the three z coordinates first, then the three x coordinates.
            sprite.fillTriangle(z0, z1, z2, x0, x1, x2);
         }
      }

   }

   @Override
   public void applyOverlay(int x, int z, int value) {
      // Clamps the corner into heightShade and keeps the larger shade. Values above 127 wrap in
      // the byte but compare correctly through the 255 mask: 200 is stored as -56 and read back as
      // 200. This must run before the build, which nulls heightShade.
      x = Math.min(this.heightShade.length - 1, Math.max(0, x));
      z = Math.min(this.heightShade[x].length - 1, Math.max(0, z));
      if((this.heightShade[x][z] & 255) < value) {
         this.heightShade[x][z] = (byte)value;
      }

   }

   @Override
   public void addLocation(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      // Does nothing unless both terrainRegion and the sprite exist. The height y shifts the
      // position by y * indexStride >> 8 in x and by y * activeTextureIndex >> 8 in z, and the
      // subtraction happens before the binding shift. For example, x 1000, y 256, indexStride 64
      // and shift 2 give (1000 - 64) >> 2 = 234, which goes to brightenSprite.
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.brightenSprite(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public void drawModel(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      // Uses the same position mapping as addLocation, but hands the sprite to
      // darkenSpriteClipped.
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.darkenSpriteClipped(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public void fillFromSource(PointLight source, int[] data) {
      // Appends a ground mesh built from the light and its data. The mesh is drawn through
      // renderVisible on later applyMask passes, and nothing here removes it.
      this.dynamicEntries.linkLast(new PointLightGroundMesh(this.renderer, this, source, data), 1421283911);
   }

   /**
    * Copies the native block to two GPU buffers, frees the block, picks a program matching the
    * stride, frees each kept batch's native buffer, reloads terrainRegion and discards build data.
    * It must run once per build, because bufferBase is invalid afterwards.
    */
   void uploadBuffers() {
      this.indexBuffer = this.renderer.createDepthTarget(false);
      // The colour block spans bufferedFaceCount * 4 bytes with stride 4. Only the written part is
      // copied, although the block was sized for totalFaces.
      this.indexBuffer.allocate(this.bufferedFaceCount * 4, 4);
      this.indexBuffer.write(0, this.bufferedFaceCount * 4, this.bufferBase);
      this.vertexBuffer = this.renderer.createDepthTarget(false);
      this.vertexBuffer.allocate(this.bufferedFaceCount * this.vertexStride, this.vertexStride);
      // Vertices begin totalFaces * 4 bytes into the block, where the build placed vertexWritePtr,
      // not at bufferedFaceCount * 4.
      this.vertexBuffer.write(0, this.bufferedFaceCount * this.vertexStride, this.bufferBase + this.totalFaces * 4);
      this.renderer.unsafe.freeMemory(this.bufferBase);
      // The component lists mirror the stride: every branch has POSITION and COLOUR, EXTRA is
      // added when vertexExtras exists, LIGHT when any bit of 7 is set, and a separate INSTANCE
      // list follows.
      if((this.flags & 7) != 0) {
         if(this.vertexExtras != null) {
            this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.EXTRA, VertexComponentType.LIGHT}), new PackedComponentList(VertexComponentType.INSTANCE)});
         } else {
            this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.LIGHT}), new PackedComponentList(VertexComponentType.INSTANCE)});
         }
      } else if(this.vertexExtras != null) {
         this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.EXTRA}), new PackedComponentList(VertexComponentType.INSTANCE)});
      } else {
         this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR}), new PackedComponentList(VertexComponentType.INSTANCE)});
      }

      // Only the compacted prefix of allBatches is visited; the build filled that prefix with the
      // batches that have triangle bits.
      for(int i = 0; i < this.visibleNodeCount; ++i) {
         ((TerrainBatch)this.allBatches[i]).freeNativeBuffer(this.bufferedFaceCount);
      }

      if(this.terrainRegion != null) {
         this.terrainRegion.reloadTiles();
      }

      // Build data is discarded last because the loop above still reads allBatches.
      this.discardBuildData();
   }

   @Override
   public SpriteBuffer getObjectAt(int x, int z, SpriteBuffer reuse) {
      // Returns the same result as getOverlayAt for the same tile and reuse sprite.
      if((this.tileFlags[x][z] & 1) == 0) {
         return null;
      } else {
         int size = this.tileSize * 823965231 >> this.renderer.currentBindingIndex;
         ByteMaskRasterizer sprite = (ByteMaskRasterizer)reuse;
         if(sprite != null && sprite.fitsWithin(size, size)) {
            sprite.clear();
         } else {
            sprite = new ByteMaskRasterizer(this.renderer, size, size);
         }

         // The sprite bounds are reset to the full size even when a larger reused sprite is passed
         // in.
         sprite.setBounds(0, 0, size, size);
         this.fillFaceShadows(sprite, x, z);
         return sprite;
      }
   }

   @Override
   public void release() {
      // Runs the same build as reset, including the call to uploadBuffers. Once it has built
      // faces, a second build call finds batchTable null.
      if(this.totalFaces <= 0) {
         this.terrainRegion = null;
         this.discardBuildData();
      } else {
         // smooth the shade values with their neighbours
         byte[][] shade = new byte[this.columns * 692776729 + 1][this.rows * 1128964017 + 1];

         // Indices run from 1 to one below the extent, so the neighbour reads x-1 and x+1 reach at
         // most 0 and the extent.
         for(int x = 1; x < this.columns * 692776729; ++x) {
            for(int z = 1; z < this.rows * 1128964017; ++z) {
               shade[x][z] = (byte)((this.heightShade[x - 1][z] >> 2) + (this.heightShade[x + 1][z] >> 3) + (this.heightShade[x][z - 1] >> 2) + (this.heightShade[x][z + 1] >> 3) + (this.heightShade[x][z] >> 1));
            }
         }

         // The table is copied out once; later steps go through allBatches and the sorted
         // visibleBatches.
         this.allBatches = new LinkedNode[this.batchTable.countNodes((byte)90)];
         this.batchTable.fillArray(this.allBatches, -1497136445);

         for(int i = 0; i < this.allBatches.length; ++i) {
            ((TerrainBatch)this.allBatches[i]).allocateAlphaBuffer(this.totalFaces);
         }

         // Example: with vertexExtras present and flags bit 1 set, the stride is 20 + 4 + 12 = 36
         // bytes per vertex.
         this.vertexStride = 20;
         if(this.vertexExtras != null) {
            this.vertexStride += 4;
         }

         if((this.flags & 7) != 0) {
            this.vertexStride += 12;
         }

         // Both write cursors start at the two block boundaries inside this allocation.
         this.bufferBase = this.renderer.unsafe.allocateMemory(this.totalFaces * 4 + this.totalFaces * this.vertexStride);
         this.colourWritePtr = this.bufferBase;
         this.vertexWritePtr = this.bufferBase + this.totalFaces * 4;
         TerrainBatch[] vertexBatches = new TerrainBatch[this.totalFaces];
         int tableSize = CacheUpdateTask.clearHighestBit(this.totalFaces / 4, 847325988);
         if(tableSize < 1) {
            tableSize = 1;
         }

         LongHashTable vertexTable = new LongHashTable(tableSize);
         TerrainBatch[] tileBatchList = new TerrainBatch[this.maxFacesPerTile];

         // computeTileVerticesB advances bufferedFaceCount, tileCount and both cursors, starting
         // from the values already in those fields.
         for(int x = 0; x < this.columns * 692776729; ++x) {
            for(int z = 0; z < this.rows * 1128964017; ++z) {
               this.computeTileVerticesB(x, z, shade, tileBatchList, vertexTable, vertexBatches);
            }
         }

         // Only indices below bufferedFaceCount were written, so vertexBatches past it stays null.
         for(int vertex = 0; vertex < this.bufferedFaceCount; ++vertex) {
            TerrainBatch batch = vertexBatches[vertex];
            if(batch != null) {
               batch.setAlphaOpaque(vertex);
            }
         }

         for(int x = 0; x < this.columns * 692776729; ++x) {
            for(int z = 0; z < this.rows * 1128964017; ++z) {
               short[] indices = this.tileFaceIndices[z * (this.columns * 692776729) + x];
               if(indices != null) {
                  int triangle = 0;
                  int pos = 0;

                  // Indices are read three at a time, matching the triangle triples laid out by
                  // drawTerrainFull.
                  while(pos < indices.length) {
                     int indexA = indices[pos++] & '\uffff';
                     int indexB = indices[pos++] & '\uffff';
                     int indexC = indices[pos++] & '\uffff';
                     TerrainBatch batchA = vertexBatches[indexA];
                     TerrainBatch batchB = vertexBatches[indexB];
                     TerrainBatch batchC = vertexBatches[indexC];
                     // Example: corners owned by batches with scaled keys 5, none and 3. The
                     // triangle bit is set in both batches, first becomes the key-3 batch, and it
                     // marks corners A and C opaque.
                     TerrainBatch first = null;
                     if(batchA != null) {
                        batchA.setVertexBit(x, z, triangle);
                        first = batchA;
                     }

                     if(batchB != null) {
                        batchB.setVertexBit(x, z, triangle);
                        if(first == null || batchB.sortKey * -3545590250604181279L < first.sortKey * -3545590250604181279L) {
                           first = batchB;
                        }
                     }

                     if(batchC != null) {
                        batchC.setVertexBit(x, z, triangle);
                        if(first == null || batchC.sortKey * -3545590250604181279L < first.sortKey * -3545590250604181279L) {
                           first = batchC;
                        }
                     }

                     if(first != null) {
                        if(batchA != null) {
                           first.setAlphaOpaque(indexA);
                        }

                        if(batchB != null) {
                           first.setAlphaOpaque(indexB);
                        }

                        if(batchC != null) {
                           first.setAlphaOpaque(indexC);
                        }

                        first.setVertexBit(x, z, triangle);
                     }

                     ++triangle;
                  }
               }
            }
         }

         this.visibleNodeCount = 0;

         for(int i = 0; i < this.allBatches.length; ++i) {
            TerrainBatch batch = (TerrainBatch)this.allBatches[i];
            if(batch.vertexMaskCount > 0) {
               this.allBatches[this.visibleNodeCount++] = batch;
            }
         }

         this.visibleBatches = new LinkedNode[this.visibleNodeCount];
         long[] sortKeys = new long[this.visibleNodeCount];

         // The sort keys are the scaled sortKey values, the same comparison used when choosing
         // vertex owners.
         for(int i = 0; i < this.visibleNodeCount; ++i) {
            TerrainBatch batch = (TerrainBatch)this.allBatches[i];
            sortKeys[i] = batch.sortKey * -3545590250604181279L;
            this.visibleBatches[i] = batch;
         }

         UpdateLoopRunnable.sortLongsWithObjects(sortKeys, this.visibleBatches, 1854776572);
         this.uploadBuffers();
      }
   }

   @Override
   public void clearAll() {
      // The same build as reset and release. The counters it relies on, totalFaces and
      // maxFacesPerTile, come only from drawTerrain calls made beforehand.
      if(this.totalFaces <= 0) {
         this.terrainRegion = null;
         this.discardBuildData();
      } else {
         // smooth the shade values with their neighbours
         byte[][] shade = new byte[this.columns * 692776729 + 1][this.rows * 1128964017 + 1];

         // Example: left 40, right 8, below 40, above 8 and centre 20 give 10 + 1 + 10 + 1 + 10 =
         // 32.
         for(int x = 1; x < this.columns * 692776729; ++x) {
            for(int z = 1; z < this.rows * 1128964017; ++z) {
               shade[x][z] = (byte)((this.heightShade[x - 1][z] >> 2) + (this.heightShade[x + 1][z] >> 3) + (this.heightShade[x][z - 1] >> 2) + (this.heightShade[x][z + 1] >> 3) + (this.heightShade[x][z] >> 1));
            }
         }

         this.allBatches = new LinkedNode[this.batchTable.countNodes((byte)-58)];
         this.batchTable.fillArray(this.allBatches, -1707122856);

         // Every batch gets an alpha buffer here, including batches that later turn out to have no
         // triangle bits.
         for(int i = 0; i < this.allBatches.length; ++i) {
            ((TerrainBatch)this.allBatches[i]).allocateAlphaBuffer(this.totalFaces);
         }

         this.vertexStride = 20;
         if(this.vertexExtras != null) {
            this.vertexStride += 4;
         }

         if((this.flags & 7) != 0) {
            this.vertexStride += 12;
         }

         // Sizing by totalFaces covers the worst case, in which no corner is shared.
         this.bufferBase = this.renderer.unsafe.allocateMemory(this.totalFaces * 4 + this.totalFaces * this.vertexStride);
         this.colourWritePtr = this.bufferBase;
         this.vertexWritePtr = this.bufferBase + this.totalFaces * 4;
         TerrainBatch[] vertexBatches = new TerrainBatch[this.totalFaces];
         int tableSize = CacheUpdateTask.clearHighestBit(this.totalFaces / 4, 340765918);
         if(tableSize < 1) {
            tableSize = 1;
         }

         LongHashTable vertexTable = new LongHashTable(tableSize);
         TerrainBatch[] tileBatchList = new TerrainBatch[this.maxFacesPerTile];

         for(int x = 0; x < this.columns * 692776729; ++x) {
            for(int z = 0; z < this.rows * 1128964017; ++z) {
               this.computeTileVerticesB(x, z, shade, tileBatchList, vertexTable, vertexBatches);
            }
         }

         for(int vertex = 0; vertex < this.bufferedFaceCount; ++vertex) {
            TerrainBatch batch = vertexBatches[vertex];
            if(batch != null) {
               batch.setAlphaOpaque(vertex);
            }
         }

         // This second pass needs the owners for the whole map, because a lattice corner shared
         // across tiles can change owner after its first tile.
         for(int x = 0; x < this.columns * 692776729; ++x) {
            for(int z = 0; z < this.rows * 1128964017; ++z) {
               short[] indices = this.tileFaceIndices[z * (this.columns * 692776729) + x];
               if(indices != null) {
                  int triangle = 0;
                  int pos = 0;

                  while(pos < indices.length) {
                     int indexA = indices[pos++] & '\uffff';
                     int indexB = indices[pos++] & '\uffff';
                     int indexC = indices[pos++] & '\uffff';
                     TerrainBatch batchA = vertexBatches[indexA];
                     TerrainBatch batchB = vertexBatches[indexB];
                     TerrainBatch batchC = vertexBatches[indexC];
                     TerrainBatch first = null;
                     if(batchA != null) {
                        batchA.setVertexBit(x, z, triangle);
                        first = batchA;
                     }

                     if(batchB != null) {
                        batchB.setVertexBit(x, z, triangle);
                        if(first == null || batchB.sortKey * -3545590250604181279L < first.sortKey * -3545590250604181279L) {
                           first = batchB;
                        }
                     }

                     if(batchC != null) {
                        batchC.setVertexBit(x, z, triangle);
                        if(first == null || batchC.sortKey * -3545590250604181279L < first.sortKey * -3545590250604181279L) {
                           first = batchC;
                        }
                     }

                     // Triangles that reach here have at least one owned corner.
                     if(first != null) {
                        if(batchA != null) {
                           first.setAlphaOpaque(indexA);
                        }

                        if(batchB != null) {
                           first.setAlphaOpaque(indexB);
                        }

                        if(batchC != null) {
                           first.setAlphaOpaque(indexC);
                        }

                        first.setVertexBit(x, z, triangle);
                     }

                     ++triangle;
                  }
               }
            }
         }

         this.visibleNodeCount = 0;

         for(int i = 0; i < this.allBatches.length; ++i) {
            TerrainBatch batch = (TerrainBatch)this.allBatches[i];
            // vertexMaskCount counts the triangle bits a batch received in the pass above.
            if(batch.vertexMaskCount > 0) {
               this.allBatches[this.visibleNodeCount++] = batch;
            }
         }

         this.visibleBatches = new LinkedNode[this.visibleNodeCount];
         long[] sortKeys = new long[this.visibleNodeCount];

         for(int i = 0; i < this.visibleNodeCount; ++i) {
            TerrainBatch batch = (TerrainBatch)this.allBatches[i];
            sortKeys[i] = batch.sortKey * -3545590250604181279L;
            this.visibleBatches[i] = batch;
         }

         UpdateLoopRunnable.sortLongsWithObjects(sortKeys, this.visibleBatches, 893980169);
         this.uploadBuffers();
      }
   }

   @Override
   public void flush() {
      // Another entry point to the same build. Whichever of reset, release, clearAll or flush
      // runs, the buffers produced and the fields left behind are the same.
      if(this.totalFaces <= 0) {
         this.terrainRegion = null;
         this.discardBuildData();
      } else {
         // smooth the shade values with their neighbours
         byte[][] shade = new byte[this.columns * 692776729 + 1][this.rows * 1128964017 + 1];

         for(int x = 1; x < this.columns * 692776729; ++x) {
            for(int z = 1; z < this.rows * 1128964017; ++z) {
               shade[x][z] = (byte)((this.heightShade[x - 1][z] >> 2) + (this.heightShade[x + 1][z] >> 3) + (this.heightShade[x][z - 1] >> 2) + (this.heightShade[x][z + 1] >> 3) + (this.heightShade[x][z] >> 1));
            }
         }

         this.allBatches = new LinkedNode[this.batchTable.countNodes((byte)84)];
         this.batchTable.fillArray(this.allBatches, -1530582085);

         for(int i = 0; i < this.allBatches.length; ++i) {
            ((TerrainBatch)this.allBatches[i]).allocateAlphaBuffer(this.totalFaces);
         }

         this.vertexStride = 20;
         if(this.vertexExtras != null) {
            this.vertexStride += 4;
         }

         if((this.flags & 7) != 0) {
            this.vertexStride += 12;
         }

         this.bufferBase = this.renderer.unsafe.allocateMemory(this.totalFaces * 4 + this.totalFaces * this.vertexStride);
         this.colourWritePtr = this.bufferBase;
         this.vertexWritePtr = this.bufferBase + this.totalFaces * 4;
         // Slots are indexed by vertex index, not by corner entry, so corners that share a vertex
         // write one slot.
         TerrainBatch[] vertexBatches = new TerrainBatch[this.totalFaces];
         int tableSize = CacheUpdateTask.clearHighestBit(this.totalFaces / 4, 108507968);
         if(tableSize < 1) {
            tableSize = 1;
         }

         LongHashTable vertexTable = new LongHashTable(tableSize);
         TerrainBatch[] tileBatchList = new TerrainBatch[this.maxFacesPerTile];

         for(int x = 0; x < this.columns * 692776729; ++x) {
            for(int z = 0; z < this.rows * 1128964017; ++z) {
               this.computeTileVerticesB(x, z, shade, tileBatchList, vertexTable, vertexBatches);
            }
         }

         for(int vertex = 0; vertex < this.bufferedFaceCount; ++vertex) {
            TerrainBatch batch = vertexBatches[vertex];
            if(batch != null) {
               batch.setAlphaOpaque(vertex);
            }
         }

         for(int x = 0; x < this.columns * 692776729; ++x) {
            for(int z = 0; z < this.rows * 1128964017; ++z) {
               short[] indices = this.tileFaceIndices[z * (this.columns * 692776729) + x];
               if(indices != null) {
                  int triangle = 0;
                  int pos = 0;

                  while(pos < indices.length) {
                     // The 65535 mask undoes sign extension of the stored shorts; a stored -1
                     // reads as 65535.
                     int indexA = indices[pos++] & '\uffff';
                     int indexB = indices[pos++] & '\uffff';
                     int indexC = indices[pos++] & '\uffff';
                     TerrainBatch batchA = vertexBatches[indexA];
                     TerrainBatch batchB = vertexBatches[indexB];
                     TerrainBatch batchC = vertexBatches[indexC];
                     TerrainBatch first = null;
                     if(batchA != null) {
                        batchA.setVertexBit(x, z, triangle);
                        first = batchA;
                     }

                     if(batchB != null) {
                        batchB.setVertexBit(x, z, triangle);
                        if(first == null || batchB.sortKey * -3545590250604181279L < first.sortKey * -3545590250604181279L) {
                           first = batchB;
                        }
                     }

                     if(batchC != null) {
                        batchC.setVertexBit(x, z, triangle);
                        if(first == null || batchC.sortKey * -3545590250604181279L < first.sortKey * -3545590250604181279L) {
                           first = batchC;
                        }
                     }

                     if(first != null) {
                        if(batchA != null) {
                           first.setAlphaOpaque(indexA);
                        }

                        if(batchB != null) {
                           first.setAlphaOpaque(indexB);
                        }

                        if(batchC != null) {
                           first.setAlphaOpaque(indexC);
                        }

                        first.setVertexBit(x, z, triangle);
                     }

                     ++triangle;
                  }
               }
            }
         }

         this.visibleNodeCount = 0;

         for(int i = 0; i < this.allBatches.length; ++i) {
            TerrainBatch batch = (TerrainBatch)this.allBatches[i];
            if(batch.vertexMaskCount > 0) {
               // Survivors overwrite earlier slots of allBatches; i never falls behind
               // visibleNodeCount, so no unread batch is lost.
               this.allBatches[this.visibleNodeCount++] = batch;
            }
         }

         this.visibleBatches = new LinkedNode[this.visibleNodeCount];
         long[] sortKeys = new long[this.visibleNodeCount];

         for(int i = 0; i < this.visibleNodeCount; ++i) {
            TerrainBatch batch = (TerrainBatch)this.allBatches[i];
            sortKeys[i] = batch.sortKey * -3545590250604181279L;
            this.visibleBatches[i] = batch;
         }

         // Sorting both arrays together keeps each key beside its batch.
         UpdateLoopRunnable.sortLongsWithObjects(sortKeys, this.visibleBatches, 985900039);
         this.uploadBuffers();
      }
   }

   @Override
   public void applyMaskShifted(int centreX, int centreZ, int radius, boolean[][] visibility, boolean flag, int extra) {
      // Draws exactly as applyMask does. flag is passed on to the point-light meshes and
      // terrainRegion.
      if(this.visibleBatches != null) {
         int diameter = radius + radius + 1;
         int area = diameter * diameter;
         if(this.visibleIndices.length < area) {
            this.visibleIndices = new int[area];
         }

         // Example: centreZ 60 and radius 8 on a 64-row grid clip maxZ from 68 to 63, while
         // originZ is 52, so tile 63 reads visibility index 11.
         int minX = centreX - radius;
         int originX = minX;
         if(minX < 0) {
            minX = 0;
         }

         int minZ = centreZ - radius;
         int originZ = minZ;
         if(minZ < 0) {
            minZ = 0;
         }

         int maxX = centreX + radius;
         if(maxX > this.columns * 692776729 - 1) {
            maxX = this.columns * 692776729 - 1;
         }

         int maxZ = centreZ + radius;
         if(maxZ > this.rows * 1128964017 - 1) {
            maxZ = this.rows * 1128964017 - 1;
         }

         this.visibleIndexCount = 0;

         for(int tileX = minX; tileX <= maxX; ++tileX) {
            boolean[] column = visibility[tileX - originX];

            for(int tileZ = minZ; tileZ <= maxZ; ++tileZ) {
               if(column[tileZ - originZ]) {
                  // Entries follow x-major order across the visible square.
                  this.visibleIndices[this.visibleIndexCount++] = tileZ * (this.columns * 692776729) + tileX;
               }
            }
         }

         ByteBuffer scratch = this.renderer.scratchBuffer;
         scratch.clear();

         for(int i = 0; i < this.visibleBatches.length; ++i) {
            ((TerrainBatch)this.visibleBatches[i]).collectTriangles(this.visibleIndices, this.visibleIndexCount);
         }

         int position = scratch.position();
         RenderState state = this.renderer.stateObject;
         if(position != 0) {
            // getBufferPool receives the index count, and write copies position bytes starting at
            // renderer.scratchAddress.
            IndexBuffer indexData = this.renderer.getBufferPool(position / 2);
            indexData.write(0, position, this.renderer.scratchAddress);
            this.renderer.setStateEight();
            this.renderer.bindSampler(0, this.vertexBuffer);
            this.renderer.setDepthBuffer(indexData);
            state.setViewMatrix(Matrix42.IDENTITY);
            if(this.renderer.texWrapT > 0) {
               state.colourUniform.set((float)(this.renderer.clipX >> 16 & 255) / 255.0F, (float)(this.renderer.clipX >> 8 & 255) / 255.0F, (float)(this.renderer.clipX >> 0 & 255) / 255.0F);
               state.fogParams.setComponents(0.0F, 0.0F, 1.0F, -this.renderer.texWrapT);
               state.fogParams.multiplyByMatrix(this.renderer.depthMatrix);
               state.fogParams.scale(1.0F / (this.renderer.texFilter - this.renderer.texWrapT));
            } else {
               state.fogParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
               state.colourUniform.set(0.0F, 0.0F, 0.0F);
            }

            if((this.flags & 7) == 0) {
               int offset = 0;

               for(int i = 0; i < this.visibleBatches.length; ++i) {
                  TerrainBatch batch = (TerrainBatch)this.visibleBatches[i];
                  // Batches with no triangles for these tiles are skipped and do not move offset.
                  if(batch.triangleCount != 0) {
                     if(this.renderer.instancingEnabled) {
                        this.renderer.setCamera(0, batch.key);
                        state.uvParams.setComponents(0.0F, 1.0F, 0.0F, (float)this.renderer.cameraIndex + (float)(batch.key.tileY * 761101399) / 255.0F * (float)(batch.key.tileX * 1583747099));
                        state.uvParams.scale(1.0F / (float)(batch.key.tileX * 1583747099));
                        state.tintUniform.set((float)(batch.key.plane * 869322779 >> 16 & 255) / 255.0F, (float)(batch.key.plane * 869322779 >> 8 & 255) / 255.0F, (float)(batch.key.plane * 869322779 >> 0 & 255) / 255.0F);
                     } else {
                        state.uvParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
                        state.tintUniform.set(0.0F, 0.0F, 0.0F);
                     }

                     boolean blend = false;
                     if(batch.overlayId != -1) {
                        ChatSettings texture = this.renderer.templates.getTemplateAt(batch.overlayId, -1817676608);
                        state.material = this.renderer.textureCache.getTexture(texture);
                        blend = !BoolHelper.checkFlag(texture.renderMode, 165601203);
                     } else {
                        state.material = this.renderer.defaultTexture;
                     }

                     this.renderer.bindSampler(1, batch.indexBuffer);
                     this.renderer.useProgram(this.partGroup);
                     state.uvMatrix.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     state.viewportWidth = batch.minIndex;
                     state.viewportHeight = batch.maxIndex - batch.minIndex + 1;
                     state.viewportY = offset;
                     state.viewportX = batch.triangleCount / 3;
                     state.setBlendEnabled(blend);
                     offset += batch.triangleCount;
                  }
               }
            } else {
               state.lightPosUniform.set(this.renderer.lightDirection[0], this.renderer.lightDirection[1], this.renderer.lightDirection[2]);
               state.lightDiffuseUniform.set(this.renderer.lightIntensityOut * this.renderer.ambientR, this.renderer.lightIntensityOut * this.renderer.lightG, this.renderer.lightIntensityOut * this.renderer.lightB);
               state.lightBackUniform.set(-this.renderer.lightFalloff * this.renderer.ambientR, -this.renderer.lightFalloff * this.renderer.lightG, -this.renderer.lightFalloff * this.renderer.lightB);
               state.lightAmbientUniform.set(this.renderer.ambientLight * this.renderer.ambientR, this.renderer.ambientLight * this.renderer.lightG, this.renderer.ambientLight * this.renderer.lightB);
               int offset = 0;

               for(int i = 0; i < this.visibleBatches.length; ++i) {
                  TerrainBatch batch = (TerrainBatch)this.visibleBatches[i];
                  if(batch.triangleCount > 0) {
                     if(this.renderer.instancingEnabled) {
                        this.renderer.setCamera(0, batch.key);
                        float factor = 0.15F;
                        // With instancing, the lit path sets uvParams to (0, 1/(k * 0.15), 0,
                        // 256/(k * 0.15)), where k is the key's tileX product. For k = 10 that is
                        // about 0.667 and 170.7.
                        state.uvParams.setComponents(0.0F, 1.0F / ((float)(batch.key.tileX * 1583747099) * factor), 0.0F, 256.0F / ((float)(batch.key.tileX * 1583747099) * factor));
                        state.tintUniform.set((float)(batch.key.plane * 869322779 >> 16 & 255) / 255.0F, (float)(batch.key.plane * 869322779 >> 8 & 255) / 255.0F, (float)(batch.key.plane * 869322779 >> 0 & 255) / 255.0F);
                     } else {
                        state.uvParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
                        state.tintUniform.set(0.0F, 0.0F, 0.0F);
                     }

                     int mode = 11;
                     if(batch.overlayId != -1) {
                        ChatSettings texture = this.renderer.templates.getTemplateAt(batch.overlayId, -1369830739);
                        mode = texture.renderMode;
                        state.material = this.renderer.textureCache.getTexture(texture);
                        state.setAttenuationPreset(texture.attenuation);
                     } else {
                        state.material = this.renderer.defaultTexture;
                     }

                     this.renderer.bindSampler(1, batch.indexBuffer);
                     this.renderer.useProgram(this.partGroup);
                     state.uvMatrix.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
                     state.viewportWidth = batch.minIndex;
                     state.viewportHeight = batch.maxIndex - batch.minIndex + 1;
                     state.viewportY = offset;
                     state.viewportX = batch.triangleCount / 3;
                     switch(mode) {
                     case 1:
                        state.cameraPosUniform.set(this.renderer.viewMatrix.values[12], this.renderer.viewMatrix.values[13], this.renderer.viewMatrix.values[14]);
                        if(this.renderer.instancingEnabled) {
                           state.resetModeB();
                        } else {
                           state.setModeB(0);
                        }
                        break;
                     case 2:
                     case 4:
                     case 8:
                     case 9:
                        // All three conditions must hold for the water effect; otherwise the batch
                        // draws through setDefaultMode like any plain texture.
                        if(!this.renderer.disableEnvMap && (this.flags & 8) != 0 && this.renderer.sceneEffectA.isEnvMapSupported(-1738858838)) {
                           WaterEffect water = this.renderer.sceneEffectA;
                           if(mode == 2) {
                              water = this.renderer.sceneEffectB;
                           }

                           water.wvpMatrix.copy(this.renderer.waterMatrix);
                           water.texCoordMatrix.setScale(1.0F / (batch.scale * (float)(batch.key.sizeX * 815789177)), 1.0F / (batch.scale * (float)(batch.key.sizeX * 815789177)), 1.0F, 1.0F);
                           water.eyePos.set(this.renderer.viewMatrix.values[12], this.renderer.viewMatrix.values[13], this.renderer.viewMatrix.values[14]);
                           water.waveFrame = this.renderer.templates.getTemplateAt(batch.overlayId, -651517012).attenuation * 1944798329;
                           water.viewportX = batch.minIndex * 1562878571;
                           water.viewportY = (batch.maxIndex - batch.minIndex + 1) * 1467096041;
                           water.viewportWidth = offset * -56800211;
                           water.viewportHeight = batch.triangleCount / 3 * -1638323129;
                           water.heightFogPlane.copyFrom(state.uvParams);
                           water.heightFogColour.set(state.tintUniform);
                           water.distanceFogPlane.copyFrom(state.fogParams);
                           water.distanceFogColour.set(state.colourUniform);
                           water.drawWater((short)256);
                        } else {
                           state.setDefaultMode(0);
                        }
                        break;
                     case 6:
                        state.setBlendEnabled(!BoolHelper.checkFlag(mode, 1655434909));
                        break;
                     case 7:
                        state.cameraPosUniform.set(this.renderer.viewMatrix.values[12], this.renderer.viewMatrix.values[13], this.renderer.viewMatrix.values[14]);
                        state.scratchMatrix.identity();
                        state.texture = this.renderer.getActiveTexture();
                        state.setModeC(0);
                        break;
                     default:
                        if(this.renderer.instancingEnabled) {
                           state.resetModeA();
                        } else {
                           state.setDefaultMode(0);
                        }
                     }

                     offset += batch.triangleCount;
                  }
               }
            }
         }

         if(!this.dynamicEntries.isEmptyAt(374366090)) {
            this.renderer.setCullState(128);
            this.renderer.setMirrored(false);
            // A copy of colourUniform is taken rather than a reference, because the next line
            // overwrites the uniform in place.
            Position savedColour = new Position(state.colourUniform);
            state.colourUniform.set(0.0F, 0.0F, 0.0F);

            for(PointLightGroundMesh entry : (Iterable<PointLightGroundMesh>)this.dynamicEntries) {
               entry.renderVisible(state, centreX, centreZ, radius, visibility, flag);
            }

            state.colourUniform.set(savedColour);
         }

         if(this.terrainRegion != null) {
            this.renderer.setCullState(1);
            this.renderer.bindSampler(0, this.vertexBuffer);
            this.renderer.bindSampler(1, this.indexBuffer);
            this.renderer.useProgram(this.partGroup);
            Matrix42 camera = this.renderer.cameraMatrix;
            camera.identity();
            // Only values[13] differs from identity in the matrix given to terrainRegion.
            camera.values[13] = -1.0F;
            state.setViewMatrix(camera);
            this.terrainRegion.renderVisibleTiles(state, centreX, centreZ, radius, visibility, flag);
         }
      }

   }

   @Override
   public void markRegion(int screenX, int screenY, int zoom, int startX, int startZ, int endX, int endZ, boolean[][] visibility) {
      // Draws the same rectangle as markRegionBounds with identical projection and state.
      if(this.totalFaces > 0) {
         IndexBuffer indexData = this.renderer.getBufferPool(this.tileCount);
         int indexCount = 0;
         int minIndex = 32767;
         int maxIndex = -32768;
         ByteBuffer scratch = this.renderer.scratchBuffer;
         scratch.clear();

         for(int tileZ = startZ; tileZ < endZ; ++tileZ) {
            int tile = tileZ * (this.columns * 692776729) + startX;

            for(int tileX = startX; tileX < endX; ++tileX) {
               // Tiles outside visibility still advance tile, so the flat index stays aligned with
               // tileX.
               if(visibility[tileX - startX][tileZ - startZ]) {
                  short[] indices = this.tileFaceIndices[tile];
                  if(indices != null) {
                     for(int i = 0; i < indices.length; ++i) {
                        int index = indices[i] & '\uffff';
                        if(index > maxIndex) {
                           maxIndex = index;
                        }

                        if(index < minIndex) {
                           minIndex = index;
                        }

                        scratch.putShort((short)index);
                        ++indexCount;
                     }
                  }
               }

               ++tile;
            }
         }

         indexData.write(0, scratch.position(), this.renderer.scratchAddress);
         if(indexCount > 0) {
            this.renderer.setStateEight();
            RenderState state = this.renderer.stateObject;
            this.renderer.bindSampler(0, this.vertexBuffer);
            this.renderer.bindSampler(1, this.indexBuffer);
            this.renderer.useProgram(this.partGroup);
            this.renderer.setDepthBuffer(indexData);
            this.renderer.setModelTransform(Matrix4.IDENTITY);
            float width = this.renderer.getRenderTarget(-190077835).getWidth();
            float height = this.renderer.getRenderTarget(-1555158639).getHeight();
            Matrix4 rotation = new Matrix4();
            Matrix4 projection = new Matrix4();
            rotation.set(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            // The depth factor uses the padded height range; with heights from 0 to 100 it becomes
            // 1/102 after padding to -1 and 101.
            projection.setScale((float)zoom / (256.0F * (float)(this.tileSize * 823965231)), (float)(-zoom) / (256.0F * (float)(this.tileSize * 823965231)), 1.0F / (this.maxHeight - this.minHeight));
            projection.translate((float)screenX - (float)(startX * zoom) / 256.0F, (float)screenY + (float)(endZ * zoom) / 256.0F, -this.minHeight / (this.maxHeight - this.minHeight));
            projection.scale(2.0F / width, 2.0F / height, 1.0F);
            projection.translate(-1.0F, -1.0F, 0.0F);
            this.renderer.modelTransform.multiply(rotation, projection);
            this.renderer.cameraMatrix.set(this.renderer.modelTransform);
            this.renderer.setCameraMatrix(this.renderer.cameraMatrix);
            state.setViewMatrix(Matrix42.IDENTITY);
            state.fogParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
            state.colourUniform.set(0.0F, 0.0F, 0.0F);
            state.uvParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
            state.tintUniform.set(0.0F, 0.0F, 0.0F);
            state.material = this.renderer.defaultTexture;
            state.uvMatrix.identity();
            state.viewportWidth = minIndex;
            state.viewportHeight = maxIndex - minIndex + 1;
            state.viewportY = 0;
            // indexCount is a multiple of three when every tile holds whole triangles, so the
            // division is exact.
            state.viewportX = indexCount / 3;
            if(this.renderer.depthPassEnabled) {
               this.renderer.setDepthWrite(false);
               state.setBlendEnabled(false);
               this.renderer.setDepthWrite(true);
            } else {
               state.setBlendEnabled(false);
            }
         }

      }
   }

   @Override
   public void drawLargeTerrain(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra, int[] triangleA, int[] triangleB, int[] triangleC, int[] colours, int[] litColours, int[] textures, int[] textureScales, LocationKey key, boolean hasOverlay) {
      int triangleCount = colours.length;
      int[] flatX = new int[triangleCount * 3];
      int[] flatZ = new int[triangleCount * 3];
      int[] flatColours = new int[triangleCount * 3];
      int[] flatLitColours = new int[triangleCount * 3];
      int[] flatTextures = new int[triangleCount * 3];
      int[] flatScales = new int[triangleCount * 3];
      int[] flatOffsets = vertexOffset != null?new int[triangleCount * 3]:null;
      int[] flatExtras = vertexExtra != null?new int[triangleCount * 3]:null;
      int index = 0;

      for(int triangle = 0; triangle < triangleCount; ++triangle) {
         int a = triangleA[triangle];
         int b = triangleB[triangle];
         int c = triangleC[triangle];
         flatX[index] = vertexX[a];
         flatZ[index] = vertexZ[a];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         // Every corner of one triangle gets the same lit colour, so all three vertices share one
         // palette colour before shading.
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[a];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[a];
         }

         ++index;
         flatX[index] = vertexX[b];
         flatZ[index] = vertexZ[b];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[b];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[b];
         }

         ++index;
         flatX[index] = vertexX[c];
         flatZ[index] = vertexZ[c];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[c];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[c];
         }

         ++index;
      }

      // The flat arrays are stored by drawTerrain without copying, so each call owns fresh arrays.
      this.drawTerrain(x, z, flatX, flatOffsets, flatZ, flatExtras, flatColours, flatLitColours, flatTextures, flatScales, key, hasOverlay);
   }

   @Override
   public void markRegionAlt(int screenX, int screenY, int zoom, int startX, int startZ, int endX, int endZ, boolean[][] visibility) {
      // Draws the same rectangle as markRegionBounds.
      if(this.totalFaces > 0) {
         IndexBuffer indexData = this.renderer.getBufferPool(this.tileCount);
         int indexCount = 0;
         int minIndex = 32767;
         int maxIndex = -32768;
         ByteBuffer scratch = this.renderer.scratchBuffer;
         scratch.clear();

         // Rows run from startZ up to but not including endZ, and the projection anchors row endZ
         // at screenY.
         for(int tileZ = startZ; tileZ < endZ; ++tileZ) {
            int tile = tileZ * (this.columns * 692776729) + startX;

            for(int tileX = startX; tileX < endX; ++tileX) {
               if(visibility[tileX - startX][tileZ - startZ]) {
                  short[] indices = this.tileFaceIndices[tile];
                  if(indices != null) {
                     for(int i = 0; i < indices.length; ++i) {
                        int index = indices[i] & '\uffff';
                        if(index > maxIndex) {
                           maxIndex = index;
                        }

                        if(index < minIndex) {
                           minIndex = index;
                        }

                        scratch.putShort((short)index);
                        ++indexCount;
                     }
                  }
               }

               ++tile;
            }
         }

         indexData.write(0, scratch.position(), this.renderer.scratchAddress);
         if(indexCount > 0) {
            this.renderer.setStateEight();
            RenderState state = this.renderer.stateObject;
            this.renderer.bindSampler(0, this.vertexBuffer);
            this.renderer.bindSampler(1, this.indexBuffer);
            this.renderer.useProgram(this.partGroup);
            this.renderer.setDepthBuffer(indexData);
            this.renderer.setModelTransform(Matrix4.IDENTITY);
            float width = this.renderer.getRenderTarget(-1096493021).getWidth();
            float height = this.renderer.getRenderTarget(-531298449).getHeight();
            Matrix4 rotation = new Matrix4();
            Matrix4 projection = new Matrix4();
            rotation.set(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
            // Example: zoom 256 with a tile size product of 128 scales x by 256 / (256 * 128) =
            // 1/128.
            projection.setScale((float)zoom / (256.0F * (float)(this.tileSize * 823965231)), (float)(-zoom) / (256.0F * (float)(this.tileSize * 823965231)), 1.0F / (this.maxHeight - this.minHeight));
            projection.translate((float)screenX - (float)(startX * zoom) / 256.0F, (float)screenY + (float)(endZ * zoom) / 256.0F, -this.minHeight / (this.maxHeight - this.minHeight));
            projection.scale(2.0F / width, 2.0F / height, 1.0F);
            projection.translate(-1.0F, -1.0F, 0.0F);
            this.renderer.modelTransform.multiply(rotation, projection);
            this.renderer.cameraMatrix.set(this.renderer.modelTransform);
            this.renderer.setCameraMatrix(this.renderer.cameraMatrix);
            state.setViewMatrix(Matrix42.IDENTITY);
            state.fogParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
            state.colourUniform.set(0.0F, 0.0F, 0.0F);
            state.uvParams.setComponents(0.0F, 0.0F, 0.0F, 0.0F);
            state.tintUniform.set(0.0F, 0.0F, 0.0F);
            state.material = this.renderer.defaultTexture;
            state.uvMatrix.identity();
            state.viewportWidth = minIndex;
            state.viewportHeight = maxIndex - minIndex + 1;
            state.viewportY = 0;
            state.viewportX = indexCount / 3;
            if(this.renderer.depthPassEnabled) {
               this.renderer.setDepthWrite(false);
               state.setBlendEnabled(false);
               this.renderer.setDepthWrite(true);
            } else {
               state.setBlendEnabled(false);
            }
         }

      }
   }

   /**
    * Rasterizes the same way as fillFaceShadows, into the scratchX and scratchZ arrays it shares
    * with the other rasterizers.
    */
   void fillFaceShadowsAlt(ByteMaskRasterizer sprite, int x, int z) {
      int[] vertexX = this.vertexXs[x][z];
      int[] vertexZ = this.vertexZs[x][z];
      int count = vertexX.length;
      if(this.scratchX.length < count) {
         this.scratchX = new int[count];
         this.scratchZ = new int[count];
      }

      for(int i = 0; i < count; ++i) {
         this.scratchX[i] = vertexX[i] >> this.renderer.currentBindingIndex;
         this.scratchZ[i] = vertexZ[i] >> this.renderer.currentBindingIndex;
      }

      int vertex = 0;

      while(vertex < count) {
         int x0 = this.scratchX[vertex];
         int z0 = this.scratchZ[vertex++];
         int x1 = this.scratchX[vertex];
         int z1 = this.scratchZ[vertex++];
         int x2 = this.scratchX[vertex];
         int z2 = this.scratchZ[vertex++];
         // Example: (2,2), (6,2), (2,6) give (2-6)*(2-6) - (2-2)*(2-6) = 16, so the triangle is
         // filled.
         if((x0 - x1) * (z1 - z2) - (z1 - z0) * (x2 - x1) > 0) {
            sprite.fillTriangle(z0, z1, z2, x0, x1, x2);
         }
      }

   }

   @Override
   public void drawDecal(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      // Maps the sprite position as addLocation does and forwards it to brightenSprite.
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.brightenSprite(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public void drawMarker(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      // Same mapping and brightenSprite call as drawDecal.
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.brightenSprite(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public void drawSprite(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      // Uses the same mapping as addLocation and forwards to darkenSpriteClipped.
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.darkenSpriteClipped(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public void drawMarkerAlt(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      // Same mapping and brightenSprite call as drawDecal.
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.brightenSprite(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public boolean canPlace(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      // Returns false whenever terrainRegion or the sprite is missing, for example when flags bit
      // 16 was clear or the build found no faces. Otherwise it returns hasUnlitOverlapB at the
      // mapped position.
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         return this.terrainRegion.hasUnlitOverlapB(sprite, spriteX, spriteZ);
      } else {
         return false;
      }
   }

   @Override
   public void setFlags(int x, int z, int value) {
      // Same clamped maximum as applyOverlay. For example, x -5 clamps to 0, and x beyond the grid
      // clamps to the last shade column.
      x = Math.min(this.heightShade.length - 1, Math.max(0, x));
      z = Math.min(this.heightShade[x].length - 1, Math.max(0, z));
      if((this.heightShade[x][z] & 255) < value) {
         this.heightShade[x][z] = (byte)value;
      }

   }

   @Override
   public void bindSource(PointLight source, int[] data) {
      // Appends a ground mesh exactly as fillFromSource does.
      this.dynamicEntries.linkLast(new PointLightGroundMesh(this.renderer, this, source, data), 1208516853);
   }

   /**
    * Releases the same arrays as discardBuildData, under the same bit 2 rule for positions and
    * plain colours.
    */
   void discardBuildDataAlt() {
      if((this.buildFlags & 2) == 0) {
         this.vertexZs = (int[][][])null;
         this.vertexXs = (int[][][])null;
         this.faceColours = (int[][][])null;
      }

      this.vertexExtras = (int[][][])null;
      this.faceLitColours = (int[][][])null;
      this.vertexOffsets = (int[][][])null;
      this.tileBatches = (TerrainBatch[][][])null;
      this.heightShade = (byte[][])null;
      this.batchTable = null;
      this.allBatches = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }

   @Override
   public void drawLargeTerrainAlt(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra, int[] triangleA, int[] triangleB, int[] triangleC, int[] colours, int[] litColours, int[] textures, int[] textureScales, LocationKey key, boolean hasOverlay) {
      int triangleCount = colours.length;
      int[] flatX = new int[triangleCount * 3];
      int[] flatZ = new int[triangleCount * 3];
      int[] flatColours = new int[triangleCount * 3];
      int[] flatLitColours = new int[triangleCount * 3];
      int[] flatTextures = new int[triangleCount * 3];
      int[] flatScales = new int[triangleCount * 3];
      int[] flatOffsets = vertexOffset != null?new int[triangleCount * 3]:null;
      int[] flatExtras = vertexExtra != null?new int[triangleCount * 3]:null;
      int index = 0;

      for(int triangle = 0; triangle < triangleCount; ++triangle) {
         int a = triangleA[triangle];
         int b = triangleB[triangle];
         int c = triangleC[triangle];
         flatX[index] = vertexX[a];
         flatZ[index] = vertexZ[a];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         // The lit colour falls back to the plain colour per triangle, as in drawTerrainFull.
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[a];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[a];
         }

         ++index;
         flatX[index] = vertexX[b];
         flatZ[index] = vertexZ[b];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[b];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[b];
         }

         ++index;
         flatX[index] = vertexX[c];
         flatZ[index] = vertexZ[c];
         flatColours[index] = colours[triangle];
         flatTextures[index] = textures[triangle];
         flatScales[index] = textureScales[triangle];
         flatLitColours[index] = litColours != null?litColours[triangle]:colours[triangle];
         if(vertexOffset != null) {
            flatOffsets[index] = vertexOffset[c];
         }

         if(vertexExtra != null) {
            flatExtras[index] = vertexExtra[c];
         }

         ++index;
      }

      this.drawTerrain(x, z, flatX, flatOffsets, flatZ, flatExtras, flatColours, flatLitColours, flatTextures, flatScales, key, hasOverlay);
   }

   /**
    * Performs the same upload as uploadBuffers; bufferBase must still be live and is freed here.
    */
   void uploadVertexBuffers() {
      this.indexBuffer = this.renderer.createDepthTarget(false);
      this.indexBuffer.allocate(this.bufferedFaceCount * 4, 4);
      this.indexBuffer.write(0, this.bufferedFaceCount * 4, this.bufferBase);
      this.vertexBuffer = this.renderer.createDepthTarget(false);
      this.vertexBuffer.allocate(this.bufferedFaceCount * this.vertexStride, this.vertexStride);
      // The vertex copy reads from the fixed vertex boundary at totalFaces * 4.
      this.vertexBuffer.write(0, this.bufferedFaceCount * this.vertexStride, this.bufferBase + this.totalFaces * 4);
      this.renderer.unsafe.freeMemory(this.bufferBase);
      if((this.flags & 7) != 0) {
         if(this.vertexExtras != null) {
            this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.EXTRA, VertexComponentType.LIGHT}), new PackedComponentList(VertexComponentType.INSTANCE)});
         } else {
            this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.LIGHT}), new PackedComponentList(VertexComponentType.INSTANCE)});
         }
      } else if(this.vertexExtras != null) {
         this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.EXTRA}), new PackedComponentList(VertexComponentType.INSTANCE)});
      } else {
         this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR}), new PackedComponentList(VertexComponentType.INSTANCE)});
      }

      // Frees native buffers only for the compacted prefix of allBatches.
      for(int i = 0; i < this.visibleNodeCount; ++i) {
         ((TerrainBatch)this.allBatches[i]).freeNativeBuffer(this.bufferedFaceCount);
      }

      if(this.terrainRegion != null) {
         this.terrainRegion.reloadTiles();
      }

      this.discardBuildData();
   }

   /**
    * Same upload as uploadBuffers, with the same requirement of a live bufferBase and a completed
    * ownership pass.
    */
   void uploadVertexBuffersB() {
      this.indexBuffer = this.renderer.createDepthTarget(false);
      this.indexBuffer.allocate(this.bufferedFaceCount * 4, 4);
      this.indexBuffer.write(0, this.bufferedFaceCount * 4, this.bufferBase);
      this.vertexBuffer = this.renderer.createDepthTarget(false);
      this.vertexBuffer.allocate(this.bufferedFaceCount * this.vertexStride, this.vertexStride);
      this.vertexBuffer.write(0, this.bufferedFaceCount * this.vertexStride, this.bufferBase + this.totalFaces * 4);
      this.renderer.unsafe.freeMemory(this.bufferBase);
      if((this.flags & 7) != 0) {
         if(this.vertexExtras != null) {
            this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.EXTRA, VertexComponentType.LIGHT}), new PackedComponentList(VertexComponentType.INSTANCE)});
         } else {
            this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.LIGHT}), new PackedComponentList(VertexComponentType.INSTANCE)});
         }
      } else if(this.vertexExtras != null) {
         this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.EXTRA}), new PackedComponentList(VertexComponentType.INSTANCE)});
      } else {
         this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR}), new PackedComponentList(VertexComponentType.INSTANCE)});
      }

      for(int i = 0; i < this.visibleNodeCount; ++i) {
         ((TerrainBatch)this.allBatches[i]).freeNativeBuffer(this.bufferedFaceCount);
      }

      if(this.terrainRegion != null) {
         this.terrainRegion.reloadTiles();
      }

      this.discardBuildData();
   }

   /**
    * Same upload as uploadBuffers.
    */
   void uploadVertexBuffersC() {
      this.indexBuffer = this.renderer.createDepthTarget(false);
      this.indexBuffer.allocate(this.bufferedFaceCount * 4, 4);
      this.indexBuffer.write(0, this.bufferedFaceCount * 4, this.bufferBase);
      this.vertexBuffer = this.renderer.createDepthTarget(false);
      this.vertexBuffer.allocate(this.bufferedFaceCount * this.vertexStride, this.vertexStride);
      this.vertexBuffer.write(0, this.bufferedFaceCount * this.vertexStride, this.bufferBase + this.totalFaces * 4);
      // After this free, only the GPU copies of colours and vertices remain.
      this.renderer.unsafe.freeMemory(this.bufferBase);
      if((this.flags & 7) != 0) {
         if(this.vertexExtras != null) {
            this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.EXTRA, VertexComponentType.LIGHT}), new PackedComponentList(VertexComponentType.INSTANCE)});
         } else {
            this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.LIGHT}), new PackedComponentList(VertexComponentType.INSTANCE)});
         }
      } else if(this.vertexExtras != null) {
         this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR, VertexComponentType.EXTRA}), new PackedComponentList(VertexComponentType.INSTANCE)});
      } else {
         this.partGroup = this.renderer.createProgram(new PackedComponentList[]{new PackedComponentList(new VertexComponentType[]{VertexComponentType.POSITION, VertexComponentType.COLOUR}), new PackedComponentList(VertexComponentType.INSTANCE)});
      }

      for(int i = 0; i < this.visibleNodeCount; ++i) {
         ((TerrainBatch)this.allBatches[i]).freeNativeBuffer(this.bufferedFaceCount);
      }

      if(this.terrainRegion != null) {
         this.terrainRegion.reloadTiles();
      }

      this.discardBuildData();
   }

   /**
    * Releases the same arrays as discardBuildData.
    */
   void clearBuildData() {
      if((this.buildFlags & 2) == 0) {
         this.vertexZs = (int[][][])null;
         this.vertexXs = (int[][][])null;
         this.faceColours = (int[][][])null;
      }

      this.vertexExtras = (int[][][])null;
      this.faceLitColours = (int[][][])null;
      this.vertexOffsets = (int[][][])null;
      this.tileBatches = (TerrainBatch[][][])null;
      this.heightShade = (byte[][])null;
      this.batchTable = null;
      this.allBatches = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }

   /**
    * Releases the same arrays as discardBuildData.
    */
   void clearBuildDataAlt() {
      if((this.buildFlags & 2) == 0) {
         this.vertexZs = (int[][][])null;
         this.vertexXs = (int[][][])null;
         this.faceColours = (int[][][])null;
      }

      this.vertexExtras = (int[][][])null;
      this.faceLitColours = (int[][][])null;
      this.vertexOffsets = (int[][][])null;
      this.tileBatches = (TerrainBatch[][][])null;
      this.heightShade = (byte[][])null;
      this.batchTable = null;
      this.allBatches = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }

   @Override
   public void placeObject(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.darkenSpriteClipped(sprite, spriteX, spriteZ);
      }

   }

   /**
    * Records a tile exactly as drawTerrain does: it stores the arrays, resolves batches, sets the
    * overlay bit and grows the counters.
    */
   @Override
   public void drawTerrainShaded(int x, int z, int[] vertexX, int[] vertexOffset, int[] vertexZ, int[] vertexExtra, int[] colours, int[] litColours, int[] textures, int[] textureScales, LocationKey key, boolean hasOverlay) {
      Templates templates = this.renderer.templates;
      if(vertexExtra != null && this.vertexExtras == null) {
         this.vertexExtras = new int[this.columns * 692776729][this.rows * 1128964017][];
      }

      if(vertexOffset != null && this.vertexOffsets == null) {
         this.vertexOffsets = new int[this.columns * 692776729][this.rows * 1128964017][];
      }

      this.vertexXs[x][z] = vertexX;
      this.vertexZs[x][z] = vertexZ;
      this.faceColours[x][z] = colours;
      this.faceLitColours[x][z] = litColours;
      if(this.vertexExtras != null) {
         this.vertexExtras[x][z] = vertexExtra;
      }

      if(this.vertexOffsets != null) {
         this.vertexOffsets[x][z] = vertexOffset;
      }

      TerrainBatch[] batches = this.tileBatches[x][z] = new TerrainBatch[colours.length];

      for(int face = 0; face < colours.length; ++face) {
         int texture = textures[face];
         int scale = textureScales[face];
         // With flags bit 32, overlayHidden templates collapse to the untextured batch at scale
         // 128.
         if((this.flags & 32) != 0 && texture != -1 && templates.getTemplateAt(texture, -1861172634).overlayHidden) {
            scale = 128;
            texture = -1;
         }

         // Packed batch hash; a match still needs the field comparison in the loop below.
         long hash = (long)(key.tileY * 761101399) << 48 | (long)(key.tileX * 1583747099) << 42 | (long)(key.plane * 869322779) << 28 | scale << 14 | texture;

         LinkedNode node;
         for(node = this.batchTable.get(hash); node != null; node = this.batchTable.next(-1659881863)) {
            TerrainBatch batch = (TerrainBatch)node;
            if(batch.overlayId == texture && batch.scale == scale && batch.key.matchesKeyAt(key, -1267011790)) {
               break;
            }
         }

         // New combinations get a new batch stored under their hash.
         if(node == null) {
            batches[face] = new TerrainBatch(this, texture, scale, key);
            this.batchTable.put(batches[face], hash);
         } else {
            batches[face] = (TerrainBatch)node;
         }
      }

      if(hasOverlay) {
         this.tileFlags[x][z] = (byte)(this.tileFlags[x][z] | 1);
      }

      if(colours.length > this.maxFacesPerTile) {
         this.maxFacesPerTile = colours.length;
      }

      this.totalFaces += colours.length;
   }

   /**
    * Releases the same arrays as discardBuildData.
    */
   void dropBuildData() {
      if((this.buildFlags & 2) == 0) {
         this.vertexZs = (int[][][])null;
         this.vertexXs = (int[][][])null;
         this.faceColours = (int[][][])null;
      }

      this.vertexExtras = (int[][][])null;
      this.faceLitColours = (int[][][])null;
      this.vertexOffsets = (int[][][])null;
      this.tileBatches = (TerrainBatch[][][])null;
      this.heightShade = (byte[][])null;
      this.batchTable = null;
      this.allBatches = null;
      this.normalZ = (float[][])null;
      this.normalY = (float[][])null;
      this.normalX = (float[][])null;
   }

   @Override
   public boolean canPlaceAlt(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         return this.terrainRegion.hasUnlitOverlapB(sprite, spriteX, spriteZ);
      } else {
         return false;
      }
   }

   /**
    * Writes a tile's vertices in the same way as computeTileVerticesB, which is the variant the
    * build methods call. It needs the native cursors, vertexTable and vertexBatches prepared by a
    * build method.
    */
   void computeTileVertices(int x, int z, byte[][] shade, TerrainBatch[] tileBatchList, LongHashTable vertexTable, TerrainBatch[] vertexBatches) {
      if(this.faceColours[x][z] == null) {
         return;
      }

      TerrainBatch[] faceBatches = this.tileBatches[x][z];
      int[] vertexX = this.vertexXs[x][z];
      int[] vertexZ = this.vertexZs[x][z];
      int[] litColours = this.faceLitColours[x][z];
      int[] colours = this.faceColours[x][z];
      int[] offsets = this.vertexOffsets != null?this.vertexOffsets[x][z]:null;
      int[] extras = this.vertexExtras != null?this.vertexExtras[x][z]:null;
      // Falling back to the plain colours means litColour == colour, so the vertex colour is rgb.
      if(litColours == null) {
         litColours = colours;
      }

      float normalX00 = this.normalX[x][z];
      float normalY00 = this.normalY[x][z];
      float normalZ00 = this.normalZ[x][z];
      float normalX01 = this.normalX[x][z + 1];
      float normalY01 = this.normalY[x][z + 1];
      float normalZ01 = this.normalZ[x][z + 1];
      float normalX11 = this.normalX[x + 1][z + 1];
      float normalY11 = this.normalY[x + 1][z + 1];
      float normalZ11 = this.normalZ[x + 1][z + 1];
      float normalX10 = this.normalX[x + 1][z];
      float normalY10 = this.normalY[x + 1][z];
      float normalZ10 = this.normalZ[x + 1][z];
      int shade00 = shade[x][z] & 255;
      int shade01 = shade[x][z + 1] & 255;
      int shade11 = shade[x + 1][z + 1] & 255;
      int shade10 = shade[x + 1][z] & 255;
      int batchCount = 0;
      int face = 0;

      // collect the distinct batches used by this tile's faces
      while(face < colours.length) {
         TerrainBatch batch = faceBatches[face];
         int known = 0;

         while(true) {
            if(known < batchCount) {
               if(tileBatchList[known] != batch) {
                  ++known;
                  continue;
               }
            } else {
               tileBatchList[batchCount++] = batch;
            }

            ++face;
            break;
         }
      }

      // One short per corner entry, stored in the flat z-major slot.
      short[] indices = this.tileFaceIndices[z * (this.columns * 692776729) + x] = new short[colours.length];

      for(int vertex = 0; vertex < colours.length; ++vertex) {
         int worldX = (x << this.tileShift * -794694871) + vertexX[vertex];
         int worldZ = (z << this.tileShift * -794694871) + vertexZ[vertex];
         int cellX = worldX >> this.lightShift;
         int cellZ = worldZ >> this.lightShift;
         int colour = colours[vertex];
         int litColour = litColours[vertex];
         int offset = offsets != null?offsets[vertex]:0;
         // Corners share a vertex only when lit colour, colour and coarse cell all match.
         long hash = (long)litColour << 48 | (long)colour << 32 | cellX << 16 | cellZ;
         int localX = vertexX[vertex];
         int localZ = vertexZ[vertex];
         int baseLightness = 74;
         int rgb = 0;
         float brightness = 1.0F;
         float nx;
         float ny;
         float nz;
         int lightness;
         if(localX == 0 && localZ == 0) {
            nx = normalX00;
            ny = normalY00;
            nz = normalZ00;
            lightness = baseLightness - shade00;
         } else if(localX == 0 && localZ == this.tileSize * 823965231) {
            nx = normalX01;
            ny = normalY01;
            nz = normalZ01;
            lightness = baseLightness - shade01;
         } else if(localX == this.tileSize * 823965231 && localZ == this.tileSize * 823965231) {
            nx = normalX11;
            ny = normalY11;
            nz = normalZ11;
            lightness = baseLightness - shade11;
         } else if(localX == this.tileSize * 823965231 && localZ == 0) {
            nx = normalX10;
            ny = normalY10;
            nz = normalZ10;
            lightness = baseLightness - shade10;
         } else {
            // Example: localX at a quarter of the tile size gives fractionX 0.25, so nearX =
            // normalX00 + 0.25 * (normalX10 - normalX00).
            float fractionX = (float)localX / (float)(this.tileSize * 823965231);
            float fractionZ = (float)localZ / (float)(this.tileSize * 823965231);
            float nearX = normalX00 + (normalX10 - normalX00) * fractionX;
            float nearY = normalY00 + (normalY10 - normalY00) * fractionX;
            float nearZ = normalZ00 + (normalZ10 - normalZ00) * fractionX;
            float farX = normalX01 + (normalX11 - normalX01) * fractionX;
            float farY = normalY01 + (normalY11 - normalY01) * fractionX;
            float farZ = normalZ01 + (normalZ11 - normalZ01) * fractionX;
            nx = nearX + (farX - nearX) * fractionZ;
            ny = nearY + (farY - nearY) * fractionZ;
            nz = nearZ + (farZ - nearZ) * fractionZ;
            int nearShade = shade00 + ((shade10 - shade00) * localX >> this.tileShift * -794694871);
            lightness = baseLightness - (nearShade + ((shade01 + ((shade11 - shade01) * localX >> this.tileShift * -794694871) - nearShade) * localZ >> this.tileShift * -794694871));
         }

         if(colour != -1) {
            // Example: low bits 127 with lightness 74 give 127 * 74 >> 7 = 73, which is inside
            // 2..126.
            int level = (colour & 127) * lightness >> 7;
            if(level < 2) {
               level = 2;
            } else if(level > 126) {
               level = 126;
            }

            rgb = ColourPalette.hslToRgb[colour & '\uff80' | level];
            if((this.flags & 7) == 0) {
               float dot = this.renderer.lightDirection[0] * nx + this.renderer.lightDirection[1] * ny + this.renderer.lightDirection[2] * nz;
               brightness = this.renderer.ambientLight + dot * (dot > 0.0F?this.renderer.lightIntensityOut:this.renderer.lightFalloff);
            }
         }

         LinkedNode shared = null;
         // Lattice check: both world coordinates must be multiples of tileMask before the table is
         // consulted.
         if((worldX & this.tileMask - 1) == 0 && (worldZ & this.tileMask - 1) == 0) {
            shared = vertexTable.get(hash);
         }

         int index;
         if(shared == null) {
            int vertexColour;
            if(litColour != colour) {
               int litLevel = (litColour & 127) * lightness >> 7;
               if(litLevel < 2) {
                  litLevel = 2;
               } else if(litLevel > 126) {
                  litLevel = 126;
               }

               vertexColour = ColourPalette.hslToRgb[litColour & '\uff80' | litLevel];
               if((this.flags & 7) == 0) {
                  float dot = this.renderer.lightDirection[0] * nx + this.renderer.lightDirection[1] * ny + this.renderer.lightDirection[2] * nz;
                  float factor = this.renderer.ambientLight + dot * (dot > 0.0F?this.renderer.lightIntensityOut:this.renderer.lightFalloff);
                  int red = vertexColour >> 16 & 255;
                  int green = vertexColour >> 8 & 255;
                  int blue = vertexColour & 255;
                  // Each channel is scaled and clamped separately; green 100 with factor 0.5 gives
                  // 50.
                  int litRed = (int)((float)red * factor);
                  if(litRed < 0) {
                     litRed = 0;
                  } else if(litRed > 255) {
                     litRed = 255;
                  }

                  int litGreen = (int)((float)green * factor);
                  if(litGreen < 0) {
                     litGreen = 0;
                  } else if(litGreen > 255) {
                     litGreen = 255;
                  }

                  int litBlue = (int)((float)blue * factor);
                  if(litBlue < 0) {
                     litBlue = 0;
                  } else if(litBlue > 255) {
                     litBlue = 255;
                  }

                  vertexColour = litRed << 16 | litGreen << 8 | litBlue;
               }
            } else {
               vertexColour = rgb;
            }

            Unsafe unsafe = this.renderer.unsafe;
            unsafe.putFloat(this.vertexWritePtr, (float)worldX);
            this.vertexWritePtr += 4L;
            // The height comes from sampleBilinear at the world position plus the per-corner
            // offset.
            unsafe.putFloat(this.vertexWritePtr, this.sampleBilinear(worldX, worldZ, 65536) + offset);
            this.vertexWritePtr += 4L;
            unsafe.putFloat(this.vertexWritePtr, (float)worldZ);
            this.vertexWritePtr += 4L;
            unsafe.putFloat(this.vertexWritePtr, (float)worldX);
            this.vertexWritePtr += 4L;
            unsafe.putFloat(this.vertexWritePtr, (float)worldZ);
            this.vertexWritePtr += 4L;
            if(this.vertexExtras != null) {
               unsafe.putFloat(this.vertexWritePtr, extras != null?(float)(extras[vertex] - 1):0.0F);
               this.vertexWritePtr += 4L;
            }

            if((this.flags & 7) != 0) {
               unsafe.putFloat(this.vertexWritePtr, nx);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, ny);
               this.vertexWritePtr += 4L;
               unsafe.putFloat(this.vertexWritePtr, nz);
               this.vertexWritePtr += 4L;
            }

            if(this.renderer.pendingUploads == 0) {
               // swap the red and blue channels
               vertexColour = vertexColour & -16711936 | (vertexColour & 16711680) >> 16 | (vertexColour & 255) << 16;
            }

            // The colour cursor and the vertex cursor advance once per new vertex, so both blocks
            // stay index-aligned.
            unsafe.putInt(this.colourWritePtr, -16777216 | vertexColour);
            this.colourWritePtr += 4L;
            index = this.bufferedFaceCount++;
            indices[vertex] = (short)index;
            if(colour != -1) {
               vertexBatches[index] = faceBatches[vertex];
            }

            vertexTable.put(new BatchIndexEntry(indices[vertex]), hash);
         } else {
            indices[vertex] = ((BatchIndexEntry)shared).index;
            index = indices[vertex] & '\uffff';
            // The owner changes only to a batch with a lower scaled sort key.
            if(colour != -1 && faceBatches[vertex].sortKey * -3545590250604181279L < vertexBatches[index].sortKey * -3545590250604181279L) {
               vertexBatches[index] = faceBatches[vertex];
            }
         }

         for(int i = 0; i < batchCount; ++i) {
            // Every distinct batch of the tile gets this vertex's tinted colour.
            tileBatchList[i].writeTintedColour(index, rgb, lightness, brightness);
         }

         ++this.tileCount;
      }
   }

   /**
    * Rasterizes the same way as fillFaceShadows; the tile must have recorded positions, and its
    * entry count must be a multiple of three.
    */
   void fillFaceShadows2(ByteMaskRasterizer sprite, int x, int z) {
      int[] vertexX = this.vertexXs[x][z];
      int[] vertexZ = this.vertexZs[x][z];
      int count = vertexX.length;
      if(this.scratchX.length < count) {
         this.scratchX = new int[count];
         this.scratchZ = new int[count];
      }

      for(int i = 0; i < count; ++i) {
         this.scratchX[i] = vertexX[i] >> this.renderer.currentBindingIndex;
         this.scratchZ[i] = vertexZ[i] >> this.renderer.currentBindingIndex;
      }

      int vertex = 0;

      while(vertex < count) {
         int x0 = this.scratchX[vertex];
         int z0 = this.scratchZ[vertex++];
         int x1 = this.scratchX[vertex];
         int z1 = this.scratchZ[vertex++];
         int x2 = this.scratchX[vertex];
         int z2 = this.scratchZ[vertex++];
         // Only triangles with a positive cross product are filled; zero-area triangles are
         // skipped.
         if((x0 - x1) * (z1 - z2) - (z1 - z0) * (x2 - x1) > 0) {
            sprite.fillTriangle(z0, z1, z2, x0, x1, x2);
         }
      }

   }

   @Override
   public void drawModelAlt(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.brightenSprite(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public void drawEffect(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.darkenSpriteClipped(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public void drawEffectAlt(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.darkenSpriteClipped(sprite, spriteX, spriteZ);
      }

   }

   @Override
   public boolean tryPlace(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         return this.terrainRegion.hasUnlitOverlapB(sprite, spriteX, spriteZ);
      } else {
         return false;
      }
   }

   @Override
   public void drawEffectBack(SpriteBuffer sprite, int x, int y, int z, int extra, boolean flag) {
      if(this.terrainRegion != null && sprite != null) {
         int spriteX = x - (y * this.renderer.indexStride >> 8) >> this.renderer.currentBindingIndex;
         int spriteZ = z - (y * this.renderer.activeTextureIndex >> 8) >> this.renderer.currentBindingIndex;
         this.terrainRegion.darkenSpriteClipped(sprite, spriteX, spriteZ);
      }

   }
}
