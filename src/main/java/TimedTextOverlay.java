/**
 * Base for an overlay that draws a bar, a fill and a centred text label at the screen position its
 * config gives. Subclasses supply the drawing primitives, and the progress methods turn the shared
 * counter into hundredths of a step.
 */
public abstract class TimedTextOverlay implements View {
  GlyphPainter glyphPainter;
  CacheStore fontStore;
  TextOverlayDefinition config;
  CacheStore cacheStore;
  int lastSampleCount;
  long lastSampleTime;

  @Override
  public void drawOverlayIndexed(boolean active, int index) {
    int x = config.xAxis.computeSpanWithFlag(config.width * 176292697, -638112335 * client.canvasWidth, (byte)0) + -237488779 * config.offsetX;
    int y = config.yAxis.computeOffset(687155521 * config.height, -515472989 * client.canvasHeight, -1158629699) + config.offsetY * -206129733;
    drawBar(active, x, y, (byte) - 123);
    drawFill(active, x, y, (byte)28);
    String label = LoaderHolder.loaderThread.getLabel( - 1692543415);
    // The label gets the current sample's id appended in brackets once more than 10000 clock units
    // have passed since lastSampleTime was last reset. That time only resets when a progress
    // method sees the loader count change, so the id appears while the count is stalled.
    if(ClockUtils.nextMonotonicTime(735774936) - -8169324714429008501L * lastSampleTime > 10000L) {
      label = label + " (" + 125734501 * LoaderHolder.loaderThread.getSample((byte)103).id + ")";
    }

    // The text is centred on the box: x is the left edge plus half the width, and y is the top
    // plus half the height, plus 4 and the config's textOffsetY. glyphPainter stays null until
    // initLabel, reinitLabel or resetLabel has run, so drawing earlier throws a
    // NullPointerException.
    glyphPainter.drawString(label, config.width * 176292697 / 2 + x, 4 + (687155521 * config.height / 2 + y) + config.textOffsetY * -525631281, 1857407213 * config.colour, -1, 582233551);
  }

  /**
   * Only the three references are stored here; glyphPainter is built later by one of the label
   * methods, and the progress sample fields start at zero.
   */
  TimedTextOverlay(CacheStore cacheStore, CacheStore fontStore, TextOverlayDefinition config) {
    ((TimedTextOverlay)this).cacheStore = cacheStore;
    ((TimedTextOverlay)this).fontStore = fontStore;
    ((TimedTextOverlay)this).config = config;
  }

  @Override
  public void initLabel(byte unused) {
    // The font archive comes from fontStore and the glyph array from cacheStore, both under the
    // same config asset id. The painter built from them replaces any earlier one, so calling this
    // again just rebuilds it.
    FontData fontData = MenuType.loadArchive(((TimedTextOverlay)this).fontStore, ((TimedTextOverlay)this).config.assetId * 589668307, (byte)110);
    ((TimedTextOverlay)this).glyphPainter = GraphicsHost.fontLoader.loadPainter(fontData, (GlyphData[])(GlyphData[])ArrayUtil.loadArray(((TimedTextOverlay)this).cacheStore, 589668307 * ((TimedTextOverlay)this).config.assetId), true);
  }

