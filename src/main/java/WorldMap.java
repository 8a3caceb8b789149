/**
 * Runs the world map screen: it loads a chosen area over many calls, eases zoom and scrolling on
 * each update, draws the main view and a scaled overview, and answers queries about map markers.
 * All state is static and shared. open or openMap store a focus and select an area through
 * loadArea; loadStep is then called repeatedly, one block of work per call, and until loadProgress
 * decodes to 100 or more the draw methods show a loading bar, the overview methods draw only the
 * background and the nearest-element queries return -2. The view centre lives in
 * ViewCenterX.sharedCount and ViewCenterY.readDelay, in tiles relative to regionBaseX and
 * regionBaseY. The update methods move that centre toward scrollTargetX and scrollTargetY and the
 * draw methods read it. The close variants drop the loaded fonts, markers, labels and overview
 * sprite and shrink the shared caches back.
 */
public class WorldMap extends ClockState {
  /**
   * Zoom used for drawing right now. The update methods move it toward zoomTarget by one thirtieth
   * of itself per call, and its integer part halved becomes currentPlane.
   */
  static float zoomCurrent;
  /**
   * Zoom being eased toward. loadStep sets both zoom fields from the area's alpha, and getZoom
   * maps this one back to 37, 50, 75, 100 or 200.
   */
  static float zoomTarget;

  // Integer fields hold encoded values; reads multiply by the matching decoding constant.
  static boolean generalOptionEnabled;
  /**
   * Encoded option id. A matching optionId in setOption or the getOption methods controls
   * firstLayerHidden.
   */
  static int firstLayerOptionId;
  /**
   * Five-slot buffer that wrapLines fills in drawElement and drawElementLabel. It is shared, so
   * each label must be measured and drawn before the next one is wrapped.
   */
  static String[] labelLines;
  /**
   * Preference level that open saves before writing 0 over it. The restore methods write it back
   * when it is above 0 and then reset this field.
   */
  static int savedSetting;
  /**
   * Encoded loading stage. loadStep runs one block per call and stores a new value after each
   * block. Every draw and query method treats a decoded value under 100 as still loading.
   */
  public static int loadProgress;
  /**
   * Stays 0, and 0 times any multiplier is 0, so optionId 0 always selects generalOptionEnabled
   * before the layer ids are checked.
   */
  static int generalOptionId = 0;
  /**
   * Together with scrollTargetX, this is the tile the view is easing toward, relative to the
   * region base. A scroll step runs only while neither part decodes to -1.
   */
  static int scrollTargetY;
  public static boolean mapFlag;
  /**
   * Category keys. An entry for a type's category hides that type in isElementVisible and
   * shouldDrawElement.
   */
  public static LongHashTable hiddenCategories;
  /**
   * Focus tile from open, in absolute coordinates. loadStep centres on it only when the player is
   * ignored or outside the area, and then writes the reset value back.
   */
  static int focusY;
  /**
   * X part of the scroll target. Each method that clamps, jumps or finishes a scroll resets it.
   */
  static int scrollTargetX;
  /**
   * Size 17 label font, built in loadStep's stage 79 and nulled by the close methods.
   */
  static MapFont font17;
  static int focusX;
  /**
   * Element type id whose markers blink on the overview while FlashState.counter stays positive.
   */
  static int flashElementId;
  /**
   * Category whose markers blink on the overview when no single element is being flashed.
   */
  static int flashCategoryId;
  /**
   * When true, loadStep does not centre on the local player even if the player stands inside the
   * area. It is cleared after a focus is used.
   */
  static boolean ignorePlayer;
  /**
   * Element keys. An entry for a type's scratchInt hides that type.
   */
  public static LongHashTable hiddenElements;
  static boolean secondLayerHidden;
  /**
   * Shared cursor over drawables. The first-element methods reset it and the next-element methods
   * continue from where it stopped, so calls must come in that order.
   */
  static ElementIterator elementIterator;
  /**
   * Hides labelled types whose sizeScale decodes to 0. The two flags below cover 1 and 2.
   */
  public static boolean hideSmallLabels;
  public static boolean hideMediumLabels;
  public static boolean hideLargeLabels;
  /**
   * When set, drawLayers receives false for the first layer in the main view. The overview always
   * passes true for both layers.
   */
  static boolean firstLayerHidden;
  /**
   * Gates hover handling in the update methods. While it is false, no label options are queued and
   * labelActive flags keep their values.
   */
  static boolean showLabels;
  /**
   * Encoded option id whose matching optionId controls secondLayerHidden.
   */
  static int secondLayerOptionId;

  static {
    // Each encoded start value matches what the reset code writes later, so a fresh start and a
    // reset look the same to every check. That covers the focus after loadStep uses it, the scroll
    // target after clamping or arrival, the flash ids when flashing ends and savedSetting after a
    // restore.
    firstLayerOptionId = 1467050041;
    secondLayerOptionId = -485647938;
    savedSetting = -1158163977;
    // Zero decodes to zero under any multiplier, so the first loadStep call enters the archive
    // stage.
    loadProgress = 0;
    scrollTargetX = -1162104649;
    scrollTargetY = -572839065;
    showLabels = false;
    focusX = 545719705;
    focusY = -198194621;
    ignorePlayer = false;
    labelLines = new String[5];
    flashElementId = 168565079;
    flashCategoryId = 1072990337;
    mapFlag = false;
    // Both tables start empty, so nothing is hidden until entries are added.
    hiddenElements = new LongHashTable(8);
    hiddenCategories = new LongHashTable(8);
    elementIterator = new ElementIterator(new NodeList());
    hideSmallLabels = false;
    hideMediumLabels = false;
    hideLargeLabels = false;
    firstLayerHidden = false;
    secondLayerHidden = false;
    generalOptionEnabled = false;
  }

  /**
   * Unloads the area. It records the area's type in MapHistory.lastAreaId when remember is set and
   * an area is active, and resets it otherwise. It drops labels, markers, fonts and the overview
   * sprite and shrinks the caches. loadProgress returns to zero, so a later loadStep starts from
   * the first stage.
   */
  public static void close(boolean remember) {
    if (remember && activeEntity != null) {
      // reopenPrevious reads this value back to open the same area again.
      MapHistory.lastAreaId = 370149673 * activeEntity.type;
    } else {
      MapHistory.lastAreaId = 1742834851;
    }
    activeEntity = null;
    LabelState.labelList = null;
    loadProgress = 0;
    TargetState.pendingTarget = null;
    // Tile arrays are dropped before drawables is cleared. Neither is rebuilt until loadStep runs
    // again.
    clearState();
    drawables.clear(1709321281);
    entryPairs = null;
    OverviewCache.minimapSprite = null;
    scrollTargetX = -1162104649;
    scrollTargetY = -572839065;
    TinyFontHolder.cacheA = null;
    SmallFontHolder.cacheB = null;
    LabelFontHolder.fontLabel = null;
    font17 = null;
    MediumFontHolder.cacheC = null;
    LargeFontHolder.cacheD = null;
    HugeFontHolder.cacheE = null;
    MapLauncher.cacheF = null;
    // These three caches may not exist yet, hence the null checks. The model cache is resized
    // without a check.
    if (cameraData != null) {
      cameraData.clearCache((byte) 0);
      // Shrinks back from the 1024 and 256 sizes loadStep sets while an area is loaded.
      cameraData.setCacheSize(128, 64, 1630105784);
    }
    if (definitionCache != null) {
      definitionCache.setCacheSize(64, 64, (byte) 2);
    }
    if (archiveCache != null) {
      archiveCache.setCacheSize(256, (byte) 73);
    }
    Caches.modelCache.setCapacity(64, -1053394761);
  }

  // Loads the active area in stages, one stage per call.
  static final void loadStep(Renderer renderer, TemplateTable target) {
    // Nothing happens without an active area. open and openMap set one through loadArea.
    if (activeEntity == null) {
      return;
    }
    MonotonicClock.nextMonotonicTime(1852470335);
    MonotonicClock.nextMonotonicTime(1814139739);
    // Below stage 10, the method waits until the area's archive entry is ready. Meanwhile it
    // stores a tenth of the archive's reported progress (integer division, so 73 gives 7) and
    // returns.
    if (2017498827 * loadProgress < 10) {
      if (!cacheStore.isReady(activeEntity.name, -1988881335)) {
        loadProgress = ArchiveHolder.archiveAlt.getLoadProgress(activeEntity.name, -613755713) / 10
            * 1188798179;
        return;
      }
      // Once the entry is ready, client caches are reset before any area data is read, and a new
      // progress value moves past this stage.
      GraphicsAdapterInfo.resetClientCaches(730910341);
      loadProgress = -996920098;
    }
    // Stage 10 lays out the region in tiles and picks the starting view centre.
    if (loadProgress * 2017498827 == 10) {
      // Rounds the area's minimum down to a multiple of 64. For example, minX 3210 gives 3200.
      regionBaseX = 1259821459 * activeEntity.minX >> 6 << 6;
      regionBaseY = 299976339 * activeEntity.minY >> 6 << 6;
      // Width in tiles from the rounded base to the end of the 64-tile block holding maxX. With
      // base 3200 and maxX 3290 this is (3264 - 3200) + 64 = 128.
      tileCountX = 64 + ((activeEntity.maxX * 356762921 >> 6 << 6) - regionBaseX);
      tileCountY = (activeEntity.maxY * 1662882085 >> 6 << 6) - regionBaseY + 64;
      int[] coords = new int[3];
      int playerX = -1;
      int playerY = -1;
      // The world position is truncated to int and shifted right by 9, which floors a division by
      // 512. The location base is then added to give absolute tile coordinates.
      Position position = PlayerRef.localPlayer.getWorldMatrix().translation;
      PlayerLocation base = client.locationSource.getBase(1604353067);
      // Only slots 1 and 2 of coords are read, as tile x and y. If the conversion fails, playerX
      // and playerY stay -1 and fail the range check below.
      if (activeEntity.toLocalCoordsOnPlane(PlayerRef.localPlayer.level,
          ((int) position.x >> 9) + -1311746247 * base.x,
          ((int) position.z >> 9) + -1935870687 * base.y, coords, (short) 8934)) {
        playerX = coords[1] - regionBaseX;
        playerY = coords[2] - regionBaseY;
      }
      // When the player is inside the area and not ignored, the view centres near them. The random
      // offset is -5 to 4 tiles on each axis, because (int)(random * 10) runs 0 to 9.
      if (!ignorePlayer && playerX >= 0 && playerX < tileCountX && playerY >= 0 && playerY < tileCountY) {
        int startX = playerX + ((int) (Math.random() * 10.0) - 5);
        int startY = playerY + ((int) (Math.random() * 10.0) - 5);
        ViewCenterX.sharedCount = startX * 899244503;
        ViewCenterY.readDelay = 345140581 * startY;
      } else if (-1 != focusX * 1132691799 && 293645717 * focusY != -1) {
        activeEntity.toLocalCoords(focusX * 1132691799, 293645717 * focusY, coords, -1426646668);
        if (null != coords) {
          ViewCenterX.sharedCount = 899244503 * (coords[1] - regionBaseX);
          ViewCenterY.readDelay = (coords[2] - regionBaseY) * 345140581;
        }
        focusY = -198194621;
        focusX = 545719705;
        ignorePlayer = false;
      } else {
        // Fallback: the area's size field packs a point with x in the part above bit 14 and y in
        // the low 14 bits. For example, (3200 << 14) | 3300 gives 3200 and 3300.
        activeEntity.toLocalCoords(activeEntity.size * 565941829 >> 14 & 0x3fff,
            565941829 * activeEntity.size & 0x3fff, coords, -1466729347);
        ViewCenterX.sharedCount = 899244503 * (coords[1] - regionBaseX);
        ViewCenterY.readDelay = (coords[2] - regionBaseY) * 345140581;
      }
      // Initial zoom comes from the area's alpha: 37, 50, 75, 100 and 200 give 3, 4, 6, 8 and 16,
      // and any other value gives 8. Both zoom fields are set, so there is no easing on open.
      if (activeEntity.alpha * 1606584479 == 37) {
        zoomCurrent = 3.0F;
        zoomTarget = 3.0F;
      } else if (50 == activeEntity.alpha * 1606584479) {
        zoomCurrent = 4.0F;
        zoomTarget = 4.0F;
      } else if (activeEntity.alpha * 1606584479 == 75) {
        zoomCurrent = 6.0F;
        zoomTarget = 6.0F;
      } else if (activeEntity.alpha * 1606584479 == 100) {
        zoomCurrent = 8.0F;
        zoomTarget = 8.0F;
      } else if (200 == 1606584479 * activeEntity.alpha) {
        zoomCurrent = 16.0F;
        zoomTarget = 16.0F;
      } else {
        zoomCurrent = 8.0F;
        zoomTarget = 8.0F;
      }
      // currentPlane is the integer zoom halved, so 3 gives 1, 8 gives 4 and 16 gives 8. The masks
      // are rebuilt for it.
      currentPlane = (int) zoomCurrent >> 1;
      tileOverlayTypes = MaskBuilder.buildMasks(currentPlane, (byte) 0);
      OverviewInvalidator.invalidate((byte) -7);
      // Tile arrays are allocated only after tileCountX and tileCountY are set above. A new
      // labelList replaces any left from before.
      buildMap();
      LabelState.labelList = new NodeList();
      // jitterX drifts by -2 to 2 on each load and is clamped to -8..8. jitterY drifts the same
      // way but is clamped to -16..16.
      jitterX += (int) (Math.random() * 5.0) - 2;
      if (jitterX < -8) {
        jitterX = -8;
      }
      if (jitterX > 8) {
        jitterX = 8;
      }
      jitterY += (int) (Math.random() * 5.0) - 2;
      if (jitterY < -16) {
        jitterY = -16;
      }
      if (jitterY > 16) {
        jitterY = 16;
      }
      // The colour offsets are jitterX >> 2 << 10 and jitterY >> 1. For example, jitterX 7 gives
      // 1024 and jitterY -5 gives -3, because an arithmetic shift rounds toward minus infinity.
      setupRenderer(target, jitterX >> 2 << 10, jitterY >> 1);
      // Caches grow while an area is loaded. The close methods shrink them back.
      cameraData.setCacheSize(1024, 256, 1630105784);
      definitionCache.setCacheSize(256, 256, (byte) 2);
      archiveCache.setCacheSize(4096, (byte) 94);
      Caches.modelCache.setCapacity(256, -1053394761);
      loadProgress = -1993840196;
      return;
    }
    // Stage 20 decodes the tiles and queues markers, with a loading notification on each side and
    // a render flush after.
    if (20 == 2017498827 * loadProgress) {
      LoadingNotifier.notifyProgress(true, -277774213);
      prepareScene(renderer, jitterX, jitterY);
      loadProgress = -1686553292;
      LoadingNotifier.notifyProgress(true, 1195540828);
      RenderSync.flush(1270884821);
      return;
    }
    // Stage 60 loads static elements. If the cache store lists an entry for this area, the method
    // returns without advancing until that entry is ready. An area without one gets an empty set
    // and still loads.
    if (2017498827 * loadProgress == 60) {
      if (cacheStore.hasEntry(activeEntity.name + "_staticelements", 315982801)) {
        if (!cacheStore.isReady(activeEntity.name + "_staticelements", -2118832842)) {
          return;
        }
        entryPairs = StaticElementLoader.loadCachedIds(cacheStore,
            activeEntity.name + "_staticelements", client.members, -2106741607);
      } else {
        entryPairs = new StaticElementSet(0);
      }
      // indexStaticElements reads entryPairs, so it must run after the set is assigned on either
      // branch.
      indexStaticElements();
      loadProgress = 1611493906;
      LoadingNotifier.notifyProgress(true, -2128236077);
      RenderSync.flush(-1644761728);
      return;
    }
    // Stages 70 through 88 each build one MapFont, in sizes 11, 12, 14, 17, 19, 22 and 26. Each
    // call builds one font and is followed by a notification and a render flush.
    if (70 == loadProgress * 2017498827) {
      TinyFontHolder.cacheA = new MapFont(renderer, 11, true, CanvasHolder.canvas);
      loadProgress = 882921147;
      LoadingNotifier.notifyProgress(true, 439662242);
      RenderSync.flush(-1515767787);
      return;
    }
    if (2017498827 * loadProgress == 73) {
      SmallFontHolder.cacheB = new MapFont(renderer, 12, true, CanvasHolder.canvas);
      loadProgress = 154348388;
      LoadingNotifier.notifyProgress(true, 1540652862);
      RenderSync.flush(98148320);
      return;
    }
    if (loadProgress * 2017498827 == 76) {
      LabelFontHolder.fontLabel = new MapFont(renderer, 14, true, CanvasHolder.canvas);
      loadProgress = -574224371;
      LoadingNotifier.notifyProgress(true, 142908054);
      RenderSync.flush(432043212);
      return;
    }
    if (2017498827 * loadProgress == 79) {
      font17 = new MapFont(renderer, 17, true, CanvasHolder.canvas);
      loadProgress = -1302797130;
      LoadingNotifier.notifyProgress(true, 1239984292);
      RenderSync.flush(872506580);
      return;
    }
    if (2017498827 * loadProgress == 82) {
      MediumFontHolder.cacheC = new MapFont(renderer, 19, true, CanvasHolder.canvas);
      loadProgress = -2031369889;
      LoadingNotifier.notifyProgress(true, -2075662587);
      RenderSync.flush(-1589221379);
      return;
    }
    if (85 == 2017498827 * loadProgress) {
      LargeFontHolder.cacheD = new MapFont(renderer, 22, true, CanvasHolder.canvas);
      loadProgress = 1535024648;
      LoadingNotifier.notifyProgress(true, -1878305910);
      RenderSync.flush(760621425);
      return;
    }
    if (loadProgress * 2017498827 == 88) {
      HugeFontHolder.cacheE = new MapFont(renderer, 26, true, CanvasHolder.canvas);
      loadProgress = 806451889;
      LoadingNotifier.notifyProgress(true, 302261533);
      RenderSync.flush(-1172165545);
      return;
    }
    // Any progress matching none of the blocks above reaches this last step. It builds the size 30
    // font, stores the final progress value and asks for a garbage collection.
    MapLauncher.cacheF = new MapFont(renderer, 30, true, CanvasHolder.canvas);
    loadProgress = -1379266388;
    LoadingNotifier.notifyProgress(true, 716941280);
    RenderSync.flush(125082653);
    System.gc();
  }

