/*
 * Builds and paints a tile map of one area from static state that every method shares. The setup
 * methods store the caches and refill the entity table with areas decoded from the "details"
 * group. After that, a setActiveEntity call picks the area and allocateTileArrays sizes the grids.
 * computeUnderlayColours fills the colour table, and loadRegion decodes the area file into flat
 * tile grids and per-chunk decor lists, smooths their colours and appends map markers.
 * setViewBounds then fixes the visible tile window and pixel rectangle, so renderScene and
 * drawTiles can paint ground, walls, decor and icons, and projectDrawables can turn marker tile
 * positions into screen positions. Because all of this lives in static fields, these calls must
 * come in that order, and many methods reappear under suffixed names with the same steps.
 */
import java.util.ArrayList;

public class ClockState {
  /**
   * Read by spawnPendingObjects: each keys[i] packs a plane and an X/Y position, values[i] is
   * handed to the MapMarker constructor, and entryCount bounds the walk.
   */
  protected static PairList entryPairs;
  /**
   * Source of the per-value colour definitions that applyTileSmoothing sums; stored by the setup
   * methods, so smoothing needs one of them to have run.
   */
  static ArchiveCache archiveCache;
  static byte[] singleType;
  protected static CameraData cameraData;
  protected static DualDefinitionCache definitionCache;
  protected static VariantSource variantSource;
  protected static VariantContext variantContext;
  /**
   * Area picked by a setActiveEntity call. loadRegion reads its file by name and drawTiles uses
   * its flags value as the background colour; both dereference it, so it must hold an area before
   * either runs.
   */
  public static WorldMapArea activeEntity;
  protected static CacheStore cacheStore;
  /**
   * Areas keyed by their decoded type value; the setup methods clear and refill it, and every
   * lookup and hit test walks or indexes this one table.
   */
  static LongHashTable entities = new LongHashTable(16);
  /**
   * One-element scratch arrays that let drawTiles pass a lone loc through the same array-taking
   * draw calls as a LocGroup without a new array per tile; they are overwritten for every such
   * tile, so a callee must not keep them.
   */
  static int[] singleId;
  /**
   * Set in the static block to a value from -8 to 8.
   */
  protected static int jitterX;
  /**
   * Supplies loc configs, the underlay count that sizes underlayColours and the default underlay
   * id that drawTiles uses for background squares.
   */
  static Anchor anchor;
  /**
   * Absolute tile coordinate of the grid's first column; every stored tile, marker and view
   * position is relative to it, and the chunk maths in readTile and drawTiles also assume it sits
   * on a 64-tile boundary.
   */
  public static int regionBaseX;
  /**
   * Height of the flat grids; together with tileCountX it sizes every per-tile array and, shifted
   * right by 6, the chunk rows of decorLists.
   */
  protected static int tileCountY;
  /**
   * Low 16 bits of each tile's smoothed colour; tileColourHigh holds bits 16–23, and drawTiles
   * joins them back as (high << 16) | low.
   */
  static short[] tileColourLow;
  /**
   * The render methods declare int locals of the same name, which shadow this field inside those
   * methods.
   */
  public static float zoomX;
  public static float zoomY;
  /**
   * Math.random() is below 1, so the product truncates to 0..10 and the value lands in -5..5.
   */
  protected static int jitterY = (int) (Math.random() * 11.0) - 5;
  /**
   * Markers appended by the spawn methods and moved in place by projectDrawablesWith, which hands
   * back this same list.
   */
  protected static NodeList drawables;
  /**
   * Width of the flat grids and their row stride: cell (x, y) is at x + y * tileCountX, so in a
   * 128-wide grid tile (3, 2) is index 259.
   */
  protected static int tileCountX;
  public static int regionBaseY;
  /**
   * Passed with currentPlane to drawTileOverlay for shaped tiles.
   */
  protected static byte[][][] tileOverlayTypes;
  /**
   * Pixel rectangle of the view; rows are measured upward from viewBottom, and viewBottom -
   * viewTop over the tile span sets the vertical zoom.
   */
  protected static int viewTop;
  protected static int viewRight;
  /**
   * Colour per underlay id, shifted by one: underlay k lives at k + 1 and slot 0 stays 0, so a
   * textureId of 0 in drawTileObject means plain colour.
   */
  static int[] underlayColours;
  static byte[] tileColourHigh;
  /**
   * Visible tile window, held relative to regionBaseX/Y once a setViewBounds method has run.
   */
  protected static int visibleMaxY;
  static byte[] tileShapes;
  static byte[] tileRotations;
  /**
   * Each cell is null, an Integer holding one loc id, or a LocGroup holding several;
   * tileObjectTypes carries the type byte only for the Integer case.
   */
  static Object[] tileObjects;
  static byte[] tileObjectTypes;
  /**
   * Indexed [plane 0..2][chunk X][chunk Y]; each slot is null until readTile stores the first
   * header for that chunk, then a list of headers for layers 1–3.
   */
  static ArrayList[][][] decorLists;
  protected static int visibleMinX;
  /**
   * Ground value per tile from readTile; loadRegion smooths it into the colour halves and then
   * sets it to null.
   */
  static byte[] tileOverlayIds;
  protected static int visibleMaxX;
  protected static int visibleMinY;
  protected static int viewLeft;
  /**
   * Plane handed to drawTileOverlay along with tileOverlayTypes.
   */
  protected static int currentPlane;
  /**
   * Loads loc definitions by id for icons, walls and marker spawning.
   */
  protected static Region region;
  protected static int viewBottom;

  static {
    // Math.random() * 17 truncates to 0..16, so jitterX falls in -8..8.
    jitterX = (int) (Math.random() * 17.0) - 8;
    singleId = new int[1];
    singleType = new byte[1];
    drawables = new NodeList();
  }

  /**
   * Draws the map icon of each loc in ids over a tile rectangle whose top-left corner is (x, y);
   * rots must have an entry for every id. A null ids returns at once, and a loc whose definition
   * has no icon (-1) or whose sprite comes back null is skipped.
   */
  static void drawObjectIcons(Renderer renderer, int x, int y, int tileWidth, int tileHeight, int[] ids, byte[] rots) {
    if (ids == null) {
      return;
    } else {
      for (int i = 0; i < ids.length; i++) {
        LocDefinition2 locDef = region.loadDefinition(ids[i], -1069770506);
        int iconTarget = locDef.mapIconId * 1413336783;
        if (iconTarget != -1) {
          LocSpriteDefinition spriteDef = definitionCache.loadDefinitionWithFlag(iconTarget, 1462257014);
          // Bits 6–7 of the loc's byte choose one of four sprite rotations, but only when the
          // definition allows rotation; mirroring likewise follows the definition.
          Slot slot = spriteDef.getSprite(renderer, locDef.hasRotation ? rots[i] >> 6 & 3 : 0,
                  locDef.hasMirror ? locDef.mirror : false, 1085922347);
          if (slot != null) {
            // Default size gives a quarter of a tile per sprite pixel: tileWidth 8 and a
            // 12-pixel-wide sprite give 8 * 12 >> 2 = 24 pixels.
            int spriteWidth = tileWidth * slot.getWidth() >> 2;
            int spriteHeight = tileHeight * slot.getHeight() >> 2;
            // Tile-scaled icons instead span scaleX by scaleY whole tiles; bit 6 set (rotation 1
            // or 3) swaps the two, so a 2x1 loc turned a quarter covers 1x2 tiles.
            if (spriteDef.scaleByTile) {
              int scaleX = locDef.scaleX * -842586607;
              int scaleY = locDef.scaleY * -1417908763;
              if ((rots[i] >> 6 & 1) == 1) {
                int temp = scaleX;
                scaleX = scaleY;
                scaleY = temp;
              }
              spriteWidth = scaleX * tileWidth;
              spriteHeight = scaleY * tileHeight;
            }
            // A zero size draws nothing, for example a 1-pixel tile with a 3-pixel sprite, since 1
            // * 3 >> 2 = 0.
            if (spriteWidth != 0 && spriteHeight != 0) {
              if (spriteDef.outlineColour * -37137253 != 0) {
                // The sprite's bottom edge sits on the tile's bottom edge: y = 100, tileHeight 8
                // and spriteHeight 24 draw from 84 to 108. A non-zero outline colour takes the
                // scaled draw with that colour and its top byte set.
                slot.drawScaledSpriteAtPoint(x, y - spriteHeight + tileHeight, spriteWidth, spriteHeight, 0,
                        0xff000000 | spriteDef.outlineColour * -37137253, 1);
              } else {
                slot.drawSpriteAtTile(x, y - spriteHeight + tileHeight, spriteWidth, spriteHeight);
              }
            }
          }
        }
      }
      return;
    }
  }