  /**
   * The result is hundredths of a loader step: count 3 gives 300. When the count has not moved
   * since the last sample, the value creeps toward total*100 at the average pace seen so far.
   * lastSampleCount and lastSampleTime are shared with the other two progress methods and with the
   * label check in the draw methods.
   */
  int computeProgress() {
    int current = LoaderHolder.loaderThread.getCurrent(713035180);
    int percent = current * 100;
    // A zero count never interpolates. It also resets the sample, so the stall timer restarts each
    // time the count changes.
    if(-1156029263 * lastSampleCount == current && 0 != current) {
      int total = LoaderHolder.loaderThread.getTotal((byte)47);
      // When the count already equals or exceeds the total, the plain count*100 is returned and
      // the sample is left alone.
      if(total > current) {
        // This is the time from the loader's start to the moment the current count was first seen.
        // Dividing it by the count gives the average time per step.
        long sinceStart = lastSampleTime * -8169324714429008501L - LoaderHolder.loaderThread.getStartTime((byte) - 9);
        if(sinceStart > 0L) {
          long currentCount = (long)current;
          // This is the expected time for all remaining steps, scaled by 10000. Example:
          // sinceStart 100, current 2, total 4 gives 10000*100/2*2 = 1,000,000.
          long expected = 10000L * sinceStart / currentCount * (long)(total - current);
          // This is the time stalled since the sample, scaled by 10000 to match expected.
          // Continuing the example, 25 units stalled gives 250,000.
          long waited = (ClockUtils.nextMonotonicTime(641111673) - -8169324714429008501L * lastSampleTime) * 10000L;
          // interpolate towards the total while the counter has not moved
          if(waited < expected) {
            // Continuing the example, 200 + 2*250000*100/1000000 = 250, halfway between steps 2
            // and 3 of the remaining four.
            percent = (int)((long)(current * 100) + (long)(total - current) * waited * 100L / expected);
          } else {
            // Once the stall outlasts the estimate, the value is held at total*100 and does not go
            // beyond it.
            percent = total * 100;
          }
        }
      }
    } else {
      // The new count and the current time become the sample. The next calls interpolate from here
      // if the count then stops moving.
      lastSampleCount = 233006161 * current;
      lastSampleTime = ClockUtils.nextMonotonicTime(-2060417745) * -2192558502370850269L;
    }

    return percent;
  }

  /**
   * Called first by each draw method with the box's top-left x and y, so the fill and label are
   * drawn over it.
   */
  abstract void drawBar(boolean active, int x, int y, byte unused);

  /**
   * Called after drawBar and before the label, with the same position.
   */
  abstract void drawFill(boolean active, int x, int y, byte unused);

  /**
   * Same calculation as computeProgress on the same shared sample fields. Calling both in one
   * frame resets the sample only once, because the second call then sees an unchanged count.
   */
  int computeProgressScaled(int unused) {
    int current = LoaderHolder.loaderThread.getCurrent(595552012);
    int percent = current * 100;
    if(-1156029263 * lastSampleCount == current && 0 != current) {
      int total = LoaderHolder.loaderThread.getTotal((byte)65);
      if(total > current) {
        long sinceStart = lastSampleTime * -8169324714429008501L - LoaderHolder.loaderThread.getStartTime((byte) - 65);
        if(sinceStart > 0L) {
          long currentCount = (long)current;
          // Remaining steps times average time per step, scaled by 10000, as in computeProgress.
          long expected = 10000L * sinceStart / currentCount * (long)(total - current);
          long waited = (ClockUtils.nextMonotonicTime(-654027517) - -8169324714429008501L * lastSampleTime) * 10000L;
          // interpolate towards the total while the counter has not moved
          if(waited < expected) {
            percent = (int)((long)(current * 100) + (long)(total - current) * waited * 100L / expected);
          } else {
            percent = total * 100;
          }
        }
      }
    } else {
      lastSampleCount = 233006161 * current;
      // The new count and time are stored here just as computeProgress stores them, so either
      // method sees the other's sample.
      lastSampleTime = ClockUtils.nextMonotonicTime(853547515) * -2192558502370850269L;
    }

    return percent;
  }