  /**
   * Keeps the view centre within 0..tileCountX and 0..tileCountY, checking each edge separately.
   * Any clamp also clears the scroll target. For example, with tileCountX 128, a centre x of -3
   * becomes 0 and 140 becomes 128.
   */
  static void clampView() {
    if (-479976985 * ViewCenterX.sharedCount < 0) {
      ViewCenterX.sharedCount = 0;
      scrollTargetX = -1162104649;
      scrollTargetY = -572839065;
    }
    if (-479976985 * ViewCenterX.sharedCount > tileCountX) {
      ViewCenterX.sharedCount = tileCountX * 899244503;
      scrollTargetX = -1162104649;
      scrollTargetY = -572839065;
    }
    if (781778029 * ViewCenterY.readDelay < 0) {
      ViewCenterY.readDelay = 0;
      scrollTargetX = -1162104649;
      scrollTargetY = -572839065;
    }
    if (ViewCenterY.readDelay * 781778029 > tileCountY) {
      ViewCenterY.readDelay = 345140581 * tileCountY;
      scrollTargetX = -1162104649;
      scrollTargetY = -572839065;
    }
  }

  /**
   * Applies the same four edge checks and the same target clearing as clampView.
   */
  static void clampScroll() {
    if (-479976985 * ViewCenterX.sharedCount < 0) {
      ViewCenterX.sharedCount = 0;
      scrollTargetX = -1162104649;
      scrollTargetY = -572839065;
    }
    if (-479976985 * ViewCenterX.sharedCount > tileCountX) {
      ViewCenterX.sharedCount = tileCountX * 899244503;
      scrollTargetX = -1162104649;
      scrollTargetY = -572839065;
    }
    if (781778029 * ViewCenterY.readDelay < 0) {
      ViewCenterY.readDelay = 0;
      scrollTargetX = -1162104649;
      scrollTargetY = -572839065;
    }
    if (ViewCenterY.readDelay * 781778029 > tileCountY) {
      ViewCenterY.readDelay = 345140581 * tileCountY;
      scrollTargetX = -1162104649;
      scrollTargetY = -572839065;
    }
  }

  // Advances zoom, scrolling and flashing, and handles hovering over labels.
  static final void update(int mouseX, int mouseY) {
    // Zoom changes by one thirtieth of its current value per call and is clamped, so it never
    // passes the target. Going from 4 toward 8 gives 4.133, then 4.271, and so on. Each change
    // invalidates the overview and rebuilds the masks for the new plane.
    if (zoomCurrent < zoomTarget) {
      zoomCurrent = (float) (zoomCurrent + zoomCurrent / 30.0);
      if (zoomCurrent > zoomTarget) {
        zoomCurrent = zoomTarget;
      }
      OverviewInvalidator.invalidate((byte) -100);
      currentPlane = (int) zoomCurrent >> 1;
      tileOverlayTypes = MaskBuilder.buildMasks(currentPlane, (byte) 0);
    } else if (zoomCurrent > zoomTarget) {
      zoomCurrent = (float) (zoomCurrent - zoomCurrent / 30.0);
      if (zoomCurrent < zoomTarget) {
        zoomCurrent = zoomTarget;
      }
      OverviewInvalidator.invalidate((byte) -108);
      currentPlane = (int) zoomCurrent >> 1;
      tileOverlayTypes = MaskBuilder.buildMasks(currentPlane, (byte) 0);
    }
    // A scroll step runs only while neither target part decodes to -1.
    if (scrollTargetX * 2052969209 != -1 && 219037609 * scrollTargetY != -1) {
      // Each step is an eighth of the remaining distance, truncated toward zero, except that a
      // distance of exactly 2 is taken whole. With the centre at 20 and the target at 100, the
      // steps are 10, 8, 7 and so on; any distance under 8 other than 2 gives a step of 0.
      int stepX = scrollTargetX * 2052969209 - ViewCenterX.sharedCount * -479976985;
      if (stepX < 2 || stepX > 2) {
        stepX /= 8;
      }
      int stepY = 219037609 * scrollTargetY - ViewCenterY.readDelay * 781778029;
      if (stepY < 2 || stepY > 2) {
        stepY /= 8;
      }
      ViewCenterX.sharedCount = (ViewCenterX.sharedCount * -479976985 + stepX) * 899244503;
      ViewCenterY.readDelay = (stepY + 781778029 * ViewCenterY.readDelay) * 345140581;
      // When both steps are zero the target is cleared. The view therefore settles wherever
      // truncation stopped it, up to 7 tiles short of the target.
      if (0 == stepX && stepY == 0) {
        scrollTargetX = -1162104649;
        scrollTargetY = -572839065;
      }
      OverviewInvalidator.invalidate((byte) -51);
    }
    // Flash timing: FlashTimer counts down on each call. When it reaches zero, FlashState.counter
    // is reduced and the timer restarts. Once the counter is no longer positive, both flash ids
    // are reset.
    if (-337755699 * FlashState.counter > 0) {
      FlashTimer.loadedRegionCount -= -682817925;
      if (0 == 2101340339 * FlashTimer.loadedRegionCount) {
        FlashState.counter -= 2019595013;
        FlashTimer.loadedRegionCount = 437684236;
      }
    } else {
      flashElementId = 168565079;
      flashCategoryId = 1072990337;
    }
    // Hover pass over the label bounds the element-drawing methods added during the last draw.
    if (showLabels && LabelState.labelList != null) {
      for (DualBounds bounds = (DualBounds) LabelState.labelList.retreatDefault(-328498727); null != bounds; bounds = (DualBounds) LabelState.labelList.cursorAdvanceIndexed(-278653701)) {
        MapElementType type = cameraData.moveSceneDefinition(-77741815 * bounds.parent.typeId, -372766714);
        // When the mouse is inside the bounds, up to five menu options from labelOptions are
        // queued, highest index first. Index i uses op code 1008 + i, and null slots are skipped.
        if (bounds.containsPointLayered(mouseX, mouseY, -1383619698)) {
          if (type.labelOptions != null) {
            if (type.labelOptions[4] != null) {
              ObjectCache.queueSubmission(type.labelOptions[4], type.labelTarget, -1, 1012, -1,
                  bounds.parent.typeId * -77741815, 333063249 * type.ambientBrightness, 0, true,
                  false, bounds.parent.typeId * -77741815, false, -550608331);
            }
            if (type.labelOptions[3] != null) {
              ObjectCache.queueSubmission(type.labelOptions[3], type.labelTarget, -1, 1011, -1,
                  -77741815 * bounds.parent.typeId, type.ambientBrightness * 333063249, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, 200886698);
            }
            if (null != type.labelOptions[2]) {
              ObjectCache.queueSubmission(type.labelOptions[2], type.labelTarget, -1, 1010, -1,
                  -77741815 * bounds.parent.typeId, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1269824866);
            }
            if (type.labelOptions[1] != null) {
              ObjectCache.queueSubmission(type.labelOptions[1], type.labelTarget, -1, 1009, -1,
                  bounds.parent.typeId * -77741815, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1944706892);
            }
            if (type.labelOptions[0] != null) {
              ObjectCache.queueSubmission(type.labelOptions[0], type.labelTarget, -1, 1008, -1,
                  -77741815 * bounds.parent.typeId, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1143905772);
            }
          }
          // On first hover labelActive turns on and an ADD is sent. The next check already sees
          // the new value, so an UPDATE follows in the same call, and each later hovered call
          // sends only UPDATE.
          if (!bounds.parent.labelActive) {
            bounds.parent.labelActive = true;
            StorageMode.updateSlot(SlotContext.ADD, -77741815 * bounds.parent.typeId,
                333063249 * type.ambientBrightness, 796789168);
          }
          if (bounds.parent.labelActive) {
            StorageMode.updateSlot(SlotContext.UPDATE, -77741815 * bounds.parent.typeId,
                type.ambientBrightness * 333063249, 1004761882);
          }
        } else if (bounds.parent.labelActive) {
          bounds.parent.labelActive = false;
          StorageMode.updateSlot(SlotContext.REMOVE, -77741815 * bounds.parent.typeId,
              333063249 * type.ambientBrightness, 636343428);
        }
      }
    }
  }