  /**
   * Stores the shared caches that every other method reads, then rebuilds the entity table from
   * the files of the "details" group, each decoded and stored under its type value. A null file
   * list leaves the table empty. This must run before any lookup, load or draw.
   */
  public static void setupEntities(CacheStore store, Anchor anch, ArchiveCache archive, Region reg, CameraData camera, DualDefinitionCache defCache, VariantContext context, VariantSource source) {
    cacheStore = store;
    anchor = anch;
    archiveCache = archive;
    region = reg;
    cameraData = camera;
    definitionCache = defCache;
    variantContext = context;
    variantSource = source;
    // Clearing first means areas from an earlier call never survive a rebuild.
    entities.clear((byte) 113);
    int group = cacheStore.getGroupId("details", (byte) 16);
    int[] files = cacheStore.getFileIds(group, 310374096);
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        WorldMapArea entity = WorldMapArea.decode(cacheStore, group, files[i]);
        entities.put(entity, entity.type * 1162607677);
      }
    }
    DecodeMode.applyLoadFlags(true, false, (byte) 14);
  }

  /**
   * Turns config entry locId into a map colour with the top byte set, or 0 when there is no entry
   * or nothing to colour it with. It tries three sources in turn: the config's width value read as
   * a 16-bit packed colour, then its texture template's colour, then its modelId value packed the
   * same way as width.
   */
  static int getLocMapColour(TemplateTable templates, int locId, int nwColour, int neColour) {
    ConfigDefinition config = anchor.getConfig(locId, (short) 31176);
    if (config == null) {
      return 0;
    } else {
      int mapColour = 0;
      int textureId = config.textureId * -1001280347;
      // A transparent template is dropped, so with a negative width such an entry falls through to
      // the modelId branch.
      if (textureId >= 0 && templates.getTemplateAt(textureId, -1527689106).transparent) {
        textureId = -1;
      }

      if (config.width * -1611179721 >= 0) {
        int width = config.width * -1611179721;
        // Bits 0–6 hold a level moved by neColour and clamped to 0..127: low bits 120 plus 20
        // would give 140, stored as 127.
        int clampedNeColour = neColour + (width & 127);
        if (clampedNeColour < 0) {
          clampedNeColour = 0;
        } else if (clampedNeColour > 127) {
          clampedNeColour = 127;
        }

        // The third argument is added below the 0xfc00 mask, so it moves bits 10–15, while bits
        // 7–9 are kept. Example: value 0x1234, nwColour 0x400, neColour 10 gives 0x1400 + 0x200 +
        // 62 = 0x163E.
        int pack = ((width + nwColour & 0xfc00) + (width & 896) + clampedNeColour);
        // The shaded value is packed, cut to 16 bits and used as the palette index; ORing
        // -16777216 sets the top byte, so a found colour is never 0.
        int packedColour = UpdateFlag.packColor(ScriptState.applyLightness(pack, 96, -1747099756), 1322315560)
                & 0xffff;
        mapColour = -16777216 | ColorMath.palette[packedColour];
      } else if (textureId >= 0) {
        TemplateDefinition2 templateDef = templates.getTemplateAt(textureId, -1492439139);
        int pack = ScriptState.applyLightness(templateDef.colour, 96, -1747099756);
        int packedColour = UpdateFlag.packColor(pack, 891222006) & 0xffff;
        mapColour = -16777216 | ColorMath.palette[packedColour];
      } else {
        // With no width, no usable texture and no modelId there is nothing to colour, and callers
        // read 0 as empty.
        if (config.modelId * 586737187 == -1) {
          return 0;
        } else {
          int modelColour = config.modelId * 586737187;
          int clampedNeColour = neColour + (modelColour & 127);
          if (clampedNeColour < 0) {
            clampedNeColour = 0;
          } else if (clampedNeColour > 127) {
            clampedNeColour = 127;
          }

          // Same packing as the width branch, with modelId as the packed value.
          int pack = ((modelColour + nwColour & 0xfc00) + (modelColour & 896) + clampedNeColour);
          int packedColour = UpdateFlag.packColor(ScriptState.applyLightness(pack, 96, -1747099756), -385102584)
                  & 0xffff;
          mapColour = -16777216 | ColorMath.palette[packedColour];
        }
      }

      return mapColour;
    }
  }

  /**
   * Sets a marker's screen position from its tile position. The zoom values are 16.16 fixed-point
   * pixels per tile, and yaw and pitch are added before the >> 16 as fixed-point offsets. Example:
   * zoom_x = 4 << 16, a marker 10 tiles right of visibleMinX and yaw 0 give screenX = viewLeft +
   * 40. Y is measured up from viewBottom, so higher tiles get a smaller screenY.
   */
  static void projectDrawableA(Renderer renderer, MapMarker drawable, int zoom_x, int zoom_y, int yaw, int pitch) {
    drawable.screenX = (viewLeft + (yaw + zoom_x * (drawable.tileX * 1140961777 - visibleMinX) >> 16)) * 1168233181;
    drawable.screenY = (viewBottom
            - (pitch + zoom_y * (drawable.tileY * -1525216117 - visibleMinY) >> 16)) * -1075488821;
  }

  /**
   * Returns the area stored under entityKey, the type value the setup methods used as the key.
   */
  public static WorldMapArea getEntity(int entityKey) {
    WorldMapArea entity = (WorldMapArea) entities.get(entityKey);
    return entity;
  }

  /**
   * Walks the table in its own order and returns the first visible area that contains the point,
   * or null; where areas overlap, that order decides which one wins.
   */
  public static WorldMapArea findEntityAt(int worldX, int worldZ) {
    for (WorldMapArea entity = (WorldMapArea) entities.getFirst((short) 23713); entity != null; entity = (WorldMapArea) entities
                    .getNext(-1808567365)) {
      if (entity.visible && entity.containsPoint(worldX, worldZ, (byte) 1)) {
        return entity;
      }
    }

    return null;
  }

  /**
   * Like findEntityAt, but collects every visible area containing the point into a fresh set; an
   * empty set means nothing was hit.
   */
  public static EntitySet collectEntitiesAt(int tileX, int tileY) {
    EntitySet entitySet = new EntitySet();

    for (WorldMapArea entity = (WorldMapArea) entities.getFirst((short) 17750); entity != null; entity = (WorldMapArea) entities
                    .getNext(-1810303105)) {
      if (entity.visible && entity.containsPoint(tileX, tileY, (byte) 1)) {
        entitySet.add(entity, 1595813617);
      }
    }

    return entitySet;
  }

  /**
   * Same arithmetic as projectDrawableA; this is the version the projectDrawablesWith methods call
   * for each marker.
   */
  static void projectDrawableB(Renderer renderer, MapMarker drawable, int zoom_x, int zoom_y, int yaw, int pitch) {
    drawable.screenX = (viewLeft + (yaw + zoom_x * (drawable.tileX * 1140961777 - visibleMinX) >> 16)) * 1168233181;
    drawable.screenY = (viewBottom
            - (pitch + zoom_y * (drawable.tileY * -1525216117 - visibleMinY) >> 16)) * -1075488821;
  }

  /**
   * Fits the visible tile window into the pixel rectangle and draws it with no sub-tile offset.
   */
  static void renderScene(Renderer renderer, boolean showLocs, boolean showLabels) {
    int numTilesX = visibleMaxX - visibleMinX;
    int numTilesY = visibleMaxY - visibleMinY;
    // Zoom is 16.16 pixels per tile: 512 pixels over 128 tiles gives (512 << 16) / 128 = 262144,
    // which is 4 pixels. A window where visibleMaxX equals visibleMinX divides by zero and throws
    // ArithmeticException.
    int zoomX = (viewRight - viewLeft << 16) / numTilesX;
    int zoomY = (viewBottom - viewTop << 16) / numTilesY;
    drawTiles(renderer, showLocs, showLabels, zoomX, zoomY, 0, 0);
  }

  /**
   * Drops every per-tile grid and the underlay table; allocateTileArrays must run again before the
   * next loadRegion or draw, since both index these arrays directly.
   */
  static void clearTileData() {
    tileOverlayIds = null;
    tileColourHigh = null;
    tileColourLow = null;
    tileShapes = null;
    tileRotations = null;
    tileObjects = null;
    tileObjectTypes = null;
    decorLists = (ArrayList[][][]) null;
    underlayColours = null;
  }

  /**
   * Decodes the active area's file into the tile grids, smooths ground and decor colours and
   * spawns markers. It needs activeEntity, the region base and counts, grids from
   * allocateTileArrays and archiveCache already in place. neColour shifts the upper colour bits of
   * the smoothed result and nwColour its low seven bits.
   */
  static void loadRegion(Renderer renderer, int neColour, int nwColour) {
    Buffer data = new Buffer(cacheStore.readFile(activeEntity.name,
            "area", 955997137));
    // The header is a count byte and that many bytes for list1, then the same for list2; readTile
    // indexes these by the six-bit field of its flag byte.
    int count = data.readUnsignedByte((byte) 23);
    int[] list1 = new int[count];

    for (int i = 0; i < count; i++) {
      list1[i] = data.readUnsignedByte((byte) 25);
    }

    count = data.readUnsignedByte((byte) 95);
    int[] list2 = new int[count];

    for (int i = 0; i < count; i++) {
      list2[i] = data.readUnsignedByte((byte) -85);
    }

    // Records repeat until the read position reaches the end of the data, and each one starts with
    // a type byte.
    while (data.position * 126215893 < data.data.length) {
      // type 0 covers a whole 64x64 chunk, any other type a single 8x8 block of it
      if (data.readUnsignedByte((byte) 26) == 0) {
        int absTileX = data.readUnsignedByte((byte) 70);
        int absTileY = data.readUnsignedByte((byte) 7);

        for (int localTileX = 0; localTileX < 64; localTileX++) {
          for (int localTileY = 0; localTileY < 64; localTileY++) {
            // Tiles are stored column by column, all 64 Y values of one X before the next.
            // Positions become grid-relative: chunk 50 with regionBaseX 3136 puts local column 0
            // at 50 * 64 - 3136 = 64.
            readTile(renderer, data, absTileX, absTileY, absTileX * 64 + localTileX - regionBaseX,
                    absTileY * 64 + localTileY - regionBaseY, list1, list2);
          }
        }
        continue;
      }
      // The block form names the chunk and then which of its 8x8 blocks follows.
      int absTileX = data.readUnsignedByte((byte) -56);
      int absTileY = data.readUnsignedByte((byte) 96);
      int baseTileX = data.readUnsignedByte((byte) -71);
      int baseTileY = data.readUnsignedByte((byte) 121);

      for (int localTileX = 0; localTileX < 8; localTileX++) {
        for (int localTileY = 0; localTileY < 8; localTileY++) {
          // Chunk 50, block 3 and column 2 with regionBaseX 3136 give 3200 + 24 + 2 - 3136 = 90.
          int tileX = absTileX * 64 + baseTileX * 8 + localTileX - regionBaseX;
          int tileY = absTileY * 64 + baseTileY * 8 + localTileY - regionBaseY;
          readTile(renderer, data, absTileX, absTileY, tileX, tileY, list1, list2);
        }
      }
    }

    // The colour halves are allocated once here and shared by the three decor passes and the final
    // ground pass.
    tileColourHigh = new byte[tileCountX * tileCountY];
    tileColourLow = new short[tileCountX * tileCountY];

    for (int plane = 0; plane < 3; plane++) {
      // A full-grid byte map of this plane's decor values, zero wherever the plane has no header,
      // so applyTileSmoothing can treat it like the ground grid.
      byte[] list4 = new byte[tileCountX * tileCountY];

      for (int tileX = 0; tileX < decorLists[plane].length; tileX++) {
        for (int tileY = 0; tileY < decorLists[plane][0].length; tileY++) {
          ArrayList list5 = decorLists[plane][tileX][tileY];
          if (list5 != null) {
            for (StreamHeader header : (ArrayList<StreamHeader>) list5) {
              // Chunk index times 64 plus the header's local offset rebuilds the grid cell: chunk
              // (1, 2), local (5, 7) and tileCountX 128 give 69 + 135 * 128 = 17349. At this point
              // the header's length field holds the byte value written here.
              list4[tileX * 64 + header.localX + (tileY * 64 + header.localY) * tileCountX] = (byte) header.length;
            }
          }
        }
      }

      // Smoothing writes into the shared colour halves, so this plane's headers must read them
      // back before the next plane overwrites them.
      applyTileSmoothing(list4, tileColourHigh, tileColourLow, neColour, nwColour);

      for (int tileX = 0; tileX < decorLists[plane].length; tileX++) {
        for (int tileY = 0; tileY < decorLists[plane][0].length; tileY++) {
          ArrayList list5 = decorLists[plane][tileX][tileY];
          if (list5 != null) {
            for (StreamHeader header : (ArrayList<StreamHeader>) list5) {
              int index = tileX * 64 + header.localX + (tileY * 64 + header.localY) * tileCountX;
              // The header's length field now becomes the smoothed colour, with the top byte set
              // when non-zero, and drawTiles later passes it as the fill colour of decor tiles.
              header.length = (tileColourHigh[index] & 255) << 16 | tileColourLow[index] & 0xffff;
              if (header.length != 0) {
                header.length |= -16777216;
              }
            }
          }
        }
      }
    }

    // The ground pass runs last so the shared halves end up holding ground colours for drawTiles;
    // tileOverlayIds is then released and is null after loading.
    applyTileSmoothing(tileOverlayIds, tileColourHigh, tileColourLow, neColour, nwColour);
    tileOverlayIds = null;
    // Markers are built only after every grid and header is final, and are appended to drawables.
    spawnSceneObjects();
  }

  /**
   * Reads one tile record and stores it at grid cell (localTileX, localTileY); absTileX and
   * absTileY name its chunk for decor layers. The flag byte decides which fields follow, so any
   * change to the reads shifts every later record.
   */
  static void readTile(Renderer renderer, Buffer data, int absTileX, int absTileY, int localTileX, int localTileY, int[] list1, int[] list2) {
    int flags = data.readUnsignedByte((byte) -91);
    // bit 0 clear: one entry taken from the palettes; set: up to four layered entries
    if ((flags & 1) == 0) {
      // Bit 1 clear takes a ground value from list1; set takes a shape value from list2 followed
      // by an inline ground byte. Example: flags 20 reads list1[5], flags 10 reads list2[2].
      int fromFirstList = (flags & 2) == 0 ? 1 : 0;
      int paletteIndex = flags >> 2 & 63;
      // Index 62 stores nothing, so the cell keeps its allocated zeros.
      if (paletteIndex == 62) {
        return;
      }

      int value;
      // Index 63 means the value follows inline; indexes 0..61 must be within the chosen list's
      // length or the lookup throws.
      if (paletteIndex == 63) {
        value = data.readUnsignedByte((byte) -32);
      } else if (fromFirstList != 0) {
        value = list1[paletteIndex];
      } else {
        value = list2[paletteIndex];
      }

      if (fromFirstList != 0) {
        // A list1 tile gets no shape, and its rotation and loc entries are left as they were.
        tileOverlayIds[localTileX + localTileY * tileCountX] = (byte) value;
        tileShapes[localTileX + localTileY * tileCountX] = 0;
      } else {
        tileShapes[localTileX + localTileY * tileCountX] = (byte) value;
        tileRotations[localTileX + localTileY * tileCountX] = 0;
        tileOverlayIds[localTileX + localTileY * tileCountX] = data.readByte(126215893);
      }
    } else {
      // In the layered form, bits 1–2 give the layer count, bit 3 adds shape and rotation bytes to
      // every layer and bit 4 adds a loc count. Flags 27 means two layers, each with shape,
      // rotation and locs.
      int layerCount = (flags >> 1 & 3) + 1;
      int hasShape = (flags & 8) != 0 ? 1 : 0;
      int hasLocs = (flags & 16) != 0 ? 1 : 0;

      for (int layer = 0; layer < layerCount; layer++) {
        // Per layer the order is id, then shape and rotation if flagged, then the loc count, then
        // that many pairs of a 4-byte id and a 1-byte type.
        int id = data.readUnsignedByte((byte) 36);
        int shape = 0;
        int rot = 0;
        if (hasShape != 0) {
          shape = data.readUnsignedByte((byte) 57);
          rot = data.readUnsignedByte((byte) 59);
        }

        int locCount = 0;
        if (hasLocs != 0) {
          locCount = data.readUnsignedByte((byte) -12);
        }

        // Layer 0 fills the main grids. One loc becomes an Integer with its type byte in
        // tileObjectTypes, several become one LocGroup, and none leaves tileObjects untouched.
        if (layer == 0) {
          tileOverlayIds[localTileX + localTileY * tileCountX] = (byte) id;
          tileShapes[localTileX + localTileY * tileCountX] = (byte) shape;
          tileRotations[localTileX + localTileY * tileCountX] = (byte) rot;
          if (locCount == 1) {
            tileObjects[localTileX + localTileY * tileCountX] = new Integer(data.readInt(1262577587));
            tileObjectTypes[localTileX + localTileY * tileCountX] = data.readByte(126215893);
          } else if (locCount > 1) {
            int[] locIds = new int[locCount];
            byte[] locRots = new byte[locCount];

            for (int i = 0; i < locCount; i++) {
              locIds[i] = data.readInt(1262577587);
              locRots[i] = data.readByte(126215893);
            }

            tileObjects[localTileX + localTileY * tileCountX] = new LocGroup(locIds, locRots);
          }
        } else {
          // Layers 1–3 become decor headers on planes 0–2 of decorLists; ids and types stay null
          // when the layer has no locs.
          int[] locIds = null;
          byte[] locRots = null;
          if (locCount > 0) {
            locIds = new int[locCount];
            locRots = new byte[locCount];

            for (int i = 0; i < locCount; i++) {
              locIds[i] = data.readInt(1262577587);
              locRots[i] = data.readByte(126215893);
            }
          }

          // The chunk index is the absolute chunk minus the region's first chunk, and it must fall
          // inside decorLists or the write throws.
          if (decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)] == null) {
            decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)] = new ArrayList<>();
          }

          // The & 63 offset equals the position inside the chunk when regionBaseX and regionBaseY
          // are multiples of 64.
          StreamHeader header = new StreamHeader(localTileX & 63, localTileY & 63, id, shape, rot, locIds, locRots);
          decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)].add(header);
        }
      }
    }
  }

  /**
   * Appends a marker to drawables for every loc on the ground grid and in every decor header whose
   * resolved target is not -1. It adds without clearing, so each call appends another full set.
   */
  static void spawnSceneObjects() {
    for (int index = 0; index < tileCountX; index++) {
      for (int i = 0; i < tileCountY; i++) {
        Object obj = tileObjects[index + i * tileCountX];
        if (obj != null) {
          if (obj instanceof LocGroup) {
            LocGroup multi = (LocGroup) obj;
            if (multi != null) {
              for (int k = 0; k < multi.ids.length; k++) {
                LocDefinition2 locDef = region.loadDefinition(multi.ids[k], -1069770506);
                // A definition with variants is resolved against the shared variant context and
                // source, and a null result keeps the base target.
                int obType = locDef.targetId * -1771585471;
                if (locDef.variants != null) {
                  LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
                  if (variant != null) {
                    obType = variant.targetId * -1771585471;
                  }
                }

                if (obType != -1) {
                  MapMarker drawable = new MapMarker(obType);
                  // Markers carry grid-relative tile coordinates: the outer loop index is X and i
                  // is Y, which the projection methods later map to pixels.
                  drawable.tileX = index * 1170677521;
                  drawable.tileY = i * 1313340195;
                  drawables.linkLast(drawable, -304256056);
                }
              }
            }
          } else {
            Integer singleObj = (Integer) obj;
            LocDefinition2 locDef = region.loadDefinition(singleObj, -1069770506);
            int obType = locDef.targetId * -1771585471;
            if (locDef.variants != null) {
              LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
              if (variant != null) {
                obType = variant.targetId * -1771585471;
              }
            }

            if (obType != -1) {
              MapMarker drawable = new MapMarker(obType);
              drawable.tileX = index * 1170677521;
              drawable.tileY = i * 1313340195;
              drawables.linkLast(drawable, -1980316032);
            }
          }
        }
      }
    }

    // Decor headers are walked plane by plane, and their markers are placed from chunk index and
    // local offset.
    for (int index = 0; index < 3; index++) {
      for (int i = 0; i < decorLists[0].length; i++) {
        for (int j = 0; j < decorLists[0][0].length; j++) {
          ArrayList list = decorLists[index][i][j];
          if (list != null) {
            for (StreamHeader header : (ArrayList<StreamHeader>) list) {
              if (header.ids != null) {
                for (int k = 0; k < header.ids.length; k++) {
                  LocDefinition2 locDef = region.loadDefinition(header.ids[k], -1069770506);
                  int obType = locDef.targetId * -1771585471;
                  if (locDef.variants != null) {
                    LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
                    if (variant != null) {
                      obType = variant.targetId * -1771585471;
                    }
                  }

                  if (obType != -1) {
                    MapMarker drawable = new MapMarker(obType);
                    // Chunk i plus the region's first chunk, times 64, plus localX, minus
                    // regionBaseX: chunk 1 of a region at 3136 with localX 5 gives (1 + 49) * 64 +
                    // 5 - 3136 = 69.
                    drawable.tileX = ((i + (regionBaseX >> 6)) * 64 + header.localX - regionBaseX) * 1170677521;
                    drawable.tileY = ((j + (regionBaseY >> 6)) * 64 + header.localY - regionBaseY) * 1313340195;
                    drawables.linkLast(drawable, -1734813182);
                  }
                }
              }
            }
          }
        }
      }
    }

  }

  /**
   * Blurs the colour definitions named in tileData over a square neighbourhood and writes packed
   * colours into colourHigh and colourLow. A tileData value of 0 is empty, and any other value v
   * uses definition v - 1. Running sums let each step add the entering line and remove the leaving
   * one instead of re-adding the whole window.
   */
  static void applyTileSmoothing(byte[] tileData, byte[] colourHigh, short[] colourLow, int baseX, int baseY) {
    // Per-row running sums over a span of columns: entry y belongs to row y.
    int[] windowHues = new int[tileCountY];
    int[] windowSats = new int[tileCountY];
    int[] windowLums = new int[tileCountY];
    int[] windowChromas = new int[tileCountY];
    int[] counts = new int[tileCountY];

    // sliding 11x11 window average over the tile colours
    for (int x = -5; x < tileCountX; x++) {
      // At step x, column x + 5 enters and column x - 5 leaves, so afterwards the sums cover
      // columns x - 4 through x + 5. Starting x at -5 fills the leading columns before any output.
      int plusX = x + 5;
      int minusX = x - 5;

      for (int y = 0; y < tileCountY; y++) {
        if (plusX < tileCountX) {
          int val = tileData[plusX + y * tileCountX] & 255;
          if (val > 0) {
            // A value's definition is looked up when its column enters and again when it leaves,
            // so both lookups must give the same numbers or the sums drift.
            HslColor hsl = archiveCache.loadDefinitionSized(val - 1, 1159498296);
            windowHues[y] += hsl.hue * 1142025061;
            windowSats[y] += hsl.saturation * -286830321;
            windowLums[y] += hsl.luminance * -737391235;
            windowChromas[y] += hsl.chroma * 1352732537;
            counts[y]++;
          }
        }

        if (minusX >= 0) {
          int val = tileData[minusX + y * tileCountX] & 255;
          if (val > 0) {
            HslColor hsl = archiveCache.loadDefinitionSized(val - 1, 151434028);
            windowHues[y] -= hsl.hue * 1142025061;
            windowSats[y] -= hsl.saturation * -286830321;
            windowLums[y] -= hsl.luminance * -737391235;
            windowChromas[y] -= hsl.chroma * 1352732537;
            counts[y]--;
          }
        }
      }

      // Output starts once x is inside the grid; the column sums are combined down Y the same way,
      // covering rows y - 4 through y + 5.
      if (x >= 0) {
        int windowHue = 0;
        int windowSat = 0;
        int windowLum = 0;
        int windowChroma = 0;
        int windowCount = 0;

        for (int y = -5; y < tileCountY; y++) {
          int plusY = y + 5;
          if (plusY < tileCountY) {
            windowHue += windowHues[plusY];
            windowSat += windowSats[plusY];
            windowLum += windowLums[plusY];
            windowChroma += windowChromas[plusY];
            windowCount += counts[plusY];
          }

          int minusY = y - 5;
          if (minusY >= 0) {
            windowHue -= windowHues[minusY];
            windowSat -= windowSats[minusY];
            windowLum -= windowLums[minusY];
            windowChroma -= windowChromas[minusY];
            windowCount -= counts[minusY];
          }

          // Cells with no non-empty tile in reach are not written at all. Empty cells with
          // neighbours are set to 0, so colour never spreads onto an empty cell.
          if (y >= 0 && windowCount > 0) {
            if ((tileData[x + y * tileCountX] & 255) == 0) {
              int index = x + y * tileCountX;
              colourHigh[index] = 0;
              colourLow[index] = 0;
            } else {
              // Hue is the hue sum times 256 over the chroma sum, while saturation and luminance
              // are plain means over the count. A zero chroma sum gives 0 and avoids dividing by
              // zero.
              int blended = windowChroma == 0 ? 0
                      : PaletteRenderer.packHslColour(windowHue * 256 / windowChroma, windowSat / windowCount,
                              windowLum / windowCount, -701127343);
              // baseY moves the low seven bits and is clamped to 0..127, baseX is added before the
              // 0xfc00 mask to move bits 10–15, and bits 7–9 pass through unchanged.
              int lightness = (blended & 127) + baseY;
              if (lightness < 0) {
                lightness = 0;
              } else if (lightness > 127) {
                lightness = 127;
              }

              int packed = (blended + baseX & 0xfc00) + (blended & 896) + lightness;
              int index = x + y * tileCountX;
              // The shaded value is packed, cut to 16 bits and used as a palette index, and the
              // colour is stored split into bits 16–23 and bits 0–15.
              int rgb = ColorMath.palette[UpdateFlag.packColor(PairList.applyBrightness(packed, 96, -754119665),
                      -796027795) & 0xffff];
              colourHigh[index] = (byte) (rgb >> 16 & 255);
              colourLow[index] = (short) (rgb & 0xffff);
            }
          }
        }
      }
    }

  }

  /**
   * Adds a marker for each pending pair whose position lies in the active area. A key packs plane
   * in bits 28–29, X in bits 14–27 and Y in bits 0–13, so plane 1, X 3200, Y 3300 is 320867556.
   */
  static void spawnPendingObjects() {
    int[] buf = new int[3];

    for (int i = 0; i < entryPairs.entryCount * 722134137; i++) {
      // toLocalCoordsOnPlane fills buf, and only buf[1] and buf[2] are read, and only when it
      // returns true; the same buf serves every pair.
      boolean inBounds = activeEntity.toLocalCoordsOnPlane(entryPairs.keys[i] >> 28 & 3,
              entryPairs.keys[i] >> 14 & 16383, entryPairs.keys[i] & 16383, buf, (short) 15941);
      if (inBounds) {
        // The pair's value becomes the marker's type, and its position is made grid-relative like
        // every other marker.
        MapMarker drawable = new MapMarker(entryPairs.values[i]);
        drawable.tileX = (buf[1] - regionBaseX) * 1170677521;
        drawable.tileY = (buf[2] - regionBaseY) * 1313340195;
        drawables.linkLast(drawable, 1459230303);
      }
    }

  }

  /**
   * Arguments come as start X, end Y, end X, start Y, then the pixel rectangle. Tile bounds are
   * stored relative to regionBaseX/Y, so those must be set first; the pixel rectangle is kept as
   * given.
   */
  static void setViewBounds(int startX, int endZ, int endX, int startZ, int left, int top, int right,
          int bottom) {
    visibleMinX = startX - regionBaseX;
    visibleMaxY = endZ - regionBaseY;
    visibleMaxX = endX - regionBaseX;
    visibleMinY = startZ - regionBaseY;
    viewLeft = left;
    viewTop = top;
    viewRight = right;
    viewBottom = bottom;
  }

  /**
   * Same as clearTileData: every tile grid and the underlay table become null.
   */
  static void clearTileDataFull() {
    tileOverlayIds = null;
    tileColourHigh = null;
    tileColourLow = null;
    tileShapes = null;
    tileRotations = null;
    tileObjects = null;
    tileObjectTypes = null;
    decorLists = (ArrayList[][][]) null;
    underlayColours = null;
  }

  /**
   * Paints the visible window: ground tiles with walls, then icons if showLabels, then each decor
   * plane with its own icons. Zoom is 16.16 pixels per tile, and the offsets are 16.16 values
   * added before each shift, so callers can move the grid by part of a tile.
   */
  static void drawTiles(Renderer renderer, boolean showLocs, boolean showLabels, int zoomX, int zoomY, int offsetX, int offsetY) {
    // The end tile is included when it exists: a window of 10..20 in a 128-wide grid draws 11
    // columns, but only 10 when the grid is 20 wide.
    int xRange = visibleMaxX - visibleMinX;
    int zRange = visibleMaxY - visibleMinY;
    if (visibleMaxX < tileCountX) {
      xRange++;
    }

    if (visibleMaxY < tileCountY) {
      zRange++;
    }

    for (int column = 0; column < xRange; column++) {
      // Each edge comes from the column number, so neighbours share edges with no gap or overlap.
      // With zoomX = 1.5 << 16 the edges fall at 0, 1, 3, 4, giving widths 1, 2 and 1; a width of
      // 0 skips the column.
      int screenX = (offsetX + zoomX * column >> 16) + viewLeft;
      int width = (offsetX + zoomX * (column + 1) >> 16) + viewLeft - screenX;
      if (width > 0) {
        int tileX = visibleMinX + column;
        if (tileX >= 0 && tileX < tileCountX) {
          for (int row = 0; row < zRange; row++) {
            // Rows count up from viewBottom: row r runs from viewBottom minus edge r + 1 down to
            // viewBottom minus edge r.
            int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
            int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
            if (height > 0) {
              int tileY = row + visibleMinY;
              int index = tileX + tileY * tileCountX;
              int colour = 0;
              int overlayId = 0;
              Object locObj = null;
              if (tileY >= 0 && tileY < tileCountY) {
                // The two halves rebuild the smoothed ground colour, and a non-zero colour gets
                // its top byte set.
                colour = (tileColourHigh[index] & 255) << 16 | tileColourLow[index] & 0xffff;
                if (colour != 0) {
                  colour |= -16777216;
                }

                // The tileShapes byte is what goes to drawTileObject as textureId, and the
                // tileRotations byte goes as shape.
                overlayId = tileShapes[index] & 255;
                locObj = tileObjects[index];
              }

              // A tile with no colour, no shape byte and no loc gets the background fill, as do
              // rows that fall outside the grid.
              if (colour == 0 && overlayId == 0 && locObj == null) {
                int color;
                // The area's flags colour wins unless it is -1. Otherwise bit 2 of column +
                // visibleMinX is tested against bit 2 of row + visibleMaxY, making 4x4 squares
                // that alternate a fixed colour with the default underlay colour.
                if (activeEntity.flags * -546346605 != -1) {
                  color = -16777216 | activeEntity.flags * -546346605;
                } else if ((column + visibleMinX & 4) != (row + visibleMaxY & 4)) {
                  color = -11840664;
                } else {
                  color = underlayColours[anchor.defaultUnderlayId * -677260005 + 1];
                }

                // A zero background becomes -16777216, the top byte alone, so the fill always
                // writes something.
                if (color == 0) {
                  color = -16777216;
                }

                renderer.fillRect(screenX, screenY, width, height, color, 0);
              } else if (locObj != null) {
                if (locObj instanceof LocGroup) {
                  LocGroup multi = (LocGroup) locObj;
                  if (multi != null) {
                    drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                            tileRotations[index], multi.ids, multi.types, true);
                  }
                } else {
                  Integer single = (Integer) locObj;
                  // The single loc is copied into the shared one-element arrays so it goes through
                  // the same call as a LocGroup.
                  singleId[0] = single;
                  singleType[0] = tileObjectTypes[index];
                  drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                          tileRotations[index], singleId, singleType, true);
                }
              } else {
                drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                        tileRotations[index], null, null, true);
              }
            }
          }
        } else {
          // Columns outside the grid get the background on every row, without the zero-height
          // check used above.
          for (int row = 0; row < zRange; row++) {
            int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
            int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
            int color;
            if (activeEntity.flags * -546346605 != -1) {
              color = -16777216 | activeEntity.flags * -546346605;
            } else if ((column + visibleMinX & 4) != (row + visibleMaxY & 4)) {
              color = -11840664;
            } else {
              color = underlayColours[anchor.defaultUnderlayId * -677260005 + 1];
            }

            if (color == 0) {
              color = -16777216;
            }

            renderer.fillRect(screenX, screenY, width, height, color, 0);
          }
        }
      }
    }

    if (showLabels) {
      // The icon pass reaches 16 tiles past every edge; an icon on a tile outside the view shows
      // only where its sprite reaches into it.
      for (int column = -16; column < xRange + 16; column++) {
        int screenX = (offsetX + zoomX * column >> 16) + viewLeft;
        int width = (offsetX + zoomX * (column + 1) >> 16) + viewLeft - screenX;
        if (width > 0) {
          int tileX = column + visibleMinX;
          if (tileX >= 0 && tileX < tileCountX) {
            for (int row = -16; row < zRange + 16; row++) {
              int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
              int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
              if (height > 0) {
                int tileY = row + visibleMinY;
                if (tileY >= 0 && tileY < tileCountY) {
                  Object locObj = tileObjects[tileX + tileY * tileCountX];
                  if (locObj != null) {
                    if (locObj instanceof LocGroup) {
                      LocGroup multi = (LocGroup) locObj;
                      if (multi != null) {
                        drawObjectIconsClipped(renderer, screenX, screenY, width, height, multi.ids, multi.types);
                      }
                    } else {
                      Integer single = (Integer) locObj;
                      singleId[0] = single;
                      singleType[0] = tileObjectTypes[tileX + tileY * tileCountX];
                      drawObjectIconsClipped(renderer, screenX, screenY, width, height, singleId, singleType);
                    }
                  } else {
                    drawObjectIconsClipped(renderer, screenX, screenY, width, height, null, null);
                  }
                }
              }
            }
          }
        }
      }
    }

    // Decor chunks to visit are the window's chunk range clamped to the decorLists bounds:
    // visibleMinX -10 gives chunk -1, clamped to 0.
    int minChunkX = visibleMinX >> 6;
    int minChunkY = visibleMinY >> 6;
    if (minChunkX < 0) {
      minChunkX = 0;
    }

    if (minChunkY < 0) {
      minChunkY = 0;
    }

    int maxChunkX = visibleMaxX >> 6;
    int maxChunkY = visibleMaxY >> 6;
    if (maxChunkX >= decorLists[0].length) {
      maxChunkX = decorLists[0].length - 1;
    }

    if (maxChunkY >= decorLists[0][0].length) {
      maxChunkY = decorLists[0][0].length - 1;
    }

    // Planes go from 0 up, and each draws its fills before its icons, so a higher plane's fill can
    // cover a lower plane's icons.
    for (int plane = 0; plane < 3; plane++) {
      for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
        for (int chunkY = minChunkY; chunkY <= maxChunkY; chunkY++) {
          ArrayList list = decorLists[plane][chunkX][chunkY];
          if (list != null) {
            int chunkBaseX = (chunkX + (regionBaseX >> 6)) * 64;
            int chunkBaseY = (chunkY + (regionBaseY >> 6)) * 64;
            for (StreamHeader header : (ArrayList<StreamHeader>) list) {
              // Header position relative to the window: chunk 1 of a region starting at chunk 49,
              // localX 5 and visibleMinX 40 give 3200 + 5 - 3136 - 40 = 29 tiles.
              int offsetTileX = chunkBaseX + header.localX - regionBaseX - visibleMinX;
              int offsetTileY = chunkBaseY + header.localY - regionBaseY - visibleMinY;
              int x = (offsetX + zoomX * offsetTileX >> 16) + viewLeft;
              int x2 = (offsetX + zoomX * (offsetTileX + 1) >> 16) + viewLeft;
              int y2 = viewBottom - (offsetY + zoomY * (offsetTileY + 1) >> 16);
              // Decor goes through with isMainPass false, so zero colours and zero underlay
              // entries are left unpainted and lower layers show through; the header's length
              // field is the smoothed colour from loadRegion.
              drawTileObject(renderer, showLocs, x, y2, x2 - x, viewBottom - (offsetY + zoomY * offsetTileY >> 16) - y2,
                      header.length, header.textureId & 255, header.shape, header.ids, header.orientations, false);
            }
          }
        }
      }

      if (showLabels) {
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
          for (int chunkY = minChunkY; chunkY <= maxChunkY; chunkY++) {
            ArrayList list = decorLists[plane][chunkX][chunkY];
            if (list != null) {
              int chunkBaseX = (chunkX + (regionBaseX >> 6)) * 64;
              int chunkBaseY = (chunkY + (regionBaseY >> 6)) * 64;
              for (StreamHeader header : (ArrayList<StreamHeader>) list) {
                int offsetTileX = chunkBaseX + header.localX - regionBaseX - visibleMinX;
                int offsetTileY = chunkBaseY + header.localY - regionBaseY - visibleMinY;
                int x = (offsetX + zoomX * offsetTileX >> 16) + viewLeft;
                int x2 = (offsetX + zoomX * (offsetTileX + 1) >> 16) + viewLeft;
                int y2 = viewBottom - (offsetY + zoomY * (offsetTileY + 1) >> 16);
                drawObjectIconsClipped(renderer, x, y2, x2 - x, viewBottom - (offsetY + zoomY * offsetTileY >> 16) - y2,
                        header.ids, header.orientations);
              }
            }
          }
        }
      }
    }

  }

  /**
   * Same fit-and-draw as renderScene, with the same divide-by-zero precondition on the window.
   */
  static void renderSceneOverlay(Renderer renderer, boolean showLocs, boolean showLabels) {
    int numTilesX = visibleMaxX - visibleMinX;
    int numTilesY = visibleMaxY - visibleMinY;
    int zoomX = (viewRight - viewLeft << 16) / numTilesX;
    int zoomY = (viewBottom - viewTop << 16) / numTilesY;
    drawTiles(renderer, showLocs, showLabels, zoomX, zoomY, 0, 0);
  }

  /**
   * Same icon drawing as drawObjectIcons, given the destination rectangle directly: types[i]
   * supplies the rotation bits, and the icon sits on the rectangle's bottom edge.
   */
  static void drawObjectIconsClipped(Renderer renderer, int destX, int destY, int destWidth, int destHeight, int[] ids, byte[] types) {
    if (ids == null) {
      return;
    } else {
      for (int i = 0; i < ids.length; i++) {
        LocDefinition2 locDef = region.loadDefinition(ids[i], -1069770506);
        int iconId = locDef.mapIconId * 1413336783;
        if (iconId != -1) {
          LocSpriteDefinition spriteDef = definitionCache.loadDefinitionWithFlag(iconId, 2145068446);
          Slot slot = spriteDef.getSprite(renderer, locDef.hasRotation ? types[i] >> 6 & 3 : 0,
                  locDef.hasMirror ? locDef.mirror : false, -610342534);
          if (slot != null) {
            // A quarter of the destination size per sprite pixel, as in drawObjectIcons:
            // destHeight 6 and a 10-pixel sprite give 6 * 10 >> 2 = 15.
            int width = destWidth * slot.getWidth() >> 2;
            int height = destHeight * slot.getHeight() >> 2;
            if (spriteDef.scaleByTile) {
              int scaleX = locDef.scaleX * -842586607;
              int scaleY = locDef.scaleY * -1417908763;
              if ((types[i] >> 6 & 1) == 1) {
                int temp = scaleX;
                scaleX = scaleY;
                scaleY = temp;
              }

              width = scaleX * destWidth;
              height = scaleY * destHeight;
            }

            if (width != 0 && height != 0) {
              if (spriteDef.outlineColour * -37137253 != 0) {
                slot.drawScaledSpriteAtPoint(destX, destY - height + destHeight, width, height, 0,
                        -16777216 | spriteDef.outlineColour * -37137253, 1);
              } else {
                slot.drawSpriteAtTile(destX, destY - height + destHeight, width, height);
              }
            }
          }
        }
      }

    }
  }

  /**
   * Projects every marker for the current window and returns the shared list. The zoom comes out
   * the same way as in renderScene, with the same divide-by-zero precondition.
   */
  static NodeList projectDrawables(Renderer renderer) {
    int numTilesX = visibleMaxX - visibleMinX;
    int numTilesY = visibleMaxY - visibleMinY;
    int zoomX = (viewRight - viewLeft << 16) / numTilesX;
    int zoomY = (viewBottom - viewTop << 16) / numTilesY;
    return projectDrawablesWith(renderer, zoomX, zoomY, 0, 0);
  }

  /**
   * Walks the shared drawables list with its cursor and projects each marker in place through
   * projectDrawableB. It returns that same list, not a copy, so the positions stay valid only
   * until the next projection.
   */
  static NodeList projectDrawablesWith(Renderer renderer, int zoom_x, int zoom_y, int yaw, int pitch) {
    MapMarker current = (MapMarker) drawables.retreatDefault(-1281433656);

    while (current != null) {
      projectDrawableB(renderer, current, zoom_x, zoom_y, yaw, pitch);
      current = (MapMarker) drawables.cursorAdvanceIndexed(-466636332);
    }

    return drawables;
  }

  /**
   * Same steps as spawnSceneObjects: appends markers for ground and decor locs without clearing
   * drawables.
   */
  static void spawnSceneObjectsA() {
    for (int index = 0; index < tileCountX; index++) {
      for (int i = 0; i < tileCountY; i++) {
        Object obj = tileObjects[index + i * tileCountX];
        if (obj != null) {
          if (obj instanceof LocGroup) {
            LocGroup multi = (LocGroup) obj;
            if (multi != null) {
              for (int k = 0; k < multi.ids.length; k++) {
                LocDefinition2 locDef = region.loadDefinition(multi.ids[k], -1069770506);
                int obType = locDef.targetId * -1771585471;
                if (locDef.variants != null) {
                  LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
                  if (variant != null) {
                    obType = variant.targetId * -1771585471;
                  }
                }

                if (obType != -1) {
                  MapMarker drawable = new MapMarker(obType);
                  drawable.tileX = index * 1170677521;
                  drawable.tileY = i * 1313340195;
                  drawables.linkLast(drawable, -496511120);
                }
              }
            }
          } else {
            Integer singleObj = (Integer) obj;
            LocDefinition2 locDef = region.loadDefinition(singleObj, -1069770506);
            int obType = locDef.targetId * -1771585471;
            if (locDef.variants != null) {
              LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
              if (variant != null) {
                obType = variant.targetId * -1771585471;
              }
            }

            if (obType != -1) {
              MapMarker drawable = new MapMarker(obType);
              drawable.tileX = index * 1170677521;
              drawable.tileY = i * 1313340195;
              drawables.linkLast(drawable, -1000733043);
            }
          }
        }
      }
    }

    for (int index = 0; index < 3; index++) {
      for (int i = 0; i < decorLists[0].length; i++) {
        for (int j = 0; j < decorLists[0][0].length; j++) {
          ArrayList list = decorLists[index][i][j];
          if (list != null) {
            for (StreamHeader header : (ArrayList<StreamHeader>) list) {
              if (header.ids != null) {
                for (int k = 0; k < header.ids.length; k++) {
                  LocDefinition2 locDef = region.loadDefinition(header.ids[k], -1069770506);
                  int obType = locDef.targetId * -1771585471;
                  if (locDef.variants != null) {
                    LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
                    if (variant != null) {
                      obType = variant.targetId * -1771585471;
                    }
                  }

                  if (obType != -1) {
                    MapMarker drawable = new MapMarker(obType);
                    // As in spawnSceneObjects, chunk plus local offset minus the region base gives
                    // the grid-relative tile.
                    drawable.tileX = ((i + (regionBaseX >> 6)) * 64 + header.localX - regionBaseX) * 1170677521;
                    drawable.tileY = ((j + (regionBaseY >> 6)) * 64 + header.localY - regionBaseY) * 1313340195;
                    drawables.linkLast(drawable, -1199474033);
                  }
                }
              }
            }
          }
        }
      }
    }

  }

  /**
   * Draws a marker's outline polygon. boundsPoints holds x,y pairs that are tile offsets from the
   * marker; each is mapped linearly into the pixel rectangle, then drawn as a polyline and again
   * edge by edge in per-edge colours.
   */
  static void drawDrawableOutline(Renderer renderer, MapMarker drawable, ObjectDefinition2 objDef) {
    if (objDef.boundsPoints != null) {
      int[] outline = new int[objDef.boundsPoints.length];

      int px;
      int py;
      for (px = 0; px < outline.length / 2; px++) {
        // In this loop py holds the tile X and py2 the tile Y, each being the marker position plus
        // the point's offset.
        py = objDef.boundsPoints[px * 2] + drawable.tileX * 1140961777;
        int py2 = objDef.boundsPoints[px * 2 + 1] + drawable.tileY * -1525216117;
        // Plain integer scaling, not 16.16: a view 0..512 over tiles 0..128 maps tile 10 to 10 *
        // 512 / 128 = 40. Equal min and max bounds divide by zero.
        outline[px * 2] = viewLeft + (viewRight - viewLeft) * (py - visibleMinX) / (visibleMaxX - visibleMinX);
        // Y is flipped against viewBottom, as in drawTiles.
        outline[px * 2 + 1] = viewBottom
                - (viewBottom - viewTop) * (py2 - visibleMinY) / (visibleMaxY - visibleMinY);
      }

      PolygonRenderer.drawPolyline(renderer, outline, objDef.contourDepth * 1094835437);
      // A positive offsetX value switches to dashed edges and supplies, with offsetY and offsetZ,
      // the last three dashed-line arguments.
      if (objDef.offsetX * 1050228795 > 0) {
        for (px = 0; px < outline.length / 2 - 1; px++) {
          py = outline[px * 2];
          int py2 = outline[px * 2 + 1];
          int px2 = outline[px * 2 + 2];
          int py1 = outline[px * 2 + 3];
          // Each edge is turned to start at the smaller X, or at the smaller Y when X is equal, so
          // the same two endpoints always reach drawDashedLine2 in one order.
          if (px2 < py) {
            int temp = py;
            py = px2;
            px2 = temp;
            temp = py2;
            py2 = py1;
            py1 = temp;
          } else if (px2 == py && py1 < py2) {
            int temp = py2;
            py2 = py1;
            py1 = temp;
          }

          // Edge px takes its colour from extraValues at the index stored in byteValues[px], so
          // byteValues needs one entry per edge, with the closing edge using the last.
          renderer.drawDashedLine2(py, py2, px2, py1, objDef.extraValues[objDef.byteValues[px] & 255], 1,
                  objDef.offsetX * 1050228795, objDef.offsetY * 1161398873, objDef.offsetZ * 370745335);
        }

        // The closing edge, from the last point back to the first, gets the same endpoint
        // ordering.
        px = outline[outline.length - 2];
        py = outline[outline.length - 1];
        int px2 = outline[0];
        int py2 = outline[1];
        int temp;
        if (px2 < px) {
          temp = px;
          px = px2;
          px2 = temp;
          temp = py;
          py = py2;
          py2 = temp;
        } else if (px2 == px && py2 < py) {
          temp = py;
          py = py2;
          py2 = temp;
        }

        renderer.drawDashedLine2(px, py, px2, py2,
                objDef.extraValues[objDef.byteValues[objDef.byteValues.length - 1] & 255], 1,
                objDef.offsetX * 1050228795, objDef.offsetY * 1161398873, objDef.offsetZ * 370745335);
      } else {
        // Solid edges: one per pair of consecutive points, plus the closing edge.
        for (px = 0; px < outline.length / 2 - 1; px++) {
          renderer.drawLine(outline[px * 2], outline[px * 2 + 1], outline[px * 2 + 2], outline[px * 2 + 3],
                  objDef.extraValues[objDef.byteValues[px] & 255], (byte) 0);
        }

        renderer.drawLine(outline[outline.length - 2], outline[outline.length - 1], outline[0], outline[1],
                objDef.extraValues[objDef.byteValues[objDef.byteValues.length - 1] & 255], (byte) 0);
      }
    }

  }

  /**
   * Same walk as projectDrawablesWith: projects every marker in place and returns the shared list.
   */
  static NodeList projectDrawablesWithB(Renderer renderer, int zoom_x, int zoom_y, int yaw, int pitch) {
    MapMarker current = (MapMarker) drawables.retreatDefault(-1913567167);

    while (current != null) {
      projectDrawableB(renderer, current, zoom_x, zoom_y, yaw, pitch);
      current = (MapMarker) drawables.cursorAdvanceIndexed(309803085);
    }

    return drawables;
  }

  /**
   * Same steps as setupEntities: stores the caches and rebuilds the entity table from the
   * "details" group.
   */
  public static void reloadEntities(CacheStore store, Anchor anch, ArchiveCache archive, Region reg, CameraData camera, DualDefinitionCache defCache, VariantContext context, VariantSource source) {
    cacheStore = store;
    anchor = anch;
    archiveCache = archive;
    region = reg;
    cameraData = camera;
    definitionCache = defCache;
    variantContext = context;
    variantSource = source;
    entities.clear((byte) 11);
    int group = cacheStore.getGroupId("details", (byte) 16);
    int[] files = cacheStore.getFileIds(group, -435150185);
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        WorldMapArea entity = WorldMapArea.decode(cacheStore, group, files[i]);
        entities.put(entity, entity.type * 1162607677);
      }
    }
    DecodeMode.applyLoadFlags(true, false, (byte) 12);
  }

  /**
   * Same steps as setupEntities; any areas held before the call are gone afterwards.
   */
  public static void resetEntities(CacheStore store, Anchor anch, ArchiveCache archive, Region reg, CameraData camera, DualDefinitionCache defCache, VariantContext context, VariantSource source) {
    cacheStore = store;
    anchor = anch;
    archiveCache = archive;
    region = reg;
    cameraData = camera;
    definitionCache = defCache;
    variantContext = context;
    variantSource = source;
    entities.clear((byte) 49);
    int group = cacheStore.getGroupId("details", (byte) 16);
    int[] files = cacheStore.getFileIds(group, 1534869405);
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        WorldMapArea entity = WorldMapArea.decode(cacheStore, group, files[i]);
        entities.put(entity, entity.type * 1162607677);
      }
    }
    DecodeMode.applyLoadFlags(true, false, (byte) -121);
  }

  /**
   * Allocates empty grids for the current tileCountX/Y and an underlay table sized from the
   * anchor. Run it before loadRegion and computeUnderlayColours, and again whenever the counts
   * change.
   */
  static void allocateTileArrays() {
    tileOverlayIds = new byte[tileCountX * tileCountY];
    tileShapes = new byte[tileCountX * tileCountY];
    tileRotations = new byte[tileCountX * tileCountY];
    tileObjects = new Object[tileCountX * tileCountY];
    tileObjectTypes = new byte[tileCountX * tileCountY];
    // One list slot per 64x64 chunk per decor plane. The shift rounds down, so a width of 200
    // gives 3 chunk columns and tiles past 191 have no decor slot.
    decorLists = new ArrayList[3][tileCountX >> 6][tileCountY >> 6];
    // One more than the underlay count: slot 0 stays 0, and underlay k lives at k + 1.
    underlayColours = new int[anchor.underlayCount * -80424063 + 1];
  }

  /**
   * Same allocation as allocateTileArrays.
   */
  static void allocateTileArraysA() {
    tileOverlayIds = new byte[tileCountX * tileCountY];
    tileShapes = new byte[tileCountX * tileCountY];
    tileRotations = new byte[tileCountX * tileCountY];
    tileObjects = new Object[tileCountX * tileCountY];
    tileObjectTypes = new byte[tileCountX * tileCountY];
    decorLists = new ArrayList[3][tileCountX >> 6][tileCountY >> 6];
    underlayColours = new int[anchor.underlayCount * -80424063 + 1];
  }

  /**
   * Same as spawnPendingObjects: decodes each packed key and appends a marker when the area
   * accepts the position.
   */
  static void spawnPendingObjectsAlt() {
    int[] buf = new int[3];

    for (int i = 0; i < entryPairs.entryCount * 722134137; i++) {
      boolean inBounds = activeEntity.toLocalCoordsOnPlane(entryPairs.keys[i] >> 28 & 3,
              entryPairs.keys[i] >> 14 & 16383, entryPairs.keys[i] & 16383, buf, (short) 25489);
      if (inBounds) {
        MapMarker drawable = new MapMarker(entryPairs.values[i]);
        drawable.tileX = (buf[1] - regionBaseX) * 1170677521;
        drawable.tileY = (buf[2] - regionBaseY) * 1313340195;
        drawables.linkLast(drawable, 642636690);
      }
    }

  }

  /**
   * Same first-match hit test as findEntityAt.
   */
  public static WorldMapArea findEntityAtTile(int tileX, int tileY) {
    for (WorldMapArea entity = (WorldMapArea) entities.getFirst((short) 23261); entity != null; entity = (WorldMapArea) entities
                    .getNext(-253823232)) {
      if (entity.visible && entity.containsPoint(tileX, tileY, (byte) 1)) {
        return entity;
      }
    }

    return null;
  }

  /**
   * Same argument order and effect as setViewBounds.
   */
  static void setViewBoundsA(int startX, int endZ, int endX, int startZ, int left, int top, int right,
          int bottom) {
    visibleMinX = startX - regionBaseX;
    visibleMaxY = endZ - regionBaseY;
    visibleMaxX = endX - regionBaseX;
    visibleMinY = startZ - regionBaseY;
    viewLeft = left;
    viewTop = top;
    viewRight = right;
    viewBottom = bottom;
  }

  /**
   * Picks the area for loadRegion and drawTiles by its entity-table key.
   */
  static void setActiveEntity(int entityKey) {
    activeEntity = (WorldMapArea) entities.get(entityKey);
  }

  /**
   * Same as setActiveEntity.
   */
  static void setActiveEntityA(int entityKey) {
    activeEntity = (WorldMapArea) entities.get(entityKey);
  }

  /**
   * Same as setActiveEntity.
   */
  static void setActiveEntityB(int entityKey) {
    activeEntity = (WorldMapArea) entities.get(entityKey);
  }

  /**
   * Same first-match hit test as findEntityAt.
   */
  public static WorldMapArea findEntityAtCell(int cellX, int cellY) {
    for (WorldMapArea entity = (WorldMapArea) entities.getFirst((short) 12850); entity != null; entity = (WorldMapArea) entities
                    .getNext(-563348246)) {
      if (entity.visible && entity.containsPoint(cellX, cellY, (byte) 1)) {
        return entity;
      }
    }

    return null;
  }

  /**
   * Same argument order and effect as setViewBounds.
   */
  static void setViewBoundsB(int startX, int endZ, int endX, int startZ, int left, int top, int right,
          int bottom) {
    visibleMinX = startX - regionBaseX;
    visibleMaxY = endZ - regionBaseY;
    visibleMaxX = endX - regionBaseX;
    visibleMinY = startZ - regionBaseY;
    viewLeft = left;
    viewTop = top;
    viewRight = right;
    viewBottom = bottom;
  }

  /**
   * Key lookup, the same as getEntity.
   */
  public static WorldMapArea getEntityByKey(int entityKey) {
    WorldMapArea entity = (WorldMapArea) entities.get(entityKey);
    return entity;
  }

  /**
   * Also a lookup by table key, the same as getEntity.
   */
  public static WorldMapArea getEntityByIndex(int entityIndex) {
    WorldMapArea entity = (WorldMapArea) entities.get(entityIndex);
    return entity;
  }

  /**
   * Fills underlayColours[1..count] from getUnderlayColourB, underlay i at i + 1; the table must
   * already be sized by allocateTileArrays for the same anchor. This method's neColour reaches the
   * getter's third parameter, which shifts the upper bits, and its nwColour reaches the fourth,
   * which shifts the low seven.
   */
  static void computeUnderlayColours(TemplateTable templates, int neColour, int nwColour) {
    for (int i = 0; i < anchor.underlayCount * -80424063; i++) {
      underlayColours[i + 1] = getUnderlayColourB(templates, i, neColour, nwColour);
    }

  }

  /**
   * Fills one tile rectangle and draws its walls. In the main pass every tile is painted; in the
   * decor pass (isMainPass false), zero colours and zero underlay entries are skipped so lower
   * layers show through.
   */
  static void drawTileObject(Renderer renderer, boolean showLocs, int destX, int destY, int destWidth, int destHeight, int color, int textureId, int shape,
                             int[] ids, byte[] types, boolean isMainPass) {
    if (isMainPass || color != 0 || textureId > 0) {
      // textureId 0 means a plain fill in the given colour, which in the main pass may be 0.
      if (textureId == 0) {
        renderer.fillRect(destX, destY, destWidth, destHeight, color, 0);
      } else {
        int shapeType = shape & 63;
        // A non-zero shape on a rectangle at least 2x2 pixels goes to drawTileOverlay with the
        // colour, the underlay colour, shape bits 0–5 and rotation bits 6–7, and pass 0 or 1 from
        // isMainPass. Smaller rectangles fall back to a flat underlay fill.
        if (shapeType != 0 && destWidth > 1 && destHeight > 1) {
          int pass = isMainPass ? 0 : 1;
          VarBaseType.drawTileOverlay(renderer, tileOverlayTypes, currentPlane, destX, destY, color,
                  underlayColours[textureId], destWidth, destHeight, shapeType, shape >> 6 & 3, pass, -926759321);
        } else {
          int fill = underlayColours[textureId];
          if (isMainPass || fill != 0) {
            renderer.fillRect(destX, destY, destWidth, destHeight, fill, 0);
          }
        }
      }
    }

    // Walls are drawn only for locs without a map icon; locs with one are drawn by the icon passes
    // instead.
    if (showLocs && ids != null) {
      int lastX;
      // lastX and lastY are the far pixel column and row of the rectangle.
      if (destWidth == 1) {
        lastX = destX;
      } else {
        lastX = destX + destWidth - 1;
      }

      int lastY;
      if (destHeight == 1) {
        lastY = destY;
      } else {
        lastY = destY + destHeight - 1;
      }

      for (int i = 0; i < ids.length; i++) {
        // Bits 0–5 of the loc byte give the type and bits 6–7 the rotation; only the four wall
        // types tested here are drawn.
        int type = types[i] & 63;
        if (type == WidgetType.wallStraight.id * 1321382897
                || type == WidgetType.wallCorner.id * 1321382897
                || type == WidgetType.wallThin.id * 1321382897
                || type == WidgetType.wallDiagonal.id * 1321382897) {
          LocDefinition2 locDef = region.loadDefinition(ids[i], -1069770506);
          if (locDef.mapIconId * 1413336783 == -1) {
            // The default wall colour switches to the second colour when the definition's
            // shadeFlag value is 1.
            int wallColour = -3355444;
            if (locDef.shadeFlag * -815249253 == 1) {
              wallColour = -3407872;
            }

            int rot = types[i] >> 6 & 3;
            // Straight wall: rotation 0 draws the destX column, 1 the destY row, 2 the lastX
            // column and 3 the lastY row.
            if (type == WidgetType.wallStraight.id * 1321382897) {
              if (rot == 0) {
                renderer.drawVerticalLine(destX, destY, destHeight, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawVerticalLine(lastX, destY, destHeight, wallColour, 0);
              } else {
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              }
            } else if (type == WidgetType.wallCorner.id * 1321382897) {
              if (rot == 0) {
                renderer.drawVerticalLine(destX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawVerticalLine(lastX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawVerticalLine(lastX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              } else {
                renderer.drawVerticalLine(destX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              }
            } else if (type == WidgetType.wallThin.id * 1321382897) {
              if (rot == 0) {
                renderer.drawHorizontalLine(destX, destY, 1, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawHorizontalLine(lastX, destY, 1, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawHorizontalLine(lastX, lastY, 1, wallColour, 0);
              } else {
                renderer.drawHorizontalLine(destX, lastY, 1, wallColour, 0);
              }
            } else if (type == WidgetType.wallDiagonal.id * 1321382897) {
              // Diagonal: rotations 1 and 3 start at (destX, destY) and step right and down, while
              // 0 and 2 start at (destX, lastY) and step right and up; both take destHeight steps
              // on each axis.
              if (rot != 0 && rot != 2) {
                for (int i2 = 0; i2 < destHeight; i2++) {
                  renderer.drawHorizontalLine(destX + i2, destY + i2, 1, wallColour, 0);
                }
              } else {
                for (int i2 = 0; i2 < destHeight; i2++) {
                  renderer.drawHorizontalLine(destX + i2, lastY - i2, 1, wallColour, 0);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Same fill as computeUnderlayColours, also through getUnderlayColourB.
   */
  static void computeUnderlayColoursA(TemplateTable templates, int neColour, int nwColour) {
    for (int i = 0; i < anchor.underlayCount * -80424063; i++) {
      underlayColours[i + 1] = getUnderlayColourB(templates, i, neColour, nwColour);
    }

  }

  /**
   * Same colour derivation as getLocMapColour: the width value, then a non-transparent texture,
   * then the modelId value, else 0.
   */
  static int getUnderlayColour(TemplateTable templates, int locId, int nwColour, int neColour) {
    ConfigDefinition config = anchor.getConfig(locId, (short) 21562);
    if (config == null) {
      return 0;
    } else {
      int mapColour = 0;
      int textureId = config.textureId * -1001280347;
      if (textureId >= 0 && templates.getTemplateAt(textureId, -1933283836).transparent) {
        textureId = -1;
      }

      if (config.width * -1611179721 >= 0) {
        int width = config.width * -1611179721;
        int clampedNeColour = neColour + (width & 127);
        if (clampedNeColour < 0) {
          clampedNeColour = 0;
        } else if (clampedNeColour > 127) {
          clampedNeColour = 127;
        }

        int pack = ((width + nwColour & 0xfc00) + (width & 896) + clampedNeColour);
        int packedColour = UpdateFlag.packColor(ScriptState.applyLightness(pack, 96, -1747099756), -1606717814)
                & 0xffff;
        mapColour = -16777216 | ColorMath.palette[packedColour];
      } else if (textureId >= 0) {
        TemplateDefinition2 templateDef = templates.getTemplateAt(textureId, -834599205);
        int pack = ScriptState.applyLightness(templateDef.colour, 96, -1747099756);
        int packedColour = UpdateFlag.packColor(pack, -950345582) & 0xffff;
        mapColour = -16777216 | ColorMath.palette[packedColour];
      } else {
        if (config.modelId * 586737187 == -1) {
          return 0;
        } else {
          int modelColour = config.modelId * 586737187;
          int clampedNeColour = neColour + (modelColour & 127);
          if (clampedNeColour < 0) {
            clampedNeColour = 0;
          } else if (clampedNeColour > 127) {
            clampedNeColour = 127;
          }

          int pack = ((modelColour + nwColour & 0xfc00) + (modelColour & 896) + clampedNeColour);
          int packedColour = UpdateFlag.packColor(ScriptState.applyLightness(pack, 96, -1747099756), 565383149)
                  & 0xffff;
          mapColour = -16777216 | ColorMath.palette[packedColour];
        }
      }

      return mapColour;
    }
  }

  /**
   * Same colour derivation as getLocMapColour, returning 0 for a missing entry or when no source
   * applies.
   */
  static int getUnderlayColourA(TemplateTable templates, int locId, int nwColour, int neColour) {
    ConfigDefinition config = anchor.getConfig(locId, (short) 25212);
    if (config == null) {
      return 0;
    } else {
      int mapColour = 0;
      int textureId = config.textureId * -1001280347;
      if (textureId >= 0 && templates.getTemplateAt(textureId, -977618978).transparent) {
        textureId = -1;
      }

      if (config.width * -1611179721 >= 0) {
        int width = config.width * -1611179721;
        int clampedNeColour = neColour + (width & 127);
        if (clampedNeColour < 0) {
          clampedNeColour = 0;
        } else if (clampedNeColour > 127) {
          clampedNeColour = 127;
        }

        int pack = ((width + nwColour & 0xfc00) + (width & 896) + clampedNeColour);
        int packedColour = UpdateFlag.packColor(ScriptState.applyLightness(pack, 96, -1747099756), -503373211)
                & 0xffff;
        mapColour = -16777216 | ColorMath.palette[packedColour];
      } else if (textureId >= 0) {
        TemplateDefinition2 templateDef = templates.getTemplateAt(textureId, -1958794479);
        int pack = ScriptState.applyLightness(templateDef.colour, 96, -1747099756);
        int packedColour = UpdateFlag.packColor(pack, -36687155) & 0xffff;
        mapColour = -16777216 | ColorMath.palette[packedColour];
      } else {
        if (config.modelId * 586737187 == -1) {
          return 0;
        } else {
          int modelColour = config.modelId * 586737187;
          int clampedNeColour = neColour + (modelColour & 127);
          if (clampedNeColour < 0) {
            clampedNeColour = 0;
          } else if (clampedNeColour > 127) {
            clampedNeColour = 127;
          }

          int pack = ((modelColour + nwColour & 0xfc00) + (modelColour & 896) + clampedNeColour);
          int packedColour = UpdateFlag.packColor(ScriptState.applyLightness(pack, 96, -1747099756), 2046377758)
                  & 0xffff;
          mapColour = -16777216 | ColorMath.palette[packedColour];
        }
      }

      return mapColour;
    }
  }

  /**
   * Same as setActiveEntity.
   */
  static void setActiveEntityC(int entityKey) {
    activeEntity = (WorldMapArea) entities.get(entityKey);
  }

  /**
   * Same decoding, smoothing and spawning as loadRegion, including its calls to readTile,
   * applyTileSmoothing and spawnSceneObjects.
   */
  static void loadRegionA(Renderer renderer, int neColour, int nwColour) {
    Buffer data = new Buffer(cacheStore.readFile(activeEntity.name,
            "area", 1694972555));
    int count = data.readUnsignedByte((byte) -22);
    int[] list1 = new int[count];

    for (int i = 0; i < count; i++) {
      list1[i] = data.readUnsignedByte((byte) 22);
    }

    count = data.readUnsignedByte((byte) -28);
    int[] list2 = new int[count];

    for (int i = 0; i < count; i++) {
      list2[i] = data.readUnsignedByte((byte) -2);
    }

    // As in loadRegion, records repeat until the read position reaches the end of the data.
    while (data.position * 126215893 < data.data.length) {
      // type 0 covers a whole 64x64 chunk, any other type a single 8x8 block of it
      if (data.readUnsignedByte((byte) 1) == 0) {
        int absTileX = data.readUnsignedByte((byte) 53);
        int absTileY = data.readUnsignedByte((byte) 20);

        for (int localTileX = 0; localTileX < 64; localTileX++) {
          for (int localTileY = 0; localTileY < 64; localTileY++) {
            readTile(renderer, data, absTileX, absTileY, absTileX * 64 + localTileX - regionBaseX,
                    absTileY * 64 + localTileY - regionBaseY, list1, list2);
          }
        }
        continue;
      }
      int absTileX = data.readUnsignedByte((byte) -70);
      int absTileY = data.readUnsignedByte((byte) -53);
      int baseTileX = data.readUnsignedByte((byte) 99);
      int baseTileY = data.readUnsignedByte((byte) -75);

      for (int localTileX = 0; localTileX < 8; localTileX++) {
        for (int localTileY = 0; localTileY < 8; localTileY++) {
          int tileX = absTileX * 64 + baseTileX * 8 + localTileX - regionBaseX;
          int tileY = absTileY * 64 + baseTileY * 8 + localTileY - regionBaseY;
          readTile(renderer, data, absTileX, absTileY, tileX, tileY, list1, list2);
        }
      }
    }

    // The colour halves are shared across the three decor planes and the final ground pass, so
    // each plane's headers are read back before the next plane is smoothed.
    tileColourHigh = new byte[tileCountX * tileCountY];
    tileColourLow = new short[tileCountX * tileCountY];

    for (int plane = 0; plane < 3; plane++) {
      byte[] list4 = new byte[tileCountX * tileCountY];

      for (int tileX = 0; tileX < decorLists[plane].length; tileX++) {
        for (int tileY = 0; tileY < decorLists[plane][0].length; tileY++) {
          ArrayList list5 = decorLists[plane][tileX][tileY];
          if (list5 != null) {
            for (StreamHeader header : (ArrayList<StreamHeader>) list5) {
              list4[tileX * 64 + header.localX + (tileY * 64 + header.localY) * tileCountX] = (byte) header.length;
            }
          }
        }
      }

      applyTileSmoothing(list4, tileColourHigh, tileColourLow, neColour, nwColour);

      for (int tileX = 0; tileX < decorLists[plane].length; tileX++) {
        for (int tileY = 0; tileY < decorLists[plane][0].length; tileY++) {
          ArrayList list5 = decorLists[plane][tileX][tileY];
          if (list5 != null) {
            for (StreamHeader header : (ArrayList<StreamHeader>) list5) {
              int index = tileX * 64 + header.localX + (tileY * 64 + header.localY) * tileCountX;
              header.length = (tileColourHigh[index] & 255) << 16 | tileColourLow[index] & 0xffff;
              if (header.length != 0) {
                header.length |= -16777216;
              }
            }
          }
        }
      }
    }

    // Ground colours are smoothed last so they remain in the halves for drawing; tileOverlayIds is
    // null once loading finishes.
    applyTileSmoothing(tileOverlayIds, tileColourHigh, tileColourLow, neColour, nwColour);
    tileOverlayIds = null;
    spawnSceneObjects();
  }

  /**
   * Same record layout and storage as readTile: flag byte, then either one entry from the lists or
   * up to four layers with optional shape, rotation and locs.
   */
  static void readTileA(Renderer renderer, Buffer data, int absTileX, int absTileY, int localTileX, int localTileY, int[] list1, int[] list2) {
    int flags = data.readUnsignedByte((byte) 43);
    if ((flags & 1) == 0) {
      int fromFirstList = (flags & 2) == 0 ? 1 : 0;
      int paletteIndex = flags >> 2 & 63;
      // Index 62 leaves the cell untouched, as in readTile.
      if (paletteIndex == 62) {
        return;
      }

      int value;
      if (paletteIndex == 63) {
        value = data.readUnsignedByte((byte) -19);
      } else if (fromFirstList != 0) {
        value = list1[paletteIndex];
      } else {
        value = list2[paletteIndex];
      }

      if (fromFirstList != 0) {
        tileOverlayIds[localTileX + localTileY * tileCountX] = (byte) value;
        tileShapes[localTileX + localTileY * tileCountX] = 0;
      } else {
        tileShapes[localTileX + localTileY * tileCountX] = (byte) value;
        tileRotations[localTileX + localTileY * tileCountX] = 0;
        tileOverlayIds[localTileX + localTileY * tileCountX] = data.readByte(126215893);
      }
    } else {
      // Same layer fields as readTile, read in the same order.
      int layerCount = (flags >> 1 & 3) + 1;
      int hasShape = (flags & 8) != 0 ? 1 : 0;
      int hasLocs = (flags & 16) != 0 ? 1 : 0;

      for (int layer = 0; layer < layerCount; layer++) {
        int id = data.readUnsignedByte((byte) -68);
        int shape = 0;
        int rot = 0;
        if (hasShape != 0) {
          shape = data.readUnsignedByte((byte) -43);
          rot = data.readUnsignedByte((byte) -25);
        }

        int locCount = 0;
        if (hasLocs != 0) {
          locCount = data.readUnsignedByte((byte) 76);
        }

        if (layer == 0) {
          tileOverlayIds[localTileX + localTileY * tileCountX] = (byte) id;
          tileShapes[localTileX + localTileY * tileCountX] = (byte) shape;
          tileRotations[localTileX + localTileY * tileCountX] = (byte) rot;
          if (locCount == 1) {
            tileObjects[localTileX + localTileY * tileCountX] = new Integer(data.readInt(1262577587));
            tileObjectTypes[localTileX + localTileY * tileCountX] = data.readByte(126215893);
          } else if (locCount > 1) {
            int[] locIds = new int[locCount];
            byte[] locRots = new byte[locCount];

            for (int i = 0; i < locCount; i++) {
              locIds[i] = data.readInt(1262577587);
              locRots[i] = data.readByte(126215893);
            }

            tileObjects[localTileX + localTileY * tileCountX] = new LocGroup(locIds, locRots);
          }
        } else {
          int[] locIds = null;
          byte[] locRots = null;
          if (locCount > 0) {
            locIds = new int[locCount];
            locRots = new byte[locCount];

            for (int i = 0; i < locCount; i++) {
              locIds[i] = data.readInt(1262577587);
              locRots[i] = data.readByte(126215893);
            }
          }

          // The chunk index is relative to the region's first chunk and must fall within
          // decorLists.
          if (decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)] == null) {
            decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)] = new ArrayList<>();
          }

          StreamHeader header = new StreamHeader(localTileX & 63, localTileY & 63, id, shape, rot, locIds, locRots);
          decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)].add(header);
        }
      }
    }

  }

  /**
   * Same record layout and storage as readTile.
   */
  static void readTileB(Renderer renderer, Buffer data, int absTileX, int absTileY, int localTileX, int localTileY, int[] list1, int[] list2) {
    int flags = data.readUnsignedByte((byte) -11);
    if ((flags & 1) == 0) {
      int fromFirstList = (flags & 2) == 0 ? 1 : 0;
      int paletteIndex = flags >> 2 & 63;
      if (paletteIndex == 62) {
        return;
      }

      int value;
      if (paletteIndex == 63) {
        value = data.readUnsignedByte((byte) -3);
      } else if (fromFirstList != 0) {
        value = list1[paletteIndex];
      } else {
        value = list2[paletteIndex];
      }

      if (fromFirstList != 0) {
        tileOverlayIds[localTileX + localTileY * tileCountX] = (byte) value;
        tileShapes[localTileX + localTileY * tileCountX] = 0;
      } else {
        tileShapes[localTileX + localTileY * tileCountX] = (byte) value;
        tileRotations[localTileX + localTileY * tileCountX] = 0;
        tileOverlayIds[localTileX + localTileY * tileCountX] = data.readByte(126215893);
      }
    } else {
      // Flags 27 again means two layers, each with shape, rotation and a loc count.
      int layerCount = (flags >> 1 & 3) + 1;
      int hasShape = (flags & 8) != 0 ? 1 : 0;
      int hasLocs = (flags & 16) != 0 ? 1 : 0;

      for (int layer = 0; layer < layerCount; layer++) {
        int id = data.readUnsignedByte((byte) -53);
        int shape = 0;
        int rot = 0;
        if (hasShape != 0) {
          shape = data.readUnsignedByte((byte) 22);
          rot = data.readUnsignedByte((byte) 18);
        }

        int locCount = 0;
        if (hasLocs != 0) {
          locCount = data.readUnsignedByte((byte) 16);
        }

        if (layer == 0) {
          tileOverlayIds[localTileX + localTileY * tileCountX] = (byte) id;
          tileShapes[localTileX + localTileY * tileCountX] = (byte) shape;
          tileRotations[localTileX + localTileY * tileCountX] = (byte) rot;
          if (locCount == 1) {
            tileObjects[localTileX + localTileY * tileCountX] = new Integer(data.readInt(1262577587));
            tileObjectTypes[localTileX + localTileY * tileCountX] = data.readByte(126215893);
          } else if (locCount > 1) {
            int[] locIds = new int[locCount];
            byte[] locRots = new byte[locCount];

            for (int i = 0; i < locCount; i++) {
              locIds[i] = data.readInt(1262577587);
              locRots[i] = data.readByte(126215893);
            }

            tileObjects[localTileX + localTileY * tileCountX] = new LocGroup(locIds, locRots);
          }
        } else {
          int[] locIds = null;
          byte[] locRots = null;
          if (locCount > 0) {
            locIds = new int[locCount];
            locRots = new byte[locCount];

            for (int i = 0; i < locCount; i++) {
              locIds[i] = data.readInt(1262577587);
              locRots[i] = data.readByte(126215893);
            }
          }

          if (decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)] == null) {
            decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)] = new ArrayList<>();
          }

          StreamHeader header = new StreamHeader(localTileX & 63, localTileY & 63, id, shape, rot, locIds, locRots);
          decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)].add(header);
        }
      }
    }

  }

  /**
   * Same record layout and storage as readTile.
   */
  static void readTileC(Renderer renderer, Buffer data, int absTileX, int absTileY, int localTileX, int localTileY, int[] list1, int[] list2) {
    int flags = data.readUnsignedByte((byte) -3);
    if ((flags & 1) == 0) {
      int fromFirstList = (flags & 2) == 0 ? 1 : 0;
      int paletteIndex = flags >> 2 & 63;
      if (paletteIndex == 62) {
        return;
      }

      int value;
      if (paletteIndex == 63) {
        value = data.readUnsignedByte((byte) -46);
      } else if (fromFirstList != 0) {
        value = list1[paletteIndex];
      } else {
        value = list2[paletteIndex];
      }

      if (fromFirstList != 0) {
        tileOverlayIds[localTileX + localTileY * tileCountX] = (byte) value;
        tileShapes[localTileX + localTileY * tileCountX] = 0;
      } else {
        tileShapes[localTileX + localTileY * tileCountX] = (byte) value;
        tileRotations[localTileX + localTileY * tileCountX] = 0;
        tileOverlayIds[localTileX + localTileY * tileCountX] = data.readByte(126215893);
      }
    } else {
      int layerCount = (flags >> 1 & 3) + 1;
      int hasShape = (flags & 8) != 0 ? 1 : 0;
      int hasLocs = (flags & 16) != 0 ? 1 : 0;

      for (int layer = 0; layer < layerCount; layer++) {
        int id = data.readUnsignedByte((byte) 35);
        int shape = 0;
        int rot = 0;
        if (hasShape != 0) {
          shape = data.readUnsignedByte((byte) -40);
          rot = data.readUnsignedByte((byte) -13);
        }

        int locCount = 0;
        if (hasLocs != 0) {
          locCount = data.readUnsignedByte((byte) 15);
        }

        if (layer == 0) {
          tileOverlayIds[localTileX + localTileY * tileCountX] = (byte) id;
          tileShapes[localTileX + localTileY * tileCountX] = (byte) shape;
          tileRotations[localTileX + localTileY * tileCountX] = (byte) rot;
          if (locCount == 1) {
            tileObjects[localTileX + localTileY * tileCountX] = new Integer(data.readInt(1262577587));
            tileObjectTypes[localTileX + localTileY * tileCountX] = data.readByte(126215893);
          } else if (locCount > 1) {
            int[] locIds = new int[locCount];
            byte[] locRots = new byte[locCount];

            for (int i = 0; i < locCount; i++) {
              locIds[i] = data.readInt(1262577587);
              locRots[i] = data.readByte(126215893);
            }

            tileObjects[localTileX + localTileY * tileCountX] = new LocGroup(locIds, locRots);
          }
        } else {
          int[] locIds = null;
          byte[] locRots = null;
          if (locCount > 0) {
            locIds = new int[locCount];
            locRots = new byte[locCount];

            for (int i = 0; i < locCount; i++) {
              locIds[i] = data.readInt(1262577587);
              locRots[i] = data.readByte(126215893);
            }
          }

          if (decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)] == null) {
            decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)] = new ArrayList<>();
          }

          StreamHeader header = new StreamHeader(localTileX & 63, localTileY & 63, id, shape, rot, locIds, locRots);
          decorLists[layer - 1][absTileX - (regionBaseX >> 6)][absTileY - (regionBaseY >> 6)].add(header);
        }
      }
    }

  }

  /**
   * Same as setActiveEntity.
   */
  static void setActiveEntityD(int entityKey) {
    activeEntity = (WorldMapArea) entities.get(entityKey);
  }

  /**
   * Same steps as spawnSceneObjects: appends markers without clearing drawables, with
   * grid-relative positions.
   */
  static void spawnSceneObjectsB() {
    for (int index = 0; index < tileCountX; index++) {
      for (int i = 0; i < tileCountY; i++) {
        Object obj = tileObjects[index + i * tileCountX];
        if (obj != null) {
          if (obj instanceof LocGroup) {
            LocGroup multi = (LocGroup) obj;
            if (multi != null) {
              for (int k = 0; k < multi.ids.length; k++) {
                LocDefinition2 locDef = region.loadDefinition(multi.ids[k], -1069770506);
                int obType = locDef.targetId * -1771585471;
                if (locDef.variants != null) {
                  LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
                  if (variant != null) {
                    obType = variant.targetId * -1771585471;
                  }
                }

                if (obType != -1) {
                  MapMarker drawable = new MapMarker(obType);
                  drawable.tileX = index * 1170677521;
                  drawable.tileY = i * 1313340195;
                  drawables.linkLast(drawable, 1973268568);
                }
              }
            }
          } else {
            Integer singleObj = (Integer) obj;
            LocDefinition2 locDef = region.loadDefinition(singleObj, -1069770506);
            int obType = locDef.targetId * -1771585471;
            if (locDef.variants != null) {
              LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
              if (variant != null) {
                obType = variant.targetId * -1771585471;
              }
            }

            if (obType != -1) {
              MapMarker drawable = new MapMarker(obType);
              drawable.tileX = index * 1170677521;
              drawable.tileY = i * 1313340195;
              drawables.linkLast(drawable, 520770265);
            }
          }
        }
      }
    }

    for (int index = 0; index < 3; index++) {
      for (int i = 0; i < decorLists[0].length; i++) {
        for (int j = 0; j < decorLists[0][0].length; j++) {
          ArrayList list = decorLists[index][i][j];
          if (list != null) {
            for (StreamHeader header : (ArrayList<StreamHeader>) list) {
              if (header.ids != null) {
                for (int k = 0; k < header.ids.length; k++) {
                  LocDefinition2 locDef = region.loadDefinition(header.ids[k], -1069770506);
                  int obType = locDef.targetId * -1771585471;
                  if (locDef.variants != null) {
                    LocDefinition2 variant = locDef.resolveVariant(variantContext, variantSource, 1661784899);
                    if (variant != null) {
                      obType = variant.targetId * -1771585471;
                    }
                  }

                  if (obType != -1) {
                    MapMarker drawable = new MapMarker(obType);
                    drawable.tileX = ((i + (regionBaseX >> 6)) * 64 + header.localX - regionBaseX) * 1170677521;
                    drawable.tileY = ((j + (regionBaseY >> 6)) * 64 + header.localY - regionBaseY) * 1313340195;
                    drawables.linkLast(drawable, -11751718);
                  }
                }
              }
            }
          }
        }
      }
    }

  }

  /**
   * Same running-sum smoothing as applyTileSmoothing: value 0 is empty, value v uses definition v
   * - 1, and cells with nothing in reach are left unwritten.
   */
  static void applyTileSmoothingA(byte[] tileData, byte[] colourHigh, short[] colourLow, int baseX, int baseY) {
    int[] windowHues = new int[tileCountY];
    int[] windowSats = new int[tileCountY];
    int[] windowLums = new int[tileCountY];
    int[] windowChromas = new int[tileCountY];
    int[] counts = new int[tileCountY];

    // After step x, the column sums cover columns x - 4 through x + 5, the same as in
    // applyTileSmoothing.
    for (int x = -5; x < tileCountX; x++) {
      int plusX = x + 5;
      int minusX = x - 5;

      for (int y = 0; y < tileCountY; y++) {
        if (plusX < tileCountX) {
          int val = tileData[plusX + y * tileCountX] & 255;
          if (val > 0) {
            HslColor hsl = archiveCache.loadDefinitionSized(val - 1, 1187708011);
            windowHues[y] += hsl.hue * 1142025061;
            windowSats[y] += hsl.saturation * -286830321;
            windowLums[y] += hsl.luminance * -737391235;
            windowChromas[y] += hsl.chroma * 1352732537;
            counts[y]++;
          }
        }

        if (minusX >= 0) {
          int val = tileData[minusX + y * tileCountX] & 255;
          if (val > 0) {
            HslColor hsl = archiveCache.loadDefinitionSized(val - 1, 1775397423);
            windowHues[y] -= hsl.hue * 1142025061;
            windowSats[y] -= hsl.saturation * -286830321;
            windowLums[y] -= hsl.luminance * -737391235;
            windowChromas[y] -= hsl.chroma * 1352732537;
            counts[y]--;
          }
        }
      }

      if (x >= 0) {
        int windowHue = 0;
        int windowSat = 0;
        int windowLum = 0;
        int windowChroma = 0;
        int windowCount = 0;

        for (int y = -5; y < tileCountY; y++) {
          int plusY = y + 5;
          if (plusY < tileCountY) {
            windowHue += windowHues[plusY];
            windowSat += windowSats[plusY];
            windowLum += windowLums[plusY];
            windowChroma += windowChromas[plusY];
            windowCount += counts[plusY];
          }

          int minusY = y - 5;
          if (minusY >= 0) {
            windowHue -= windowHues[minusY];
            windowSat -= windowSats[minusY];
            windowLum -= windowLums[minusY];
            windowChroma -= windowChromas[minusY];
            windowCount -= counts[minusY];
          }

          // Empty cells with neighbours are cleared to 0, and non-empty ones get the blended
          // colour.
          if (y >= 0 && windowCount > 0) {
            if ((tileData[x + y * tileCountX] & 255) == 0) {
              int index = x + y * tileCountX;
              colourHigh[index] = 0;
              colourLow[index] = 0;
            } else {
              int blended = windowChroma == 0 ? 0
                      : PaletteRenderer.packHslColour(windowHue * 256 / windowChroma, windowSat / windowCount,
                              windowLum / windowCount, -1090625017);
              // The lightness is clamped to 0..127 after adding baseY, and baseX moves bits 10–15
              // before masking.
              int lightness = (blended & 127) + baseY;
              if (lightness < 0) {
                lightness = 0;
              } else if (lightness > 127) {
                lightness = 127;
              }

              int packed = (blended + baseX & 0xfc00) + (blended & 896) + lightness;
              int index = x + y * tileCountX;
              int rgb = ColorMath.palette[UpdateFlag.packColor(PairList.applyBrightness(packed, 96, -1847759228),
                      713852284) & 0xffff];
              colourHigh[index] = (byte) (rgb >> 16 & 255);
              colourLow[index] = (short) (rgb & 0xffff);
            }
          }
        }
      }
    }

  }

  /**
   * Any attempt to construct it throws Error, so only the static members are used.
   */
  ClockState() throws Throwable {
    throw new Error();
  }

  /**
   * Same as collectEntitiesAt: every visible area containing the cell goes into a new set.
   */
  public static EntitySet collectEntitiesAtCell(int cellX, int cellY) {
    EntitySet entitySet = new EntitySet();

    for (WorldMapArea entity = (WorldMapArea) entities.getFirst((short) 24022); entity != null; entity = (WorldMapArea) entities
                    .getNext(-873779991)) {
      if (entity.visible && entity.containsPoint(cellX, cellY, (byte) 1)) {
        entitySet.add(entity, 1741829888);
      }
    }

    return entitySet;
  }

  /**
   * Same fit-and-draw as renderScene, with the same divide-by-zero precondition.
   */
  static void renderSceneLayers(Renderer renderer, boolean showLocs, boolean showLabels) {
    int numTilesX = visibleMaxX - visibleMinX;
    int numTilesY = visibleMaxY - visibleMinY;
    int zoomX = (viewRight - viewLeft << 16) / numTilesX;
    int zoomY = (viewBottom - viewTop << 16) / numTilesY;
    drawTiles(renderer, showLocs, showLabels, zoomX, zoomY, 0, 0);
  }

  /**
   * Same argument order and effect as setViewBounds.
   */
  static void setViewBoundsC(int startX, int endZ, int endX, int startZ, int left, int top, int right,
          int bottom) {
    visibleMinX = startX - regionBaseX;
    visibleMaxY = endZ - regionBaseY;
    visibleMaxX = endX - regionBaseX;
    visibleMinY = startZ - regionBaseY;
    viewLeft = left;
    viewTop = top;
    viewRight = right;
    viewBottom = bottom;
  }

  /**
   * Same argument order and effect as setViewBounds.
   */
  static void setViewBoundsD(int startX, int endZ, int endX, int startZ, int left, int top, int right,
          int bottom) {
    visibleMinX = startX - regionBaseX;
    visibleMaxY = endZ - regionBaseY;
    visibleMaxX = endX - regionBaseX;
    visibleMinY = startZ - regionBaseY;
    viewLeft = left;
    viewTop = top;
    viewRight = right;
    viewBottom = bottom;
  }

  /**
   * Same fill and wall drawing as drawTileObject; walls are drawn only for locs without a map
   * icon.
   */
  static void drawTileObjectA(Renderer renderer, boolean showLocs, int destX, int destY, int destWidth, int destHeight, int color, int textureId, int shape,
                              int[] ids, byte[] types, boolean isMainPass) {
    if (isMainPass || color != 0 || textureId > 0) {
      if (textureId == 0) {
        renderer.fillRect(destX, destY, destWidth, destHeight, color, 0);
      } else {
        int shapeType = shape & 63;
        if (shapeType != 0 && destWidth > 1 && destHeight > 1) {
          int pass = isMainPass ? 0 : 1;
          VarBaseType.drawTileOverlay(renderer, tileOverlayTypes, currentPlane, destX, destY, color,
                  underlayColours[textureId], destWidth, destHeight, shapeType, shape >> 6 & 3, pass, -453621584);
        } else {
          int fill = underlayColours[textureId];
          if (isMainPass || fill != 0) {
            renderer.fillRect(destX, destY, destWidth, destHeight, fill, 0);
          }
        }
      }
    }

    if (showLocs && ids != null) {
      int lastX;
      if (destWidth == 1) {
        lastX = destX;
      } else {
        lastX = destX + destWidth - 1;
      }

      int lastY;
      if (destHeight == 1) {
        lastY = destY;
      } else {
        lastY = destY + destHeight - 1;
      }

      for (int i = 0; i < ids.length; i++) {
        int type = types[i] & 63;
        if (type == WidgetType.wallStraight.id * 1321382897
                || type == WidgetType.wallCorner.id * 1321382897
                || type == WidgetType.wallThin.id * 1321382897
                || type == WidgetType.wallDiagonal.id * 1321382897) {
          LocDefinition2 locDef = region.loadDefinition(ids[i], -1069770506);
          if (locDef.mapIconId * 1413336783 == -1) {
            int wallColour = -3355444;
            if (locDef.shadeFlag * -815249253 == 1) {
              wallColour = -3407872;
            }

            int rot = types[i] >> 6 & 3;
            if (type == WidgetType.wallStraight.id * 1321382897) {
              if (rot == 0) {
                renderer.drawVerticalLine(destX, destY, destHeight, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawVerticalLine(lastX, destY, destHeight, wallColour, 0);
              } else {
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              }
            } else if (type == WidgetType.wallCorner.id * 1321382897) {
              if (rot == 0) {
                renderer.drawVerticalLine(destX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawVerticalLine(lastX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawVerticalLine(lastX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              } else {
                renderer.drawVerticalLine(destX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              }
            } else if (type == WidgetType.wallThin.id * 1321382897) {
              if (rot == 0) {
                renderer.drawHorizontalLine(destX, destY, 1, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawHorizontalLine(lastX, destY, 1, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawHorizontalLine(lastX, lastY, 1, wallColour, 0);
              } else {
                renderer.drawHorizontalLine(destX, lastY, 1, wallColour, 0);
              }
            } else if (type == WidgetType.wallDiagonal.id * 1321382897) {
              if (rot != 0 && rot != 2) {
                for (int i2 = 0; i2 < destHeight; i2++) {
                  renderer.drawHorizontalLine(destX + i2, destY + i2, 1, wallColour, 0);
                }
              } else {
                for (int i2 = 0; i2 < destHeight; i2++) {
                  renderer.drawHorizontalLine(destX + i2, lastY - i2, 1, wallColour, 0);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * The getter that computeUnderlayColours uses, with the same derivation as getLocMapColour. A 0
   * result leaves that underlay slot at 0, which the decor pass skips and the main pass paints
   * as-is.
   */
  static int getUnderlayColourB(TemplateTable templates, int locId, int nwColour, int neColour) {
    ConfigDefinition config = anchor.getConfig(locId, (short) 30970);
    if (config == null) {
      return 0;
    } else {
      int mapColour = 0;
      int textureId = config.textureId * -1001280347;
      if (textureId >= 0 && templates.getTemplateAt(textureId, -1048723870).transparent) {
        textureId = -1;
      }

      if (config.width * -1611179721 >= 0) {
        int width = config.width * -1611179721;
        int clampedNeColour = neColour + (width & 127);
        if (clampedNeColour < 0) {
          clampedNeColour = 0;
        } else if (clampedNeColour > 127) {
          clampedNeColour = 127;
        }

        int pack = ((width + nwColour & 0xfc00) + (width & 896) + clampedNeColour);
        int packedColour = UpdateFlag.packColor(ScriptState.applyLightness(pack, 96, -1747099756), 2035942563)
                & 0xffff;
        mapColour = -16777216 | ColorMath.palette[packedColour];
      } else if (textureId >= 0) {
        TemplateDefinition2 templateDef = templates.getTemplateAt(textureId, -1397633426);
        int pack = ScriptState.applyLightness(templateDef.colour, 96, -1747099756);
        int packedColour = UpdateFlag.packColor(pack, -368071048) & 0xffff;
        mapColour = -16777216 | ColorMath.palette[packedColour];
      } else {
        if (config.modelId * 586737187 == -1) {
          return 0;
        } else {
          int modelColour = config.modelId * 586737187;
          int clampedNeColour = neColour + (modelColour & 127);
          if (clampedNeColour < 0) {
            clampedNeColour = 0;
          } else if (clampedNeColour > 127) {
            clampedNeColour = 127;
          }

          int pack = ((modelColour + nwColour & 0xfc00) + (modelColour & 896) + clampedNeColour);
          int packedColour = UpdateFlag.packColor(ScriptState.applyLightness(pack, 96, -1747099756), 584478690)
                  & 0xffff;
          mapColour = -16777216 | ColorMath.palette[packedColour];
        }
      }

      return mapColour;
    }
  }

  /**
   * Same projection as projectDrawableA: 16.16 zoom, offsets added before the shift, and Y
   * measured up from viewBottom.
   */
  static void projectDrawableC(Renderer renderer, MapMarker drawable, int zoom_x, int zoom_y, int yaw, int pitch) {
    drawable.screenX = (viewLeft + (yaw + zoom_x * (drawable.tileX * 1140961777 - visibleMinX) >> 16)) * 1168233181;
    drawable.screenY = (viewBottom
            - (pitch + zoom_y * (drawable.tileY * -1525216117 - visibleMinY) >> 16)) * -1075488821;
  }

  /**
   * Same passes as drawTiles: ground and walls, icons if showLabels, then decor planes with their
   * icons. It also draws through drawTileObject and drawObjectIconsClipped.
   */
  static void drawTilesA(Renderer renderer, boolean showLocs, boolean showLabels, int zoomX, int zoomY, int offsetX, int offsetY) {
    // The end tile is counted only when it lies inside the grid, as in drawTiles.
    int xRange = visibleMaxX - visibleMinX;
    int zRange = visibleMaxY - visibleMinY;
    if (visibleMaxX < tileCountX) {
      xRange++;
    }

    if (visibleMaxY < tileCountY) {
      zRange++;
    }

    for (int column = 0; column < xRange; column++) {
      int screenX = (offsetX + zoomX * column >> 16) + viewLeft;
      int width = (offsetX + zoomX * (column + 1) >> 16) + viewLeft - screenX;
      if (width > 0) {
        int tileX = visibleMinX + column;
        if (tileX >= 0 && tileX < tileCountX) {
          for (int row = 0; row < zRange; row++) {
            int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
            int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
            if (height > 0) {
              int tileY = row + visibleMinY;
              int index = tileX + tileY * tileCountX;
              int colour = 0;
              int overlayId = 0;
              Object locObj = null;
              if (tileY >= 0 && tileY < tileCountY) {
                colour = (tileColourHigh[index] & 255) << 16 | tileColourLow[index] & 0xffff;
                if (colour != 0) {
                  colour |= -16777216;
                }

                overlayId = tileShapes[index] & 255;
                locObj = tileObjects[index];
              }

              if (colour == 0 && overlayId == 0 && locObj == null) {
                int color;
                if (activeEntity.flags * -546346605 != -1) {
                  color = -16777216 | activeEntity.flags * -546346605;
                } else if ((column + visibleMinX & 4) != (row + visibleMaxY & 4)) {
                  color = -11840664;
                } else {
                  color = underlayColours[anchor.defaultUnderlayId * -677260005 + 1];
                }

                if (color == 0) {
                  color = -16777216;
                }

                renderer.fillRect(screenX, screenY, width, height, color, 0);
              } else if (locObj != null) {
                if (locObj instanceof LocGroup) {
                  LocGroup multi = (LocGroup) locObj;
                  if (multi != null) {
                    drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                            tileRotations[index], multi.ids, multi.types, true);
                  }
                } else {
                  Integer single = (Integer) locObj;
                  singleId[0] = single;
                  singleType[0] = tileObjectTypes[index];
                  drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                          tileRotations[index], singleId, singleType, true);
                }
              } else {
                drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                        tileRotations[index], null, null, true);
              }
            }
          }
        } else {
          for (int row = 0; row < zRange; row++) {
            int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
            int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
            int color;
            if (activeEntity.flags * -546346605 != -1) {
              color = -16777216 | activeEntity.flags * -546346605;
            } else if ((column + visibleMinX & 4) != (row + visibleMaxY & 4)) {
              color = -11840664;
            } else {
              color = underlayColours[anchor.defaultUnderlayId * -677260005 + 1];
            }

            if (color == 0) {
              color = -16777216;
            }

            renderer.fillRect(screenX, screenY, width, height, color, 0);
          }
        }
      }
    }

    if (showLabels) {
      for (int column = -16; column < xRange + 16; column++) {
        int screenX = (offsetX + zoomX * column >> 16) + viewLeft;
        int width = (offsetX + zoomX * (column + 1) >> 16) + viewLeft - screenX;
        if (width > 0) {
          int tileX = column + visibleMinX;
          if (tileX >= 0 && tileX < tileCountX) {
            for (int row = -16; row < zRange + 16; row++) {
              int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
              int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
              if (height > 0) {
                int tileY = row + visibleMinY;
                if (tileY >= 0 && tileY < tileCountY) {
                  Object locObj = tileObjects[tileX + tileY * tileCountX];
                  if (locObj != null) {
                    if (locObj instanceof LocGroup) {
                      LocGroup multi = (LocGroup) locObj;
                      if (multi != null) {
                        drawObjectIconsClipped(renderer, screenX, screenY, width, height, multi.ids, multi.types);
                      }
                    } else {
                      Integer single = (Integer) locObj;
                      singleId[0] = single;
                      singleType[0] = tileObjectTypes[tileX + tileY * tileCountX];
                      drawObjectIconsClipped(renderer, screenX, screenY, width, height, singleId, singleType);
                    }
                  } else {
                    drawObjectIconsClipped(renderer, screenX, screenY, width, height, null, null);
                  }
                }
              }
            }
          }
        }
      }
    }

    // Chunk range is clamped to decorLists so negative or oversized window bounds never index
    // outside it.
    int minChunkX = visibleMinX >> 6;
    int minChunkY = visibleMinY >> 6;
    if (minChunkX < 0) {
      minChunkX = 0;
    }

    if (minChunkY < 0) {
      minChunkY = 0;
    }

    int maxChunkX = visibleMaxX >> 6;
    int maxChunkY = visibleMaxY >> 6;
    if (maxChunkX >= decorLists[0].length) {
      maxChunkX = decorLists[0].length - 1;
    }

    if (maxChunkY >= decorLists[0][0].length) {
      maxChunkY = decorLists[0][0].length - 1;
    }

    for (int plane = 0; plane < 3; plane++) {
      for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
        for (int chunkY = minChunkY; chunkY <= maxChunkY; chunkY++) {
          ArrayList list = decorLists[plane][chunkX][chunkY];
          if (list != null) {
            int chunkBaseX = (chunkX + (regionBaseX >> 6)) * 64;
            int chunkBaseY = (chunkY + (regionBaseY >> 6)) * 64;
            for (StreamHeader header : (ArrayList<StreamHeader>) list) {
              int offsetTileX = chunkBaseX + header.localX - regionBaseX - visibleMinX;
              int offsetTileY = chunkBaseY + header.localY - regionBaseY - visibleMinY;
              int x = (offsetX + zoomX * offsetTileX >> 16) + viewLeft;
              int x2 = (offsetX + zoomX * (offsetTileX + 1) >> 16) + viewLeft;
              int y2 = viewBottom - (offsetY + zoomY * (offsetTileY + 1) >> 16);
              drawTileObject(renderer, showLocs, x, y2, x2 - x, viewBottom - (offsetY + zoomY * offsetTileY >> 16) - y2,
                      header.length, header.textureId & 255, header.shape, header.ids, header.orientations, false);
            }
          }
        }
      }

      if (showLabels) {
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
          for (int chunkY = minChunkY; chunkY <= maxChunkY; chunkY++) {
            ArrayList list = decorLists[plane][chunkX][chunkY];
            if (list != null) {
              int chunkBaseX = (chunkX + (regionBaseX >> 6)) * 64;
              int chunkBaseY = (chunkY + (regionBaseY >> 6)) * 64;
              for (StreamHeader header : (ArrayList<StreamHeader>) list) {
                int offsetTileX = chunkBaseX + header.localX - regionBaseX - visibleMinX;
                int offsetTileY = chunkBaseY + header.localY - regionBaseY - visibleMinY;
                int x = (offsetX + zoomX * offsetTileX >> 16) + viewLeft;
                int x2 = (offsetX + zoomX * (offsetTileX + 1) >> 16) + viewLeft;
                int y2 = viewBottom - (offsetY + zoomY * (offsetTileY + 1) >> 16);
                drawObjectIconsClipped(renderer, x, y2, x2 - x, viewBottom - (offsetY + zoomY * offsetTileY >> 16) - y2,
                        header.ids, header.orientations);
              }
            }
          }
        }
      }
    }

  }

  /**
   * Same passes as drawTiles, drawing through the same helpers.
   */
  static void drawTilesB(Renderer renderer, boolean showLocs, boolean showLabels, int zoomX, int zoomY, int offsetX, int offsetY) {
    int xRange = visibleMaxX - visibleMinX;
    int zRange = visibleMaxY - visibleMinY;
    if (visibleMaxX < tileCountX) {
      xRange++;
    }

    if (visibleMaxY < tileCountY) {
      zRange++;
    }

    for (int column = 0; column < xRange; column++) {
      int screenX = (offsetX + zoomX * column >> 16) + viewLeft;
      int width = (offsetX + zoomX * (column + 1) >> 16) + viewLeft - screenX;
      if (width > 0) {
        // Tiles outside the grid horizontally fall to the background-only branch below.
        int tileX = visibleMinX + column;
        if (tileX >= 0 && tileX < tileCountX) {
          for (int row = 0; row < zRange; row++) {
            int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
            int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
            if (height > 0) {
              int tileY = row + visibleMinY;
              int index = tileX + tileY * tileCountX;
              int colour = 0;
              int overlayId = 0;
              Object locObj = null;
              if (tileY >= 0 && tileY < tileCountY) {
                colour = (tileColourHigh[index] & 255) << 16 | tileColourLow[index] & 0xffff;
                if (colour != 0) {
                  colour |= -16777216;
                }

                overlayId = tileShapes[index] & 255;
                locObj = tileObjects[index];
              }

              if (colour == 0 && overlayId == 0 && locObj == null) {
                int color;
                if (activeEntity.flags * -546346605 != -1) {
                  color = -16777216 | activeEntity.flags * -546346605;
                } else if ((column + visibleMinX & 4) != (row + visibleMaxY & 4)) {
                  color = -11840664;
                } else {
                  color = underlayColours[anchor.defaultUnderlayId * -677260005 + 1];
                }

                if (color == 0) {
                  color = -16777216;
                }

                renderer.fillRect(screenX, screenY, width, height, color, 0);
              } else if (locObj != null) {
                if (locObj instanceof LocGroup) {
                  LocGroup multi = (LocGroup) locObj;
                  if (multi != null) {
                    drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                            tileRotations[index], multi.ids, multi.types, true);
                  }
                } else {
                  Integer single = (Integer) locObj;
                  singleId[0] = single;
                  singleType[0] = tileObjectTypes[index];
                  drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                          tileRotations[index], singleId, singleType, true);
                }
              } else {
                drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                        tileRotations[index], null, null, true);
              }
            }
          }
        } else {
          for (int row = 0; row < zRange; row++) {
            int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
            int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
            int color;
            if (activeEntity.flags * -546346605 != -1) {
              color = -16777216 | activeEntity.flags * -546346605;
            } else if ((column + visibleMinX & 4) != (row + visibleMaxY & 4)) {
              color = -11840664;
            } else {
              color = underlayColours[anchor.defaultUnderlayId * -677260005 + 1];
            }

            if (color == 0) {
              color = -16777216;
            }

            renderer.fillRect(screenX, screenY, width, height, color, 0);
          }
        }
      }
    }

    if (showLabels) {
      for (int column = -16; column < xRange + 16; column++) {
        int screenX = (offsetX + zoomX * column >> 16) + viewLeft;
        int width = (offsetX + zoomX * (column + 1) >> 16) + viewLeft - screenX;
        if (width > 0) {
          int tileX = column + visibleMinX;
          if (tileX >= 0 && tileX < tileCountX) {
            for (int row = -16; row < zRange + 16; row++) {
              int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
              int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
              if (height > 0) {
                int tileY = row + visibleMinY;
                if (tileY >= 0 && tileY < tileCountY) {
                  Object locObj = tileObjects[tileX + tileY * tileCountX];
                  if (locObj != null) {
                    if (locObj instanceof LocGroup) {
                      LocGroup multi = (LocGroup) locObj;
                      if (multi != null) {
                        drawObjectIconsClipped(renderer, screenX, screenY, width, height, multi.ids, multi.types);
                      }
                    } else {
                      Integer single = (Integer) locObj;
                      singleId[0] = single;
                      singleType[0] = tileObjectTypes[tileX + tileY * tileCountX];
                      drawObjectIconsClipped(renderer, screenX, screenY, width, height, singleId, singleType);
                    }
                  } else {
                    drawObjectIconsClipped(renderer, screenX, screenY, width, height, null, null);
                  }
                }
              }
            }
          }
        }
      }
    }

    // As in drawTiles, visibleMaxX 300 in a 256-wide grid gives chunk 4, clamped to 3.
    int minChunkX = visibleMinX >> 6;
    int minChunkY = visibleMinY >> 6;
    if (minChunkX < 0) {
      minChunkX = 0;
    }

    if (minChunkY < 0) {
      minChunkY = 0;
    }

    int maxChunkX = visibleMaxX >> 6;
    int maxChunkY = visibleMaxY >> 6;
    if (maxChunkX >= decorLists[0].length) {
      maxChunkX = decorLists[0].length - 1;
    }

    if (maxChunkY >= decorLists[0][0].length) {
      maxChunkY = decorLists[0][0].length - 1;
    }

    for (int plane = 0; plane < 3; plane++) {
      for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
        for (int chunkY = minChunkY; chunkY <= maxChunkY; chunkY++) {
          ArrayList list = decorLists[plane][chunkX][chunkY];
          if (list != null) {
            int chunkBaseX = (chunkX + (regionBaseX >> 6)) * 64;
            int chunkBaseY = (chunkY + (regionBaseY >> 6)) * 64;
            for (StreamHeader header : (ArrayList<StreamHeader>) list) {
              int offsetTileX = chunkBaseX + header.localX - regionBaseX - visibleMinX;
              int offsetTileY = chunkBaseY + header.localY - regionBaseY - visibleMinY;
              int x = (offsetX + zoomX * offsetTileX >> 16) + viewLeft;
              int x2 = (offsetX + zoomX * (offsetTileX + 1) >> 16) + viewLeft;
              int y2 = viewBottom - (offsetY + zoomY * (offsetTileY + 1) >> 16);
              drawTileObject(renderer, showLocs, x, y2, x2 - x, viewBottom - (offsetY + zoomY * offsetTileY >> 16) - y2,
                      header.length, header.textureId & 255, header.shape, header.ids, header.orientations, false);
            }
          }
        }
      }

      if (showLabels) {
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
          for (int chunkY = minChunkY; chunkY <= maxChunkY; chunkY++) {
            ArrayList list = decorLists[plane][chunkX][chunkY];
            if (list != null) {
              int chunkBaseX = (chunkX + (regionBaseX >> 6)) * 64;
              int chunkBaseY = (chunkY + (regionBaseY >> 6)) * 64;
              for (StreamHeader header : (ArrayList<StreamHeader>) list) {
                int offsetTileX = chunkBaseX + header.localX - regionBaseX - visibleMinX;
                int offsetTileY = chunkBaseY + header.localY - regionBaseY - visibleMinY;
                int x = (offsetX + zoomX * offsetTileX >> 16) + viewLeft;
                int x2 = (offsetX + zoomX * (offsetTileX + 1) >> 16) + viewLeft;
                int y2 = viewBottom - (offsetY + zoomY * (offsetTileY + 1) >> 16);
                drawObjectIconsClipped(renderer, x, y2, x2 - x, viewBottom - (offsetY + zoomY * offsetTileY >> 16) - y2,
                        header.ids, header.orientations);
              }
            }
          }
        }
      }
    }

  }

  /**
   * Same passes as drawTiles, drawing through the same helpers.
   */
  static void drawTilesC(Renderer renderer, boolean showLocs, boolean showLabels, int zoomX, int zoomY, int offsetX, int offsetY) {
    int xRange = visibleMaxX - visibleMinX;
    int zRange = visibleMaxY - visibleMinY;
    if (visibleMaxX < tileCountX) {
      xRange++;
    }

    if (visibleMaxY < tileCountY) {
      zRange++;
    }

    for (int column = 0; column < xRange; column++) {
      int screenX = (offsetX + zoomX * column >> 16) + viewLeft;
      int width = (offsetX + zoomX * (column + 1) >> 16) + viewLeft - screenX;
      if (width > 0) {
        int tileX = visibleMinX + column;
        if (tileX >= 0 && tileX < tileCountX) {
          for (int row = 0; row < zRange; row++) {
            int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
            int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
            if (height > 0) {
              int tileY = row + visibleMinY;
              int index = tileX + tileY * tileCountX;
              int colour = 0;
              int overlayId = 0;
              Object locObj = null;
              if (tileY >= 0 && tileY < tileCountY) {
                colour = (tileColourHigh[index] & 255) << 16 | tileColourLow[index] & 0xffff;
                if (colour != 0) {
                  colour |= -16777216;
                }

                overlayId = tileShapes[index] & 255;
                locObj = tileObjects[index];
              }

              if (colour == 0 && overlayId == 0 && locObj == null) {
                int color;
                // Background colour follows the same precedence as drawTiles: area flags, then the
                // 4x4 pattern, then 0 replaced by the top byte alone.
                if (activeEntity.flags * -546346605 != -1) {
                  color = -16777216 | activeEntity.flags * -546346605;
                } else if ((column + visibleMinX & 4) != (row + visibleMaxY & 4)) {
                  color = -11840664;
                } else {
                  color = underlayColours[anchor.defaultUnderlayId * -677260005 + 1];
                }

                if (color == 0) {
                  color = -16777216;
                }

                renderer.fillRect(screenX, screenY, width, height, color, 0);
              } else if (locObj != null) {
                if (locObj instanceof LocGroup) {
                  LocGroup multi = (LocGroup) locObj;
                  if (multi != null) {
                    drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                            tileRotations[index], multi.ids, multi.types, true);
                  }
                } else {
                  Integer single = (Integer) locObj;
                  singleId[0] = single;
                  singleType[0] = tileObjectTypes[index];
                  drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                          tileRotations[index], singleId, singleType, true);
                }
              } else {
                drawTileObject(renderer, showLocs, screenX, screenY, width, height, colour, overlayId,
                        tileRotations[index], null, null, true);
              }
            }
          }
        } else {
          for (int row = 0; row < zRange; row++) {
            int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
            int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
            int color;
            if (activeEntity.flags * -546346605 != -1) {
              color = -16777216 | activeEntity.flags * -546346605;
            } else if ((column + visibleMinX & 4) != (row + visibleMaxY & 4)) {
              color = -11840664;
            } else {
              color = underlayColours[anchor.defaultUnderlayId * -677260005 + 1];
            }

            if (color == 0) {
              color = -16777216;
            }

            renderer.fillRect(screenX, screenY, width, height, color, 0);
          }
        }
      }
    }

    if (showLabels) {
      for (int column = -16; column < xRange + 16; column++) {
        int screenX = (offsetX + zoomX * column >> 16) + viewLeft;
        int width = (offsetX + zoomX * (column + 1) >> 16) + viewLeft - screenX;
        if (width > 0) {
          int tileX = column + visibleMinX;
          if (tileX >= 0 && tileX < tileCountX) {
            for (int row = -16; row < zRange + 16; row++) {
              int screenY = viewBottom - (offsetY + zoomY * (row + 1) >> 16);
              int height = viewBottom - (offsetY + zoomY * row >> 16) - screenY;
              if (height > 0) {
                int tileY = row + visibleMinY;
                if (tileY >= 0 && tileY < tileCountY) {
                  Object locObj = tileObjects[tileX + tileY * tileCountX];
                  if (locObj != null) {
                    if (locObj instanceof LocGroup) {
                      LocGroup multi = (LocGroup) locObj;
                      if (multi != null) {
                        drawObjectIconsClipped(renderer, screenX, screenY, width, height, multi.ids, multi.types);
                      }
                    } else {
                      Integer single = (Integer) locObj;
                      singleId[0] = single;
                      singleType[0] = tileObjectTypes[tileX + tileY * tileCountX];
                      drawObjectIconsClipped(renderer, screenX, screenY, width, height, singleId, singleType);
                    }
                  } else {
                    drawObjectIconsClipped(renderer, screenX, screenY, width, height, null, null);
                  }
                }
              }
            }
          }
        }
      }
    }

    int minChunkX = visibleMinX >> 6;
    int minChunkY = visibleMinY >> 6;
    if (minChunkX < 0) {
      minChunkX = 0;
    }

    if (minChunkY < 0) {
      minChunkY = 0;
    }

    int maxChunkX = visibleMaxX >> 6;
    int maxChunkY = visibleMaxY >> 6;
    if (maxChunkX >= decorLists[0].length) {
      maxChunkX = decorLists[0].length - 1;
    }

    if (maxChunkY >= decorLists[0][0].length) {
      maxChunkY = decorLists[0][0].length - 1;
    }

    for (int plane = 0; plane < 3; plane++) {
      for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
        for (int chunkY = minChunkY; chunkY <= maxChunkY; chunkY++) {
          ArrayList list = decorLists[plane][chunkX][chunkY];
          if (list != null) {
            int chunkBaseX = (chunkX + (regionBaseX >> 6)) * 64;
            int chunkBaseY = (chunkY + (regionBaseY >> 6)) * 64;
            for (StreamHeader header : (ArrayList<StreamHeader>) list) {
              int offsetTileX = chunkBaseX + header.localX - regionBaseX - visibleMinX;
              int offsetTileY = chunkBaseY + header.localY - regionBaseY - visibleMinY;
              int x = (offsetX + zoomX * offsetTileX >> 16) + viewLeft;
              int x2 = (offsetX + zoomX * (offsetTileX + 1) >> 16) + viewLeft;
              int y2 = viewBottom - (offsetY + zoomY * (offsetTileY + 1) >> 16);
              drawTileObject(renderer, showLocs, x, y2, x2 - x, viewBottom - (offsetY + zoomY * offsetTileY >> 16) - y2,
                      header.length, header.textureId & 255, header.shape, header.ids, header.orientations, false);
            }
          }
        }
      }

      if (showLabels) {
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
          for (int chunkY = minChunkY; chunkY <= maxChunkY; chunkY++) {
            ArrayList list = decorLists[plane][chunkX][chunkY];
            if (list != null) {
              int chunkBaseX = (chunkX + (regionBaseX >> 6)) * 64;
              int chunkBaseY = (chunkY + (regionBaseY >> 6)) * 64;
              for (StreamHeader header : (ArrayList<StreamHeader>) list) {
                int offsetTileX = chunkBaseX + header.localX - regionBaseX - visibleMinX;
                int offsetTileY = chunkBaseY + header.localY - regionBaseY - visibleMinY;
                int x = (offsetX + zoomX * offsetTileX >> 16) + viewLeft;
                int x2 = (offsetX + zoomX * (offsetTileX + 1) >> 16) + viewLeft;
                int y2 = viewBottom - (offsetY + zoomY * (offsetTileY + 1) >> 16);
                drawObjectIconsClipped(renderer, x, y2, x2 - x, viewBottom - (offsetY + zoomY * offsetTileY >> 16) - y2,
                        header.ids, header.orientations);
              }
            }
          }
        }
      }
    }

  }

  /**
   * Same fill and wall drawing as drawTileObject, with the same main-pass and decor-pass rules.
   */
  static void drawTileObjectB(Renderer renderer, boolean showLocs, int destX, int destY, int destWidth, int destHeight, int color, int textureId, int shape,
                              int[] ids, byte[] types, boolean isMainPass) {
    if (isMainPass || color != 0 || textureId > 0) {
      if (textureId == 0) {
        renderer.fillRect(destX, destY, destWidth, destHeight, color, 0);
      } else {
        int shapeType = shape & 63;
        if (shapeType != 0 && destWidth > 1 && destHeight > 1) {
          int pass = isMainPass ? 0 : 1;
          VarBaseType.drawTileOverlay(renderer, tileOverlayTypes, currentPlane, destX, destY, color,
                  underlayColours[textureId], destWidth, destHeight, shapeType, shape >> 6 & 3, pass, -1535143015);
        } else {
          int fill = underlayColours[textureId];
          if (isMainPass || fill != 0) {
            renderer.fillRect(destX, destY, destWidth, destHeight, fill, 0);
          }
        }
      }
    }

    if (showLocs && ids != null) {
      int lastX;
      if (destWidth == 1) {
        lastX = destX;
      } else {
        lastX = destX + destWidth - 1;
      }

      int lastY;
      if (destHeight == 1) {
        lastY = destY;
      } else {
        lastY = destY + destHeight - 1;
      }

      for (int i = 0; i < ids.length; i++) {
        int type = types[i] & 63;
        if (type == WidgetType.wallStraight.id * 1321382897
                || type == WidgetType.wallCorner.id * 1321382897
                || type == WidgetType.wallThin.id * 1321382897
                || type == WidgetType.wallDiagonal.id * 1321382897) {
          LocDefinition2 locDef = region.loadDefinition(ids[i], -1069770506);
          if (locDef.mapIconId * 1413336783 == -1) {
            int wallColour = -3355444;
            if (locDef.shadeFlag * -815249253 == 1) {
              wallColour = -3407872;
            }

            int rot = types[i] >> 6 & 3;
            if (type == WidgetType.wallStraight.id * 1321382897) {
              if (rot == 0) {
                renderer.drawVerticalLine(destX, destY, destHeight, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawVerticalLine(lastX, destY, destHeight, wallColour, 0);
              } else {
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              }
            } else if (type == WidgetType.wallCorner.id * 1321382897) {
              if (rot == 0) {
                renderer.drawVerticalLine(destX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawVerticalLine(lastX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, destY, destWidth, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawVerticalLine(lastX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              } else {
                renderer.drawVerticalLine(destX, destY, destHeight, -1, 0);
                renderer.drawHorizontalLine(destX, lastY, destWidth, wallColour, 0);
              }
            } else if (type == WidgetType.wallThin.id * 1321382897) {
              if (rot == 0) {
                renderer.drawHorizontalLine(destX, destY, 1, wallColour, 0);
              } else if (rot == 1) {
                renderer.drawHorizontalLine(lastX, destY, 1, wallColour, 0);
              } else if (rot == 2) {
                renderer.drawHorizontalLine(lastX, lastY, 1, wallColour, 0);
              } else {
                renderer.drawHorizontalLine(destX, lastY, 1, wallColour, 0);
              }
            } else if (type == WidgetType.wallDiagonal.id * 1321382897) {
              if (rot != 0 && rot != 2) {
                for (int i2 = 0; i2 < destHeight; i2++) {
                  renderer.drawHorizontalLine(destX + i2, destY + i2, 1, wallColour, 0);
                }
              } else {
                for (int i2 = 0; i2 < destHeight; i2++) {
                  renderer.drawHorizontalLine(destX + i2, lastY - i2, 1, wallColour, 0);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Same fill as computeUnderlayColours; underlay i is written at i + 1.
   */
  static void computeUnderlayColoursB(TemplateTable templates, int neColour, int nwColour) {
    for (int i = 0; i < anchor.underlayCount * -80424063; i++) {
      underlayColours[i + 1] = getUnderlayColourB(templates, i, neColour, nwColour);
    }

  }

  /**
   * Same as projectDrawables: projects every marker for the current window and returns the shared
   * list.
   */
  static NodeList projectDrawablesB(Renderer renderer) {
    int numTilesX = visibleMaxX - visibleMinX;
    int numTilesY = visibleMaxY - visibleMinY;
    int zoomX = (viewRight - viewLeft << 16) / numTilesX;
    int zoomY = (viewBottom - viewTop << 16) / numTilesY;
    return projectDrawablesWith(renderer, zoomX, zoomY, 0, 0);
  }

  /**
   * Same walk as projectDrawablesWith, through projectDrawableB.
   */
  static NodeList projectDrawablesWithC(Renderer renderer, int zoom_x, int zoom_y, int yaw, int pitch) {
    MapMarker current = (MapMarker) drawables.retreatDefault(-927363415);

    while (current != null) {
      projectDrawableB(renderer, current, zoom_x, zoom_y, yaw, pitch);
      current = (MapMarker) drawables.cursorAdvanceIndexed(2126226065);
    }

    return drawables;
  }

  /**
   * Same as clearTileData: every tile grid and the underlay table become null.
   */
  static void clearTileDataAll() {
    tileOverlayIds = null;
    tileColourHigh = null;
    tileColourLow = null;
    tileShapes = null;
    tileRotations = null;
    tileObjects = null;
    tileObjectTypes = null;
    decorLists = (ArrayList[][][]) null;
    underlayColours = null;
  }

  /**
   * Same walk as projectDrawablesWith.
   */
  static NodeList projectDrawablesWithD(Renderer renderer, int zoom_x, int zoom_y, int yaw, int pitch) {
    MapMarker current = (MapMarker) drawables.retreatDefault(-1735304446);

    while (current != null) {
      projectDrawableB(renderer, current, zoom_x, zoom_y, yaw, pitch);
      current = (MapMarker) drawables.cursorAdvanceIndexed(1222600834);
    }

    return drawables;
  }

  /**
   * Same walk as projectDrawablesWith; it returns the shared list, not a copy.
   */
  static NodeList projectDrawablesWithE(Renderer renderer, int zoom_x, int zoom_y, int yaw, int pitch) {
    MapMarker current = (MapMarker) drawables.retreatDefault(-264448040);

    while (current != null) {
      projectDrawableB(renderer, current, zoom_x, zoom_y, yaw, pitch);
      current = (MapMarker) drawables.cursorAdvanceIndexed(-1762102111);
    }

    return drawables;
  }

  /**
   * Same allocation as allocateTileArrays: grids for the current counts and an underlay table one
   * longer than the underlay count.
   */
  static void allocateTileArraysB() {
    tileOverlayIds = new byte[tileCountX * tileCountY];
    tileShapes = new byte[tileCountX * tileCountY];
    tileRotations = new byte[tileCountX * tileCountY];
    tileObjects = new Object[tileCountX * tileCountY];
    tileObjectTypes = new byte[tileCountX * tileCountY];
    decorLists = new ArrayList[3][tileCountX >> 6][tileCountY >> 6];
    underlayColours = new int[anchor.underlayCount * -80424063 + 1];
  }

  /**
   * Same running-sum smoothing as applyTileSmoothing, writing the split colour into colourHigh and
   * colourLow.
   */
  static void applyTileSmoothingB(byte[] tileData, byte[] colourHigh, short[] colourLow, int baseX, int baseY) {
    int[] windowHues = new int[tileCountY];
    int[] windowSats = new int[tileCountY];
    int[] windowLums = new int[tileCountY];
    int[] windowChromas = new int[tileCountY];
    int[] counts = new int[tileCountY];

    for (int x = -5; x < tileCountX; x++) {
      int plusX = x + 5;
      int minusX = x - 5;

      for (int y = 0; y < tileCountY; y++) {
        if (plusX < tileCountX) {
          int val = tileData[plusX + y * tileCountX] & 255;
          if (val > 0) {
            HslColor hsl = archiveCache.loadDefinitionSized(val - 1, 156428146);
            windowHues[y] += hsl.hue * 1142025061;
            windowSats[y] += hsl.saturation * -286830321;
            windowLums[y] += hsl.luminance * -737391235;
            windowChromas[y] += hsl.chroma * 1352732537;
            counts[y]++;
          }
        }

        if (minusX >= 0) {
          int val = tileData[minusX + y * tileCountX] & 255;
          if (val > 0) {
            HslColor hsl = archiveCache.loadDefinitionSized(val - 1, 1063435977);
            windowHues[y] -= hsl.hue * 1142025061;
            windowSats[y] -= hsl.saturation * -286830321;
            windowLums[y] -= hsl.luminance * -737391235;
            windowChromas[y] -= hsl.chroma * 1352732537;
            counts[y]--;
          }
        }
      }

      if (x >= 0) {
        int windowHue = 0;
        int windowSat = 0;
        int windowLum = 0;
        int windowChroma = 0;
        int windowCount = 0;

        for (int y = -5; y < tileCountY; y++) {
          int plusY = y + 5;
          if (plusY < tileCountY) {
            windowHue += windowHues[plusY];
            windowSat += windowSats[plusY];
            windowLum += windowLums[plusY];
            windowChroma += windowChromas[plusY];
            windowCount += counts[plusY];
          }

          int minusY = y - 5;
          if (minusY >= 0) {
            windowHue -= windowHues[minusY];
            windowSat -= windowSats[minusY];
            windowLum -= windowLums[minusY];
            windowChroma -= windowChromas[minusY];
            windowCount -= counts[minusY];
          }

          // Only cells with at least one non-empty tile in reach are written, as in
          // applyTileSmoothing.
          if (y >= 0 && windowCount > 0) {
            if ((tileData[x + y * tileCountX] & 255) == 0) {
              int index = x + y * tileCountX;
              colourHigh[index] = 0;
              colourLow[index] = 0;
            } else {
              int blended = windowChroma == 0 ? 0
                      : PaletteRenderer.packHslColour(windowHue * 256 / windowChroma, windowSat / windowCount,
                              windowLum / windowCount, -864589564);
              int lightness = (blended & 127) + baseY;
              if (lightness < 0) {
                lightness = 0;
              } else if (lightness > 127) {
                lightness = 127;
              }

              int packed = (blended + baseX & 0xfc00) + (blended & 896) + lightness;
              int index = x + y * tileCountX;
              int rgb = ColorMath.palette[UpdateFlag.packColor(PairList.applyBrightness(packed, 96, 1053726368),
                      1531418709) & 0xffff];
              colourHigh[index] = (byte) (rgb >> 16 & 255);
              colourLow[index] = (short) (rgb & 0xffff);
            }
          }
        }
      }
    }

  }
}