  @Override
  public void drawOverlay(boolean active) {
    // The axis objects turn the box size and canvas size into a left or top edge, and the config
    // offsets then shift it. The position is recomputed on every draw, so a canvas resize takes
    // effect at once.
    int x = ((TimedTextOverlay)this).config.xAxis.computeSpanWithFlag(((TimedTextOverlay)this).config.width * 176292697, -638112335 * client.canvasWidth, (byte)0) + -237488779 * ((TimedTextOverlay)this).config.offsetX;
    int y = ((TimedTextOverlay)this).config.yAxis.computeOffset(687155521 * ((TimedTextOverlay)this).config.height, -515472989 * client.canvasHeight, -1158629699) + -206129733 * ((TimedTextOverlay)this).config.offsetY;
    drawBar(active, x, y, (byte) - 80);
    drawFill(active, x, y, (byte)88);
    // Only the label, bar and fill come from here. None of the progress methods are called while
    // drawing, so the sample is refreshed only when a subclass or caller asks for progress.
    String label = LoaderHolder.loaderThread.getLabel( - 1332841490);
    if(ClockUtils.nextMonotonicTime(-1080029449) - -8169324714429008501L * lastSampleTime > 10000L) {
      label = label + " (" + 125734501 * LoaderHolder.loaderThread.getSample((byte)46).id + ")";
    }

    ((TimedTextOverlay)this).glyphPainter.drawString(label, 176292697 * ((TimedTextOverlay)this).config.width / 2 + x, 4 + (687155521 * ((TimedTextOverlay)this).config.height / 2 + y) + ((TimedTextOverlay)this).config.textOffsetY * -525631281, 1857407213 * ((TimedTextOverlay)this).config.colour, -1, 1173191726);
  }

  @Override
  public boolean areAssetsLoaded() {
    // Both stores are always checked, and true is returned only when the cache store and the font
    // store each report the asset id loaded.
    boolean loaded = true;
    if(!((TimedTextOverlay)this).cacheStore.isLoaded(589668307 * ((TimedTextOverlay)this).config.assetId, 1987977576)) {
      loaded = false;
    }

    if(!((TimedTextOverlay)this).fontStore.isLoaded(589668307 * ((TimedTextOverlay)this).config.assetId, 1972288940)) {
      loaded = false;
    }

    return loaded;
  }

  @Override
  public void reinitLabel() {
    // Does the same as initLabel: the painter is rebuilt from both stores under the config asset
    // id.
    FontData fontData = MenuType.loadArchive(((TimedTextOverlay)this).fontStore, ((TimedTextOverlay)this).config.assetId * 589668307, (byte)75);
    ((TimedTextOverlay)this).glyphPainter = GraphicsHost.fontLoader.loadPainter(fontData, (GlyphData[])(GlyphData[])ArrayUtil.loadArray(((TimedTextOverlay)this).cacheStore, 589668307 * ((TimedTextOverlay)this).config.assetId), true);
  }

  @Override
  public void resetLabel() {
    // Does the same as initLabel and reinitLabel.
    FontData fontData = MenuType.loadArchive(((TimedTextOverlay)this).fontStore, ((TimedTextOverlay)this).config.assetId * 589668307, (byte)27);
    ((TimedTextOverlay)this).glyphPainter = GraphicsHost.fontLoader.loadPainter(fontData, (GlyphData[])(GlyphData[])ArrayUtil.loadArray(((TimedTextOverlay)this).cacheStore, 589668307 * ((TimedTextOverlay)this).config.assetId), true);
  }

  @Override
  public boolean areAssetsLoadedFor(int unused) {
    // Same two checks as areAssetsLoaded; the int parameter is not read.
    boolean loaded = true;
    if(!((TimedTextOverlay)this).cacheStore.isLoaded(589668307 * ((TimedTextOverlay)this).config.assetId, 1494013834)) {
      loaded = false;
    }

    if(!((TimedTextOverlay)this).fontStore.isLoaded(589668307 * ((TimedTextOverlay)this).config.assetId, 1594935348)) {
      loaded = false;
    }

    return loaded;
  }