  /**
   * Runs the same steps as close: it records or resets lastAreaId, drops the loaded resources,
   * shrinks the caches and returns loadProgress to zero.
   */
  public static void closeMap(boolean remember) {
    if (remember && activeEntity != null) {
      MapHistory.lastAreaId = 370149673 * activeEntity.type;
    } else {
      MapHistory.lastAreaId = 1742834851;
    }
    activeEntity = null;
    LabelState.labelList = null;
    loadProgress = 0;
    TargetState.pendingTarget = null;
    clearState();
    drawables.clear(2018903138);
    entryPairs = null;
    OverviewCache.minimapSprite = null;
    scrollTargetX = -1162104649;
    scrollTargetY = -572839065;
    TinyFontHolder.cacheA = null;
    SmallFontHolder.cacheB = null;
    LabelFontHolder.fontLabel = null;
    font17 = null;
    MediumFontHolder.cacheC = null;
    LargeFontHolder.cacheD = null;
    HugeFontHolder.cacheE = null;
    MapLauncher.cacheF = null;
    if (cameraData != null) {
      cameraData.clearCache((byte) 0);
      cameraData.setCacheSize(128, 64, 1630105784);
    }
    if (definitionCache != null) {
      definitionCache.setCacheSize(64, 64, (byte) 2);
    }
    if (archiveCache != null) {
      archiveCache.setCacheSize(256, (byte) 117);
    }
    Caches.modelCache.setCapacity(64, -1053394761);
  }

  /**
   * Runs the same unloading steps as close, with the same effect on lastAreaId and loadProgress.
   */
  public static void resetMap(boolean remember) {
    if (remember && activeEntity != null) {
      MapHistory.lastAreaId = 370149673 * activeEntity.type;
    } else {
      MapHistory.lastAreaId = 1742834851;
    }
    activeEntity = null;
    LabelState.labelList = null;
    loadProgress = 0;
    TargetState.pendingTarget = null;
    clearState();
    drawables.clear(895978379);
    entryPairs = null;
    OverviewCache.minimapSprite = null;
    scrollTargetX = -1162104649;
    scrollTargetY = -572839065;
    TinyFontHolder.cacheA = null;
    SmallFontHolder.cacheB = null;
    LabelFontHolder.fontLabel = null;
    font17 = null;
    MediumFontHolder.cacheC = null;
    LargeFontHolder.cacheD = null;
    HugeFontHolder.cacheE = null;
    MapLauncher.cacheF = null;
    if (cameraData != null) {
      cameraData.clearCache((byte) 0);
      cameraData.setCacheSize(128, 64, 1630105784);
    }
    if (definitionCache != null) {
      definitionCache.setCacheSize(64, 64, (byte) 2);
    }
    if (archiveCache != null) {
      archiveCache.setCacheSize(256, (byte) 56);
    }
    Caches.modelCache.setCapacity(64, -1053394761);
  }

  /**
   * Centres the view on the tile under a point in the overview, using the same letterbox fit as
   * drawOverview. x and y are relative to the overview's top-left. A 400x300 rectangle over 128x64
   * tiles gives drawHeight 200 and a top offset of 50, so point (200, 150) gives centre x 64 and y
   * 64 - 100 * 64 / 200 = 32.
   */
  static void jumpToOverview(int x, int y, int width, int height) {
    float ratio = (float) tileCountY / tileCountX;
    int drawWidth = width;
    int drawHeight = height;
    // A ratio under 1 means the region is wider than it is tall, so it uses full width and reduced
    // height. Otherwise it uses full height and reduced width.
    if (ratio < 1.0F) {
      drawHeight = (int) (width * ratio);
    } else {
      drawWidth = (int) (height / ratio);
    }
    int localX = x - (width - drawWidth) / 2;
    int localY = y - (height - drawHeight) / 2;
    ViewCenterX.sharedCount = localX * tileCountX / drawWidth * 899244503;
    // Y is flipped because tile y grows upward while screen y grows downward.
    ViewCenterY.readDelay = (tileCountY - localY * tileCountY / drawHeight) * 345140581;
    // The jump replaces any running scroll.
    scrollTargetX = -1162104649;
    scrollTargetY = -572839065;
    OverviewInvalidator.invalidate((byte) -70);
  }

  /**
   * Throws on any construction. Every member is static and used without an instance.
   */
  WorldMap() throws Throwable {
    throw new Error();
  }

  /**
   * Empties both hide tables, so neither of them hides any type.
   */
  static void clearHidden() {
    hiddenElements.clear((byte) 10);
    hiddenCategories.clear((byte) 22);
  }

  /**
   * Finds the marker with the given type id that is nearest, by squared distance, to the absolute
   * tile (x, y). It returns that marker's absolute position packed as (x << 14) | y, or -2 while
   * loading or when no marker has that id.
   */
  public static int findNearestElement(int elementId, int x, int y) {
    if (2017498827 * loadProgress < 100) {
      return -2;
    }
    int best = -2;
    int bestDistance = Integer.MAX_VALUE;
    int localX = x - regionBaseX;
    int localY = y - regionBaseY;
    for (MapMarker element = (MapMarker) drawables.retreatDefault(-120118152); null != element; element = (MapMarker) drawables.cursorAdvanceIndexed(-1085310121)) {
      if (-77741815 * element.typeId == elementId) {
        int tileX = 1140961777 * element.tileX;
        int tileY = -1525216117 * element.tileY;
        // Addition binds before the shift, and the shift before the OR. A tile at (3, 4) on base
        // (3200, 3200) packs as 3203 << 14 | 3204.
        int packed = tileX + regionBaseX << 14 | tileY + regionBaseY;
        // Squared distance is enough for comparing. From local (0, 0), markers at (10, 10) and (3,
        // 4) give 200 and 25, and the second wins.
        int distance = (localY - tileY) * (localY - tileY) + (localX - tileX) * (localX - tileX);
        // best < 0 lets the first match win outright. Ties keep the earlier marker because the
        // comparison is strict.
        if (best < 0 || distance < bestDistance) {
          best = packed;
          bestDistance = distance;
        }
      }
    }
    return best;
  }

  /**
   * Clears both hide tables, the same as clearHidden.
   */
  static void resetHidden() {
    hiddenElements.clear((byte) 17);
    hiddenCategories.clear((byte) 37);
  }

  /**
   * Draws the main map into the rectangle, or a loading bar while loading. It also updates the
   * stored view rectangle that the overview methods draw as a box.
   */
  static void draw(Renderer renderer, TemplateTable target, int x, int y, int width, int height) {
    // While loading, the loading background is drawn first and the bar below then covers the
    // rectangle.
    if (loadProgress * 2017498827 < 100) {
      LoadingBackground.drawLoading(renderer, target, 1168434235);
    }
    renderer.clipRect(x, y, x + width, height + y);
    if (2017498827 * loadProgress < 100) {
      // The bar is a 304x34 outline, centred horizontally, whose top sits 38 px above the
      // rectangle's middle: y 0 and height 400 put it at 162. The fill starts 2 px inside, and its
      // width is read from loadProgress.
      int textOffset = 20;
      int centerX = width / 2 + x;
      int barY = height / 2 + y - 18 - textOffset;
      renderer.fillRect(x, y, width, height, -16777216, 0);
      renderer.drawRect(centerX - 152, barY, 304, 34, client.borderColours[client.colourScheme * -355280451].getRGB(), 0);
      renderer.fillRect(centerX - 150, barY + 2, 1757529185 * loadProgress, 30,
          client.barColours[client.colourScheme * -355280451].getRGB(), 0);
      TitleFontHolder.fontTitle.drawTextCentered(TextEntry.suffixK.format(client.language, (byte) 9), centerX,
          barY + textOffset, client.textColours[client.colourScheme * -355280451].getRGB(), -1, -1119556291);
      return;
    }
    // The view reaches width/zoom tiles on each side of the centre, so it covers 2 * width / zoom
    // tiles. Width 800 at zoom 4 covers 400 tiles starting at centre - 200. Top is the centre plus
    // half the height because tile y grows upward.
    int left = ViewCenterX.sharedCount * -479976985 - (int) (width / zoomCurrent);
    int top = ViewCenterY.readDelay * 781778029 + (int) (height / zoomCurrent);
    int right = ViewCenterX.sharedCount * -479976985 + (int) (width / zoomCurrent);
    int bottom = ViewCenterY.readDelay * 781778029 - (int) (height / zoomCurrent);
    // The left, bottom, width and height of the visible tiles are stored here, and the overview
    // methods turn them into the view box.
    VisibleLeft.unusedCounter = 117506339 * (-479976985 * ViewCenterX.sharedCount - (int) (width / zoomCurrent));
    VisibleBottom.counter = (781778029 * ViewCenterY.readDelay - (int) (height / zoomCurrent)) * -421361071;
    VisibleWidth.pendingLoaderId = (int) (width * 2 / zoomCurrent) * -537082119;
    VisibleHeight.pendingLoaderIdB = (int) (height * 2 / zoomCurrent) * -583824333;
    // The viewport's screen bottom is one pixel below the rectangle.
    setViewport(left + regionBaseX, top + regionBaseY, right + regionBaseX, regionBaseY + bottom, x, y, x + width, 1 + (height + y));
    // Each layer is drawn unless its option flag is set.
    drawLayers(renderer, !firstLayerHidden, !secondLayerHidden);
    // Markers are projected and drawn after the tiles, so their icons and labels land on top.
    LabelRenderer.render(renderer, renderElements(renderer), 0, 0, (byte) -81);
    // The flash timer also counts down during drawing, in addition to the count in the update
    // methods.
    if (-337755699 * FlashState.counter > 0) {
      FlashTimer.loadedRegionCount -= -682817925;
      if (0 == FlashTimer.loadedRegionCount * 2101340339) {
        FlashState.counter -= 2019595013;
        FlashTimer.loadedRegionCount = -771456612;
      }
    }
    // Debug overlay at the bottom-right corner. The frame rate goes on the first line and used
    // heap in KB 15 px above it, in a different colour once usage exceeds 65536 KB.
    if (client.displayFps) {
      int textX = x + width - 5;
      int textY = y + height - 8;
      DebugFontHolder.fontDebug.drawText("Fps: " + FrameStats.fpsValue * -2111501311 + " ("
          + -1731973691 * FrameStats.frameMs + " ms)", textX, textY, 16776960, -1, (byte) -22);
      textY -= 15;
      Runtime runtime = Runtime.getRuntime();
      // Used heap is total memory minus free memory, divided by 1024 to get KB.
      int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
      int memoryColour = 16776960;
      if (usedKb > 65536) {
        memoryColour = 16711680;
      }
      DebugFontHolder.fontDebug.drawText("Mem:" + usedKb + "k", textX, textY, memoryColour, -1, (byte) -115);
      textY -= 15;
    }
  }

  /**
   * Decides whether a type is shown. It returns false for null, for disabled types, for types
   * whose variant condition fails, for types listed in either hide table, and for labelled types
   * whose size class is hidden.
   */
  static boolean isElementVisible(MapElementType type) {
    if (type == null) {
      return false;
    }
    if (!type.enabled) {
      return false;
    }
    if (!type.isConditionMet(variantContext, variantSource, 1437784179)) {
      return false;
    }
    if (hiddenElements.get(84934495 * type.scratchInt) != null) {
      return false;
    }
    if (hiddenCategories.get(type.ambientBrightness * 333063249) != null) {
      return false;
    }
    // Size classes apply only to labelled types, so unlabelled types ignore the three hide flags.
    // sizeScale values other than 0, 1 and 2 are never hidden by size.
    if (type.labelFormat != null) {
      if (-1310565587 * type.sizeScale == 0 && hideSmallLabels) {
        return false;
      }
      if (type.sizeScale * -1310565587 == 1 && hideMediumLabels) {
        return false;
      }
      if (type.sizeScale * -1310565587 == 2 && hideLargeLabels) {
        return false;
      }
    }
    return true;
  }

