/*
 * Builds a tile-based terrain mesh for the OpenGL renderer and draws selected parts of it. Callers
 * first record per-tile triangle corners through the drawTerrain family, where the indexed
 * variants flatten their triangles to corner triples, and raise per-corner shade through setFlags
 * or applyOverlay. One call to a build method then smooths the shade, packs the vertices into a
 * single vertex buffer, feeds per-batch colours and face bits to the TextureBatch objects, and
 * drops the build-time arrays. The build methods are reset, release, clearAll and flush, and all
 * four run the same steps. Afterwards drawRegion and applyMask draw masked tiles batch by batch,
 * followed by the LitTileMesh lights and the TerrainOverlay, and the markRegion variants draw a
 * flat top-down pass from tileFaceIndices. The placement methods only convert coordinates and
 * forward to TerrainOverlay.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

/**
 * Uses TileMask for overlay masks and LightSource for lights; columns, rows, tileShift, tileSize
 * and sampleBilinear come from CollisionMap, which the constructor feeds width, length, tileSize
 * and the height grid.
 */
public class GlCollisionMap extends CollisionMap<TileMask, LightSource> {
    GlRenderer renderer;
    /**
     * Bit field read throughout: any of bits 0x7 makes vertices carry normals and turns on GL
     * lighting instead of the CPU light factor, 0x10 creates the TerrainOverlay, and 0x20 replaces
     * textures whose template is overlayHidden with untextured alpha 128.
     */
    int modeFlags;
    /**
     * Largest colors.length of any recorded tile; it sizes the per-tile tileBatches scratch array
     * in the build, which can never need more slots than a tile has corners.
     */
    int maxSubCount;
    /**
     * Two less than the tile shift expression; world positions are shifted right by it to form the
     * coordinate part of the vertex cache key.
     */
    int shiftBits;
    /**
     * One entry per cell at index z*(columns*692776729)+x, holding vertex-buffer indices for that
     * tile's corners in groups of three; it is filled by the build and survives it, because
     * drawRegion's batches and the markRegion variants index it.
     */
    short[][] tileFaceIndices;
    /**
     * For each tile and corner, the TextureBatch that corner belongs to; several corners and tiles
     * can point at the same batch after deduplication through subMap.
     */
    TextureBatch[][][] tileBatchGrid;
    /**
     * Per-tile palette colour ids, one per corner; a non-null entry is also the build's test for
     * whether a tile has any geometry.
     */
    int[][][] tileColors;
    /**
     * Per-tile corner offsets along z, relative to the tile origin; the build adds them to z
     * shifted by the tile shift expression to get world z.
     */
    int[][][] tileVertexY;
    /**
     * Allocated only once some tile supplies extras; from then on every vertex carries one more
     * float, taken as extras[i]-1 or 0 when a tile had none.
     */
    int[][][] tileExtras;
    /**
     * Per-corner additions to the sampled terrain height written as the vertex y.
     */
    int[][][] tileHeightOffsets;
    /**
     * Per-tile corner offsets along x, relative to the tile origin.
     */
    int[][][] tileVertexX;
    /**
     * Colours written into the vertex buffer itself; when a tile has none, the build falls back to
     * tileColors for that tile.
     */
    int[][][] tileAltColors;
    /**
     * Bit 0x1 is set for tiles recorded with reset true; getOverlayAt and its twins return null
     * for tiles without it.
     */
    byte[][] tileFlags;
    /**
     * Exists only when modeFlags has bit 0x10, and is dropped when a build finds no vertices, so
     * every overlay method checks it for null first.
     */
    TerrainOverlay terrainOverlay;
    /**
     * Counts every corner emitted during the build, including those that reuse a cached vertex, so
     * it bounds the index count of any draw; index streams are sized at two bytes per counted
     * corner.
     */
    int vertexCount;
    /**
     * Sum of colors.length over all recorded tiles; an upper bound on unique vertices, so it sizes
     * the vertex data, the per-vertex owner array and each batch's colour buffer.
     */
    int vertexTotal;
    VertexBuffer bufferHandle;
    /**
     * A power of two equal to 1<<shiftBits; world coordinates with (coord & (chunkMask-1))==0 lie
     * on its lattice and are the only ones looked up in the vertex cache.
     */
    int chunkMask;
    /**
     * LitTileMesh entries appended by bindSource and fillFromSource and drawn in a second pass of
     * drawRegion.
     */
    NodeList lights = new NodeList();
    /**
     * One cell per tile corner, (width+1) by (length+1); setFlags and applyOverlay only ever raise
     * a cell, and the build smooths it before use.
     */
    byte[][] shadeGrid;
    /**
     * Shade is subtracted from this limit: a smoothed shade of 0 gives a shade value of 74, and
     * shades above 74 give negative values, which end at the lowest palette index 2.
     */
    static final int shadeLimit = 74;
    /**
     * Null until a build with vertices; afterwards it holds every TextureBatch, ordered by key
     * times the fixed multiplier, which is the order drawRegion draws them in.
     */
    LinkedNode[] sortedSubs;
    /**
     * The three normal arrays hold unit normals per tile corner, computed once in the constructor
     * from normalHeights and read only by the build.
     */
    float[][] normalX;
    float[][] normalY;
    float[][] normalZ;
    /**
     * The four attribute descriptors point into bufferHandle at byte offsets matching the order
     * the build writes each vertex; normalEntry stays null without lighting bits.
     */
    SceneObjectEntry colorEntry;
    SceneObjectEntry positionEntry;
    SceneObjectEntry normalEntry;
    SceneObjectEntry uvEntry;
    /**
     * Bit 0x2 keeps tileVertexX, tileVertexY and tileColors after the build, which the
     * rasterizeTile methods and the overlay getters need.
     */
    int renderFlags;
    /**
     * Hash of TextureBatch objects used to share one batch between tiles with the same location,
     * texture and alpha; it is nulled by the build.
     */
    LongHashTable subMap;
    /**
     * Next free vertex slot during the build, and afterwards the number of distinct vertices
     * written to the buffer.
     */
    int uniqueVertexCount;
    static final int defaultFlag = 1;
    /**
     * Shared by every instance; each markRegion variant rewrites all sixteen entries before each
     * glLoadMatrixf, so nothing carries over between loads.
     */
    static float[] matrixBuffer=new float[16];

    /**
     * Sets up per-tile storage sized width by length, with corner grids one larger in each
     * direction. It also derives shiftBits and chunkMask from the tile shift and precomputes
     * corner normals from normalHeights, which must therefore be at least (columns*692776729+1) by
     * (rows*1128964017+1) in extent.
     */
    GlCollisionMap(GlRenderer renderer, int renderFlags, int modeFlags, int width, int length, int[][] heights, int[][] normalHeights, int tileSize) {
        super(width, length, tileSize, heights);
        this.renderer=renderer;
        // Two bits below the tile shift: if that expression were 7, shiftBits would be 5 and
        // chunkMask 32, so cache keys and the sharing lattice step in quarter-tile units.
        shiftBits=tileShift*-794694871-2;
        chunkMask=1<<shiftBits;
        this.renderFlags=renderFlags;
        this.modeFlags=modeFlags;
        tileHeightOffsets=new int[width][length][];
        tileBatchGrid=new TextureBatch[width][length][];
        tileVertexX=new int[width][length][];
        tileVertexY=new int[width][length][];
        tileColors=new int[width][length][];
        tileAltColors=new int[width][length][];
        tileFaceIndices=new short[width*length][];
        tileFlags=new byte[width][length];
        // Tiles have four corners, so corner grids need one more row and column than there are
        // tiles.
        shadeGrid=new byte[width+1][length+1];
        normalX=new float[columns*692776729+1][rows*1128964017+1];
        normalY=new float[columns*692776729+1][rows*1128964017+1];
        normalZ=new float[columns*692776729+1][rows*1128964017+1];
        // Only interior corners get a normal, because each needs a neighbour on both sides in x
        // and z; the outer ring of each normal array stays a zero vector.
        for(int z=1;z<rows*1128964017;z++) {
            for(int x=1;x<columns*692776729;x++) {
                // Central differences span two tile spacings, which is why the vertical component
                // below uses 2*tileSize.
                int dx=normalHeights[x+1][z]-normalHeights[x-1][z];
                int dz=normalHeights[x][z+1]-normalHeights[x][z-1];
                // The vector (dx, -2*tileSize, dz) is scaled to unit length: on flat ground
                // dx=dz=0 gives (0,-1,0); with tileSize 128, dx 256 and dz 0 the root is about 362
                // and the normal about (0.707,-0.707,0).
                float scale=(float)(1.0/Math.sqrt(dx*dx+4*tileSize*tileSize+dz*dz));
                normalX[x][z]=dx*scale;
                normalY[x][z]=-tileSize*2*scale;
                normalZ[x][z]=dz*scale;
            }
        }
        // Starts with 128 buckets; batches are added by the drawTerrain methods and read out once
        // by the build.
        subMap=new LongHashTable(128);
        if((this.modeFlags&0x10)!=0)
            terrainOverlay=new TerrainOverlay(this.renderer,this);
    }

    @Override
    public boolean canPlace(TileMask overlay, int x, int y, int z, int angle, boolean reset) {
        if(terrainOverlay==null || overlay==null)
            return false;
        // Shift binds looser than minus, so this is (x - ((y*shadowOffsetX)>>8)) >> maskShift:
        // with x 1000, y -200, offset 64 and maskShift 3, y*64>>8 is -50 and the result is 1050>>3
        // = 131.
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        return terrainOverlay.canApply(overlay,mapX,mapY);
    }

    @Override
    public TileMask getOverlayAt(int x, int y, TileMask bufferedImage) {
        // Builds a coverage mask for one tile, reusing the passed mask when it is large enough.
        // Tiles not recorded with reset true give null, and the tile's corner arrays must still
        // exist, which after a build needs renderFlags bit 0x2.
        if((tileFlags[x][y]&0x1)==0x0)
            return null;
        // The mask side is the tile edge length shifted down by maskShift; an edge of 512 with
        // maskShift 4 gives a 32 by 32 mask.
        int size=(tileSize*823965231)>>renderer.maskShift;
        ByteRasterMask overlay=(ByteRasterMask)bufferedImage;
        // A mask too small for the side length is replaced rather than grown, and a reused one is
        // cleared first so no earlier tile shows through.
        if(overlay!=null && overlay.canHoldExtent(size,size))
            overlay.clearBuffer();
        else
            overlay=new ByteRasterMask(renderer,size,size);
        overlay.setBounds(0x0,0x0,size,size);
        rasterizeTile(overlay,x,y);
        return overlay;
    }