  @Override
  public boolean checkAssetsLoaded() {
    // Same two checks as areAssetsLoaded.
    boolean loaded = true;
    if(!((TimedTextOverlay)this).cacheStore.isLoaded(589668307 * ((TimedTextOverlay)this).config.assetId, 1493119928)) {
      loaded = false;
    }

    if(!((TimedTextOverlay)this).fontStore.isLoaded(589668307 * ((TimedTextOverlay)this).config.assetId, 1582441563)) {
      loaded = false;
    }

    return loaded;
  }

  @Override
  public boolean hasAssetsLoaded() {
    // Same two checks as areAssetsLoaded.
    boolean loaded = true;
    if(!((TimedTextOverlay)this).cacheStore.isLoaded(589668307 * ((TimedTextOverlay)this).config.assetId, 1897901233)) {
      loaded = false;
    }

    if(!((TimedTextOverlay)this).fontStore.isLoaded(589668307 * ((TimedTextOverlay)this).config.assetId, 2043019379)) {
      loaded = false;
    }

    return loaded;
  }

  abstract void drawBackground(boolean active, int x, int y);

  abstract void drawBorder(boolean active, int x, int y);

  abstract void drawHighlight(boolean active, int x, int y);

  abstract void drawIcon(boolean active, int x, int y);

  abstract void drawCursor(boolean active, int x, int y);

  /**
   * A third copy of the progress calculation, writing the same two sample fields. Worked numbers
   * are as in computeProgress.
   */
  int computeProgressPercent() {
    int current = LoaderHolder.loaderThread.getCurrent(265321016);
    int percent = current * 100;
    if(-1156029263 * ((TimedTextOverlay)this).lastSampleCount == current && 0 != current) {
      int total = LoaderHolder.loaderThread.getTotal((byte)60);
      if(total > current) {
        long sinceStart = ((TimedTextOverlay)this).lastSampleTime * -8169324714429008501L - LoaderHolder.loaderThread.getStartTime((byte) - 88);
        if(sinceStart > 0L) {
          long currentCount = (long)current;
          // Remaining-time estimate; the division by currentCount is safe because a zero count
          // never reaches this branch.
          long expected = 10000L * sinceStart / currentCount * (long)(total - current);
          long waited = (ClockUtils.nextMonotonicTime(-1456939816) - -8169324714429008501L * ((TimedTextOverlay)this).lastSampleTime) * 10000L;
          // interpolate towards the total while the counter has not moved
          if(waited < expected) {
            percent = (int)((long)(current * 100) + (long)(total - current) * waited * 100L / expected);
          } else {
            percent = total * 100;
          }
        }
      }
    } else {
      ((TimedTextOverlay)this).lastSampleCount = 233006161 * current;
      ((TimedTextOverlay)this).lastSampleTime = ClockUtils.nextMonotonicTime(1861032032) * -2192558502370850269L;
    }

    return percent;
  }

  abstract void drawTrail(boolean active, int x, int y);

  abstract void drawTip(boolean active, int x, int y);

  @Override
  public void drawOverlayAlt(boolean active) {
    // Same placement as drawOverlay: the left and top edges come from the axis objects, and then
    // the config offsets are added.
    int x = config.xAxis.computeSpanWithFlag(config.width * 176292697, -638112335 * client.canvasWidth, (byte)0) + -237488779 * config.offsetX;
    int y = config.yAxis.computeOffset(687155521 * config.height, -515472989 * client.canvasHeight, -1158629699) + config.offsetY * -206129733;
    drawBar(active, x, y, (byte) - 94);
    drawFill(active, x, y, (byte)120);
    String label = LoaderHolder.loaderThread.getLabel( - 1790705052);
    if(ClockUtils.nextMonotonicTime(901657156) - -8169324714429008501L * lastSampleTime > 10000L) {
      label = label + " (" + 125734501 * LoaderHolder.loaderThread.getSample((byte)75).id + ")";
    }

    // Same centring as drawOverlay: half the width and height, plus 4, plus textOffsetY.
    glyphPainter.drawString(label, 176292697 * config.width / 2 + x, 4 + (687155521 * config.height / 2 + y) + config.textOffsetY * -525631281, 1857407213 * config.colour, -1, 536214553);
  }