  /**
   * Draws the loading bar or the map exactly as draw does, in the same order and with the same
   * geometry.
   */
  static void render(Renderer renderer, TemplateTable target, int x, int y, int width, int height) {
    if (loadProgress * 2017498827 < 100) {
      LoadingBackground.drawLoading(renderer, target, 116251186);
    }
    renderer.clipRect(x, y, x + width, height + y);
    if (2017498827 * loadProgress < 100) {
      int textOffset = 20;
      int centerX = width / 2 + x;
      int barY = height / 2 + y - 18 - textOffset;
      renderer.fillRect(x, y, width, height, -16777216, 0);
      // The fill is 30 px tall inside the 34 px outline and starts 2 px down, leaving 2 px above
      // and below it.
      renderer.drawRect(centerX - 152, barY, 304, 34, client.borderColours[client.colourScheme * -355280451].getRGB(), 0);
      renderer.fillRect(centerX - 150, barY + 2, 1757529185 * loadProgress, 30,
          client.barColours[client.colourScheme * -355280451].getRGB(), 0);
      TitleFontHolder.fontTitle.drawTextCentered(TextEntry.suffixK.format(client.language, (byte) 9), centerX,
          barY + textOffset, client.textColours[client.colourScheme * -355280451].getRGB(), -1, 1559415085);
      return;
    }
    int left = ViewCenterX.sharedCount * -479976985 - (int) (width / zoomCurrent);
    int top = ViewCenterY.readDelay * 781778029 + (int) (height / zoomCurrent);
    int right = ViewCenterX.sharedCount * -479976985 + (int) (width / zoomCurrent);
    int bottom = ViewCenterY.readDelay * 781778029 - (int) (height / zoomCurrent);
    VisibleLeft.unusedCounter = 117506339 * (-479976985 * ViewCenterX.sharedCount - (int) (width / zoomCurrent));
    VisibleBottom.counter = (781778029 * ViewCenterY.readDelay - (int) (height / zoomCurrent)) * -421361071;
    VisibleWidth.pendingLoaderId = (int) (width * 2 / zoomCurrent) * -537082119;
    VisibleHeight.pendingLoaderIdB = (int) (height * 2 / zoomCurrent) * -583824333;
    setViewport(left + regionBaseX, top + regionBaseY, right + regionBaseX, regionBaseY + bottom, x, y, x + width, 1 + (height + y));
    drawLayers(renderer, !firstLayerHidden, !secondLayerHidden);
    LabelRenderer.render(renderer, renderElements(renderer), 0, 0, (byte) -121);
    if (-337755699 * FlashState.counter > 0) {
      FlashTimer.loadedRegionCount -= -682817925;
      if (0 == FlashTimer.loadedRegionCount * 2101340339) {
        FlashState.counter -= 2019595013;
        FlashTimer.loadedRegionCount = -771456612;
      }
    }
    if (client.displayFps) {
      int textX = x + width - 5;
      int textY = y + height - 8;
      DebugFontHolder.fontDebug.drawText("Fps: " + FrameStats.fpsValue * -2111501311 + " ("
          + -1731973691 * FrameStats.frameMs + " ms)", textX, textY, 16776960, -1, (byte) -44);
      textY -= 15;
      Runtime runtime = Runtime.getRuntime();
      int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
      int memoryColour = 16776960;
      if (usedKb > 65536) {
        memoryColour = 16711680;
      }
      DebugFontHolder.fontDebug.drawText("Mem:" + usedKb + "k", textX, textY, memoryColour, -1, (byte) -96);
      textY -= 15;
    }
  }

  /**
   * Performs the same drawing as draw, including the stored view rectangle, the flash countdown
   * and the debug overlay.
   */
  static void drawMap(Renderer renderer, TemplateTable target, int x, int y, int width, int height) {
    if (loadProgress * 2017498827 < 100) {
      LoadingBackground.drawLoading(renderer, target, 1865453699);
    }
    renderer.clipRect(x, y, x + width, height + y);
    if (2017498827 * loadProgress < 100) {
      int textOffset = 20;
      int centerX = width / 2 + x;
      int barY = height / 2 + y - 18 - textOffset;
      renderer.fillRect(x, y, width, height, -16777216, 0);
      renderer.drawRect(centerX - 152, barY, 304, 34, client.borderColours[client.colourScheme * -355280451].getRGB(), 0);
      renderer.fillRect(centerX - 150, barY + 2, 1757529185 * loadProgress, 30,
          client.barColours[client.colourScheme * -355280451].getRGB(), 0);
      TitleFontHolder.fontTitle.drawTextCentered(TextEntry.suffixK.format(client.language, (byte) 9), centerX,
          barY + textOffset, client.textColours[client.colourScheme * -355280451].getRGB(), -1, -1676512125);
      return;
    }
    // Since the view covers 2 * width / zoom tiles, each tile is zoom/2 pixels wide: 4 px at zoom
    // 8 and 1.5 px at zoom 3.
    int left = ViewCenterX.sharedCount * -479976985 - (int) (width / zoomCurrent);
    int top = ViewCenterY.readDelay * 781778029 + (int) (height / zoomCurrent);
    int right = ViewCenterX.sharedCount * -479976985 + (int) (width / zoomCurrent);
    int bottom = ViewCenterY.readDelay * 781778029 - (int) (height / zoomCurrent);
    VisibleLeft.unusedCounter = 117506339 * (-479976985 * ViewCenterX.sharedCount - (int) (width / zoomCurrent));
    VisibleBottom.counter = (781778029 * ViewCenterY.readDelay - (int) (height / zoomCurrent)) * -421361071;
    VisibleWidth.pendingLoaderId = (int) (width * 2 / zoomCurrent) * -537082119;
    VisibleHeight.pendingLoaderIdB = (int) (height * 2 / zoomCurrent) * -583824333;
    setViewport(left + regionBaseX, top + regionBaseY, right + regionBaseX, regionBaseY + bottom, x, y, x + width, 1 + (height + y));
    drawLayers(renderer, !firstLayerHidden, !secondLayerHidden);
    LabelRenderer.render(renderer, renderElements(renderer), 0, 0, (byte) -68);
    if (-337755699 * FlashState.counter > 0) {
      FlashTimer.loadedRegionCount -= -682817925;
      if (0 == FlashTimer.loadedRegionCount * 2101340339) {
        FlashState.counter -= 2019595013;
        FlashTimer.loadedRegionCount = -771456612;
      }
    }
    if (client.displayFps) {
      int textX = x + width - 5;
      int textY = y + height - 8;
      DebugFontHolder.fontDebug.drawText("Fps: " + FrameStats.fpsValue * -2111501311 + " ("
          + -1731973691 * FrameStats.frameMs + " ms)", textX, textY, 16776960, -1, (byte) -17);
      textY -= 15;
      Runtime runtime = Runtime.getRuntime();
      int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
      int memoryColour = 16776960;
      if (usedKb > 65536) {
        memoryColour = 16711680;
      }
      DebugFontHolder.fontDebug.drawText("Mem:" + usedKb + "k", textX, textY, memoryColour, -1, (byte) -42);
      textY -= 15;
    }
  }

  /**
   * Performs the same drawing as draw, step for step.
   */
  static void renderMap(Renderer renderer, TemplateTable target, int x, int y, int width, int height) {
    if (loadProgress * 2017498827 < 100) {
      LoadingBackground.drawLoading(renderer, target, 171204764);
    }
    renderer.clipRect(x, y, x + width, height + y);
    if (2017498827 * loadProgress < 100) {
      int textOffset = 20;
      int centerX = width / 2 + x;
      int barY = height / 2 + y - 18 - textOffset;
      renderer.fillRect(x, y, width, height, -16777216, 0);
      renderer.drawRect(centerX - 152, barY, 304, 34, client.borderColours[client.colourScheme * -355280451].getRGB(), 0);
      renderer.fillRect(centerX - 150, barY + 2, 1757529185 * loadProgress, 30,
          client.barColours[client.colourScheme * -355280451].getRGB(), 0);
      TitleFontHolder.fontTitle.drawTextCentered(TextEntry.suffixK.format(client.language, (byte) 9), centerX,
          barY + textOffset, client.textColours[client.colourScheme * -355280451].getRGB(), -1, 674919598);
      return;
    }
    // width/zoom is truncated before it is added, so width 801 at zoom 4 still gives 200 tiles on
    // each side.
    int left = ViewCenterX.sharedCount * -479976985 - (int) (width / zoomCurrent);
    int top = ViewCenterY.readDelay * 781778029 + (int) (height / zoomCurrent);
    int right = ViewCenterX.sharedCount * -479976985 + (int) (width / zoomCurrent);
    int bottom = ViewCenterY.readDelay * 781778029 - (int) (height / zoomCurrent);
    VisibleLeft.unusedCounter = 117506339 * (-479976985 * ViewCenterX.sharedCount - (int) (width / zoomCurrent));
    VisibleBottom.counter = (781778029 * ViewCenterY.readDelay - (int) (height / zoomCurrent)) * -421361071;
    VisibleWidth.pendingLoaderId = (int) (width * 2 / zoomCurrent) * -537082119;
    VisibleHeight.pendingLoaderIdB = (int) (height * 2 / zoomCurrent) * -583824333;
    setViewport(left + regionBaseX, top + regionBaseY, right + regionBaseX, regionBaseY + bottom, x, y, x + width, 1 + (height + y));
    drawLayers(renderer, !firstLayerHidden, !secondLayerHidden);
    LabelRenderer.render(renderer, renderElements(renderer), 0, 0, (byte) -57);
    if (-337755699 * FlashState.counter > 0) {
      FlashTimer.loadedRegionCount -= -682817925;
      if (0 == FlashTimer.loadedRegionCount * 2101340339) {
        FlashState.counter -= 2019595013;
        FlashTimer.loadedRegionCount = -771456612;
      }
    }
    if (client.displayFps) {
      int textX = x + width - 5;
      int textY = y + height - 8;
      DebugFontHolder.fontDebug.drawText("Fps: " + FrameStats.fpsValue * -2111501311 + " ("
          + -1731973691 * FrameStats.frameMs + " ms)", textX, textY, 16776960, -1, (byte) -99);
      textY -= 15;
      Runtime runtime = Runtime.getRuntime();
      int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
      int memoryColour = 16776960;
      if (usedKb > 65536) {
        memoryColour = 16711680;
      }
      DebugFontHolder.fontDebug.drawText("Mem:" + usedKb + "k", textX, textY, memoryColour, -1, (byte) -124);
      textY -= 15;
    }
  }

  /**
   * Performs the same drawing as draw, step for step.
   */
  static void paint(Renderer renderer, TemplateTable target, int x, int y, int width, int height) {
    if (loadProgress * 2017498827 < 100) {
      LoadingBackground.drawLoading(renderer, target, -82377517);
    }
    renderer.clipRect(x, y, x + width, height + y);
    if (2017498827 * loadProgress < 100) {
      int textOffset = 20;
      int centerX = width / 2 + x;
      int barY = height / 2 + y - 18 - textOffset;
      renderer.fillRect(x, y, width, height, -16777216, 0);
      renderer.drawRect(centerX - 152, barY, 304, 34, client.borderColours[client.colourScheme * -355280451].getRGB(), 0);
      renderer.fillRect(centerX - 150, barY + 2, 1757529185 * loadProgress, 30,
          client.barColours[client.colourScheme * -355280451].getRGB(), 0);
      TitleFontHolder.fontTitle.drawTextCentered(TextEntry.suffixK.format(client.language, (byte) 9), centerX,
          barY + textOffset, client.textColours[client.colourScheme * -355280451].getRGB(), -1, -2101537779);
      return;
    }
    int left = ViewCenterX.sharedCount * -479976985 - (int) (width / zoomCurrent);
    int top = ViewCenterY.readDelay * 781778029 + (int) (height / zoomCurrent);
    int right = ViewCenterX.sharedCount * -479976985 + (int) (width / zoomCurrent);
    int bottom = ViewCenterY.readDelay * 781778029 - (int) (height / zoomCurrent);
    VisibleLeft.unusedCounter = 117506339 * (-479976985 * ViewCenterX.sharedCount - (int) (width / zoomCurrent));
    VisibleBottom.counter = (781778029 * ViewCenterY.readDelay - (int) (height / zoomCurrent)) * -421361071;
    VisibleWidth.pendingLoaderId = (int) (width * 2 / zoomCurrent) * -537082119;
    VisibleHeight.pendingLoaderIdB = (int) (height * 2 / zoomCurrent) * -583824333;
    setViewport(left + regionBaseX, top + regionBaseY, right + regionBaseX, regionBaseY + bottom, x, y, x + width, 1 + (height + y));
    drawLayers(renderer, !firstLayerHidden, !secondLayerHidden);
    LabelRenderer.render(renderer, renderElements(renderer), 0, 0, (byte) -113);
    if (-337755699 * FlashState.counter > 0) {
      FlashTimer.loadedRegionCount -= -682817925;
      if (0 == FlashTimer.loadedRegionCount * 2101340339) {
        FlashState.counter -= 2019595013;
        FlashTimer.loadedRegionCount = -771456612;
      }
    }
    if (client.displayFps) {
      int textX = x + width - 5;
      int textY = y + height - 8;
      DebugFontHolder.fontDebug.drawText("Fps: " + FrameStats.fpsValue * -2111501311 + " ("
          + -1731973691 * FrameStats.frameMs + " ms)", textX, textY, 16776960, -1, (byte) -70);
      textY -= 15;
      Runtime runtime = Runtime.getRuntime();
      int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
      int memoryColour = 16776960;
      if (usedKb > 65536) {
        memoryColour = 16711680;
      }
      DebugFontHolder.fontDebug.drawText("Mem:" + usedKb + "k", textX, textY, memoryColour, -1, (byte) -3);
      textY -= 15;
    }
  }