    @Override
    public void addLocation(TileMask mask, int x, int y, int z, int angle, boolean bl) {
        if(terrainOverlay==null || mask==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.remove(mask,mapX,mapY);
    }

    @Override
    public void bindSource(LightSource bufferSource, int[] modeFlags2) {
        // Appends a LitTileMesh for the source to lights; it is drawn in drawRegion's second pass.
        lights.linkLast(new LitTileMesh(renderer,this,bufferSource,modeFlags2),557612864);
    }

    @Override
    public boolean tryPlace(TileMask overlay, int x, int y, int z, int angle, boolean reset) {
        if(terrainOverlay==null || overlay==null)
            return false;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        return terrainOverlay.canApply(overlay,mapX,mapY);
    }

    @Override
    public boolean canPlaceAlt(TileMask overlay, int x, int y, int z, int angle, boolean reset) {
        if(terrainOverlay==null || overlay==null)
            return false;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        return terrainOverlay.canApply(overlay,mapX,mapY);
    }

    @Override
    public void drawTerrain(int tileX, int tileY, int[] vertexX, int[] heightOffsets, int[] vertexY, int[] extras, int[] colors, int[] altColors, int[] textureIds, int[] alphas, LocationKey templateType, boolean reset) {
        TemplateTable templateTable=renderer.templateTable;
        // Allocated the first time any tile brings extras; tiles recorded earlier keep a null
        // entry and get 0.0 for that float in the build.
        if(extras!=null && tileExtras==null)
            tileExtras=new int[columns*692776729][rows*1128964017][];
        if(heightOffsets!=null && tileHeightOffsets==null)
            tileHeightOffsets=new int[columns*692776729][rows*1128964017][];
        // The caller's arrays are stored as they are, not copied, so they must not be changed
        // before the build reads them.
        tileVertexX[tileX][tileY]=vertexX;
        tileVertexY[tileX][tileY]=vertexY;
        tileColors[tileX][tileY]=colors;
        tileAltColors[tileX][tileY]=altColors;
        if(tileExtras!=null)
            tileExtras[tileX][tileY]=extras;
        if(tileHeightOffsets!=null)
            tileHeightOffsets[tileX][tileY]=heightOffsets;
        // One batch reference per corner, so the build can tell which batches a tile touches and
        // which batch owns each vertex.
        TextureBatch[] subArray=tileBatchGrid[tileX][tileY]=new TextureBatch[colors.length];
        for(int i=0;i<colors.length;i++) {
            int textureId=textureIds[i];
            int alpha=alphas[i];
            // In mode 0x20 a texture whose template is overlayHidden is replaced by the untextured
            // case with alpha 128, so such corners join an untextured batch.
            if((modeFlags&0x20)!=0 && textureId!=-1 && templateTable.getTemplateAt(textureId,-1693309549).overlayHidden) {
                alpha=128;
                textureId=-1;
            }
            // Packs location, alpha and texture into one long. When textureId is -1 the int OR
            // gives -1 and the whole key becomes -1L, so all untextured batches land on one key
            // and are told apart only by the comparison below.
            long subKey=(long)(templateType.tileY*(761101399))<<48|(long)(templateType.tileX*(1583747099))<<42|(long)(templateType.plane*(869322779))<<28|alpha<<14|textureId;
            LinkedNode node;
            // Walks every batch stored under the key until one matches texture, alpha and
            // location; since different batches can share a key, the key alone is not enough to
            // reuse one.
            for(node=subMap.get(subKey);node!=null;node=subMap.getNextWithKey(-1878301829)) {
                TextureBatch batch=(TextureBatch)node;
                if(batch.textureId==textureId && batch.scale==alpha && batch.locationKey.matchesKeyAt(templateType,-1267011790))
                    break;
            }
            // No match means a new batch, stored under the same key so later corners and tiles can
            // find and share it.
            if(node==null) {
                subArray[i]=new TextureBatch(this,textureId,alpha,templateType);
                subMap.put(subArray[i],subKey);
            } else
                subArray[i]=(TextureBatch)node;
        }
        // Only marks the tile; a false value never clears a bit set by an earlier call.
        if(reset)
            tileFlags[tileX][tileY]=(byte)((tileFlags[tileX][tileY]|0x1));
        if(colors.length>maxSubCount)
            maxSubCount=colors.length;
        // Adds this tile's corners to the running bound used to size the build's buffers.
        vertexTotal+=colors.length;
    }

    @Override
    public void drawTerrainFull(int tileX, int tileY, int[] vertexX, int[] heightOffsets, int[] vertexY, int[] extras, int[] indexA, int[] indexB, int[] indexC, int[] colors, int[] altColors, int[] textureIds, int[] alphas, LocationKey templateType, boolean reset) {
        int colorCount=colors.length;
        // Three output corners per triangle: with 2 triangles over 4 shared corners, each output
        // array has 6 entries.
        int[] vertexX2=new int[colorCount*3];
        int[] vertexY2=new int[colorCount*3];
        int[] colors2=new int[colorCount*3];
        // Optional inputs stay null in the output so drawTerrainShaded keeps its fallbacks:
        // colours for altColors, no height offset, no extras.
        int[] optionalColor2=altColors!=null?new int[colorCount*3]:null;
        int[] textureIds2=new int[colorCount*3];
        int[] alphas2=new int[colorCount*3];
        int[] heightOffsets2=heightOffsets!=null?new int[colorCount*3]:null;
        int[] extras2=extras!=null?new int[colorCount*3]:null;
        int count=0;
        // count ends each iteration three past where it started, so triangle n fills slots 3n,
        // 3n+1 and 3n+2.
        for(int index=0;index<colorCount;index++) {
            int indexA2=indexA[index];
            int indexB2=indexB[index];
            int indexC2=indexC[index];
            // First corner; the per-triangle values are indexed by the triangle, the per-vertex
            // values by indexA.
            vertexX2[count]=vertexX[indexA2];
            vertexY2[count]=vertexY[indexA2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexA2];
            if(extras!=null)
                extras2[count]=extras[indexA2];
            // Pre-increment moves to the second slot before the first array is written.
            vertexX2[++count]=vertexX[indexB2];
            vertexY2[count]=vertexY[indexB2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexB2];
            if(extras!=null)
                extras2[count]=extras[indexB2];
            // Pre-increment moves to the third slot; the count++ after the block moves past it.
            vertexX2[++count]=vertexX[indexC2];
            vertexY2[count]=vertexY[indexC2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexC2];
            if(extras!=null)
                extras2[count]=extras[indexC2];
            count++;
        }
        // Hands the flattened arrays on, so indexed and flat input go through one recording path.
        drawTerrainShaded(tileX,tileY,vertexX2,heightOffsets2,vertexY2,extras2,colors2,optionalColor2,textureIds2,alphas2,templateType,reset);
    }

    @Override
    public void drawTerrainShaded(int tileX, int tileY, int[] vertexX, int[] heightOffsets, int[] vertexY, int[] extras, int[] colors, int[] altColors, int[] textureIds, int[] alphas, LocationKey mapKey, boolean reset) {
        TemplateTable templateTable=renderer.templateTable;
        // Same lazy allocation as in drawTerrain; it changes the vertex stride for the whole build
        // once any tile has extras.
        if(extras!=null && tileExtras==null)
            tileExtras=new int[columns*692776729][rows*1128964017][];
        if(heightOffsets!=null && tileHeightOffsets==null)
            tileHeightOffsets=new int[columns*692776729][rows*1128964017][];
        tileVertexX[tileX][tileY]=vertexX;
        tileVertexY[tileX][tileY]=vertexY;
        tileColors[tileX][tileY]=colors;
        tileAltColors[tileX][tileY]=altColors;
        if(tileExtras!=null)
            tileExtras[tileX][tileY]=extras;
        if(tileHeightOffsets!=null)
            tileHeightOffsets[tileX][tileY]=heightOffsets;
        TextureBatch[] subArray=tileBatchGrid[tileX][tileY]=new TextureBatch[colors.length];
        for(int i=0;i<colors.length;i++) {
            int textureId=textureIds[i];
            int alpha=alphas[i];
            // The overlayHidden replacement must come before the key is built, so the forced alpha
            // 128 and texture -1 decide which batch the corner joins.
            if((modeFlags&0x20)!=0 && textureId!=-1 && templateTable.getTemplateAt(textureId,-1626112542).overlayHidden) {
                alpha=128;
                textureId=-1;
            }
            // Same packing as drawTerrain; an untextured corner again yields the key -1L.
            long subKey=(long)(mapKey.tileY*(761101399))<<48|(long)(mapKey.tileX*(1583747099))<<42|(long)(mapKey.plane*(869322779))<<28|alpha<<14|textureId;
            LinkedNode node;
            for(node=subMap.get(subKey);node!=null;node=subMap.getNextWithKey(-903875347)) {
                TextureBatch batch=(TextureBatch)node;
                if(batch.textureId==textureId && batch.scale==alpha && batch.locationKey.matchesKeyAt(mapKey,-1267011790))
                    break;
            }
            // Each new batch receives this map as its owner and is registered at once, so later
            // corners in the same tile can share it.
            if(node==null) {
                subArray[i]=new TextureBatch(this,textureId,alpha,mapKey);
                subMap.put(subArray[i],subKey);
            } else
                subArray[i]=(TextureBatch)node;
        }
        // The tile mark is what the overlay getters test, so a tile recorded with reset false
        // never yields a mask.
        if(reset)
            tileFlags[tileX][tileY]=(byte)((tileFlags[tileX][tileY]|0x1));
        if(colors.length>maxSubCount)
            maxSubCount=colors.length;
        vertexTotal+=colors.length;
    }

    @Override
    public void reset() {
        // vertexTotal of 0 means no tile was recorded; no buffer is made, and the markRegion
        // methods return early because of the same value.
        if(vertexTotal>0) {
            // Smooth the shade grid by weighting each cell with its neighbours.
            byte[][] shadeMap=new byte[columns*692776729+1][rows*1128964017+1];
            // Weights are 1/4 for the x-1 and z-1 neighbours, 1/8 for x+1 and z+1 and 1/2 for the
            // cell, 5/4 in all: cells that are all 40 give 10+5+10+5+20 = 50. The outer ring of
            // shadeMap stays 0.
            for(int k=1;k<columns*692776729;k++) {
                for(int l=1;l<rows*1128964017;l++)
                    shadeMap[k][l]=(byte)(((shadeGrid[k-1][l]>>2)+(shadeGrid[k+1][l]>>3)+(shadeGrid[k][l-1]>>2)+(shadeGrid[k][l+1]>>3)+(shadeGrid[k][l]>>1)));
            }
            // Every batch in subMap goes into sortedSubs, which is later sorted and used by
            // drawRegion.
            sortedSubs=new LinkedNode[subMap.count((byte)-42)];
            subMap.copyTo(sortedSubs,-1230245627);
            for(int i=0;i<sortedSubs.length;++i) {
                TextureBatch batch=(TextureBatch)sortedSubs[i];
                // Each batch gets room for vertexTotal entries, the most vertex slots the build
                // can use.
                batch.allocateColorBufferD(vertexTotal);
            }
            // Stride in bytes: 12 for position, 4 for colour and 8 for the second float pair give
            // 24; extras add 4 and normals 12, so a lit build with extras uses 40.
            int vertexIndexTotal=24;
            if(tileExtras!=null)
                vertexIndexTotal+=4;
            if((modeFlags&0x7)!=0)
                vertexIndexTotal+=12;
            // Sized for the worst case where no vertex is shared; 1000 corners at a 24-byte stride
            // reserve 24000 bytes, and only the part written is uploaded.
            NativeHeapBuffer heapBuffer=renderer.nativeHeap.method996(vertexTotal*vertexIndexTotal,false);
            Stream buffer=new Stream(heapBuffer);
            // Indexed by vertex slot: the batch that owns each unique vertex, or null when only
            // untextured colour -1 corners used it.
            TextureBatch[] subArray=new TextureBatch[vertexTotal];
            // Bucket count is derived from a quarter of vertexTotal through
            // CacheUpdateTask.clearHighestBit and kept at least 1, so a tiny build still gets a
            // usable table.
            int cacheSize=CacheUpdateTask.clearHighestBit(vertexTotal/4, 1501038555);
            if(cacheSize<1)
                cacheSize=1;
            LongHashTable cache=new LongHashTable(cacheSize);
            // Scratch for one tile's distinct batches, reused for every tile; maxSubCount is
            // enough because a tile has no more distinct batches than corners.
            TextureBatch[] tileBatches=new TextureBatch[maxSubCount];
            for(int x=0;x<columns*692776729;x++) {
                for(int z=0;z<rows*1128964017;z++) {
                    // Tiles that were never recorded have no colours and get no face index entry,
                    // so later draws skip them.
                    if(tileColors[x][z]!=null) {
                        TextureBatch[] subArray2=tileBatchGrid[x][z];
                        int[] vertexX=tileVertexX[x][z];
                        int[] vertexY=tileVertexY[x][z];
                        int[] altColors=tileAltColors[x][z];
                        int[] colors=tileColors[x][z];
                        int[] offsets=tileHeightOffsets!=null?tileHeightOffsets[x][z]:null;
                        int[] extras=tileExtras!=null?tileExtras[x][z]:null;
                        // Without alternate colours the vertex colour uses the palette colours,
                        // and the colorId2 != colorId check below then never takes the separate
                        // path.
                        if(altColors==null)
                            altColors=colors;
                        // The four corner normals of the tile: south-west at (x,z), north-west at
                        // (x,z+1), north-east at (x+1,z+1) and south-east at (x+1,z).
                        float normalSW0=normalX[x][z];
                        float normalSW1=normalY[x][z];
                        float normalSW2=normalZ[x][z];
                        float normalNW0=normalX[x][z+1];
                        float normalNW1=normalY[x][z+1];
                        float normalNW2=normalZ[x][z+1];
                        float normalNE0=normalX[x+1][z+1];
                        float normalNE1=normalY[x+1][z+1];
                        float normalNE2=normalZ[x+1][z+1];
                        float normalSE0=normalX[x+1][z];
                        float normalSE1=normalY[x+1][z];
                        float normalSE2=normalZ[x+1][z];
                        // Masking with 0xff reads the smoothed shade as 0..255 instead of a signed
                        // byte.
                        int shadeSW=0xff&shadeMap[x][z];
                        int shadeNW=0xff&shadeMap[x][z+1];
                        int shadeNE=0xff&shadeMap[x+1][z+1];
                        int shadeSE=0xff&shadeMap[x+1][z];
                        // Collects the distinct batches of this tile by linear search; every one
                        // of them gets a colour entry for each vertex of the tile below.
                        int subCount=0;
                        for(int i=0;i<colors.length;) {
                            TextureBatch sub=subArray2[i];
                            int k;
                            for(k=0;k<subCount;k++) {
                                if(tileBatches[k]==sub)
                                    break;
                            }
                            if(k==subCount)
                                tileBatches[subCount++]=sub;
                            ++i;
                        }
                        // One index per corner, stored in the flat cell layout that drawRegion and
                        // markRegion read.
                        short[] faceIndices=tileFaceIndices[z*(columns*692776729)+x]=new short[colors.length];
                        for(int i=0;i<colors.length;i++) {
                            // World position is the tile origin, x shifted by the tile shift
                            // expression, plus the corner's local offset.
                            int worldX=(x<<tileShift*-794694871)+vertexX[i];
                            int worldZ=(z<<tileShift*-794694871)+vertexY[i];
                            // Coarse coordinates for the cache key: with shiftBits 5, world x 96
                            // gives 3.
                            int vertexKeyX=worldX>>shiftBits;
                            int vertexKeyZ=worldZ>>shiftBits;
                            int colorId=colors[i];
                            int colorId2=altColors[i];
                            int heightOffset=offsets!=null?offsets[i]:0;
                            // Two corners share a vertex only if both colour ids and the coarse
                            // position match, so neighbouring tiles with different colours at a
                            // shared point get separate vertices.
                            long cacheKey=(long)colorId2<<48|(long)colorId<<32|vertexKeyX<<16|vertexKeyZ;
                            int faceColor=0;
                            float lightFactor=1.0F;
                            float lightX;
                            float lightY;
                            float lightZ;
                            int shadeValue;
                            // Corners that sit exactly on a tile corner take that corner's normal
                            // and shade directly; anything else is interpolated.
                            if(vertexX[i]==0 && vertexY[i]==0) {
                                lightX=normalSW0;
                                lightY=normalSW1;
                                lightZ=normalSW2;
                                shadeValue=shadeLimit-shadeSW;
                            } else if(vertexX[i]==0 && vertexY[i]==tileSize*823965231) {
                                lightX=normalNW0;
                                lightY=normalNW1;
                                lightZ=normalNW2;
                                shadeValue=shadeLimit-shadeNW;
                            } else if(vertexX[i]==tileSize*823965231 && vertexY[i]==tileSize*823965231) {
                                lightX=normalNE0;
                                lightY=normalNE1;
                                lightZ=normalNE2;
                                shadeValue=shadeLimit-shadeNE;
                            } else if(vertexX[i]==tileSize*823965231 && vertexY[i]==0) {
                                lightX=normalSE0;
                                lightY=normalSE1;
                                lightZ=normalSE2;
                                shadeValue=shadeLimit-shadeSE;
                            } else {
                                float fracX=(float)vertexX[i]/(tileSize*823965231);
                                float fracZ=(float)vertexY[i]/(tileSize*823965231);
                                float southX=normalSW0+(normalSE0-normalSW0)*fracX;
                                float southY=normalSW1+(normalSE1-normalSW1)*fracX;
                                float southZ=normalSW2+(normalSE2-normalSW2)*fracX;
                                float northX=normalNW0+(normalNE0-normalNW0)*fracX;
                                float northY=normalNW1+(normalNE1-normalNW1)*fracX;
                                float northZ=normalNW2+(normalNE2-normalNW2)*fracX;
                                lightX=southX+(northX-southX)*fracZ;
                                lightY=southY+(northY-southY)*fracZ;
                                lightZ=southZ+(northZ-southZ)*fracZ;
                                // Shade is blended with shifts by the tile shift expression: with
                                // SW 10, SE 30 and a corner halfway along x, the south value is 10
                                // + (20*half)>>shift = 20.
                                int shadeSouth=shadeSW+(((shadeSE-shadeSW)*vertexX[i])>>(tileShift*-794694871));
                                int shadeNorth=shadeNW+(((shadeNE-shadeNW)*vertexX[i])>>(tileShift*-794694871));
                                int shade=shadeSouth+(((shadeNorth-shadeSouth)*vertexY[i])>>(tileShift*-794694871));
                                shadeValue=shadeLimit-shade;
                            }
                            // A colour id of -1 leaves faceColor 0 and lightFactor 1.0, and such
                            // corners do not become the owner of their vertex slot.
                            if(colorId!=-1) {
                                // The low seven bits of the colour id are scaled by the shade
                                // value and clamped to 2..126: lightness 64 with shade value 64
                                // gives 64*64>>7 = 32, and lightness 127 with 74 gives 73.
                                int paletteIndex=((colorId&0x7f)*shadeValue)>>7;
                                if(paletteIndex<2)
                                    paletteIndex=2;
                                else if(paletteIndex>126)
                                    paletteIndex=126;
                                // The upper bits of the colour id are kept and only the low seven
                                // are replaced by the shaded index before the palette lookup.
                                faceColor=ColourPalette.hslToRgb[((colorId&0xff80)|paletteIndex)];
                                // Without GL lighting the light factor is computed here from the
                                // normal: ambientLight plus the dot product times sunLight when
                                // positive, otherwise times shadowLight.
                                if((modeFlags&0x7)==0) {
                                    float value=renderer.lightDirection[0]*lightX+renderer.lightDirection[1]*lightY+renderer.lightDirection[2]*lightZ;
                                    lightFactor=renderer.ambientLight+value*(value>0.0F ? renderer.sunLight : renderer.shadowLight);
                                }
                            }
                            // Only vertices on chunk boundaries are shared through the cache.
                            LinkedNode cacheNode=null;
                            // Only corners on the chunkMask lattice in both x and z are looked up;
                            // with chunkMask 32, world x 64 and z 96 qualify but x 70 does not, so
                            // that corner always gets a new vertex.
                            if((worldX&(chunkMask-1))==0 && (worldZ&(chunkMask-1))==0)
                                cacheNode=cache.get(cacheKey);
                            int vertexIndex;
                            // A miss writes a new vertex; every miss is also put into the cache,
                            // but only lattice corners are ever looked up again.
                            if(cacheNode==null) {
                                int faceAltColor;
                                // The vertex colour comes from the alternate colour id with the
                                // same shade clamp, and without GL lighting it is also lit here,
                                // because the vertex buffer has no per-vertex light factor.
                                if(colorId2!=colorId) {
                                    int faceAltIndex=((colorId2&0x7f)*shadeValue)>>7;
                                    if(faceAltIndex<2)
                                        faceAltIndex=2;
                                    else if(faceAltIndex>126)
                                        faceAltIndex=126;
                                    faceAltColor=ColourPalette.hslToRgb[((colorId2&0xff80)|faceAltIndex)];
                                    if((modeFlags&0x7)==0) {
                                        float value=renderer.lightDirection[0]*lightX+renderer.lightDirection[1]*lightY+renderer.lightDirection[2]*lightZ;
                                        // With brightness 1.25, a red of 200 becomes 250 and a red
                                        // of 220 becomes 275, which is clamped to 255; a negative
                                        // brightness clamps each channel to 0.
                                        float brightness=renderer.ambientLight+value*(value>0.0F ? renderer.sunLight : renderer.shadowLight);
                                        int red=(faceAltColor>>16)&0xff;
                                        int green=(faceAltColor>>8)&0xff;
                                        int blue=faceAltColor&0xff;
                                        int litRed=(int)(red*brightness);
                                        if(litRed<0) litRed=0;
                                        else if(litRed>255) litRed=255;
                                        int litGreen=(int)(green*brightness);
                                        if(litGreen<0) litGreen=0;
                                        else if(litGreen>255) litGreen=255;
                                        int litBlue=(int)(blue*brightness);
                                        if(litBlue<0) litBlue=0;
                                        else if(litBlue>255) litBlue=255;
                                        faceAltColor=(litRed<<16)|(litGreen<<8)|litBlue;
                                    }
                                } else
                                    faceAltColor=faceColor;
                                // Floats are written in the renderer's byte order so the GL side
                                // reads them correctly; both branches write the same fields in the
                                // same order.
                                if(renderer.bigEndian) {
                                    buffer.writeFloatBE(worldX);
                                    // Vertex height is the bilinear terrain sample at the world
                                    // point plus the corner's own height offset.
                                    buffer.writeFloatBE(sampleBilinear(worldX,worldZ,65536)+heightOffset);
                                    buffer.writeFloatBE(worldZ);
                                    buffer.writeByte((byte)(faceAltColor>>16));
                                    buffer.writeByte((byte)(faceAltColor>>8));
                                    buffer.writeByte((byte)faceAltColor);
                                    // The fourth colour byte is always 0xFF, so vertex colours are
                                    // opaque.
                                    buffer.writeByte((byte)-1);
                                    // World x and z are written a second time as the two floats at
                                    // byte offset 16 that uvEntry points at.
                                    buffer.writeFloatBE(worldX);
                                    buffer.writeFloatBE(worldZ);
                                    // The extras float is written for every vertex once any tile
                                    // has extras, keeping the stride fixed; tiles without extras
                                    // write 0.0.
                                    if(tileExtras!=null)
                                        buffer.writeFloatBE(extras!=null?(extras[i]-1):0.0F);
                                    // Normals go last, at the offset normalEntry uses, and only
                                    // when a lighting bit is set, matching the 12 bytes added to
                                    // the stride.
                                    if((modeFlags&0x7)!=0) {
                                        buffer.writeFloatBE(lightX);
                                        buffer.writeFloatBE(lightY);
                                        buffer.writeFloatBE(lightZ);
                                    }
                                } else {
                                    buffer.writeFloatLE(worldX);
                                    buffer.writeFloatLE(sampleBilinear(worldX,worldZ,65536)+heightOffset);
                                    buffer.writeFloatLE(worldZ);
                                    buffer.writeByte((byte)(faceAltColor>>16));
                                    buffer.writeByte((byte)(faceAltColor>>8));
                                    buffer.writeByte((byte)faceAltColor);
                                    buffer.writeByte((byte)-1);
                                    buffer.writeFloatLE(worldX);
                                    buffer.writeFloatLE(worldZ);
                                    if(tileExtras!=null)
                                        buffer.writeFloatLE(extras!=null?(extras[i]-1):0.0F);
                                    if((modeFlags&0x7)!=0) {
                                        buffer.writeFloatLE(lightX);
                                        buffer.writeFloatLE(lightY);
                                        buffer.writeFloatLE(lightZ);
                                    }
                                }
                                // Indices are stored as shorts and read back with &0xffff, so
                                // slots up to 65535 round-trip.
                                vertexIndex=uniqueVertexCount++;
                                faceIndices[i]=(short)vertexIndex;
                                // The first non-(-1) corner to create a vertex makes its batch the
                                // owner of that slot.
                                if(colorId!=-1)
                                    subArray[vertexIndex]=subArray2[i];
                                // Stores the index under the key so later lattice corners with the
                                // same colours and coarse position reuse this vertex.
                                cache.put(new IndexNode(faceIndices[i]),cacheKey);
                            } else {
                                // On a hit the corner reuses the cached index, and ownership moves
                                // to this corner's batch if its key times the fixed multiplier is
                                // lower, the same ordering value the sort uses.
                                faceIndices[i]=((IndexNode)cacheNode).index;
                                vertexIndex=faceIndices[i]&0xffff;
                                if(colorId!=-1 && subArray2[i].key*(-3545590250604181279L)<subArray[vertexIndex].key*(-3545590250604181279L))
                                    subArray[vertexIndex]=subArray2[i];
                            }
                            // Each distinct batch of the tile gets this corner's palette colour,
                            // shade and light factor at the vertex slot, not only the batch that
                            // owns the corner.
                            for(int k=0;k<subCount;k++)
                                tileBatches[k].writeColorVertex(vertexIndex,faceColor,shadeValue,lightFactor);
                            // Counted for every corner, shared or not, so index buffers sized from
                            // it always fit.
                            vertexCount++;
                        }
                    }
                }
            }
            // Gives every owned vertex slot one writeColorTerminator call from its owner; slots
            // used only by colour -1 corners are skipped.
            for(int i=0;i<uniqueVertexCount;i++) {
                TextureBatch sub=subArray[i];
                if(sub!=null)
                    sub.writeColorTerminator(i);
            }
            // Second pass over the finished index lists: each triangle is reported to every batch
            // owning one of its corners, and to the lowest-ordered of them.
            for(int x=0;x<columns*692776729;x++) {
                for(int z=0;z<rows*1128964017;z++) {
                    short[] faceIndices=tileFaceIndices[z*(columns*692776729)+x];
                    if(faceIndices!=null) {
                        int faceIndex=0;
                        // Reads three indices per triangle, which relies on each tile's corner
                        // count being a multiple of three; faceIndex counts triangles within the
                        // tile.
                        for(int face=0;face<faceIndices.length;) {
                            int indexA=faceIndices[face++]&0xffff;
                            int indexB=faceIndices[face++]&0xffff;
                            int indexC=faceIndices[face++]&0xffff;
                            TextureBatch sub=subArray[indexA];
                            TextureBatch sub2=subArray[indexB];
                            TextureBatch sub3=subArray[indexC];
                            // commonSub ends as the corner owner with the lowest ordering value;
                            // with owners of ordering 5, 2 and 9 it is the one with 2.
                            TextureBatch commonSub=null;
                            if(sub!=null) {
                                sub.setFaceBitAlt(x,z,faceIndex);
                                commonSub=sub;
                            }
                            if(sub2!=null) {
                                sub2.setFaceBitAlt(x,z,faceIndex);
                                if(commonSub==null || sub2.key*(-3545590250604181279L)<commonSub.key*(-3545590250604181279L))
                                    commonSub=sub2;
                            }
                            if(sub3!=null) {
                                sub3.setFaceBitAlt(x,z,faceIndex);
                                if(commonSub==null || sub3.key*(-3545590250604181279L)<commonSub.key*(-3545590250604181279L))
                                    commonSub=sub3;
                            }
                            // The chosen batch calls writeColorTerminator for each owned corner of
                            // the triangle and setFaceBitAlt once more for it.
                            if(commonSub!=null) {
                                if(sub!=null)
                                    commonSub.writeColorTerminator(indexA);
                                if(sub2!=null)
                                    commonSub.writeColorTerminator(indexB);
                                if(sub3!=null)
                                    commonSub.writeColorTerminator(indexC);
                                commonSub.setFaceBitAlt(x,z,faceIndex);
                            }
                            ++faceIndex;
                        }
                    }
                }
            }
            // Uploads only the bytes written, buffer.getPosition(), with the stride as the first
            // argument, not the worst-case size reserved earlier.
            buffer.flush();
            bufferHandle=renderer.createVertexBuffer(vertexIndexTotal,heapBuffer,buffer.getPosition(),false);
            // method1699 is called on the heap buffer only when the result is a GlArrayBuffer.
            if(bufferHandle instanceof GlArrayBuffer)
                heapBuffer.method1699();
            // Offsets follow the write order: position at 0, colour bytes at 12, the float pair at
            // 16, extras as a third float there when present, then normals at 24 or 28.
            positionEntry=new SceneObjectEntry(bufferHandle,5126,3,0);
            colorEntry=new SceneObjectEntry(bufferHandle,5121,4,12);
            int vertexFormatOffset=24;
            if(tileExtras!=null) {
                uvEntry=new SceneObjectEntry(bufferHandle,5126,3,16);
                vertexFormatOffset+=4;
            } else {
                uvEntry=new SceneObjectEntry(bufferHandle,5126,2,16);
            }
            if((modeFlags&0x7)!=0)
                normalEntry=new SceneObjectEntry(bufferHandle,5126,3,vertexFormatOffset);
            // The sort key is the same ordering value used for ownership, so drawRegion draws
            // batches in that order; each batch's colour data is also uploaded here for
            // uniqueVertexCount slots.
            long[] sortKeys=new long[sortedSubs.length];
            for(int i=0;i<sortedSubs.length;i++) {
                TextureBatch sub=(TextureBatch)sortedSubs[i];
                sortKeys[i]=sub.key*(-3545590250604181279L);
                sub.uploadColorBuffer(uniqueVertexCount);
            }
            UpdateLoopRunnable.sortLongsWithObjects(sortKeys,sortedSubs,988502184);
            // The overlay is built only after the vertex buffer and entries exist, since its
            // drawing reuses positionEntry and uvEntry.
            if(terrainOverlay!=null)
                terrainOverlay.build();
        } else
            terrainOverlay=null;
        // Corner arrays are kept only when renderFlags bit 0x2 is set, because the rasterizeTile
        // methods behind the overlay getters read them.
        if((renderFlags&0x2)==0) {
            tileVertexY=null;
            tileVertexX=null;
            tileColors=null;
        }
        // Build-only data is released in every case; tileFlags, tileFaceIndices and the attribute
        // entries stay because drawing and the overlay getters still use them.
        tileExtras=null;
        tileAltColors=null;
        tileHeightOffsets=null;
        tileBatchGrid=null;
        shadeGrid=null;
        subMap=null;
        normalZ=null;
        normalY=null;
        normalX=null;
    }

    @Override
    public void drawModel(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.apply(overlay,mapX,mapY);
    }

    @Override
    public void setFlags(int x, int z, int shadeValue) {
        x=Math.min(shadeGrid.length-1,Math.max(0,x));
        // The z clamp uses the length of the already clamped row, so it cannot index past the
        // grid.
        z=Math.min(shadeGrid[x].length-1,Math.max(0,z));
        if((0xff&shadeGrid[x][z])<shadeValue)
            shadeGrid[x][z]=(byte)shadeValue;
    }

    @Override
    public void applyOverlay(int x, int z, int shadeValue) {
        x=Math.min(shadeGrid.length-1,Math.max(0,x));
        z=Math.min(shadeGrid[x].length-1,Math.max(0,z));
        if((0xff&shadeGrid[x][z])<shadeValue)
            shadeGrid[x][z]=(byte)shadeValue;
    }

    /**
     * Draws the tiles selected by mask in a square of side 2*depth+1 around the centre tile. The
     * mask is indexed from the unclamped start corner, so mask[0][0] is the cell (centerX-depth,
     * centerZ-depth) even when that lies outside the map. It does nothing before a build with
     * vertices.
     */
    void drawRegion(int centerX, int centerZ, int depth, boolean[][] mask, boolean cullMask, int maskValue) {
        if(sortedSubs!=null) {
            // depth 2 gives a 5 by 5 window, so the scratch list needs at most 25 cell numbers.
            int width=depth+depth+1;
            int sizeVersion=width*width;
            if(renderer.tileIndexScratch.length<sizeVersion)
                renderer.tileIndexScratch=new int[sizeVersion];
            // Two bytes per index and at most vertexCount indices, so the shared stream is only
            // ever grown, never shrunk.
            if(renderer.indexStream.data.length<vertexCount*2)
                renderer.indexStream=new IndexStream(vertexCount*2);
            // The loop range is clamped to the map while startX2 and startZ2 keep the unclamped
            // origin for mask lookups: centerX 1 with depth 3 gives startX 0 and startX2 -2, so
            // tile 0 reads mask[2].
            int startX=centerX-depth;
            int startX2=startX;
            if(startX<0)
                startX=0;
            int startZ=centerZ-depth;
            int startZ2=startZ;
            if(startZ<0)
                startZ=0;
            int endX=centerX+depth;
            if(endX>(columns*692776729-1))
                endX=columns*692776729-1;
            int endZ=centerZ+depth;
            if(endZ>(rows*1128964017-1))
                endZ=rows*1128964017-1;
            int indexCount=0;
            int[] indices=renderer.tileIndexScratch;
            // Both bounds are inclusive, unlike the markRegion loops; the selected cells are
            // stored as z*(columns*692776729)+x, the same layout as tileFaceIndices.
            for(int x=startX;x<=endX;x++) {
                boolean[] row=mask[x-startX2];
                for(int z=startZ;z<=endZ;z++) {
                    if(row[z-startZ2])
                        indices[indexCount++]=z*(columns*692776729)+x;
                }
            }
            renderer.prepareTerrainDraw();
            renderer.setLightingEnabled((modeFlags&0x7)!=0);
            // Each batch draws its faces from the same cell list, in sortedSubs order.
            for(int i=0;i<sortedSubs.length;i++) {
                TextureBatch sub=(TextureBatch)sortedSubs[i];
                sub.drawSelectedFaces(indices,indexCount);
            }
            // The light pass runs only when some LitTileMesh was added; the fog state is saved
            // first and restored after, and 0 is used as setFog's first argument while lights are
            // drawn.
            if(!lights.isEmptyAt(-333108449)) {
                int oldHint=renderer.fogColor;
                int hint=renderer.fogStart;
                renderer.setFog(0,hint,renderer.fogEnd);
                renderer.setLightingEnabled(false);
                // Lights are drawn with depth writes off, alpha threshold 128, blend mode -2 and
                // the renderer's light texture bound, so they layer over the terrain already
                // drawn.
                renderer.setDepthMask(false);
                renderer.setAlphaThreshold(128);
                renderer.setBlendMode(-2);
                renderer.bindTexture(renderer.lightTexture);
                renderer.setTextureCombine(8448,7681);
                renderer.setTextureRgbOperand(0,34166,770);
                renderer.setTextureAlphaOperand(0,34167,770);
                // Each light mesh gets the same window and mask as the terrain.
                for(LinkedNode node=lights.retreatDefault(-1900712211);node!=null;node=lights.cursorAdvanceIndexed(-1956617107))
                    ((LitTileMesh)node).drawLit(centerX,centerZ,depth,mask);
                // Restores the texture operands and unbinds the texture before fog is reset, so
                // later draws do not keep the light pass settings.
                renderer.setTextureRgbOperand(0,5890,768);
                renderer.setTextureAlphaOperand(0,5890,770);
                renderer.bindTexture((GlTexture) null);
                renderer.setFog(oldHint,hint,renderer.fogEnd);
            }
            // The overlay reuses the terrain's position and uv attributes with no normals or
            // colours, and is shifted one unit down in y inside a pushed matrix so the shift does
            // not leak.
            if(terrainOverlay!=null) {
                OpenGL.glPushMatrix();
                OpenGL.glTranslatef(0.0F,-1.0F,0.0F);
                renderer.setVertexAttributes(positionEntry,null,null,uvEntry);
                terrainOverlay.render(centerX,centerZ,depth,mask,cullMask);
                OpenGL.glPopMatrix();
            }
        }
    }

    /**
     * Does the same drawing as drawRegion; applyMask and applyMaskShifted both call it, with the
     * same mask layout relative to the unclamped window corner.
     */
    void drawRegionCopy(int centerX, int centerZ, int depth, boolean[][] mask, boolean cullMask, int maskValue) {
        if(sortedSubs!=null) {
            int width=depth+depth+1;
            int sizeVersion=width*width;
            // Scratch sizing as in drawRegion; the renderer's scratch arrays are shared, so one
            // draw must finish before the next uses them.
            if(renderer.tileIndexScratch.length<sizeVersion)
                renderer.tileIndexScratch=new int[sizeVersion];
            if(renderer.indexStream.data.length<vertexCount*2)
                renderer.indexStream=new IndexStream(vertexCount*2);
            // A window hanging over the map edge keeps its mask alignment, because only the loop
            // bounds are clamped.
            int startX=centerX-depth;
            int startX2=startX;
            if(startX<0)
                startX=0;
            int startZ=centerZ-depth;
            int startZ2=startZ;
            if(startZ<0)
                startZ=0;
            int endX=centerX+depth;
            if(endX>(columns*692776729-1))
                endX=columns*692776729-1;
            int endZ=centerZ+depth;
            if(endZ>(rows*1128964017-1))
                endZ=rows*1128964017-1;
            int indexCount=0;
            int[] indices=renderer.tileIndexScratch;
            // Inclusive bounds: centerX 10 with depth 2 covers tiles 8 through 12 unless clamped.
            for(int x=startX;x<=endX;x++) {
                boolean[] row=mask[x-startX2];
                for(int z=startZ;z<=endZ;z++) {
                    if(row[z-startZ2])
                        indices[indexCount++]=z*(columns*692776729)+x;
                }
            }
            renderer.prepareTerrainDraw();
            renderer.setLightingEnabled((modeFlags&0x7)!=0);
            for(int i=0;i<sortedSubs.length;i++) {
                TextureBatch sub=(TextureBatch)sortedSubs[i];
                sub.drawSelectedFaces(indices,indexCount);
            }
            // Same light pass as drawRegion, with the fog saved and restored around it.
            if(!lights.isEmptyAt(577277905)) {
                int oldHint=renderer.fogColor;
                int hint=renderer.fogStart;
                renderer.setFog(0,hint,renderer.fogEnd);
                renderer.setLightingEnabled(false);
                renderer.setDepthMask(false);
                renderer.setAlphaThreshold(128);
                renderer.setBlendMode(-2);
                renderer.bindTexture(renderer.lightTexture);
                renderer.setTextureCombine(8448,7681);
                renderer.setTextureRgbOperand(0,34166,770);
                renderer.setTextureAlphaOperand(0,34167,770);
                for(LinkedNode node=lights.retreatDefault(171289099);node!=null;node=lights.cursorAdvanceIndexed(262152252))
                    ((LitTileMesh)node).drawLit(centerX,centerZ,depth,mask);
                renderer.setTextureRgbOperand(0,5890,768);
                renderer.setTextureAlphaOperand(0,5890,770);
                renderer.bindTexture((GlTexture) null);
                renderer.setFog(oldHint,hint,renderer.fogEnd);
            }
            // Overlay drawing is the same as in drawRegion, inside its own pushed and popped
            // matrix.
            if(terrainOverlay!=null) {
                OpenGL.glPushMatrix();
                OpenGL.glTranslatef(0.0F,-1.0F,0.0F);
                renderer.setVertexAttributes(positionEntry,null,null,uvEntry);
                terrainOverlay.render(centerX,centerZ,depth,mask,cullMask);
                OpenGL.glPopMatrix();
            }
        }
    }

    @Override
    public void applyMask(int centerX, int centerZ, int depth, boolean[][] mask, boolean cullMask, int maskValue) {
        drawRegionCopy(centerX,centerZ,depth,mask,cullMask,maskValue);
    }

    @Override
    public void applyMaskShifted(int centerX, int centerZ, int depth, boolean[][] mask, boolean cullMask, int maskValue) {
        drawRegionCopy(centerX,centerZ,depth,mask,cullMask,maskValue);
    }

    @Override
    public void markRegion(int x, int z, int angle, int startX, int startZ, int endX, int endZ, boolean[][] mask) {
        Viewport viewport=renderer.getViewport(198278439);
        if(vertexTotal<=0 || viewport==null) {
            return;
        }
        // Render state is set before the matrices are loaded, and nothing here restores it
        // afterwards.
        renderer.beginOrthoDraw();
        renderer.setFogEnabled(false);
        renderer.setLightingEnabled(false);
        renderer.setDepthTest(false);
        renderer.setDepthMask(false);
        renderer.setAlphaThreshold(0);
        renderer.setBlendMode(-2);
        renderer.bindTexture((GlTexture) null);
        // Both scales divide the same angle by the tile edge expression, 128 and the viewport
        // side, so with equal angles a tile covers the same number of pixels across and down.
        float sizeX=angle/(128.0f*(823965231*tileSize)*viewport.getWidth());
        float sizeZ=angle/(128.0f*(823965231*tileSize)*viewport.getHeight());
        // Shifts are derived from startX and endZ, not startZ, together with the x and z
        // arguments.
        float offsetX=(-1.0f-((startX*angle/128.0f)-2*x)/viewport.getWidth());
        float offsetZ=(1.0f-(2*z+(endZ*angle/128.0f))/viewport.getHeight());
        // Column-major for glLoadMatrixf: entries 0 and 5 scale x and y, 12 and 13 translate, and
        // entry 10 of 0 flattens depth.
        matrixBuffer[0]=sizeX;
        matrixBuffer[1]=0F;
        matrixBuffer[2]=0F;
        matrixBuffer[3]=0F;
        matrixBuffer[4]=0F;
        matrixBuffer[5]=sizeZ;
        matrixBuffer[6]=0F;
        matrixBuffer[7]=0F;
        matrixBuffer[8]=0F;
        matrixBuffer[9]=0F;
        matrixBuffer[10]=0F;
        matrixBuffer[11]=0F;
        matrixBuffer[12]=offsetX;
        matrixBuffer[13]=offsetZ;
        matrixBuffer[14]=0F;
        matrixBuffer[15]=1F;
        // 5889 is GL_PROJECTION, so the scale and shift matrix becomes the projection.
        OpenGL.glMatrixMode(5889);
        OpenGL.glLoadMatrixf(matrixBuffer,0);
        // Column-major, this maps (x, y, z) to (x, z, y): world z becomes screen y and height
        // becomes depth, which the projection then flattens, giving a top-down view.
        matrixBuffer[0]=1F;
        matrixBuffer[1]=0F;
        matrixBuffer[2]=0F;
        matrixBuffer[3]=0F;
        matrixBuffer[4]=0F;
        matrixBuffer[5]=0F;
        matrixBuffer[6]=1F;
        matrixBuffer[7]=0F;
        matrixBuffer[8]=0F;
        matrixBuffer[9]=1F;
        matrixBuffer[10]=0F;
        matrixBuffer[11]=0F;
        matrixBuffer[12]=0F;
        matrixBuffer[13]=0F;
        matrixBuffer[14]=0F;
        matrixBuffer[15]=1F;
        // 5888 is GL_MODELVIEW, receiving the axis swap.
        OpenGL.glMatrixMode(5888);
        OpenGL.glLoadMatrixf(matrixBuffer,0);
        // In lighting mode GL lighting is turned back on and the renderer's lights applied,
        // because the normals in the buffer drive shading; otherwise colours come as stored.
        if((modeFlags&0x7)!=0) {
            renderer.setLightingEnabled(true);
            renderer.applyLights();
        } else
            renderer.setLightingEnabled(false);
        renderer.setVertexAttributes(positionEntry,normalEntry,colorEntry,uvEntry);
        // A reused stream is rewound to 0 so the index count starts fresh; a new one is sized at
        // two bytes per counted corner.
        if(renderer.indexStream.data.length<vertexCount*2)
            renderer.indexStream=new IndexStream(vertexCount*2);
        else
            renderer.indexStream.position=0;
        int numIndices=0;
        IndexStream indexBuffer=renderer.indexStream;
        // Index shorts follow the renderer's byte order, like the vertex floats.
        if(renderer.bigEndian) {
            // Bounds are exclusive here, and the mask is indexed from startX and startZ, so
            // mask[0][0] is the tile (startX, startZ).
            for(int z2=startZ;z2<endZ;z2++) {
                int cell=z2*(columns*692776729)+startX;
                for(int x2=startX;x2<endX;x2++) {
                    if(mask[x2-startX][z2-startZ]) {
                        short[] faceIndices=tileFaceIndices[cell];
                        if(faceIndices!=null) {
                            for(int i=0;i<faceIndices.length;i++) {
                                indexBuffer.writeShortBE(faceIndices[i]&0xffff,(short)22853);
                                numIndices++;
                            }
                        }
                    }
                    // cell advances with x2 whether the tile is selected or not, keeping it equal
                    // to z2*(columns*692776729)+x2.
                    cell++;
                }
            }
        } else {
            for(int z2=startZ;z2<endZ;z2++) {
                int cell=z2*(columns*692776729)+startX;
                for(int x2=startX;x2<endX;x2++) {
                    if(mask[x2-startX][z2-startZ]) {
                        short[] faceIndices=tileFaceIndices[cell];
                        if(faceIndices!=null) {
                            for(int i=0;i<faceIndices.length;i++) {
                                indexBuffer.writeShortLE(faceIndices[i]&0xffff,-837516596);
                                numIndices++;
                            }
                        }
                    }
                    cell++;
                }
            }
        }
        // An empty selection issues no draw call; otherwise the stream's filled bytes are wrapped
        // as a GlIndexBuffer and numIndices are drawn.
        if(numIndices>0) {
            GlIndexBuffer buffer=new GlIndexBuffer(renderer,5123,indexBuffer.data,indexBuffer.position*126215893,false);
            renderer.drawIndexed(buffer,4,0,numIndices);
        }
    }

    @Override
    public void markRegionAlt(int x, int z, int angle, int startX, int startZ, int endX, int endZ, boolean[][] mask) {
        Viewport viewport=renderer.getViewport(-1247392480);
        if(vertexTotal<=0 || viewport==null) {
            return;
        }
        renderer.beginOrthoDraw();
        renderer.setFogEnabled(false);
        renderer.setLightingEnabled(false);
        renderer.setDepthTest(false);
        renderer.setDepthMask(false);
        renderer.setAlphaThreshold(0);
        renderer.setBlendMode(-2);
        renderer.bindTexture((GlTexture) null);
        // Same scale as markRegion: pixels per tile depend on angle and the tile edge, not on the
        // viewport shape.
        float sizeX=angle/(128.0f*(823965231*tileSize)*viewport.getWidth());
        float sizeZ=angle/(128.0f*(823965231*tileSize)*viewport.getHeight());
        float offsetX=(-1.0f-((startX*angle/128.0f)-2*x)/viewport.getWidth());
        float offsetZ=(1.0f-(2*z+(endZ*angle/128.0f))/viewport.getHeight());
        matrixBuffer[0]=sizeX;
        matrixBuffer[1]=0F;
        matrixBuffer[2]=0F;
        matrixBuffer[3]=0F;
        matrixBuffer[4]=0F;
        matrixBuffer[5]=sizeZ;
        matrixBuffer[6]=0F;
        matrixBuffer[7]=0F;
        matrixBuffer[8]=0F;
        matrixBuffer[9]=0F;
        matrixBuffer[10]=0F;
        matrixBuffer[11]=0F;
        matrixBuffer[12]=offsetX;
        matrixBuffer[13]=offsetZ;
        matrixBuffer[14]=0F;
        matrixBuffer[15]=1F;
        // Projection then modelview, as in markRegion; the second matrix swaps y and z.
        OpenGL.glMatrixMode(5889);
        OpenGL.glLoadMatrixf(matrixBuffer,0);
        matrixBuffer[0]=1F;
        matrixBuffer[1]=0F;
        matrixBuffer[2]=0F;
        matrixBuffer[3]=0F;
        matrixBuffer[4]=0F;
        matrixBuffer[5]=0F;
        matrixBuffer[6]=1F;
        matrixBuffer[7]=0F;
        matrixBuffer[8]=0F;
        matrixBuffer[9]=1F;
        matrixBuffer[10]=0F;
        matrixBuffer[11]=0F;
        matrixBuffer[12]=0F;
        matrixBuffer[13]=0F;
        matrixBuffer[14]=0F;
        matrixBuffer[15]=1F;
        OpenGL.glMatrixMode(5888);
        OpenGL.glLoadMatrixf(matrixBuffer,0);
        if((modeFlags&0x7)!=0) {
            renderer.setLightingEnabled(true);
            renderer.applyLights();
        } else
            renderer.setLightingEnabled(false);
        renderer.setVertexAttributes(positionEntry,normalEntry,colorEntry,uvEntry);
        // The stream is grown or rewound before any index is written.
        if(renderer.indexStream.data.length<vertexCount*2)
            renderer.indexStream=new IndexStream(vertexCount*2);
        else
            renderer.indexStream.position=0;
        int numIndices=0;
        IndexStream indexBuffer=renderer.indexStream;
        if(renderer.bigEndian) {
            // Exclusive bounds with the mask relative to startX and startZ, as in markRegion.
            for(int z2=startZ;z2<endZ;z2++) {
                int cell=z2*(columns*692776729)+startX;
                for(int x2=startX;x2<endX;x2++) {
                    if(mask[x2-startX][z2-startZ]) {
                        short[] faceIndices=tileFaceIndices[cell];
                        if(faceIndices!=null) {
                            for(int i=0;i<faceIndices.length;i++) {
                                indexBuffer.writeShortBE(faceIndices[i]&0xffff,(short)5682);
                                numIndices++;
                            }
                        }
                    }
                    cell++;
                }
            }
        } else {
            for(int z2=startZ;z2<endZ;z2++) {
                int cell=z2*(columns*692776729)+startX;
                for(int x2=startX;x2<endX;x2++) {
                    if(mask[x2-startX][z2-startZ]) {
                        short[] faceIndices=tileFaceIndices[cell];
                        if(faceIndices!=null) {
                            for(int i=0;i<faceIndices.length;i++) {
                                indexBuffer.writeShortLE(faceIndices[i]&0xffff,-837516596);
                                numIndices++;
                            }
                        }
                    }
                    cell++;
                }
            }
        }
        // Skips the draw when the mask selected nothing.
        if(numIndices>0) {
            GlIndexBuffer buffer=new GlIndexBuffer(renderer,5123,indexBuffer.data,indexBuffer.position*126215893,false);
            renderer.drawIndexed(buffer,4,0,numIndices);
        }
    }

    @Override
    public void release() {
        if(vertexTotal>0) {
            // Smooth the shade grid by weighting each cell with its neighbours.
            byte[][] shadeMap=new byte[columns*692776729+1][rows*1128964017+1];
            // Cells all at 8 smooth to 2+1+2+1+4 = 10, the 5/4 total weight.
            for(int k=1;k<columns*692776729;k++) {
                for(int l=1;l<rows*1128964017;l++)
                    shadeMap[k][l]=(byte)(((shadeGrid[k-1][l]>>2)+(shadeGrid[k+1][l]>>3)+(shadeGrid[k][l-1]>>2)+(shadeGrid[k][l+1]>>3)+(shadeGrid[k][l]>>1)));
            }
            sortedSubs=new LinkedNode[subMap.count((byte)-75)];
            subMap.copyTo(sortedSubs,-1801797983);
            for(int i=0;i<sortedSubs.length;++i) {
                TextureBatch batch=(TextureBatch)sortedSubs[i];
                batch.allocateColorBufferD(vertexTotal);
            }
            // Without extras or lighting each vertex is 24 bytes; lighting alone makes it 36.
            int vertexIndexTotal=24;
            if(tileExtras!=null)
                vertexIndexTotal+=4;
            if((modeFlags&0x7)!=0)
                vertexIndexTotal+=12;
            NativeHeapBuffer heapBuffer=renderer.nativeHeap.method996(vertexTotal*vertexIndexTotal,false);
            Stream buffer=new Stream(heapBuffer);
            TextureBatch[] subArray=new TextureBatch[vertexTotal];
            int cacheSize=CacheUpdateTask.clearHighestBit(vertexTotal/4, 1301757208);
            if(cacheSize<1)
                cacheSize=1;
            LongHashTable cache=new LongHashTable(cacheSize);
            TextureBatch[] tileBatches=new TextureBatch[maxSubCount];
            // Tiles are visited x-major, so vertex slots are handed out in that order; this fixes
            // the shared indices stored in tileFaceIndices.
            for(int x=0;x<columns*692776729;x++) {
                for(int z=0;z<rows*1128964017;z++) {
                    if(tileColors[x][z]!=null) {
                        TextureBatch[] subArray2=tileBatchGrid[x][z];
                        int[] vertexX=tileVertexX[x][z];
                        int[] vertexY=tileVertexY[x][z];
                        int[] altColors=tileAltColors[x][z];
                        int[] colors=tileColors[x][z];
                        int[] offsets=tileHeightOffsets!=null?tileHeightOffsets[x][z]:null;
                        int[] extras=tileExtras!=null?tileExtras[x][z]:null;
                        if(altColors==null)
                            altColors=colors;
                        float normalSW0=normalX[x][z];
                        float normalSW1=normalY[x][z];
                        float normalSW2=normalZ[x][z];
                        float normalNW0=normalX[x][z+1];
                        float normalNW1=normalY[x][z+1];
                        float normalNW2=normalZ[x][z+1];
                        float normalNE0=normalX[x+1][z+1];
                        float normalNE1=normalY[x+1][z+1];
                        float normalNE2=normalZ[x+1][z+1];
                        float normalSE0=normalX[x+1][z];
                        float normalSE1=normalY[x+1][z];
                        float normalSE2=normalZ[x+1][z];
                        int shadeSW=0xff&shadeMap[x][z];
                        int shadeNW=0xff&shadeMap[x][z+1];
                        int shadeNE=0xff&shadeMap[x+1][z+1];
                        int shadeSE=0xff&shadeMap[x+1][z];
                        int subCount=0;
                        for(int i=0;i<colors.length;) {
                            TextureBatch sub=subArray2[i];
                            int k;
                            for(k=0;k<subCount;k++) {
                                if(tileBatches[k]==sub)
                                    break;
                            }
                            if(k==subCount)
                                tileBatches[subCount++]=sub;
                            ++i;
                        }
                        // Tiles with colours get a fresh index list even if every corner later
                        // reuses a cached vertex.
                        short[] faceIndices=tileFaceIndices[z*(columns*692776729)+x]=new short[colors.length];
                        for(int i=0;i<colors.length;i++) {
                            int worldX=(x<<tileShift*-794694871)+vertexX[i];
                            int worldZ=(z<<tileShift*-794694871)+vertexY[i];
                            int vertexKeyX=worldX>>shiftBits;
                            int vertexKeyZ=worldZ>>shiftBits;
                            int colorId=colors[i];
                            int colorId2=altColors[i];
                            int heightOffset=offsets!=null?offsets[i]:0;
                            long cacheKey=(long)colorId2<<48|(long)colorId<<32|vertexKeyX<<16|vertexKeyZ;
                            int faceColor=0;
                            float lightFactor=1.0F;
                            float lightX;
                            float lightY;
                            float lightZ;
                            int shadeValue;
                            // The corner tests compare against 0 and the tile edge length; a
                            // corner at (edge, 0) takes the south-east normal and shade.
                            if(vertexX[i]==0 && vertexY[i]==0) {
                                lightX=normalSW0;
                                lightY=normalSW1;
                                lightZ=normalSW2;
                                shadeValue=shadeLimit-shadeSW;
                            } else if(vertexX[i]==0 && vertexY[i]==tileSize*823965231) {
                                lightX=normalNW0;
                                lightY=normalNW1;
                                lightZ=normalNW2;
                                shadeValue=shadeLimit-shadeNW;
                            } else if(vertexX[i]==tileSize*823965231 && vertexY[i]==tileSize*823965231) {
                                lightX=normalNE0;
                                lightY=normalNE1;
                                lightZ=normalNE2;
                                shadeValue=shadeLimit-shadeNE;
                            } else if(vertexX[i]==tileSize*823965231 && vertexY[i]==0) {
                                lightX=normalSE0;
                                lightY=normalSE1;
                                lightZ=normalSE2;
                                shadeValue=shadeLimit-shadeSE;
                            } else {
                                // A corner at a quarter of the edge in x and the middle in z
                                // blends 3/4 of the west normals with 1/4 of the east, then
                                // averages south and north.
                                float fracX=(float)vertexX[i]/(tileSize*823965231);
                                float fracZ=(float)vertexY[i]/(tileSize*823965231);
                                float southX=normalSW0+(normalSE0-normalSW0)*fracX;
                                float southY=normalSW1+(normalSE1-normalSW1)*fracX;
                                float southZ=normalSW2+(normalSE2-normalSW2)*fracX;
                                float northX=normalNW0+(normalNE0-normalNW0)*fracX;
                                float northY=normalNW1+(normalNE1-normalNW1)*fracX;
                                float northZ=normalNW2+(normalNE2-normalNW2)*fracX;
                                lightX=southX+(northX-southX)*fracZ;
                                lightY=southY+(northY-southY)*fracZ;
                                lightZ=southZ+(northZ-southZ)*fracZ;
                                int shadeSouth=shadeSW+(((shadeSE-shadeSW)*vertexX[i])>>(tileShift*-794694871));
                                int shadeNorth=shadeNW+(((shadeNE-shadeNW)*vertexX[i])>>(tileShift*-794694871));
                                int shade=shadeSouth+(((shadeNorth-shadeSouth)*vertexY[i])>>(tileShift*-794694871));
                                shadeValue=shadeLimit-shade;
                            }
                            if(colorId!=-1) {
                                // A shade value of 10 with lightness 100 gives 1000>>7 = 7; the
                                // lowest index reachable is 2, so colours never drop below that
                                // step.
                                int paletteIndex=((colorId&0x7f)*shadeValue)>>7;
                                if(paletteIndex<2)
                                    paletteIndex=2;
                                else if(paletteIndex>126)
                                    paletteIndex=126;
                                faceColor=ColourPalette.hslToRgb[((colorId&0xff80)|paletteIndex)];
                                if((modeFlags&0x7)==0) {
                                    float value=renderer.lightDirection[0]*lightX+renderer.lightDirection[1]*lightY+renderer.lightDirection[2]*lightZ;
                                    lightFactor=renderer.ambientLight+value*(value>0.0F ? renderer.sunLight : renderer.shadowLight);
                                }
                            }
                            // Only vertices on chunk boundaries are shared through the cache.
                            LinkedNode cacheNode=null;
                            // Off-lattice corners skip the lookup and always get a new slot.
                            if((worldX&(chunkMask-1))==0 && (worldZ&(chunkMask-1))==0)
                                cacheNode=cache.get(cacheKey);
                            int vertexIndex;
                            if(cacheNode==null) {
                                int faceAltColor;
                                if(colorId2!=colorId) {
                                    int faceAltIndex=((colorId2&0x7f)*shadeValue)>>7;
                                    if(faceAltIndex<2)
                                        faceAltIndex=2;
                                    else if(faceAltIndex>126)
                                        faceAltIndex=126;
                                    faceAltColor=ColourPalette.hslToRgb[((colorId2&0xff80)|faceAltIndex)];
                                    if((modeFlags&0x7)==0) {
                                        float value=renderer.lightDirection[0]*lightX+renderer.lightDirection[1]*lightY+renderer.lightDirection[2]*lightZ;
                                        float brightness=renderer.ambientLight+value*(value>0.0F ? renderer.sunLight : renderer.shadowLight);
                                        int red=(faceAltColor>>16)&0xff;
                                        int green=(faceAltColor>>8)&0xff;
                                        int blue=faceAltColor&0xff;
                                        int litRed=(int)(red*brightness);
                                        if(litRed<0) litRed=0;
                                        else if(litRed>255) litRed=255;
                                        int litGreen=(int)(green*brightness);
                                        if(litGreen<0) litGreen=0;
                                        else if(litGreen>255) litGreen=255;
                                        int litBlue=(int)(blue*brightness);
                                        if(litBlue<0) litBlue=0;
                                        else if(litBlue>255) litBlue=255;
                                        faceAltColor=(litRed<<16)|(litGreen<<8)|litBlue;
                                    }
                                } else
                                    faceAltColor=faceColor;
                                if(renderer.bigEndian) {
                                    buffer.writeFloatBE(worldX);
                                    buffer.writeFloatBE(sampleBilinear(worldX,worldZ,65536)+heightOffset);
                                    buffer.writeFloatBE(worldZ);
                                    buffer.writeByte((byte)(faceAltColor>>16));
                                    buffer.writeByte((byte)(faceAltColor>>8));
                                    buffer.writeByte((byte)faceAltColor);
                                    buffer.writeByte((byte)-1);
                                    buffer.writeFloatBE(worldX);
                                    buffer.writeFloatBE(worldZ);
                                    if(tileExtras!=null)
                                        buffer.writeFloatBE(extras!=null?(extras[i]-1):0.0F);
                                    if((modeFlags&0x7)!=0) {
                                        buffer.writeFloatBE(lightX);
                                        buffer.writeFloatBE(lightY);
                                        buffer.writeFloatBE(lightZ);
                                    }
                                } else {
                                    buffer.writeFloatLE(worldX);
                                    buffer.writeFloatLE(sampleBilinear(worldX,worldZ,65536)+heightOffset);
                                    buffer.writeFloatLE(worldZ);
                                    buffer.writeByte((byte)(faceAltColor>>16));
                                    buffer.writeByte((byte)(faceAltColor>>8));
                                    buffer.writeByte((byte)faceAltColor);
                                    buffer.writeByte((byte)-1);
                                    buffer.writeFloatLE(worldX);
                                    buffer.writeFloatLE(worldZ);
                                    if(tileExtras!=null)
                                        buffer.writeFloatLE(extras!=null?(extras[i]-1):0.0F);
                                    if((modeFlags&0x7)!=0) {
                                        buffer.writeFloatLE(lightX);
                                        buffer.writeFloatLE(lightY);
                                        buffer.writeFloatLE(lightZ);
                                    }
                                }
                                // Slot numbers grow by one per miss, so uniqueVertexCount equals
                                // the number of vertices written.
                                vertexIndex=uniqueVertexCount++;
                                faceIndices[i]=(short)vertexIndex;
                                if(colorId!=-1)
                                    subArray[vertexIndex]=subArray2[i];
                                cache.put(new IndexNode(faceIndices[i]),cacheKey);
                            } else {
                                faceIndices[i]=((IndexNode)cacheNode).index;
                                vertexIndex=faceIndices[i]&0xffff;
                                // Ownership passes to the lower-ordered batch, so the final owner
                                // of a shared slot does not depend on tile order.
                                if(colorId!=-1 && subArray2[i].key*(-3545590250604181279L)<subArray[vertexIndex].key*(-3545590250604181279L))
                                    subArray[vertexIndex]=subArray2[i];
                            }
                            // Colour data is written per batch at the shared slot, so a batch used
                            // by this tile receives entries for all of the tile's vertices.
                            for(int k=0;k<subCount;k++)
                                tileBatches[k].writeColorVertex(vertexIndex,faceColor,shadeValue,lightFactor);
                            vertexCount++;
                        }
                    }
                }
            }
            for(int i=0;i<uniqueVertexCount;i++) {
                TextureBatch sub=subArray[i];
                if(sub!=null)
                    sub.writeColorTerminator(i);
            }
            // The face pass runs after all vertices exist, because ownership of shared slots is
            // only settled then.
            for(int x=0;x<columns*692776729;x++) {
                for(int z=0;z<rows*1128964017;z++) {
                    short[] faceIndices=tileFaceIndices[z*(columns*692776729)+x];
                    if(faceIndices!=null) {
                        int faceIndex=0;
                        for(int face=0;face<faceIndices.length;) {
                            int indexA=faceIndices[face++]&0xffff;
                            int indexB=faceIndices[face++]&0xffff;
                            int indexC=faceIndices[face++]&0xffff;
                            TextureBatch sub=subArray[indexA];
                            TextureBatch sub2=subArray[indexB];
                            TextureBatch sub3=subArray[indexC];
                            TextureBatch commonSub=null;
                            if(sub!=null) {
                                sub.setFaceBitAlt(x,z,faceIndex);
                                commonSub=sub;
                            }
                            if(sub2!=null) {
                                sub2.setFaceBitAlt(x,z,faceIndex);
                                if(commonSub==null || sub2.key*(-3545590250604181279L)<commonSub.key*(-3545590250604181279L))
                                    commonSub=sub2;
                            }
                            if(sub3!=null) {
                                sub3.setFaceBitAlt(x,z,faceIndex);
                                if(commonSub==null || sub3.key*(-3545590250604181279L)<commonSub.key*(-3545590250604181279L))
                                    commonSub=sub3;
                            }
                            if(commonSub!=null) {
                                if(sub!=null)
                                    commonSub.writeColorTerminator(indexA);
                                if(sub2!=null)
                                    commonSub.writeColorTerminator(indexB);
                                if(sub3!=null)
                                    commonSub.writeColorTerminator(indexC);
                                commonSub.setFaceBitAlt(x,z,faceIndex);
                            }
                            ++faceIndex;
                        }
                    }
                }
            }
            buffer.flush();
            // The upload length is the written byte count, so a build with heavy sharing uses far
            // less than the reserved size.
            bufferHandle=renderer.createVertexBuffer(vertexIndexTotal,heapBuffer,buffer.getPosition(),false);
            if(bufferHandle instanceof GlArrayBuffer)
                heapBuffer.method1699();
            positionEntry=new SceneObjectEntry(bufferHandle,5126,3,0);
            colorEntry=new SceneObjectEntry(bufferHandle,5121,4,12);
            int vertexFormatOffset=24;
            if(tileExtras!=null) {
                uvEntry=new SceneObjectEntry(bufferHandle,5126,3,16);
                vertexFormatOffset+=4;
            } else {
                uvEntry=new SceneObjectEntry(bufferHandle,5126,2,16);
            }
            if((modeFlags&0x7)!=0)
                normalEntry=new SceneObjectEntry(bufferHandle,5126,3,vertexFormatOffset);
            // Sorting happens after upload; drawRegion only reads sortedSubs, so the order matters
            // only there.
            long[] sortKeys=new long[sortedSubs.length];
            for(int i=0;i<sortedSubs.length;i++) {
                TextureBatch sub=(TextureBatch)sortedSubs[i];
                sortKeys[i]=sub.key*(-3545590250604181279L);
                sub.uploadColorBuffer(uniqueVertexCount);
            }
            UpdateLoopRunnable.sortLongsWithObjects(sortKeys,sortedSubs,1624956128);
            if(terrainOverlay!=null)
                terrainOverlay.build();
        } else
            terrainOverlay=null;
        // Keeping the corner data costs memory but lets getOverlayAt rasterize tiles after the
        // build.
        if((renderFlags&0x2)==0) {
            tileVertexY=null;
            tileVertexX=null;
            tileColors=null;
        }
        tileExtras=null;
        tileAltColors=null;
        tileHeightOffsets=null;
        tileBatchGrid=null;
        shadeGrid=null;
        subMap=null;
        normalZ=null;
        normalY=null;
        normalX=null;
    }

    @Override
    public void clearAll() {
        if(vertexTotal>0) {
            // Smooth the shade grid by weighting each cell with its neighbours.
            byte[][] shadeMap=new byte[columns*692776729+1][rows*1128964017+1];
            // Edge rows and columns are never written by the smoothing, so tile corners on the map
            // border read shade 0 and get the full shade value 74.
            for(int k=1;k<columns*692776729;k++) {
                for(int l=1;l<rows*1128964017;l++)
                    shadeMap[k][l]=(byte)(((shadeGrid[k-1][l]>>2)+(shadeGrid[k+1][l]>>3)+(shadeGrid[k][l-1]>>2)+(shadeGrid[k][l+1]>>3)+(shadeGrid[k][l]>>1)));
            }
            sortedSubs=new LinkedNode[subMap.count((byte)92)];
            subMap.copyTo(sortedSubs,-2110095064);
            for(int i=0;i<sortedSubs.length;++i) {
                TextureBatch batch=(TextureBatch)sortedSubs[i];
                batch.allocateColorBufferD(vertexTotal);
            }
            // The stride chosen here must match the offsets of the attribute entries created at
            // the end of the build.
            int vertexIndexTotal=24;
            if(tileExtras!=null)
                vertexIndexTotal+=4;
            if((modeFlags&0x7)!=0)
                vertexIndexTotal+=12;
            NativeHeapBuffer heapBuffer=renderer.nativeHeap.method996(vertexTotal*vertexIndexTotal,false);
            Stream buffer=new Stream(heapBuffer);
            TextureBatch[] subArray=new TextureBatch[vertexTotal];
            int cacheSize=CacheUpdateTask.clearHighestBit(vertexTotal/4, 888625954);
            if(cacheSize<1)
                cacheSize=1;
            LongHashTable cache=new LongHashTable(cacheSize);
            TextureBatch[] tileBatches=new TextureBatch[maxSubCount];
            for(int x=0;x<columns*692776729;x++) {
                for(int z=0;z<rows*1128964017;z++) {
                    if(tileColors[x][z]!=null) {
                        TextureBatch[] subArray2=tileBatchGrid[x][z];
                        int[] vertexX=tileVertexX[x][z];
                        int[] vertexY=tileVertexY[x][z];
                        int[] altColors=tileAltColors[x][z];
                        // Tiles that have colours are expected to also have corner offsets and
                        // batches, since all are stored together when the tile is recorded.
                        int[] colors=tileColors[x][z];
                        int[] offsets=tileHeightOffsets!=null?tileHeightOffsets[x][z]:null;
                        int[] extras=tileExtras!=null?tileExtras[x][z]:null;
                        if(altColors==null)
                            altColors=colors;
                        float normalSW0=normalX[x][z];
                        float normalSW1=normalY[x][z];
                        float normalSW2=normalZ[x][z];
                        float normalNW0=normalX[x][z+1];
                        float normalNW1=normalY[x][z+1];
                        float normalNW2=normalZ[x][z+1];
                        float normalNE0=normalX[x+1][z+1];
                        float normalNE1=normalY[x+1][z+1];
                        float normalNE2=normalZ[x+1][z+1];
                        float normalSE0=normalX[x+1][z];
                        float normalSE1=normalY[x+1][z];
                        float normalSE2=normalZ[x+1][z];
                        int shadeSW=0xff&shadeMap[x][z];
                        int shadeNW=0xff&shadeMap[x][z+1];
                        int shadeNE=0xff&shadeMap[x+1][z+1];
                        int shadeSE=0xff&shadeMap[x+1][z];
                        int subCount=0;
                        for(int i=0;i<colors.length;) {
                            TextureBatch sub=subArray2[i];
                            int k;
                            for(k=0;k<subCount;k++) {
                                if(tileBatches[k]==sub)
                                    break;
                            }
                            if(k==subCount)
                                tileBatches[subCount++]=sub;
                            ++i;
                        }
                        short[] faceIndices=tileFaceIndices[z*(columns*692776729)+x]=new short[colors.length];
                        for(int i=0;i<colors.length;i++) {
                            int worldX=(x<<tileShift*-794694871)+vertexX[i];
                            int worldZ=(z<<tileShift*-794694871)+vertexY[i];
                            int vertexKeyX=worldX>>shiftBits;
                            int vertexKeyZ=worldZ>>shiftBits;
                            int colorId=colors[i];
                            int colorId2=altColors[i];
                            int heightOffset=offsets!=null?offsets[i]:0;
                            // Corners sharing coarse position and both colour ids map to the same
                            // key, for example two neighbouring tiles with the same colour meeting
                            // on the lattice.
                            long cacheKey=(long)colorId2<<48|(long)colorId<<32|vertexKeyX<<16|vertexKeyZ;
                            int faceColor=0;
                            float lightFactor=1.0F;
                            float lightX;
                            float lightY;
                            float lightZ;
                            int shadeValue;
                            // Exact corner positions avoid interpolation error, so tiles that meet
                            // at a corner use identical normals and shade there.
                            if(vertexX[i]==0 && vertexY[i]==0) {
                                lightX=normalSW0;
                                lightY=normalSW1;
                                lightZ=normalSW2;
                                shadeValue=shadeLimit-shadeSW;
                            } else if(vertexX[i]==0 && vertexY[i]==tileSize*823965231) {
                                lightX=normalNW0;
                                lightY=normalNW1;
                                lightZ=normalNW2;
                                shadeValue=shadeLimit-shadeNW;
                            } else if(vertexX[i]==tileSize*823965231 && vertexY[i]==tileSize*823965231) {
                                lightX=normalNE0;
                                lightY=normalNE1;
                                lightZ=normalNE2;
                                shadeValue=shadeLimit-shadeNE;
                            } else if(vertexX[i]==tileSize*823965231 && vertexY[i]==0) {
                                lightX=normalSE0;
                                lightY=normalSE1;
                                lightZ=normalSE2;
                                shadeValue=shadeLimit-shadeSE;
                            } else {
                                float fracX=(float)vertexX[i]/(tileSize*823965231);
                                float fracZ=(float)vertexY[i]/(tileSize*823965231);
                                float southX=normalSW0+(normalSE0-normalSW0)*fracX;
                                float southY=normalSW1+(normalSE1-normalSW1)*fracX;
                                float southZ=normalSW2+(normalSE2-normalSW2)*fracX;
                                float northX=normalNW0+(normalNE0-normalNW0)*fracX;
                                float northY=normalNW1+(normalNE1-normalNW1)*fracX;
                                float northZ=normalNW2+(normalNE2-normalNW2)*fracX;
                                lightX=southX+(northX-southX)*fracZ;
                                lightY=southY+(northY-southY)*fracZ;
                                lightZ=southZ+(northZ-southZ)*fracZ;
                                int shadeSouth=shadeSW+(((shadeSE-shadeSW)*vertexX[i])>>(tileShift*-794694871));
                                int shadeNorth=shadeNW+(((shadeNE-shadeNW)*vertexX[i])>>(tileShift*-794694871));
                                int shade=shadeSouth+(((shadeNorth-shadeSouth)*vertexY[i])>>(tileShift*-794694871));
                                shadeValue=shadeLimit-shade;
                            }
                            if(colorId!=-1) {
                                int paletteIndex=((colorId&0x7f)*shadeValue)>>7;
                                if(paletteIndex<2)
                                    paletteIndex=2;
                                else if(paletteIndex>126)
                                    paletteIndex=126;
                                faceColor=ColourPalette.hslToRgb[((colorId&0xff80)|paletteIndex)];
                                // The CPU light factor goes to the batches, while in lighting mode
                                // GL computes lighting from the normals and lightFactor stays 1.0.
                                if((modeFlags&0x7)==0) {
                                    float value=renderer.lightDirection[0]*lightX+renderer.lightDirection[1]*lightY+renderer.lightDirection[2]*lightZ;
                                    lightFactor=renderer.ambientLight+value*(value>0.0F ? renderer.sunLight : renderer.shadowLight);
                                }
                            }
                            // Only vertices on chunk boundaries are shared through the cache.
                            LinkedNode cacheNode=null;
                            // Sharing is limited to lattice points; other corners are written once
                            // per use even when identical.
                            if((worldX&(chunkMask-1))==0 && (worldZ&(chunkMask-1))==0)
                                cacheNode=cache.get(cacheKey);
                            int vertexIndex;
                            if(cacheNode==null) {
                                int faceAltColor;
                                // The alternate colour is shaded with the same shade value as the
                                // palette colour, so both follow the same smoothed shade at this
                                // corner.
                                if(colorId2!=colorId) {
                                    int faceAltIndex=((colorId2&0x7f)*shadeValue)>>7;
                                    if(faceAltIndex<2)
                                        faceAltIndex=2;
                                    else if(faceAltIndex>126)
                                        faceAltIndex=126;
                                    faceAltColor=ColourPalette.hslToRgb[((colorId2&0xff80)|faceAltIndex)];
                                    if((modeFlags&0x7)==0) {
                                        float value=renderer.lightDirection[0]*lightX+renderer.lightDirection[1]*lightY+renderer.lightDirection[2]*lightZ;
                                        float brightness=renderer.ambientLight+value*(value>0.0F ? renderer.sunLight : renderer.shadowLight);
                                        int red=(faceAltColor>>16)&0xff;
                                        int green=(faceAltColor>>8)&0xff;
                                        int blue=faceAltColor&0xff;
                                        int litRed=(int)(red*brightness);
                                        if(litRed<0) litRed=0;
                                        else if(litRed>255) litRed=255;
                                        int litGreen=(int)(green*brightness);
                                        if(litGreen<0) litGreen=0;
                                        else if(litGreen>255) litGreen=255;
                                        int litBlue=(int)(blue*brightness);
                                        if(litBlue<0) litBlue=0;
                                        else if(litBlue>255) litBlue=255;
                                        faceAltColor=(litRed<<16)|(litGreen<<8)|litBlue;
                                    }
                                } else
                                    faceAltColor=faceColor;
                                // Vertex layout must match the stride and entries: position, four
                                // colour bytes, world x and z, optional extra, optional normal.
                                if(renderer.bigEndian) {
                                    buffer.writeFloatBE(worldX);
                                    buffer.writeFloatBE(sampleBilinear(worldX,worldZ,65536)+heightOffset);
                                    buffer.writeFloatBE(worldZ);
                                    buffer.writeByte((byte)(faceAltColor>>16));
                                    buffer.writeByte((byte)(faceAltColor>>8));
                                    buffer.writeByte((byte)faceAltColor);
                                    buffer.writeByte((byte)-1);
                                    buffer.writeFloatBE(worldX);
                                    buffer.writeFloatBE(worldZ);
                                    if(tileExtras!=null)
                                        buffer.writeFloatBE(extras!=null?(extras[i]-1):0.0F);
                                    if((modeFlags&0x7)!=0) {
                                        buffer.writeFloatBE(lightX);
                                        buffer.writeFloatBE(lightY);
                                        buffer.writeFloatBE(lightZ);
                                    }
                                } else {
                                    buffer.writeFloatLE(worldX);
                                    buffer.writeFloatLE(sampleBilinear(worldX,worldZ,65536)+heightOffset);
                                    buffer.writeFloatLE(worldZ);
                                    buffer.writeByte((byte)(faceAltColor>>16));
                                    buffer.writeByte((byte)(faceAltColor>>8));
                                    buffer.writeByte((byte)faceAltColor);
                                    buffer.writeByte((byte)-1);
                                    buffer.writeFloatLE(worldX);
                                    buffer.writeFloatLE(worldZ);
                                    if(tileExtras!=null)
                                        buffer.writeFloatLE(extras!=null?(extras[i]-1):0.0F);
                                    if((modeFlags&0x7)!=0) {
                                        buffer.writeFloatLE(lightX);
                                        buffer.writeFloatLE(lightY);
                                        buffer.writeFloatLE(lightZ);
                                    }
                                }
                                vertexIndex=uniqueVertexCount++;
                                faceIndices[i]=(short)vertexIndex;
                                if(colorId!=-1)
                                    subArray[vertexIndex]=subArray2[i];
                                // The cache stores the short index, so a reused index goes through
                                // the same &0xffff read as a fresh one.
                                cache.put(new IndexNode(faceIndices[i]),cacheKey);
                            } else {
                                faceIndices[i]=((IndexNode)cacheNode).index;
                                vertexIndex=faceIndices[i]&0xffff;
                                if(colorId!=-1 && subArray2[i].key*(-3545590250604181279L)<subArray[vertexIndex].key*(-3545590250604181279L))
                                    subArray[vertexIndex]=subArray2[i];
                            }
                            // Every corner, reused or new, writes colour entries for all of the
                            // tile's batches at its slot.
                            for(int k=0;k<subCount;k++)
                                tileBatches[k].writeColorVertex(vertexIndex,faceColor,shadeValue,lightFactor);
                            vertexCount++;
                        }
                    }
                }
            }
            for(int i=0;i<uniqueVertexCount;i++) {
                TextureBatch sub=subArray[i];
                if(sub!=null)
                    sub.writeColorTerminator(i);
            }
            // Reading triples assumes every tile's corner list is a multiple of three, which the
            // flattening methods guarantee.
            for(int x=0;x<columns*692776729;x++) {
                for(int z=0;z<rows*1128964017;z++) {
                    short[] faceIndices=tileFaceIndices[z*(columns*692776729)+x];
                    if(faceIndices!=null) {
                        int faceIndex=0;
                        for(int face=0;face<faceIndices.length;) {
                            int indexA=faceIndices[face++]&0xffff;
                            int indexB=faceIndices[face++]&0xffff;
                            int indexC=faceIndices[face++]&0xffff;
                            TextureBatch sub=subArray[indexA];
                            TextureBatch sub2=subArray[indexB];
                            TextureBatch sub3=subArray[indexC];
                            TextureBatch commonSub=null;
                            if(sub!=null) {
                                sub.setFaceBitAlt(x,z,faceIndex);
                                commonSub=sub;
                            }
                            if(sub2!=null) {
                                sub2.setFaceBitAlt(x,z,faceIndex);
                                // Ties keep the earlier corner's batch, because the comparison is
                                // strict.
                                if(commonSub==null || sub2.key*(-3545590250604181279L)<commonSub.key*(-3545590250604181279L))
                                    commonSub=sub2;
                            }
                            if(sub3!=null) {
                                sub3.setFaceBitAlt(x,z,faceIndex);
                                if(commonSub==null || sub3.key*(-3545590250604181279L)<commonSub.key*(-3545590250604181279L))
                                    commonSub=sub3;
                            }
                            if(commonSub!=null) {
                                if(sub!=null)
                                    commonSub.writeColorTerminator(indexA);
                                if(sub2!=null)
                                    commonSub.writeColorTerminator(indexB);
                                if(sub3!=null)
                                    commonSub.writeColorTerminator(indexC);
                                commonSub.setFaceBitAlt(x,z,faceIndex);
                            }
                            ++faceIndex;
                        }
                    }
                }
            }
            // The upload follows the face pass, so all vertex writes are done before the data
            // leaves the stream.
            buffer.flush();
            bufferHandle=renderer.createVertexBuffer(vertexIndexTotal,heapBuffer,buffer.getPosition(),false);
            if(bufferHandle instanceof GlArrayBuffer)
                heapBuffer.method1699();
            positionEntry=new SceneObjectEntry(bufferHandle,5126,3,0);
            colorEntry=new SceneObjectEntry(bufferHandle,5121,4,12);
            int vertexFormatOffset=24;
            if(tileExtras!=null) {
                uvEntry=new SceneObjectEntry(bufferHandle,5126,3,16);
                vertexFormatOffset+=4;
            } else {
                uvEntry=new SceneObjectEntry(bufferHandle,5126,2,16);
            }
            if((modeFlags&0x7)!=0)
                normalEntry=new SceneObjectEntry(bufferHandle,5126,3,vertexFormatOffset);
            // Batches are ordered by the same multiplied key used for vertex ownership.
            long[] sortKeys=new long[sortedSubs.length];
            for(int i=0;i<sortedSubs.length;i++) {
                TextureBatch sub=(TextureBatch)sortedSubs[i];
                sortKeys[i]=sub.key*(-3545590250604181279L);
                sub.uploadColorBuffer(uniqueVertexCount);
            }
            UpdateLoopRunnable.sortLongsWithObjects(sortKeys,sortedSubs,1438159800);
            if(terrainOverlay!=null)
                terrainOverlay.build();
        } else
            terrainOverlay=null;
        // Without bit 0x2 the overlay getters cannot rasterize tiles after this point.
        if((renderFlags&0x2)==0) {
            tileVertexY=null;
            tileVertexX=null;
            tileColors=null;
        }
        tileExtras=null;
        tileAltColors=null;
        tileHeightOffsets=null;
        tileBatchGrid=null;
        shadeGrid=null;
        subMap=null;
        normalZ=null;
        normalY=null;
        normalX=null;
    }

    @Override
    public void flush() {
        if(vertexTotal>0) {
            // Smooth the shade grid by weighting each cell with its neighbours.
            byte[][] shadeMap=new byte[columns*692776729+1][rows*1128964017+1];
            // Smoothing reads shadeGrid, so every setFlags and applyOverlay call must come before
            // this.
            for(int k=1;k<columns*692776729;k++) {
                for(int l=1;l<rows*1128964017;l++)
                    shadeMap[k][l]=(byte)(((shadeGrid[k-1][l]>>2)+(shadeGrid[k+1][l]>>3)+(shadeGrid[k][l-1]>>2)+(shadeGrid[k][l+1]>>3)+(shadeGrid[k][l]>>1)));
            }
            sortedSubs=new LinkedNode[subMap.count((byte)39)];
            subMap.copyTo(sortedSubs,-968670648);
            for(int i=0;i<sortedSubs.length;++i) {
                TextureBatch batch=(TextureBatch)sortedSubs[i];
                batch.allocateColorBufferD(vertexTotal);
            }
            int vertexIndexTotal=24;
            if(tileExtras!=null)
                vertexIndexTotal+=4;
            if((modeFlags&0x7)!=0)
                vertexIndexTotal+=12;
            // The reserved size assumes no sharing, so it always holds every vertex written below.
            NativeHeapBuffer heapBuffer=renderer.nativeHeap.method996(vertexTotal*vertexIndexTotal,false);
            Stream buffer=new Stream(heapBuffer);
            TextureBatch[] subArray=new TextureBatch[vertexTotal];
            int cacheSize=CacheUpdateTask.clearHighestBit(vertexTotal/4, 1042602740);
            if(cacheSize<1)
                cacheSize=1;
            LongHashTable cache=new LongHashTable(cacheSize);
            TextureBatch[] tileBatches=new TextureBatch[maxSubCount];
            for(int x=0;x<columns*692776729;x++) {
                for(int z=0;z<rows*1128964017;z++) {
                    if(tileColors[x][z]!=null) {
                        TextureBatch[] subArray2=tileBatchGrid[x][z];
                        int[] vertexX=tileVertexX[x][z];
                        int[] vertexY=tileVertexY[x][z];
                        int[] altColors=tileAltColors[x][z];
                        int[] colors=tileColors[x][z];
                        int[] offsets=tileHeightOffsets!=null?tileHeightOffsets[x][z]:null;
                        int[] extras=tileExtras!=null?tileExtras[x][z]:null;
                        if(altColors==null)
                            altColors=colors;
                        float normalSW0=normalX[x][z];
                        float normalSW1=normalY[x][z];
                        float normalSW2=normalZ[x][z];
                        float normalNW0=normalX[x][z+1];
                        float normalNW1=normalY[x][z+1];
                        float normalNW2=normalZ[x][z+1];
                        float normalNE0=normalX[x+1][z+1];
                        float normalNE1=normalY[x+1][z+1];
                        float normalNE2=normalZ[x+1][z+1];
                        float normalSE0=normalX[x+1][z];
                        float normalSE1=normalY[x+1][z];
                        float normalSE2=normalZ[x+1][z];
                        int shadeSW=0xff&shadeMap[x][z];
                        int shadeNW=0xff&shadeMap[x][z+1];
                        int shadeNE=0xff&shadeMap[x+1][z+1];
                        int shadeSE=0xff&shadeMap[x+1][z];
                        int subCount=0;
                        for(int i=0;i<colors.length;) {
                            TextureBatch sub=subArray2[i];
                            int k;
                            for(k=0;k<subCount;k++) {
                                if(tileBatches[k]==sub)
                                    break;
                            }
                            if(k==subCount)
                                tileBatches[subCount++]=sub;
                            ++i;
                        }
                        // The cell layout z*(columns*692776729)+x matches what drawRegion and the
                        // markRegion methods compute.
                        short[] faceIndices=tileFaceIndices[z*(columns*692776729)+x]=new short[colors.length];
                        for(int i=0;i<colors.length;i++) {
                            int worldX=(x<<tileShift*-794694871)+vertexX[i];
                            int worldZ=(z<<tileShift*-794694871)+vertexY[i];
                            int vertexKeyX=worldX>>shiftBits;
                            int vertexKeyZ=worldZ>>shiftBits;
                            int colorId=colors[i];
                            int colorId2=altColors[i];
                            int heightOffset=offsets!=null?offsets[i]:0;
                            long cacheKey=(long)colorId2<<48|(long)colorId<<32|vertexKeyX<<16|vertexKeyZ;
                            int faceColor=0;
                            float lightFactor=1.0F;
                            float lightX;
                            float lightY;
                            float lightZ;
                            int shadeValue;
                            if(vertexX[i]==0 && vertexY[i]==0) {
                                lightX=normalSW0;
                                lightY=normalSW1;
                                lightZ=normalSW2;
                                shadeValue=shadeLimit-shadeSW;
                            } else if(vertexX[i]==0 && vertexY[i]==tileSize*823965231) {
                                lightX=normalNW0;
                                lightY=normalNW1;
                                lightZ=normalNW2;
                                shadeValue=shadeLimit-shadeNW;
                            } else if(vertexX[i]==tileSize*823965231 && vertexY[i]==tileSize*823965231) {
                                lightX=normalNE0;
                                lightY=normalNE1;
                                lightZ=normalNE2;
                                shadeValue=shadeLimit-shadeNE;
                            } else if(vertexX[i]==tileSize*823965231 && vertexY[i]==0) {
                                lightX=normalSE0;
                                lightY=normalSE1;
                                lightZ=normalSE2;
                                shadeValue=shadeLimit-shadeSE;
                            } else {
                                float fracX=(float)vertexX[i]/(tileSize*823965231);
                                float fracZ=(float)vertexY[i]/(tileSize*823965231);
                                float southX=normalSW0+(normalSE0-normalSW0)*fracX;
                                float southY=normalSW1+(normalSE1-normalSW1)*fracX;
                                float southZ=normalSW2+(normalSE2-normalSW2)*fracX;
                                float northX=normalNW0+(normalNE0-normalNW0)*fracX;
                                float northY=normalNW1+(normalNE1-normalNW1)*fracX;
                                float northZ=normalNW2+(normalNE2-normalNW2)*fracX;
                                lightX=southX+(northX-southX)*fracZ;
                                lightY=southY+(northY-southY)*fracZ;
                                lightZ=southZ+(northZ-southZ)*fracZ;
                                // All shade blending is in integers, so results are truncated by
                                // the shifts rather than rounded.
                                int shadeSouth=shadeSW+(((shadeSE-shadeSW)*vertexX[i])>>(tileShift*-794694871));
                                int shadeNorth=shadeNW+(((shadeNE-shadeNW)*vertexX[i])>>(tileShift*-794694871));
                                int shade=shadeSouth+(((shadeNorth-shadeSouth)*vertexY[i])>>(tileShift*-794694871));
                                shadeValue=shadeLimit-shade;
                            }
                            if(colorId!=-1) {
                                int paletteIndex=((colorId&0x7f)*shadeValue)>>7;
                                if(paletteIndex<2)
                                    paletteIndex=2;
                                else if(paletteIndex>126)
                                    paletteIndex=126;
                                faceColor=ColourPalette.hslToRgb[((colorId&0xff80)|paletteIndex)];
                                if((modeFlags&0x7)==0) {
                                    float value=renderer.lightDirection[0]*lightX+renderer.lightDirection[1]*lightY+renderer.lightDirection[2]*lightZ;
                                    lightFactor=renderer.ambientLight+value*(value>0.0F ? renderer.sunLight : renderer.shadowLight);
                                }
                            }
                            // Only vertices on chunk boundaries are shared through the cache.
                            LinkedNode cacheNode=null;
                            // A world point such as (64, 96) with chunkMask 32 passes both tests
                            // and can be shared.
                            if((worldX&(chunkMask-1))==0 && (worldZ&(chunkMask-1))==0)
                                cacheNode=cache.get(cacheKey);
                            int vertexIndex;
                            if(cacheNode==null) {
                                int faceAltColor;
                                if(colorId2!=colorId) {
                                    int faceAltIndex=((colorId2&0x7f)*shadeValue)>>7;
                                    if(faceAltIndex<2)
                                        faceAltIndex=2;
                                    else if(faceAltIndex>126)
                                        faceAltIndex=126;
                                    faceAltColor=ColourPalette.hslToRgb[((colorId2&0xff80)|faceAltIndex)];
                                    if((modeFlags&0x7)==0) {
                                        float value=renderer.lightDirection[0]*lightX+renderer.lightDirection[1]*lightY+renderer.lightDirection[2]*lightZ;
                                        float brightness=renderer.ambientLight+value*(value>0.0F ? renderer.sunLight : renderer.shadowLight);
                                        int red=(faceAltColor>>16)&0xff;
                                        int green=(faceAltColor>>8)&0xff;
                                        int blue=faceAltColor&0xff;
                                        int litRed=(int)(red*brightness);
                                        if(litRed<0) litRed=0;
                                        else if(litRed>255) litRed=255;
                                        int litGreen=(int)(green*brightness);
                                        if(litGreen<0) litGreen=0;
                                        else if(litGreen>255) litGreen=255;
                                        int litBlue=(int)(blue*brightness);
                                        if(litBlue<0) litBlue=0;
                                        else if(litBlue>255) litBlue=255;
                                        faceAltColor=(litRed<<16)|(litGreen<<8)|litBlue;
                                    }
                                } else
                                    faceAltColor=faceColor;
                                // Both byte-order branches must stay in step so the stride and
                                // offsets agree on every platform.
                                if(renderer.bigEndian) {
                                    buffer.writeFloatBE(worldX);
                                    buffer.writeFloatBE(sampleBilinear(worldX,worldZ,65536)+heightOffset);
                                    buffer.writeFloatBE(worldZ);
                                    buffer.writeByte((byte)(faceAltColor>>16));
                                    buffer.writeByte((byte)(faceAltColor>>8));
                                    buffer.writeByte((byte)faceAltColor);
                                    buffer.writeByte((byte)-1);
                                    buffer.writeFloatBE(worldX);
                                    buffer.writeFloatBE(worldZ);
                                    if(tileExtras!=null)
                                        buffer.writeFloatBE(extras!=null?(extras[i]-1):0.0F);
                                    if((modeFlags&0x7)!=0) {
                                        buffer.writeFloatBE(lightX);
                                        buffer.writeFloatBE(lightY);
                                        buffer.writeFloatBE(lightZ);
                                    }
                                } else {
                                    buffer.writeFloatLE(worldX);
                                    buffer.writeFloatLE(sampleBilinear(worldX,worldZ,65536)+heightOffset);
                                    buffer.writeFloatLE(worldZ);
                                    buffer.writeByte((byte)(faceAltColor>>16));
                                    buffer.writeByte((byte)(faceAltColor>>8));
                                    buffer.writeByte((byte)faceAltColor);
                                    buffer.writeByte((byte)-1);
                                    buffer.writeFloatLE(worldX);
                                    buffer.writeFloatLE(worldZ);
                                    if(tileExtras!=null)
                                        buffer.writeFloatLE(extras!=null?(extras[i]-1):0.0F);
                                    if((modeFlags&0x7)!=0) {
                                        buffer.writeFloatLE(lightX);
                                        buffer.writeFloatLE(lightY);
                                        buffer.writeFloatLE(lightZ);
                                    }
                                }
                                vertexIndex=uniqueVertexCount++;
                                faceIndices[i]=(short)vertexIndex;
                                if(colorId!=-1)
                                    subArray[vertexIndex]=subArray2[i];
                                cache.put(new IndexNode(faceIndices[i]),cacheKey);
                            } else {
                                faceIndices[i]=((IndexNode)cacheNode).index;
                                vertexIndex=faceIndices[i]&0xffff;
                                if(colorId!=-1 && subArray2[i].key*(-3545590250604181279L)<subArray[vertexIndex].key*(-3545590250604181279L))
                                    subArray[vertexIndex]=subArray2[i];
                            }
                            for(int k=0;k<subCount;k++)
                                tileBatches[k].writeColorVertex(vertexIndex,faceColor,shadeValue,lightFactor);
                            vertexCount++;
                        }
                    }
                }
            }
            // Slots used only by colour -1 corners have no owner and get no terminator call here.
            for(int i=0;i<uniqueVertexCount;i++) {
                TextureBatch sub=subArray[i];
                if(sub!=null)
                    sub.writeColorTerminator(i);
            }
            for(int x=0;x<columns*692776729;x++) {
                for(int z=0;z<rows*1128964017;z++) {
                    short[] faceIndices=tileFaceIndices[z*(columns*692776729)+x];
                    if(faceIndices!=null) {
                        int faceIndex=0;
                        for(int face=0;face<faceIndices.length;) {
                            int indexA=faceIndices[face++]&0xffff;
                            int indexB=faceIndices[face++]&0xffff;
                            int indexC=faceIndices[face++]&0xffff;
                            TextureBatch sub=subArray[indexA];
                            TextureBatch sub2=subArray[indexB];
                            TextureBatch sub3=subArray[indexC];
                            TextureBatch commonSub=null;
                            if(sub!=null) {
                                sub.setFaceBitAlt(x,z,faceIndex);
                                commonSub=sub;
                            }
                            if(sub2!=null) {
                                sub2.setFaceBitAlt(x,z,faceIndex);
                                if(commonSub==null || sub2.key*(-3545590250604181279L)<commonSub.key*(-3545590250604181279L))
                                    commonSub=sub2;
                            }
                            if(sub3!=null) {
                                sub3.setFaceBitAlt(x,z,faceIndex);
                                if(commonSub==null || sub3.key*(-3545590250604181279L)<commonSub.key*(-3545590250604181279L))
                                    commonSub=sub3;
                            }
                            // A triangle whose corners all lack an owner is not reported to any
                            // batch in this pass.
                            if(commonSub!=null) {
                                if(sub!=null)
                                    commonSub.writeColorTerminator(indexA);
                                if(sub2!=null)
                                    commonSub.writeColorTerminator(indexB);
                                if(sub3!=null)
                                    commonSub.writeColorTerminator(indexC);
                                commonSub.setFaceBitAlt(x,z,faceIndex);
                            }
                            ++faceIndex;
                        }
                    }
                }
            }
            buffer.flush();
            bufferHandle=renderer.createVertexBuffer(vertexIndexTotal,heapBuffer,buffer.getPosition(),false);
            if(bufferHandle instanceof GlArrayBuffer)
                heapBuffer.method1699();
            // Entries are recreated on each build, pointing at the new buffer handle.
            positionEntry=new SceneObjectEntry(bufferHandle,5126,3,0);
            colorEntry=new SceneObjectEntry(bufferHandle,5121,4,12);
            int vertexFormatOffset=24;
            if(tileExtras!=null) {
                uvEntry=new SceneObjectEntry(bufferHandle,5126,3,16);
                vertexFormatOffset+=4;
            } else {
                uvEntry=new SceneObjectEntry(bufferHandle,5126,2,16);
            }
            if((modeFlags&0x7)!=0)
                normalEntry=new SceneObjectEntry(bufferHandle,5126,3,vertexFormatOffset);
            long[] sortKeys=new long[sortedSubs.length];
            for(int i=0;i<sortedSubs.length;i++) {
                TextureBatch sub=(TextureBatch)sortedSubs[i];
                sortKeys[i]=sub.key*(-3545590250604181279L);
                sub.uploadColorBuffer(uniqueVertexCount);
            }
            UpdateLoopRunnable.sortLongsWithObjects(sortKeys,sortedSubs,890566135);
            // The overlay builds only when there are vertices; with none it was already dropped
            // above.
            if(terrainOverlay!=null)
                terrainOverlay.build();
        } else
            terrainOverlay=null;
        if((renderFlags&0x2)==0) {
            tileVertexY=null;
            tileVertexX=null;
            tileColors=null;
        }
        tileExtras=null;
        tileAltColors=null;
        tileHeightOffsets=null;
        tileBatchGrid=null;
        shadeGrid=null;
        subMap=null;
        normalZ=null;
        normalY=null;
        normalX=null;
    }

    @Override
    public TileMask getObjectAt(int x, int z, TileMask bufferedImage) {
        if((tileFlags[x][z]&0x1)==0x0) {
            return null;
        }
        int size=(tileSize*823965231)>>renderer.maskShift;
        ByteRasterMask previous=(ByteRasterMask)bufferedImage;
        ByteRasterMask image;
        // Reuse requires canHoldExtent for the full side length; otherwise a new ByteRasterMask
        // replaces it and the old one is not touched.
        if(previous!=null && previous.canHoldExtent(size,size)) {
            image=previous;
            image.clearBuffer();
        } else {
            image=new ByteRasterMask(renderer,size,size);
        }
        // Bounds are reset to the full square before filling, whatever the reused mask held
        // before.
        image.setBounds(0,0,size,size);
        rasterizeTile(image,x,z);
        return image;
    }

    @Override
    public TileMask getOverlayAtAlt(int x, int y, TileMask bufferedImage) {
        if((tileFlags[x][y]&0x1)==0x0)
            return null;
        int size=(tileSize*823965231)>>renderer.maskShift;
        ByteRasterMask overlay=(ByteRasterMask)bufferedImage;
        // A reused mask is cleared so triangles from another tile do not remain.
        if(overlay!=null && overlay.canHoldExtent(size,size))
            overlay.clearBuffer();
        else
            overlay=new ByteRasterMask(renderer,size,size);
        overlay.setBounds(0x0,0x0,size,size);
        rasterizeTile(overlay,x,y);
        return overlay;
    }

    @Override
    public void drawLargeTerrain(int tileX, int tileY, int[] vertexX, int[] heightOffsets, int[] vertexY, int[] extras, int[] indexA, int[] indexB, int[] indexC, int[] colors, int[] altColors, int[] textureIds, int[] alphas, LocationKey templateType, boolean reset) {
        int colorCount=colors.length;
        int[] vertexX2=new int[colorCount*3];
        int[] vertexY2=new int[colorCount*3];
        int[] colors2=new int[colorCount*3];
        int[] optionalColor2=altColors!=null?new int[colorCount*3]:null;
        int[] textureIds2=new int[colorCount*3];
        int[] alphas2=new int[colorCount*3];
        int[] heightOffsets2=heightOffsets!=null?new int[colorCount*3]:null;
        int[] extras2=extras!=null?new int[colorCount*3]:null;
        int count=0;
        // For triangle n with indexes 4, 7 and 5, output slots 3n, 3n+1 and 3n+2 take positions
        // from corners 4, 7 and 5.
        for(int index=0;index<colorCount;index++) {
            int indexA2=indexA[index];
            int indexB2=indexB[index];
            int indexC2=indexC[index];
            vertexX2[count]=vertexX[indexA2];
            vertexY2[count]=vertexY[indexA2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexA2];
            if(extras!=null)
                extras2[count]=extras[indexA2];
            vertexX2[++count]=vertexX[indexB2];
            vertexY2[count]=vertexY[indexB2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexB2];
            if(extras!=null)
                extras2[count]=extras[indexB2];
            vertexX2[++count]=vertexX[indexC2];
            vertexY2[count]=vertexY[indexC2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexC2];
            if(extras!=null)
                extras2[count]=extras[indexC2];
            count++;
        }
        // Recording and batch sharing happen in drawTerrainShaded, so flattened and flat input
        // behave alike.
        drawTerrainShaded(tileX,tileY,vertexX2,heightOffsets2,vertexY2,extras2,colors2,optionalColor2,textureIds2,alphas2,templateType,reset);
    }

    @Override
    public void drawLargeTerrainAlt(int tileX, int tileY, int[] vertexX, int[] heightOffsets, int[] vertexY, int[] extras, int[] indexA, int[] indexB, int[] indexC, int[] colors, int[] altColors, int[] textureIds, int[] alphas, LocationKey templateType, boolean reset) {
        int colorCount=colors.length;
        int[] vertexX2=new int[colorCount*3];
        int[] vertexY2=new int[colorCount*3];
        int[] colors2=new int[colorCount*3];
        int[] optionalColor2=altColors!=null?new int[colorCount*3]:null;
        int[] textureIds2=new int[colorCount*3];
        int[] alphas2=new int[colorCount*3];
        int[] heightOffsets2=heightOffsets!=null?new int[colorCount*3]:null;
        int[] extras2=extras!=null?new int[colorCount*3]:null;
        int count=0;
        // Per-triangle values repeat into all three output slots, per-corner values come through
        // the index arrays.
        for(int index=0;index<colorCount;index++) {
            int indexA2=indexA[index];
            int indexB2=indexB[index];
            int indexC2=indexC[index];
            vertexX2[count]=vertexX[indexA2];
            vertexY2[count]=vertexY[indexA2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexA2];
            if(extras!=null)
                extras2[count]=extras[indexA2];
            vertexX2[++count]=vertexX[indexB2];
            vertexY2[count]=vertexY[indexB2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexB2];
            if(extras!=null)
                extras2[count]=extras[indexB2];
            vertexX2[++count]=vertexX[indexC2];
            vertexY2[count]=vertexY[indexC2];
            colors2[count]=colors[index];
            textureIds2[count]=textureIds[index];
            alphas2[count]=alphas[index];
            if(altColors!=null)
                optionalColor2[count]=altColors[index];
            if(heightOffsets!=null)
                heightOffsets2[count]=heightOffsets[indexC2];
            if(extras!=null)
                extras2[count]=extras[indexC2];
            count++;
        }
        // reset is passed through, so the tile mark follows this call's flag.
        drawTerrainShaded(tileX,tileY,vertexX2,heightOffsets2,vertexY2,extras2,colors2,optionalColor2,textureIds2,alphas2,templateType,reset);
    }

    /**
     * Fills the mask with the tile's triangles that face one way, after scaling corner offsets
     * down by maskShift. It reads tileVertexX and tileVertexY, which exist after a build only with
     * renderFlags bit 0x2, and it shares scratch arrays on the renderer.
     */
    void rasterizeTile(ByteRasterMask renderCanvas, int tileX, int tileZ) {
        int[] vertX=tileVertexX[tileX][tileZ];
        int[] vertZ=tileVertexY[tileX][tileZ];
        // This local shadows the vertexCount field; here it is only the tile's corner count.
        int vertexCount=vertX.length;
        // Both scratch arrays grow together and only when the X one is too short, so they keep the
        // same length.
        if(renderer.scratchX.length<vertexCount) {
            renderer.scratchX=new int[vertexCount];
            renderer.scratchY=new int[vertexCount];
        }
        int[] vx=renderer.scratchX;
        int[] vy=renderer.scratchY;
        for(int i=0;i<vertexCount;i++) {
            // Offsets are shifted into mask pixels: an offset of 256 with maskShift 4 becomes 16.
            vx[i]=vertX[i]>>renderer.maskShift;
            vy[i]=vertZ[i]>>renderer.maskShift;
        }
        // Corners are read three at a time, matching the triple layout recorded by the drawTerrain
        // methods.
        for(int i=0;i<vertexCount;) {
            int x2=vx[i];
            int y2=vy[i++];
            int x3=vx[i];
            int y3=vy[i++];
            int x4=vx[i];
            int y4=vy[i++];
            // The sign of this cross product picks the winding: (0,0),(4,0),(0,4) gives 16 and is
            // filled, while (0,0),(0,4),(4,0) gives -16 and is skipped. The z values are passed
            // first to fillTriangleClipped.
            if((x2-x3)*(y3-y4)-(y3-y2)*(x4-x3)>0)
                renderCanvas.fillTriangleClipped(y2,y3,y4,x2,x3,x4);
        }
    }

    /**
     * Same rasterization as rasterizeTile: scale offsets by maskShift, then fill triangles with a
     * positive cross product.
     */
    void rasterizeTileD(ByteRasterMask renderCanvas, int tileX, int tileZ) {
        int[] vertX=tileVertexX[tileX][tileZ];
        int[] vertZ=tileVertexY[tileX][tileZ];
        int vertexCount=vertX.length;
        if(renderer.scratchX.length<vertexCount) {
            renderer.scratchX=new int[vertexCount];
            renderer.scratchY=new int[vertexCount];
        }
        int[] vx=renderer.scratchX;
        int[] vy=renderer.scratchY;
        // The scratch arrays belong to the renderer, so their contents are only valid until the
        // next rasterization.
        for(int i=0;i<vertexCount;i++) {
            vx[i]=vertX[i]>>renderer.maskShift;
            vy[i]=vertZ[i]>>renderer.maskShift;
        }
        for(int i=0;i<vertexCount;) {
            int x2=vx[i];
            int y2=vy[i++];
            int x3=vx[i];
            int y3=vy[i++];
            int x4=vx[i];
            int y4=vy[i++];
            if((x2-x3)*(y3-y4)-(y3-y2)*(x4-x3)>0)
                renderCanvas.fillTriangleClipped(y2,y3,y4,x2,x3,x4);
        }
    }

    /**
     * Same as rasterizeTile, including the winding test and the renderFlags bit 0x2 condition for
     * use after a build.
     */
    void rasterizeTileB(ByteRasterMask renderCanvas, int tileX, int tileZ) {
        int[] vertX=tileVertexX[tileX][tileZ];
        int[] vertZ=tileVertexY[tileX][tileZ];
        int vertexCount=vertX.length;
        if(renderer.scratchX.length<vertexCount) {
            renderer.scratchX=new int[vertexCount];
            renderer.scratchY=new int[vertexCount];
        }
        int[] vx=renderer.scratchX;
        int[] vy=renderer.scratchY;
        for(int i=0;i<vertexCount;i++) {
            vx[i]=vertX[i]>>renderer.maskShift;
            vy[i]=vertZ[i]>>renderer.maskShift;
        }
        // Only triangles with a positive cross product are filled; degenerate ones give 0 and are
        // skipped too.
        for(int i=0;i<vertexCount;) {
            int x2=vx[i];
            int y2=vy[i++];
            int x3=vx[i];
            int y3=vy[i++];
            int x4=vx[i];
            int y4=vy[i++];
            if((x2-x3)*(y3-y4)-(y3-y2)*(x4-x3)>0)
                renderCanvas.fillTriangleClipped(y2,y3,y4,x2,x3,x4);
        }
    }

    /**
     * A fourth identical rasterizer; a tile with no corners fills nothing, but a tile never
     * recorded has null corner arrays here.
     */
    void rasterizeTileC(ByteRasterMask renderCanvas, int tileX, int tileZ) {
        int[] vertX=tileVertexX[tileX][tileZ];
        int[] vertZ=tileVertexY[tileX][tileZ];
        int vertexCount=vertX.length;
        if(renderer.scratchX.length<vertexCount) {
            renderer.scratchX=new int[vertexCount];
            renderer.scratchY=new int[vertexCount];
        }
        int[] vx=renderer.scratchX;
        int[] vy=renderer.scratchY;
        for(int i=0;i<vertexCount;i++) {
            vx[i]=vertX[i]>>renderer.maskShift;
            vy[i]=vertZ[i]>>renderer.maskShift;
        }
        // A corner count not divisible by three would read past the tile's entries, so tiles are
        // expected to hold whole triangles.
        for(int i=0;i<vertexCount;) {
            int x2=vx[i];
            int y2=vy[i++];
            int x3=vx[i];
            int y3=vy[i++];
            int x4=vx[i];
            int y4=vy[i++];
            if((x2-x3)*(y3-y4)-(y3-y2)*(x4-x3)>0)
                renderCanvas.fillTriangleClipped(y2,y3,y4,x2,x3,x4);
        }
    }

    @Override
    public void fillFromSource(LightSource bufferSource, int[] modeFlags2) {
        lights.linkLast(new LitTileMesh(renderer,this,bufferSource,modeFlags2),2079531859);
    }

    @Override
    public void drawDecal(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.remove(overlay,mapX,mapY);
    }

    @Override
    public void drawModelAlt(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.remove(overlay,mapX,mapY);
    }

    @Override
    public void placeObject(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        // Height y shifts the point by y*shadowOffset>>8 before the maskShift scaling, so higher
        // objects land at a shifted overlay cell.
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.apply(overlay,mapX,mapY);
    }

    @Override
    public void drawSprite(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.apply(overlay,mapX,mapY);
    }

    @Override
    public void drawMarkerAlt(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.remove(overlay,mapX,mapY);
    }

    @Override
    public void drawMarker(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.remove(overlay,mapX,mapY);
    }

    @Override
    public void drawEffect(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.apply(overlay,mapX,mapY);
    }

    @Override
    public void drawEffectAlt(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.apply(overlay,mapX,mapY);
    }

    @Override
    public void drawEffectBack(TileMask overlay, int x, int y, int z, int angle,boolean bl) {
        if(terrainOverlay==null || overlay==null)
            return;
        // With y 0 the shadow shift is 0 and the point is just (x>>maskShift, z>>maskShift).
        int mapX=x-(y*renderer.shadowOffsetX>>0x8)>>renderer.maskShift;
        int mapY=z-(y*renderer.shadowOffsetZ>>0x8)>>renderer.maskShift;
        terrainOverlay.apply(overlay,mapX,mapY);
    }

    @Override
    public void markRegionBounds(int x, int z, int angle, int startX, int startZ, int endX, int endZ, boolean[][] mask) {
        Viewport viewport=renderer.getViewport(1016266616);
        if(vertexTotal<=0 || viewport==null) {
            return;
        }
        renderer.beginOrthoDraw();
        renderer.setFogEnabled(false);
        renderer.setLightingEnabled(false);
        renderer.setDepthTest(false);
        renderer.setDepthMask(false);
        renderer.setAlphaThreshold(0);
        renderer.setBlendMode(-2);
        renderer.bindTexture((GlTexture) null);
        // Angle 256 instead of 128 doubles both scales, so each tile covers twice as many pixels.
        float sizeX=angle/(128.0f*(823965231*tileSize)*viewport.getWidth());
        float sizeZ=angle/(128.0f*(823965231*tileSize)*viewport.getHeight());
        float offsetX=(-1.0f-((startX*angle/128.0f)-2*x)/viewport.getWidth());
        float offsetZ=(1.0f-(2*z+(endZ*angle/128.0f))/viewport.getHeight());
        matrixBuffer[0]=sizeX;
        matrixBuffer[1]=0F;
        matrixBuffer[2]=0F;
        matrixBuffer[3]=0F;
        matrixBuffer[4]=0F;
        matrixBuffer[5]=sizeZ;
        matrixBuffer[6]=0F;
        matrixBuffer[7]=0F;
        matrixBuffer[8]=0F;
        matrixBuffer[9]=0F;
        matrixBuffer[10]=0F;
        matrixBuffer[11]=0F;
        matrixBuffer[12]=offsetX;
        matrixBuffer[13]=offsetZ;
        matrixBuffer[14]=0F;
        matrixBuffer[15]=1F;
        OpenGL.glMatrixMode(5889);
        OpenGL.glLoadMatrixf(matrixBuffer,0);
        matrixBuffer[0]=1F;
        matrixBuffer[1]=0F;
        matrixBuffer[2]=0F;
        matrixBuffer[3]=0F;
        matrixBuffer[4]=0F;
        matrixBuffer[5]=0F;
        matrixBuffer[6]=1F;
        matrixBuffer[7]=0F;
        matrixBuffer[8]=0F;
        matrixBuffer[9]=1F;
        matrixBuffer[10]=0F;
        matrixBuffer[11]=0F;
        matrixBuffer[12]=0F;
        matrixBuffer[13]=0F;
        matrixBuffer[14]=0F;
        matrixBuffer[15]=1F;
        OpenGL.glMatrixMode(5888);
        OpenGL.glLoadMatrixf(matrixBuffer,0);
        if((modeFlags&0x7)!=0) {
            renderer.setLightingEnabled(true);
            renderer.applyLights();
        } else
            renderer.setLightingEnabled(false);
        renderer.setVertexAttributes(positionEntry,normalEntry,colorEntry,uvEntry);
        // The index stream is shared with drawRegion and the other mark methods, so its contents
        // are only valid during this call.
        if(renderer.indexStream.data.length<vertexCount*2)
            renderer.indexStream=new IndexStream(vertexCount*2);
        else
            renderer.indexStream.position=0;
        int numIndices=0;
        IndexStream indexBuffer=renderer.indexStream;
        if(renderer.bigEndian) {
            for(int z2=startZ;z2<endZ;z2++) {
                int cell=z2*(columns*692776729)+startX;
                for(int x2=startX;x2<endX;x2++) {
                    // The mask must cover at least (endX-startX) by (endZ-startZ) entries, since
                    // it is indexed relative to the start corner.
                    if(mask[x2-startX][z2-startZ]) {
                        short[] faceIndices=tileFaceIndices[cell];
                        if(faceIndices!=null) {
                            for(int i=0;i<faceIndices.length;i++) {
                                indexBuffer.writeShortBE(faceIndices[i]&0xffff,(short)11773);
                                numIndices++;
                            }
                        }
                    }
                    cell++;
                }
            }
        } else {
            for(int z2=startZ;z2<endZ;z2++) {
                int cell=z2*(columns*692776729)+startX;
                for(int x2=startX;x2<endX;x2++) {
                    if(mask[x2-startX][z2-startZ]) {
                        short[] faceIndices=tileFaceIndices[cell];
                        if(faceIndices!=null) {
                            for(int i=0;i<faceIndices.length;i++) {
                                indexBuffer.writeShortLE(faceIndices[i]&0xffff,-837516596);
                                numIndices++;
                            }
                        }
                    }
                    cell++;
                }
            }
        }
        // Draws the gathered corners in one call; since faces were stored in triples, the index
        // count is always a multiple of three.
        if(numIndices>0) {
            GlIndexBuffer buffer=new GlIndexBuffer(renderer,5123,indexBuffer.data,indexBuffer.position*126215893,false);
            renderer.drawIndexed(buffer,4,0,numIndices);
        }
    }
}