  /**
   * Builds the menu rows for a clicked or hovered player. When textOnly is true, one examine-style
   * row is queued instead of the option rows, and the walk-row retargeting is skipped.
   */
  static void postPlayerMessage(Player player, boolean textOnly, byte unused) {
    // Nothing happens once the menu holds 411 rows.
    if(Config.entryCount * -1388493735 < 411) {
      // For the local player only the bit-16 entry below can be queued; no name text or option
      // rows are built.
      if(PlayerRef.localPlayer == player) {
        // The local player only gets an entry when bit 16 of the target mask is set.
        if(client.chatEnabled && (SceneObject.targetMask * 1415632063 & 16) != 0) {
          ObjectCache.queueSubmission(client.senderName, client.senderTitle + " " + SlotUpdater.separator + " " + ColourTags.colorTag(16777215, (byte)101) + NumberSuffix.suffixLocal.format(client.language, (byte)9), -1681902287 * Frame2.frameId, 16, -1, 0L, 0, 0, true, false, player.animationSeed * -1644954021, false, -163000154);
        }

      } else {
        String text;
        boolean colourByLevel;
        // An overheadValue of 0 means the rank and level text is built. -1 gives the bare name,
        // and any other value is shown after the level suffix.
        if(player.overheadValue * -1419258819 == 0) {
          colourByLevel = true;
          // A combat level of -1 on either side skips the range test, so the rank colour is used.
          if(-1 != -1667962041 * PlayerRef.localPlayer.combatLevel && -1 != -1667962041 * player.combatLevel) {
            // The range is the smaller of the two combat levels. Example: levels 10 and 15 give a
            // range of 10, and ranks 50 and 63 differ by 13, which is more than 10, so a fixed
            // colour tag replaces the rank-difference colour.
            int range = -1667962041 * PlayerRef.localPlayer.combatLevel < player.combatLevel * -1667962041?PlayerRef.localPlayer.combatLevel * -1667962041:-1667962041 * player.combatLevel;
            int difference = PlayerRef.localPlayer.rank * 2068207351 - player.rank * 2068207351;
            if(difference < 0) {
              difference = -difference;
            }

            if(difference > range) {
              colourByLevel = false;
            }
          }

          // The prefix text depends on whether the current op is the primary one; otherwise the
          // secondary suffix is used.
          String prefix = OpCode.opPrimary == client.currentOp?NumberSuffix.suffixPrimary.format(client.language, (byte)9):NumberSuffix.suffixSecondary.format(client.language, (byte)9);
          if(2068207351 * player.rank >= player.maxRank * 952787523) {
            text = player.formatName(true, (byte) -20) + (colourByLevel?ChatEntry.colorForDelta(player.rank * 2068207351, 2068207351 * PlayerRef.localPlayer.rank, (byte)127):ColourTags.colorTag(16777215, (byte)25)) + SlotUpdater.levelSeparator + prefix + player.rank * 2068207351 + SlotUpdater.levelSuffix;
          } else {
            // When rank is below maxRank, the gap is shown after a plus sign: rank 40 with maxRank
            // 45 reads "40+5".
            text = player.formatName(true, (byte) -123) + (colourByLevel?ChatEntry.colorForDelta(player.rank * 2068207351, PlayerRef.localPlayer.rank * 2068207351, (byte)46):ColourTags.colorTag(16777215, (byte)33)) + SlotUpdater.levelSeparator + prefix + player.rank * 2068207351 + "+" + (952787523 * player.maxRank - player.rank * 2068207351) + SlotUpdater.levelSuffix;
          }
        } else if(-1419258819 * player.overheadValue == -1) {
          text = player.formatName(true, (byte) -48);
        } else {
          text = player.formatName(true, (byte) -113) + SlotUpdater.levelSeparator + NumberSuffix.suffixLevel.format(client.language, (byte)9) + -1419258819 * player.overheadValue + SlotUpdater.levelSuffix;
        }

        // Bit 8 of the target mask gates this entry for other players, as bit 16 did for the local
        // player.
        if(client.chatEnabled && !textOnly && (SceneObject.targetMask * 1415632063 & 8) != 0) {
          ObjectCache.queueSubmission(client.senderName, client.senderTitle + " " + SlotUpdater.separator + " " + ColourTags.colorTag(16777215, (byte)28) + text, -1681902287 * Frame2.frameId, 15, -1, player.animationSeed * -1644954021, 0, 0, true, false, -1644954021 * player.animationSeed, false, -162240987);
        }

        if(!textOnly) {
          // Slots are visited from 7 down to 0, and each non-null option name queues one row.
          for(int slot = 7; slot >= 0; --slot) {
            if(client.optionNames[slot] != null) {
              short priority = 0;
              // Only the option matching the self suffix under the secondary op gets the rank,
              // clan and friend rules; other slots use just their optionPriority flag.
              if(OpCode.opSecondary == client.currentOp && client.optionNames[slot].equalsIgnoreCase(NumberSuffix.suffixSelf.format(client.language, (byte)9))) {
                if(client.chatFlag && 2068207351 * player.rank > PlayerRef.localPlayer.rank * 2068207351) {
                  priority = 2000;
                }

                // When both clan ids are non-zero, clan membership alone decides and overrides the
                // earlier rank result. The friend check applies only when either clan id is zero.
                if(0 != -1936795659 * PlayerRef.localPlayer.clanId && 0 != -1936795659 * player.clanId) {
                  if(-1936795659 * player.clanId == PlayerRef.localPlayer.clanId * -1936795659) {
                    priority = 2000;
                  } else {
                    priority = 0;
                  }
                } else if(player.isFriend) {
                  priority = 2000;
                }
              } else if(client.optionPriority[slot]) {
                priority = 2000;
              }

              // The slot's offset is added after the priority is chosen, and the sum is cast to
              // short.
              priority = (short)(priority + client.optionOffsets[slot]);
              // A colour of -1 in the slot table means the client's default colour is used.
              int colour = client.optionColours[slot] != -1?client.optionColours[slot]:-62605557 * client.defaultColour;
              ObjectCache.queueSubmission(client.optionNames[slot], ColourTags.colorTag(16777215, (byte)10) + text, colour, priority, -1, -1644954021 * player.animationSeed, 0, 0, true, false, -1644954021 * player.animationSeed, false, -461791460);
            }
          }
        } else {
          // This row has an empty option, priority -1 and a different colour tag.
          ObjectCache.queueSubmission(ColourTags.colorTag(13421772, (byte)64) + text, "", -1, -1, 0, 0L, 0, 0, false, true, player.animationSeed * -1644954021, false, -100067282);
        }

        if(!textOnly) {
          // Only the first menu row of action 23 (walk here) gets the player as its target, and the
          // method returns right after it.
          for(QueuedRequest node = (QueuedRequest)Config.entries.first( - 1412752074); node != null; node = (QueuedRequest)Config.entries.next( - 2074999157)) {
            if(23 == node.opcode * 522913343) {
              // Replacing the body rather than queueing a new row keeps the row count unchanged.
              node.body = ColourTags.colorTag(16777215, (byte)69) + text;
              return;
            }
          }

        }
      }
    }
  }