  /**
   * Applies the same checks, in the same order, as isElementVisible.
   */
  static boolean shouldDrawElement(MapElementType type) {
    if (type == null) {
      return false;
    }
    if (!type.enabled) {
      return false;
    }
    if (!type.isConditionMet(variantContext, variantSource, 725067252)) {
      return false;
    }
    if (hiddenElements.get(84934495 * type.scratchInt) != null) {
      return false;
    }
    if (hiddenCategories.get(type.ambientBrightness * 333063249) != null) {
      return false;
    }
    if (type.labelFormat != null) {
      if (-1310565587 * type.sizeScale == 0 && hideSmallLabels) {
        return false;
      }
      if (type.sizeScale * -1310565587 == 1 && hideMediumLabels) {
        return false;
      }
      if (type.sizeScale * -1310565587 == 2 && hideLargeLabels) {
        return false;
      }
    }
    return true;
  }

  // Draws an element pinned to the view edge, rotated toward its real position, with its label.
  static void drawElementLabel(Renderer renderer, MapMarker element, MapElementType type) {
    // A type with no sprite draws nothing and adds no bounds, so it cannot be hovered.
    Sprite sprite = type.loadSingleModelWithSuffix(renderer, -103455116);
    if (null == sprite) {
      return;
    }
    // size is the larger of getClipX and getClipWidth. It serves as a square for pinning, for the
    // label offset and for the hit box.
    int size = sprite.getClipX();
    if (sprite.getClipWidth() > size) {
      size = sprite.getClipWidth();
    }
    int padding = 10;
    int iconX = element.screenX * 1435538805;
    int iconY = 2103350755 * element.screenY;
    int lineCount = 0;
    int labelWidth = 0;
    int labelHeight = 0;
    if (null != type.labelFormat) {
      // wrapLines fills labelLines and returns the line count. Every line except the last loses
      // its final four characters before it is measured, and the widest line sets labelWidth.
      lineCount = FontProvider.getDefaultFont(0).wrapLines(type.labelFormat, null, labelLines, null, (byte) 104);
      for (int line = 0; line < lineCount; line++) {
        String text = labelLines[line];
        if (line < lineCount - 1) {
          text = text.substring(0, text.length() - 4);
        }
        int textWidth = LabelFontHolder.fontLabel.stringWidth(text);
        if (textWidth > labelWidth) {
          labelWidth = textWidth;
        }
      }
      // The label height adds half the baseline to the lines. It is used only to raise a label
      // pinned to the bottom edge.
      labelHeight = LabelFontHolder.fontLabel.lineHeight() * lineCount + LabelFontHolder.fontLabel.baseline() / 2;
    }
    // An unpinned label starts at the icon's screen x plus half its size, at the icon's top.
    int labelX = 1435538805 * element.screenX + size / 2;
    int labelY = element.screenY * 2103350755;
    // An icon within size of a side edge is pinned to that edge, and its label moves inward past
    // the padding plus 5 px, centred on half its width. With viewLeft 0, size 20 and labelWidth
    // 60, labelX is 30 + 20 + 5 = 55, so the box starts at 20, just right of the icon.
    if (iconX < size + viewLeft) {
      iconX = viewLeft;
      labelX = labelWidth / 2 + (size / 2 + viewLeft + padding) + 5;
    } else if (iconX > viewRight - size) {
      iconX = viewRight - size;
      labelX = viewRight - size / 2 - padding - labelWidth / 2 - 5;
    }
    // Vertical pinning works the same way. At the bottom edge the label is raised by its full
    // height.
    if (iconY < viewTop + size) {
      iconY = viewTop;
      labelY = size / 2 + (viewTop + padding);
    } else if (iconY > viewBottom - size) {
      iconY = viewBottom - size;
      labelY = viewBottom - size / 2 - padding - labelHeight;
    }
    // The angle points from the real position to the pinned one: atan2 of the two offsets divided
    // by pi gives -1..1, which is scaled to about ±32767 and masked to 16 bits. An icon pinned to
    // the left edge with its spot further left has a positive dx and a dy of 0, giving pi/2 and so
    // 16383. An unpinned icon has both offsets 0 and an angle of 0.
    sprite.drawRotatedSpriteAtCenter(iconX + size / 2.0F, iconY + size / 2.0F, 4096,
        (int) (Math.atan2(iconX - element.screenX * 1435538805, iconY - element.screenY * 2103350755) / 3.141592653589793
        * 32767.0) & 0xffff);
    // -2 marks the absence of a label box in DualBounds.
    int boxLeft = -2;
    int boxTop = -2;
    int boxRight = -2;
    int boxBottom = -2;
    if (null != type.labelFormat) {
      // The box pads the widest line by 5 px on each side and the lines by 3 px below. labelX 200
      // with labelWidth 60 gives a box from 165 to 235.
      boxLeft = labelX - labelWidth / 2 - 5;
      boxTop = labelY;
      boxRight = labelWidth + boxLeft + 10;
      boxBottom = boxTop + LabelFontHolder.fontLabel.lineHeight() * lineCount + 3;
      // A colour of 0 skips the fill or the border.
      if (1311457987 * type.backgroundColour != 0) {
        renderer.fillBlendedRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, type.backgroundColour * 1311457987, -700235339);
      }
      if (-1978865225 * type.borderColour != 0) {
        renderer.drawBlendedRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, type.borderColour * -1978865225, -1473810605);
      }
      for (int line = 0; line < lineCount; line++) {
        String text = labelLines[line];
        if (line < lineCount - 1) {
          text = text.substring(0, text.length() - 4);
        }
        // Each line is drawn centred on labelX, one line height below the previous one.
        LabelFontHolder.fontLabel.drawString(renderer, text, labelX, labelY, -1152321615 * type.width, true);
        labelY += LabelFontHolder.fontLabel.lineHeight();
      }
    }
    // Bounds are recorded only for types with a model id or a label; others cannot be hovered. The
    // first box is iconX and iconY ± half of size, and the second is the label box.
    if (-1 != type.modelIdA * -199547011 || null != type.labelFormat) {
      DualBounds bounds = new DualBounds(element);
      int half = size >> 1;
      bounds.firstMinX = (iconX - half) * -949134853;
      bounds.firstMaxX = (half + iconX) * -838825523;
      bounds.firstMinY = (iconY - half) * 250903753;
      bounds.firstMaxY = (half + iconY) * -217151725;
      bounds.secondMinX = boxLeft * -940552781;
      bounds.secondMaxX = 774440657 * boxRight;
      bounds.secondMinY = 1205283745 * boxTop;
      bounds.secondMaxY = -874935239 * boxBottom;
      // labelList is created in loadStep and nulled on close, so this method must run only while
      // an area is loaded.
      LabelState.labelList.add(bounds, 264241202);
    }
  }

  /**
   * Jumps the centre to tile row y, relative to the region base, and invalidates the overview.
   */
  static void setViewY(int y) {
    ViewCenterY.readDelay = 345140581 * y;
    scrollTargetY = -572839065;
    scrollTargetY = -572839065;
    OverviewInvalidator.invalidate((byte) -60);
  }

  /**
   * Draws the whole region fitted into the rectangle, the main view's visible area as a box, and
   * blinking dots for flashed markers. While loading, only the dark background appears.
   */
  static final void drawOverview(Renderer renderer, int x, int y, int width, int height) {
    renderer.clipRect(x, y, width + x, y + height);
    renderer.fillBlendedRect(x, y, width, height, -16777216, -1635312272);
    if (loadProgress * 2017498827 < 100) {
      return;
    }
    // The fit keeps the region's aspect. A 400x300 rectangle over 128x64 tiles gives a ratio of
    // 0.5, so the image is 400x200, centred 50 px down.
    float ratio = (float) tileCountY / tileCountX;
    int drawWidth = width;
    int drawHeight = height;
    if (ratio < 1.0F) {
      drawHeight = (int) (ratio * width);
    } else {
      drawWidth = (int) (height / ratio);
    }
    int originX = x + (width - drawWidth) / 2;
    int originY = y + (height - drawHeight) / 2;
    // The region image is captured once and reused. It is redrawn only when missing or when its
    // sizes no longer match the width and height passed in.
    if (null == OverviewCache.minimapSprite || OverviewCache.minimapSprite.getClipX() != width
        || OverviewCache.minimapSprite.getClipWidth() != height) {
      // The viewport spans the whole region, with its top at base + tileCountY because tile y
      // grows upward. Both layers are always drawn.
      setViewport(regionBaseX, tileCountY + regionBaseY, regionBaseX + tileCountX, regionBaseY, originX, originY, originX + drawWidth, drawHeight + originY);
      drawLayers(renderer, true, true);
      OverviewCache.minimapSprite = renderer.captureSprite(originX, originY, drawWidth, drawHeight, false);
    }
    OverviewCache.minimapSprite.drawAt(originX, originY);
    // The view box comes from the rectangle stored by the last main-view draw, scaled by
    // drawWidth/tileCountX and drawHeight/tileCountY. Y is flipped, so the box's top is measured
    // up from the bottom edge, minus its height. With drawWidth 400, tileCountX 128 and a
    // 32-tile-wide view, the box is 100 px wide.
    int boxWidth = drawWidth * (VisibleWidth.pendingLoaderId * 1747393353) / tileCountX;
    int boxHeight = -1857401093 * VisibleHeight.pendingLoaderIdB * drawHeight / tileCountY;
    int boxX = originX + drawWidth * (-1948436853 * VisibleLeft.unusedCounter) / tileCountX;
    int boxY = originY + drawHeight - drawHeight * (VisibleBottom.counter * -343736655) / tileCountY - boxHeight;
    int boxColour = -1996554240;
    // The box colour changes in GameMode.ALTERNATE.
    if (GameMode.ALTERNATE == client.currentMode) {
      boxColour = -1996488705;
    }
    renderer.fillRect(boxX, boxY, boxWidth, boxHeight, boxColour, 1);
    renderer.drawRect(boxX, boxY, boxWidth, boxHeight, boxColour, 0);
    // Flashed markers blink as 4x4 dots centred on their scaled tile. The alpha, taken from the
    // flash timer, goes in the top byte over a fixed colour in the low 24 bits.
    if (-337755699 * FlashState.counter > 0) {
      int alpha;
      if (FlashTimer.loadedRegionCount * 2101340339 > 50) {
        alpha = 500 - 1916767103 * FlashTimer.loadedRegionCount;
      } else {
        alpha = FlashTimer.loadedRegionCount * 1916767103;
      }
      // Each marker's type is looked up and filtered through isElementVisible, so hidden markers
      // never blink.
      for (MapMarker element = (MapMarker) drawables.retreatDefault(-1913446076); element != null; element = (MapMarker) drawables.cursorAdvanceIndexed(-190455376)) {
        MapElementType type = cameraData.moveSceneDefinition(element.typeId * -77741815, 453606069);
        if (isElementVisible(type)) {
          // A match on element id takes priority. A category match counts only while the category
          // id does not decode to -1.
          if (element.typeId * -77741815 == flashElementId * 1636441497) {
            renderer.fillBlendedRect(drawWidth * (1140961777 * element.tileX) / tileCountX + originX - 2,
                drawHeight * (tileCountY - element.tileY * -1525216117) / tileCountY + originY - 2, 4, 4,
                alpha << 24 | 0xffff00, -722435295);
          } else if (flashCategoryId * 2035042431 != -1 && flashCategoryId * 2035042431 == 333063249 * type.ambientBrightness) {
            renderer.fillBlendedRect(drawWidth * (1140961777 * element.tileX) / tileCountX + originX - 2,
                originY + drawHeight * (tileCountY - -1525216117 * element.tileY) / tileCountY - 2, 4, 4,
                alpha << 24 | 0xffff00, -1211028908);
          }
        }
      }
    }
  }

  /**
   * Sets the flag whose option id matches and returns true. An unknown id changes nothing and
   * returns false. A set layer flag hides that layer in the main view.
   */
  public static boolean setOption(int optionId, boolean enabled) {
    if (generalOptionId * -1675015413 == optionId) {
      generalOptionEnabled = enabled;
    } else if (firstLayerOptionId * -719190519 == optionId) {
      firstLayerHidden = enabled;
    } else {
      if (secondLayerOptionId * 213380895 != optionId) {
        return false;
      }
      secondLayerHidden = enabled;
    }
    return true;
  }

  /**
   * Draws the same overview as drawOverview, including the cached region image, the view box and
   * the flash dots.
   */
  static final void renderOverview(Renderer renderer, int x, int y, int width, int height) {
    renderer.clipRect(x, y, width + x, y + height);
    renderer.fillBlendedRect(x, y, width, height, -16777216, -1049894331);
    if (loadProgress * 2017498827 < 100) {
      return;
    }
    float ratio = (float) tileCountY / tileCountX;
    int drawWidth = width;
    int drawHeight = height;
    if (ratio < 1.0F) {
      drawHeight = (int) (ratio * width);
    } else {
      drawWidth = (int) (height / ratio);
    }
    int originX = x + (width - drawWidth) / 2;
    int originY = y + (height - drawHeight) / 2;
    if (null == OverviewCache.minimapSprite || OverviewCache.minimapSprite.getClipX() != width
        || OverviewCache.minimapSprite.getClipWidth() != height) {
      setViewport(regionBaseX, tileCountY + regionBaseY, regionBaseX + tileCountX, regionBaseY, originX, originY, originX + drawWidth, drawHeight + originY);
      drawLayers(renderer, true, true);
      OverviewCache.minimapSprite = renderer.captureSprite(originX, originY, drawWidth, drawHeight, false);
    }
    OverviewCache.minimapSprite.drawAt(originX, originY);
    int boxWidth = drawWidth * (VisibleWidth.pendingLoaderId * 1747393353) / tileCountX;
    int boxHeight = -1857401093 * VisibleHeight.pendingLoaderIdB * drawHeight / tileCountY;
    int boxX = originX + drawWidth * (-1948436853 * VisibleLeft.unusedCounter) / tileCountX;
    int boxY = originY + drawHeight - drawHeight * (VisibleBottom.counter * -343736655) / tileCountY - boxHeight;
    int boxColour = -1996554240;
    if (GameMode.ALTERNATE == client.currentMode) {
      boxColour = -1996488705;
    }
    renderer.fillRect(boxX, boxY, boxWidth, boxHeight, boxColour, 1);
    renderer.drawRect(boxX, boxY, boxWidth, boxHeight, boxColour, 0);
    if (-337755699 * FlashState.counter > 0) {
      int alpha;
      if (FlashTimer.loadedRegionCount * 2101340339 > 50) {
        alpha = 500 - 1916767103 * FlashTimer.loadedRegionCount;
      } else {
        alpha = FlashTimer.loadedRegionCount * 1916767103;
      }
      for (MapMarker element = (MapMarker) drawables.retreatDefault(-2086610569); element != null; element = (MapMarker) drawables.cursorAdvanceIndexed(663629103)) {
        MapElementType type = cameraData.moveSceneDefinition(element.typeId * -77741815, -2033234423);
        if (isElementVisible(type)) {
          if (element.typeId * -77741815 == flashElementId * 1636441497) {
            renderer.fillBlendedRect(drawWidth * (1140961777 * element.tileX) / tileCountX + originX - 2,
                drawHeight * (tileCountY - element.tileY * -1525216117) / tileCountY + originY - 2, 4, 4,
                alpha << 24 | 0xffff00, -1297700185);
          } else if (flashCategoryId * 2035042431 != -1 && flashCategoryId * 2035042431 == 333063249 * type.ambientBrightness) {
            renderer.fillBlendedRect(drawWidth * (1140961777 * element.tileX) / tileCountX + originX - 2,
                originY + drawHeight * (tileCountY - -1525216117 * element.tileY) / tileCountY - 2, 4, 4,
                alpha << 24 | 0xffff00, -878865581);
          }
        }
      }
    }
  }

  /**
   * Performs the same per-call steps as update: zoom easing, the scroll step, the flash countdown
   * and hover handling.
   */
  static final void tick(int mouseX, int mouseY) {
    if (zoomCurrent < zoomTarget) {
      zoomCurrent = (float) (zoomCurrent + zoomCurrent / 30.0);
      if (zoomCurrent > zoomTarget) {
        zoomCurrent = zoomTarget;
      }
      OverviewInvalidator.invalidate((byte) -96);
      currentPlane = (int) zoomCurrent >> 1;
      tileOverlayTypes = MaskBuilder.buildMasks(currentPlane, (byte) 0);
    } else if (zoomCurrent > zoomTarget) {
      zoomCurrent = (float) (zoomCurrent - zoomCurrent / 30.0);
      if (zoomCurrent < zoomTarget) {
        zoomCurrent = zoomTarget;
      }
      OverviewInvalidator.invalidate((byte) -90);
      currentPlane = (int) zoomCurrent >> 1;
      tileOverlayTypes = MaskBuilder.buildMasks(currentPlane, (byte) 0);
    }
    if (scrollTargetX * 2052969209 != -1 && 219037609 * scrollTargetY != -1) {
      int stepX = scrollTargetX * 2052969209 - ViewCenterX.sharedCount * -479976985;
      if (stepX < 2 || stepX > 2) {
        stepX /= 8;
      }
      int stepY = 219037609 * scrollTargetY - ViewCenterY.readDelay * 781778029;
      if (stepY < 2 || stepY > 2) {
        stepY /= 8;
      }
      ViewCenterX.sharedCount = (ViewCenterX.sharedCount * -479976985 + stepX) * 899244503;
      ViewCenterY.readDelay = (stepY + 781778029 * ViewCenterY.readDelay) * 345140581;
      if (0 == stepX && stepY == 0) {
        scrollTargetX = -1162104649;
        scrollTargetY = -572839065;
      }
      OverviewInvalidator.invalidate((byte) -95);
    }
    if (-337755699 * FlashState.counter > 0) {
      FlashTimer.loadedRegionCount -= -682817925;
      if (0 == 2101340339 * FlashTimer.loadedRegionCount) {
        FlashState.counter -= 2019595013;
        FlashTimer.loadedRegionCount = 437684236;
      }
    } else {
      flashElementId = 168565079;
      flashCategoryId = 1072990337;
    }
    if (showLabels && LabelState.labelList != null) {
      for (DualBounds bounds = (DualBounds) LabelState.labelList.retreatDefault(-2032471415); null != bounds; bounds = (DualBounds) LabelState.labelList.cursorAdvanceIndexed(-1957870372)) {
        MapElementType type = cameraData.moveSceneDefinition(-77741815 * bounds.parent.typeId, 256452308);
        if (bounds.containsPointLayered(mouseX, mouseY, 722196666)) {
          if (type.labelOptions != null) {
            if (type.labelOptions[4] != null) {
              ObjectCache.queueSubmission(type.labelOptions[4], type.labelTarget, -1, 1012, -1,
                  bounds.parent.typeId * -77741815, 333063249 * type.ambientBrightness, 0, true,
                  false, bounds.parent.typeId * -77741815, false, -1797457582);
            }
            if (type.labelOptions[3] != null) {
              ObjectCache.queueSubmission(type.labelOptions[3], type.labelTarget, -1, 1011, -1,
                  -77741815 * bounds.parent.typeId, type.ambientBrightness * 333063249, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1662887481);
            }
            if (null != type.labelOptions[2]) {
              ObjectCache.queueSubmission(type.labelOptions[2], type.labelTarget, -1, 1010, -1,
                  -77741815 * bounds.parent.typeId, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -968457850);
            }
            if (type.labelOptions[1] != null) {
              ObjectCache.queueSubmission(type.labelOptions[1], type.labelTarget, -1, 1009, -1,
                  bounds.parent.typeId * -77741815, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1208452783);
            }
            if (type.labelOptions[0] != null) {
              ObjectCache.queueSubmission(type.labelOptions[0], type.labelTarget, -1, 1008, -1,
                  -77741815 * bounds.parent.typeId, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1554695249);
            }
          }
          if (!bounds.parent.labelActive) {
            bounds.parent.labelActive = true;
            StorageMode.updateSlot(SlotContext.ADD, -77741815 * bounds.parent.typeId,
                333063249 * type.ambientBrightness, 1908621478);
          }
          if (bounds.parent.labelActive) {
            StorageMode.updateSlot(SlotContext.UPDATE, -77741815 * bounds.parent.typeId,
                type.ambientBrightness * 333063249, 697045575);
          }
        } else if (bounds.parent.labelActive) {
          bounds.parent.labelActive = false;
          StorageMode.updateSlot(SlotContext.REMOVE, -77741815 * bounds.parent.typeId,
              333063249 * type.ambientBrightness, 1092981340);
        }
      }
    }
  }

  /**
   * Performs the same per-call steps as update, in the same order.
   */
  static final void process(int mouseX, int mouseY) {
    if (zoomCurrent < zoomTarget) {
      zoomCurrent = (float) (zoomCurrent + zoomCurrent / 30.0);
      if (zoomCurrent > zoomTarget) {
        zoomCurrent = zoomTarget;
      }
      OverviewInvalidator.invalidate((byte) -42);
      currentPlane = (int) zoomCurrent >> 1;
      tileOverlayTypes = MaskBuilder.buildMasks(currentPlane, (byte) 0);
    } else if (zoomCurrent > zoomTarget) {
      zoomCurrent = (float) (zoomCurrent - zoomCurrent / 30.0);
      if (zoomCurrent < zoomTarget) {
        zoomCurrent = zoomTarget;
      }
      OverviewInvalidator.invalidate((byte) -91);
      currentPlane = (int) zoomCurrent >> 1;
      tileOverlayTypes = MaskBuilder.buildMasks(currentPlane, (byte) 0);
    }
    if (scrollTargetX * 2052969209 != -1 && 219037609 * scrollTargetY != -1) {
      int stepX = scrollTargetX * 2052969209 - ViewCenterX.sharedCount * -479976985;
      if (stepX < 2 || stepX > 2) {
        stepX /= 8;
      }
      int stepY = 219037609 * scrollTargetY - ViewCenterY.readDelay * 781778029;
      if (stepY < 2 || stepY > 2) {
        stepY /= 8;
      }
      ViewCenterX.sharedCount = (ViewCenterX.sharedCount * -479976985 + stepX) * 899244503;
      ViewCenterY.readDelay = (stepY + 781778029 * ViewCenterY.readDelay) * 345140581;
      if (0 == stepX && stepY == 0) {
        scrollTargetX = -1162104649;
        scrollTargetY = -572839065;
      }
      OverviewInvalidator.invalidate((byte) -66);
    }
    if (-337755699 * FlashState.counter > 0) {
      FlashTimer.loadedRegionCount -= -682817925;
      if (0 == 2101340339 * FlashTimer.loadedRegionCount) {
        FlashState.counter -= 2019595013;
        FlashTimer.loadedRegionCount = 437684236;
      }
    } else {
      flashElementId = 168565079;
      flashCategoryId = 1072990337;
    }
    if (showLabels && LabelState.labelList != null) {
      for (DualBounds bounds = (DualBounds) LabelState.labelList.retreatDefault(-423384738); null != bounds; bounds = (DualBounds) LabelState.labelList.cursorAdvanceIndexed(-1889556596)) {
        MapElementType type = cameraData.moveSceneDefinition(-77741815 * bounds.parent.typeId, 205825573);
        if (bounds.containsPointLayered(mouseX, mouseY, -514386937)) {
          if (type.labelOptions != null) {
            if (type.labelOptions[4] != null) {
              ObjectCache.queueSubmission(type.labelOptions[4], type.labelTarget, -1, 1012, -1,
                  bounds.parent.typeId * -77741815, 333063249 * type.ambientBrightness, 0, true,
                  false, bounds.parent.typeId * -77741815, false, -1443764434);
            }
            if (type.labelOptions[3] != null) {
              ObjectCache.queueSubmission(type.labelOptions[3], type.labelTarget, -1, 1011, -1,
                  -77741815 * bounds.parent.typeId, type.ambientBrightness * 333063249, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1947553038);
            }
            if (null != type.labelOptions[2]) {
              ObjectCache.queueSubmission(type.labelOptions[2], type.labelTarget, -1, 1010, -1,
                  -77741815 * bounds.parent.typeId, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1840390272);
            }
            if (type.labelOptions[1] != null) {
              ObjectCache.queueSubmission(type.labelOptions[1], type.labelTarget, -1, 1009, -1,
                  bounds.parent.typeId * -77741815, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, 3234190);
            }
            if (type.labelOptions[0] != null) {
              ObjectCache.queueSubmission(type.labelOptions[0], type.labelTarget, -1, 1008, -1,
                  -77741815 * bounds.parent.typeId, 333063249 * type.ambientBrightness, 0, true,
                  false, -77741815 * bounds.parent.typeId, false, -1683279275);
            }
          }
          if (!bounds.parent.labelActive) {
            bounds.parent.labelActive = true;
            StorageMode.updateSlot(SlotContext.ADD, -77741815 * bounds.parent.typeId,
                333063249 * type.ambientBrightness, 277359079);
          }
          if (bounds.parent.labelActive) {
            StorageMode.updateSlot(SlotContext.UPDATE, -77741815 * bounds.parent.typeId,
                type.ambientBrightness * 333063249, -216865734);
          }
        } else if (bounds.parent.labelActive) {
          bounds.parent.labelActive = false;
          StorageMode.updateSlot(SlotContext.REMOVE, -77741815 * bounds.parent.typeId,
              333063249 * type.ambientBrightness, -188070182);
        }
      }
    }
  }

  /**
   * Prepares to show an area. A nonzero preference level is saved and 0 is written over it; if the
   * level is already 0, MapMode is disabled instead. It then stores the focus and selects the area
   * for loadStep.
   */
  public static void open(int areaId, int x, int y, boolean ignore) {
    if (ClientPreferences.current.derivedComponent25.getLevelC(767282975) != 0) {
      savedSetting = ClientPreferences.current.derivedComponent25.getLevelC(455418053) * 1158163977;
      // The restore methods undo this write by writing the saved level back.
      SettingWriter.write(0, true, 1997871070);
    } else {
      MapMode.setEnabled(false, 714344123);
    }
    // The focus is stored encoded. loadStep reads it back only when neither part decodes to -1.
    focusX = x * -545719705;
    focusY = y * 198194621;
    ignorePlayer = ignore;
    loadArea(areaId);
  }

  /**
   * Runs the same steps as open: it saves or disables the preference, stores the focus and the
   * ignore flag, and selects the area.
   */
  public static void openMap(int areaId, int x, int y, boolean ignore) {
    if (ClientPreferences.current.derivedComponent25.getLevelC(-1947504886) != 0) {
      savedSetting = ClientPreferences.current.derivedComponent25.getLevelC(451813111) * 1158163977;
      SettingWriter.write(0, true, 1872410613);
    } else {
      MapMode.setEnabled(false, -1739711456);
    }
    focusX = x * -545719705;
    focusY = y * 198194621;
    ignorePlayer = ignore;
    loadArea(areaId);
  }

  /**
   * Clears both hide tables, the same as clearHidden.
   */
  static void clearFilters() {
    hiddenElements.clear((byte) 17);
    hiddenCategories.clear((byte) 43);
  }

  /**
   * Starts blinking the given element type on the overview and clears any category flash. The
   * counter and the timer both restart, so the blink runs its full length.
   */
  public static void flashElement(int elementId) {
    flashElementId = -168565079 * elementId;
    flashCategoryId = 1072990337;
    FlashState.counter = 1763817743;
    FlashTimer.loadedRegionCount = 437684236;
  }

  /**
   * Draws the same overview as drawOverview, step for step.
   */
  static final void paintOverview(Renderer renderer, int x, int y, int width, int height) {
    renderer.clipRect(x, y, width + x, y + height);
    renderer.fillBlendedRect(x, y, width, height, -16777216, -858857956);
    if (loadProgress * 2017498827 < 100) {
      return;
    }
    float ratio = (float) tileCountY / tileCountX;
    int drawWidth = width;
    int drawHeight = height;
    if (ratio < 1.0F) {
      drawHeight = (int) (ratio * width);
    } else {
      drawWidth = (int) (height / ratio);
    }
    int originX = x + (width - drawWidth) / 2;
    int originY = y + (height - drawHeight) / 2;
    if (null == OverviewCache.minimapSprite || OverviewCache.minimapSprite.getClipX() != width
        || OverviewCache.minimapSprite.getClipWidth() != height) {
      setViewport(regionBaseX, tileCountY + regionBaseY, regionBaseX + tileCountX, regionBaseY, originX, originY, originX + drawWidth, drawHeight + originY);
      drawLayers(renderer, true, true);
      OverviewCache.minimapSprite = renderer.captureSprite(originX, originY, drawWidth, drawHeight, false);
    }
    OverviewCache.minimapSprite.drawAt(originX, originY);
    int boxWidth = drawWidth * (VisibleWidth.pendingLoaderId * 1747393353) / tileCountX;
    int boxHeight = -1857401093 * VisibleHeight.pendingLoaderIdB * drawHeight / tileCountY;
    int boxX = originX + drawWidth * (-1948436853 * VisibleLeft.unusedCounter) / tileCountX;
    int boxY = originY + drawHeight - drawHeight * (VisibleBottom.counter * -343736655) / tileCountY - boxHeight;
    int boxColour = -1996554240;
    if (GameMode.ALTERNATE == client.currentMode) {
      boxColour = -1996488705;
    }
    renderer.fillRect(boxX, boxY, boxWidth, boxHeight, boxColour, 1);
    renderer.drawRect(boxX, boxY, boxWidth, boxHeight, boxColour, 0);
    if (-337755699 * FlashState.counter > 0) {
      int alpha;
      if (FlashTimer.loadedRegionCount * 2101340339 > 50) {
        alpha = 500 - 1916767103 * FlashTimer.loadedRegionCount;
      } else {
        alpha = FlashTimer.loadedRegionCount * 1916767103;
      }
      for (MapMarker element = (MapMarker) drawables.retreatDefault(253779671); element != null; element = (MapMarker) drawables.cursorAdvanceIndexed(2110995777)) {
        MapElementType type = cameraData.moveSceneDefinition(element.typeId * -77741815, -1520383680);
        if (isElementVisible(type)) {
          if (element.typeId * -77741815 == flashElementId * 1636441497) {
            renderer.fillBlendedRect(drawWidth * (1140961777 * element.tileX) / tileCountX + originX - 2,
                drawHeight * (tileCountY - element.tileY * -1525216117) / tileCountY + originY - 2, 4, 4,
                alpha << 24 | 0xffff00, -1446653993);
          } else if (flashCategoryId * 2035042431 != -1 && flashCategoryId * 2035042431 == 333063249 * type.ambientBrightness) {
            renderer.fillBlendedRect(drawWidth * (1140961777 * element.tileX) / tileCountX + originX - 2,
                originY + drawHeight * (tileCountY - -1525216117 * element.tileY) / tileCountY - 2, 4, 4,
                alpha << 24 | 0xffff00, -1784584524);
          }
        }
      }
    }
  }

  /**
   * Undoes open's preference change. It disables MapMode, writes back a saved level above 0, shows
   * a notice for levels 1 and 3 when the preference still differs after the write, and then
   * forgets the saved level.
   */
  static void restoreSetting() {
    MapMode.setEnabled(false, -1222348038);
    // The two tests together mean strictly positive. A saved level of 0 or below leaves everything
    // after disabling MapMode untouched.
    if (1932509241 * savedSetting >= 0 && 0 != 1932509241 * savedSetting) {
      SettingWriter.write(savedSetting * 1932509241, false, 1842197590);
      if (ClientPreferences.current.derivedComponent25.getLevelC(-603817050) != savedSetting * 1932509241) {
        switch (1932509241 * savedSetting) {
          case 1:
            NoticeDisplay.display(Notice.MODE_ONE, (byte) 40);
            break;
          case 3:
            NoticeDisplay.display(Notice.MODE_THREE, (byte) 113);
            break;
          default:
            break;
        }
      }
      savedSetting = -1158163977;
    }
  }

  /**
   * Reopens the area that a close with remember set recorded, with no focus, and then forgets it,
   * so a second call does nothing.
   */
  public static void reopenPrevious() {
    if (-211257099 * MapHistory.lastAreaId != -1) {
      open(-211257099 * MapHistory.lastAreaId, -1, -1, false);
      MapHistory.lastAreaId = 1742834851;
    }
  }

  /**
   * Clears both hide tables, the same as clearHidden.
   */
  static void resetFilters() {
    hiddenElements.clear((byte) 59);
    hiddenCategories.clear((byte) 78);
  }

  /**
   * Returns the active area, or null after a close.
   */
  public static WorldMapArea getActiveObject() {
    return activeEntity;
  }

  /**
   * Returns the same field as getActiveObject.
   */
  public static WorldMapArea getActive() {
    return activeEntity;
  }

  /**
   * Jumps the centre to tile column x, relative to the region base, cancelling any scroll.
   */
  static void setViewX(int x) {
    ViewCenterX.sharedCount = 899244503 * x;
    scrollTargetX = -1162104649;
    scrollTargetY = -572839065;
    OverviewInvalidator.invalidate((byte) -128);
  }

  /**
   * Returns the same field as getActiveObject.
   */
  public static WorldMapArea currentObject() {
    return activeEntity;
  }

  /**
   * Performs the same restore steps as restoreSetting.
   */
  static void restoreSavedSetting() {
    MapMode.setEnabled(false, 465236592);
    if (1932509241 * savedSetting >= 0 && 0 != 1932509241 * savedSetting) {
      SettingWriter.write(savedSetting * 1932509241, false, 2025743977);
      if (ClientPreferences.current.derivedComponent25.getLevelC(283319259) != savedSetting * 1932509241) {
        switch (1932509241 * savedSetting) {
          case 1:
            NoticeDisplay.display(Notice.MODE_ONE, (byte) 102);
            break;
          case 3:
            NoticeDisplay.display(Notice.MODE_THREE, (byte) 35);
            break;
          default:
            break;
        }
      }
      savedSetting = -1158163977;
    }
  }

  /**
   * Draws a marker with the same edge pinning, rotation, label box and recorded bounds as
   * drawElementLabel.
   */
  static void drawElement(Renderer renderer, MapMarker element, MapElementType type) {
    Sprite sprite = type.loadSingleModelWithSuffix(renderer, -15732415);
    if (null == sprite) {
      return;
    }
    int size = sprite.getClipX();
    if (sprite.getClipWidth() > size) {
      size = sprite.getClipWidth();
    }
    int padding = 10;
    int iconX = element.screenX * 1435538805;
    int iconY = 2103350755 * element.screenY;
    int lineCount = 0;
    int labelWidth = 0;
    int labelHeight = 0;
    if (null != type.labelFormat) {
      lineCount = FontProvider.getDefaultFont(0).wrapLines(type.labelFormat, null, labelLines, null, (byte) 10);
      for (int line = 0; line < lineCount; line++) {
        String text = labelLines[line];
        if (line < lineCount - 1) {
          text = text.substring(0, text.length() - 4);
        }
        int textWidth = LabelFontHolder.fontLabel.stringWidth(text);
        if (textWidth > labelWidth) {
          labelWidth = textWidth;
        }
      }
      labelHeight = LabelFontHolder.fontLabel.lineHeight() * lineCount + LabelFontHolder.fontLabel.baseline() / 2;
    }
    int labelX = 1435538805 * element.screenX + size / 2;
    int labelY = element.screenY * 2103350755;
    if (iconX < size + viewLeft) {
      iconX = viewLeft;
      labelX = labelWidth / 2 + (size / 2 + viewLeft + padding) + 5;
    } else if (iconX > viewRight - size) {
      iconX = viewRight - size;
      labelX = viewRight - size / 2 - padding - labelWidth / 2 - 5;
    }
    if (iconY < viewTop + size) {
      iconY = viewTop;
      labelY = size / 2 + (viewTop + padding);
    } else if (iconY > viewBottom - size) {
      iconY = viewBottom - size;
      labelY = viewBottom - size / 2 - padding - labelHeight;
    }
    sprite.drawRotatedSpriteAtCenter(iconX + size / 2.0F, iconY + size / 2.0F, 4096,
        (int) (Math.atan2(iconX - element.screenX * 1435538805, iconY - element.screenY * 2103350755) / 3.141592653589793
        * 32767.0) & 0xffff);
    int boxLeft = -2;
    int boxTop = -2;
    int boxRight = -2;
    int boxBottom = -2;
    if (null != type.labelFormat) {
      boxLeft = labelX - labelWidth / 2 - 5;
      boxTop = labelY;
      boxRight = labelWidth + boxLeft + 10;
      boxBottom = boxTop + LabelFontHolder.fontLabel.lineHeight() * lineCount + 3;
      if (1311457987 * type.backgroundColour != 0) {
        renderer.fillBlendedRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, type.backgroundColour * 1311457987, -1196861306);
      }
      if (-1978865225 * type.borderColour != 0) {
        renderer.drawBlendedRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, type.borderColour * -1978865225, -1473810605);
      }
      for (int line = 0; line < lineCount; line++) {
        String text = labelLines[line];
        if (line < lineCount - 1) {
          text = text.substring(0, text.length() - 4);
        }
        LabelFontHolder.fontLabel.drawString(renderer, text, labelX, labelY, -1152321615 * type.width, true);
        labelY += LabelFontHolder.fontLabel.lineHeight();
      }
    }
    if (-1 != type.modelIdA * -199547011 || null != type.labelFormat) {
      DualBounds bounds = new DualBounds(element);
      int half = size >> 1;
      bounds.firstMinX = (iconX - half) * -949134853;
      bounds.firstMaxX = (half + iconX) * -838825523;
      bounds.firstMinY = (iconY - half) * 250903753;
      bounds.firstMaxY = (half + iconY) * -217151725;
      bounds.secondMinX = boxLeft * -940552781;
      bounds.secondMaxX = 774440657 * boxRight;
      bounds.secondMinY = 1205283745 * boxTop;
      bounds.secondMaxY = -874935239 * boxBottom;
      LabelState.labelList.add(bounds, 215126478);
    }
  }

  /**
   * Sets an absolute tile as the scroll target, stored relative to the region base, and the update
   * methods then ease the centre toward it. Call it after loading, since regionBaseX and
   * regionBaseY come from loadStep.
   */
  public static void scrollTo(int x, int y) {
    scrollTargetX = 1162104649 * (x - regionBaseX);
    scrollTargetY = (y - regionBaseY) * 572839065;
  }

  /**
   * Maps zoomTarget back to the alpha codes loadStep reads: 3, 4, 6 and 8 give 37, 50, 75 and 100,
   * and any other value, 16 included, gives 200. It reads the target, so during easing it already
   * reports the new value.
   */
  public static int getZoom() {
    if (3.0 == zoomTarget) {
      return 37;
    }
    if (4.0 == zoomTarget) {
      return 50;
    }
    if (6.0 == zoomTarget) {
      return 75;
    }
    if (8.0 == zoomTarget) {
      return 100;
    }
    return 200;
  }

  /**
   * Performs the same flash start as flashElement.
   */
  public static void highlightElement(int elementId) {
    flashElementId = -168565079 * elementId;
    flashCategoryId = 1072990337;
    FlashState.counter = 1763817743;
    FlashTimer.loadedRegionCount = 437684236;
  }

  /**
   * Runs the same unloading steps as close.
   */
  public static void unloadMap(boolean remember) {
    if (remember && activeEntity != null) {
      MapHistory.lastAreaId = 370149673 * activeEntity.type;
    } else {
      MapHistory.lastAreaId = 1742834851;
    }
    activeEntity = null;
    LabelState.labelList = null;
    loadProgress = 0;
    TargetState.pendingTarget = null;
    clearState();
    drawables.clear(1651960787);
    entryPairs = null;
    OverviewCache.minimapSprite = null;
    scrollTargetX = -1162104649;
    scrollTargetY = -572839065;
    TinyFontHolder.cacheA = null;
    SmallFontHolder.cacheB = null;
    LabelFontHolder.fontLabel = null;
    font17 = null;
    MediumFontHolder.cacheC = null;
    LargeFontHolder.cacheD = null;
    HugeFontHolder.cacheE = null;
    MapLauncher.cacheF = null;
    if (cameraData != null) {
      cameraData.clearCache((byte) 0);
      cameraData.setCacheSize(128, 64, 1630105784);
    }
    if (definitionCache != null) {
      definitionCache.setCacheSize(64, 64, (byte) 2);
    }
    if (archiveCache != null) {
      archiveCache.setCacheSize(256, (byte) 68);
    }
    Caches.modelCache.setCapacity(64, -1053394761);
  }

  /**
   * Starts blinking every marker of a category and clears the single-element flash, restarting the
   * counter and the timer.
   */
  public static void flashCategory(int categoryId) {
    flashElementId = 168565079;
    flashCategoryId = -1072990337 * categoryId;
    FlashState.counter = 1763817743;
    FlashTimer.loadedRegionCount = 437684236;
  }

  /**
   * Runs the same search and packing as findNearestElement, returning -2 in the same cases.
   */
  public static int getNearestElement(int elementId, int x, int y) {
    if (2017498827 * loadProgress < 100) {
      return -2;
    }
    int best = -2;
    int bestDistance = Integer.MAX_VALUE;
    int localX = x - regionBaseX;
    int localY = y - regionBaseY;
    for (MapMarker element = (MapMarker) drawables.retreatDefault(-421235023); null != element; element = (MapMarker) drawables.cursorAdvanceIndexed(1909152823)) {
      if (-77741815 * element.typeId == elementId) {
        int tileX = 1140961777 * element.tileX;
        int tileY = -1525216117 * element.tileY;
        int packed = tileX + regionBaseX << 14 | tileY + regionBaseY;
        int distance = (localY - tileY) * (localY - tileY) + (localX - tileX) * (localX - tileX);
        if (best < 0 || distance < bestDistance) {
          best = packed;
          bestDistance = distance;
        }
      }
    }
    return best;
  }

  /**
   * Runs the same search and packing as findNearestElement.
   */
  public static int locateNearestElement(int elementId, int x, int y) {
    if (2017498827 * loadProgress < 100) {
      return -2;
    }
    int best = -2;
    int bestDistance = Integer.MAX_VALUE;
    int localX = x - regionBaseX;
    int localY = y - regionBaseY;
    for (MapMarker element = (MapMarker) drawables.retreatDefault(-507801876); null != element; element = (MapMarker) drawables.cursorAdvanceIndexed(1820705228)) {
      if (-77741815 * element.typeId == elementId) {
        int tileX = 1140961777 * element.tileX;
        int tileY = -1525216117 * element.tileY;
        int packed = tileX + regionBaseX << 14 | tileY + regionBaseY;
        int distance = (localY - tileY) * (localY - tileY) + (localX - tileX) * (localX - tileX);
        if (best < 0 || distance < bestDistance) {
          best = packed;
          bestDistance = distance;
        }
      }
    }
    return best;
  }

  /**
   * Performs the same jump as setViewY.
   */
  static void scrollToY(int y) {
    ViewCenterY.readDelay = 345140581 * y;
    scrollTargetY = -572839065;
    scrollTargetY = -572839065;
    OverviewInvalidator.invalidate((byte) -77);
  }

  /**
   * Restarts elementIterator over drawables. It returns the first marker if that marker's type
   * exists, is selectable and meets its condition; otherwise it returns whatever
   * Player.findElement gives. It returns null when either list is missing or the first marker is
   * absent.
   */
  public static MapMarker firstElement() {
    if (drawables != null && elementIterator != null) {
      elementIterator.reset(drawables, 1104433707);
      MapMarker element = (MapMarker) elementIterator.first((byte) -95);
      if (element == null) {
        return null;
      }
      MapElementType type = cameraData.moveSceneDefinition(element.typeId * -77741815, -986166598);
      if (type != null && type.selectable && type.isConditionMet(variantContext, variantSource, 1186590605)) {
        return element;
      }
      return Player.findElement(-627668594);
    }
    return null;
  }

  /**
   * Performs the same overview-to-tile mapping as jumpToOverview, with the same letterbox offsets
   * and y flip.
   */
  static void centerFromOverview(int x, int y, int width, int height) {
    float ratio = (float) tileCountY / tileCountX;
    int drawWidth = width;
    int drawHeight = height;
    if (ratio < 1.0F) {
      drawHeight = (int) (width * ratio);
    } else {
      drawWidth = (int) (height / ratio);
    }
    int localX = x - (width - drawWidth) / 2;
    int localY = y - (height - drawHeight) / 2;
    ViewCenterX.sharedCount = localX * tileCountX / drawWidth * 899244503;
    ViewCenterY.readDelay = (tileCountY - localY * tileCountY / drawHeight) * 345140581;
    scrollTargetX = -1162104649;
    scrollTargetY = -572839065;
    OverviewInvalidator.invalidate((byte) -38);
  }

  /**
   * Performs the same reset and first check as firstElement.
   */
  public static MapMarker getFirstElement() {
    if (drawables != null && elementIterator != null) {
      elementIterator.reset(drawables, 560557075);
      MapMarker element = (MapMarker) elementIterator.first((byte) -122);
      if (element == null) {
        return null;
      }
      MapElementType type = cameraData.moveSceneDefinition(element.typeId * -77741815, 472027561);
      if (type != null && type.selectable && type.isConditionMet(variantContext, variantSource, 1589937470)) {
        return element;
      }
      return Player.findElement(-627668594);
    }
    return null;
  }

  /**
   * Continues elementIterator from its last position, skipping markers whose type is missing, not
   * selectable or failing its condition. It returns null at the end. One of the first-element
   * methods must run first to reset the cursor.
   */
  public static MapMarker nextElement() {
    if (drawables != null && elementIterator != null) {
      for (MapMarker element = (MapMarker) elementIterator.next(); null != element; element = (MapMarker) elementIterator.next()) {
        MapElementType type = cameraData.moveSceneDefinition(-77741815 * element.typeId, -1245330556);
        if (type != null && type.selectable && type.isConditionMet(variantContext, variantSource, 1120969420)) {
          return element;
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Performs the same reset and first check as firstElement.
   */
  public static MapMarker firstVisibleElement() {
    if (drawables != null && elementIterator != null) {
      elementIterator.reset(drawables, -778608786);
      MapMarker element = (MapMarker) elementIterator.first((byte) -26);
      if (element == null) {
        return null;
      }
      MapElementType type = cameraData.moveSceneDefinition(element.typeId * -77741815, -98626882);
      if (type != null && type.selectable && type.isConditionMet(variantContext, variantSource, 1914773240)) {
        return element;
      }
      return Player.findElement(-627668594);
    }
    return null;
  }

  /**
   * Continues the shared cursor the same way as nextElement.
   */
  public static MapMarker getNextElement() {
    if (drawables != null && elementIterator != null) {
      for (MapMarker element = (MapMarker) elementIterator.next(); null != element; element = (MapMarker) elementIterator.next()) {
        MapElementType type = cameraData.moveSceneDefinition(-77741815 * element.typeId, -1453510557);
        if (type != null && type.selectable && type.isConditionMet(variantContext, variantSource, 1782291243)) {
          return element;
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Sets the scroll target the same way as scrollTo.
   */
  public static void scrollToward(int x, int y) {
    scrollTargetX = 1162104649 * (x - regionBaseX);
    scrollTargetY = (y - regionBaseY) * 572839065;
  }

  /**
   * Sets the scroll target the same way as scrollTo.
   */
  public static void moveTo(int x, int y) {
    scrollTargetX = 1162104649 * (x - regionBaseX);
    scrollTargetY = (y - regionBaseY) * 572839065;
  }

  /**
   * Performs the same restore steps as restoreSetting.
   */
  static void restorePreviousSetting() {
    MapMode.setEnabled(false, 1248455583);
    if (1932509241 * savedSetting >= 0 && 0 != 1932509241 * savedSetting) {
      SettingWriter.write(savedSetting * 1932509241, false, 2123961522);
      if (ClientPreferences.current.derivedComponent25.getLevelC(-263424099) != savedSetting * 1932509241) {
        switch (1932509241 * savedSetting) {
          case 1:
            NoticeDisplay.display(Notice.MODE_ONE, (byte) 75);
            break;
          case 3:
            NoticeDisplay.display(Notice.MODE_THREE, (byte) 8);
            break;
          default:
            break;
        }
      }
      savedSetting = -1158163977;
    }
  }

  /**
   * Reads an option as 1 or 0, or -1 for an unknown id. The ids are checked in the same order as
   * in setOption.
   */
  public static int getOption(int optionId) {
    if (-1675015413 * generalOptionId == optionId) {
      return generalOptionEnabled ? 1 : 0;
    }
    if (optionId == -719190519 * firstLayerOptionId) {
      return firstLayerHidden ? 1 : 0;
    }
    if (213380895 * secondLayerOptionId == optionId) {
      return secondLayerHidden ? 1 : 0;
    }
    return -1;
  }

  /**
   * Performs the same lookup as getOption.
   */
  public static int getOptionValue(int optionId) {
    if (-1675015413 * generalOptionId == optionId) {
      return generalOptionEnabled ? 1 : 0;
    }
    if (optionId == -719190519 * firstLayerOptionId) {
      return firstLayerHidden ? 1 : 0;
    }
    if (213380895 * secondLayerOptionId == optionId) {
      return secondLayerHidden ? 1 : 0;
    }
    return -1;
  }

  /**
   * Performs the same lookup as getOption.
   */
  public static int readOption(int optionId) {
    if (-1675015413 * generalOptionId == optionId) {
      return generalOptionEnabled ? 1 : 0;
    }
    if (optionId == -719190519 * firstLayerOptionId) {
      return firstLayerHidden ? 1 : 0;
    }
    if (213380895 * secondLayerOptionId == optionId) {
      return secondLayerHidden ? 1 : 0;
    }
    return -1;
  }

  /**
   * Runs the handler of the event's alternate script when event.alternate is set, and of its main
   * script otherwise. The int parameter is not read.
   */
  static final void dispatchEvent(ScriptEvent event, int ignored) {
    ScriptRunner.run((event.alternate ? event.altScript : event.script).handler, event, -1495599399);
  }

  // The world map's drawing state lives in ClockState; these are its steps under the names this
  // class calls them by.

  /** Maps the tile range (left, top, right, bottom, absolute) onto the screen rectangle. */
  static void setViewport(int startX, int endZ, int endX, int startZ, int left, int top, int right, int bottom) {
    // The arguments pass through unchanged. Callers give the larger tile y as endZ because tile y
    // grows upward.
    setViewBounds(startX, endZ, endX, startZ, left, top, right, bottom);
  }

  /** Draws the tiles of the view, with the loc icons and the labels when asked. */
  static void drawLayers(Renderer renderer, boolean showLocs, boolean showLabels) {
    // The main view passes the negated layer option flags here, while the overview passes true for
    // both.
    renderScene(renderer, showLocs, showLabels);
  }

  /** Projects every element onto the screen and returns them. */
  static NodeList renderElements(Renderer renderer) {
    // The draw methods hand the result straight to LabelRenderer.render.
    return projectDrawables(renderer);
  }

  /** Drops the tile arrays of the last area. */
  static void clearState() {
    // The close methods call this before clearing drawables.
    clearTileData();
  }

  /** Makes the area with this id the one the next loadStep loads. */
  static void loadArea(int areaId) {
    setActiveEntity(areaId);
  }

  /** Allocates the tile arrays for the area's size. */
  static void buildMap() {
    // loadStep calls this right after tileCountX and tileCountY are worked out.
    allocateTileArrays();
  }

  /** Decodes the area's tiles and queues its loc markers, colours varied by the two jitters. */
  static void prepareScene(Renderer renderer, int jitterX, int jitterY) {
    // loadStep's stage 20 calls this with the clamped jitters, between two loading notifications.
    loadRegion(renderer, jitterX, jitterY);
  }

  /** Queues a marker for every static element inside the area. */
  static void indexStaticElements() {
    // Stage 60 calls this after entryPairs is set, whether it is empty or loaded.
    spawnPendingObjects();
  }

  /** Works out the underlay colours from the floor templates, varied by the two offsets. */
  static void setupRenderer(TemplateTable templates, int neColour, int nwColour) {
    computeUnderlayColours(templates, neColour, nwColour);
  }

  /** The list sort modes, as ListSortMode lists them. */
  static ListSortMode[] getEntries(int unused) {
    // The parameter is not read.
    return ListSortMode.getModeArrayA();
  }
}