  // a 2-bit size code selects a value of 0, 5, 8 or 11 bits
  static int readVarLength(BitBuffer buffer, int unused) {
    int sizeCode = buffer.readBitsValue(2, -1871259911);
    int value;
    if(sizeCode == 0) {
      value = 0;
    } else if(sizeCode == 1) {
      // Code 1 reads 5 bits, so values 0 to 31.
      value = buffer.readBitsValue(5, -1574948673);
    } else if(sizeCode == 2) {
      // Code 2 reads 8 bits, so values 0 to 255.
      value = buffer.readBitsValue(8, -1371420586);
    } else {
      // Code 3 reads 11 bits, so values 0 to 2047. Code 0 returns 0 without reading any further
      // bits.
      value = buffer.readBitsValue(11, -1945790854);
    }

    return value;
  }

  static final void pushLocalMessage(ScriptState state, int unused) {
    state.intStackSize -= 819078199;
    // The first of the three values above the lowered stack size goes into the high 16 bits and
    // the second into the low 16 bits. Values 3 and 7 pack to 196615. The second value must lie in
    // 0 to 65535, or its bits spill into the high half.
    int packed = state.intStack[-117934955 * state.intStackSize] << 16 | state.intStack[state.intStackSize * -117934955 + 1];
    int argument = state.intStack[state.intStackSize * -117934955 + 2];
    // The third value is passed unchanged, with action 5 and an empty string.
    BitUtil.queueOptionAction(5, packed, argument, "", (byte) - 22);
  }

  static CollisionNode acquireNode(SceneObject owner, int unused) {
    CollisionNode node;
    // With an empty pool a new node is allocated; otherwise the pool's head is taken.
    if(CollisionNode.pool == null) {
      node = new CollisionNode();
    } else {
      node = CollisionNode.pool;
      CollisionNode.pool = CollisionNode.pool.next;
      // Clearing next detaches the node from the rest of the pool so it does not carry the list
      // along. Only next and owner are set here; any other field of a reused node keeps its
      // earlier value.
      node.next = null;
      // The count goes down only on the reuse path, matching the node removed from the pool.
      CollisionNode.poolSize -= 157211929;
    }

    node.owner = owner;
    return node;
  }

  static final void popZoomScale(ScriptState state, byte unused) {
    state.intStackSize -= 1977707898;
    // The value is cast to short before the check, so 65536 becomes 0 and is then replaced by the
    // default.
    client.zoomX = (short)state.intStack[state.intStackSize * -117934955];
    // Zero and negative values fall back to 256.
    if(client.zoomX <= 0) {
      client.zoomX = 256;
    }

    client.zoomY = (short)state.intStack[state.intStackSize * -117934955 + 1];
    // Zero and negative values fall back to 205, independently of zoomX.
    if(client.zoomY <= 0) {
      client.zoomY = 205;
    }

  }

  public static void applyResizeScaling(int unused) {
    // The current zoom values and the music track playing are saved before anything below
    // overwrites them; the track is played again when the staged scene is left
    // (FullScreenManager).
    AltConfigHolder.savedZoomX = client.resizeZoomX;
    // The four zoom values are copied into static holders, and zoomSaved marks that the copies are
    // valid.
    GameStatics.savedZoomY = client.resizeZoomY;
    AltConfigHolder.savedBaseZoomX = client.baseZoomX;
    AltConfigHolder.savedBaseZoomY = client.baseZoomY;
    AltConfigHolder.zoomSaved = true;
    // The menu state's active id is stored alongside the saved zoom values.
    WorldComparator.indexClass11 = MenuHolder.menuState.getActiveId(945606301) * -927501077;
    // Both the numerator and the denominator must be non-zero. This avoids dividing by zero, and
    // when either is zero the zoom fields keep their values and only the saving happens.
    if(0 != 70618361 * AltConfigHolder.zoomNumerator && -1741354555 * AltConfigHolder.zoomDenominator != 0) {
      client.baseZoomX = 334;
      client.baseZoomY = 334;
      // Both resize zoom fields get the same value, taken from the numerator over the denominator
      // and cast to short.
      client.resizeZoomY = client.resizeZoomX = (short)(1796862464 * AltConfigHolder.zoomNumerator / (AltConfigHolder.zoomDenominator * -1741354555));
    }

  }
}
