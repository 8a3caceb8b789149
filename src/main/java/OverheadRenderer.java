/**
 * Declares abstract hooks for subclasses: listener registration, overlay attach and detach, three
 * rectangle-drawing calls and several state queries. It also holds static helpers that work only
 * on shared client state. drawOverheads walks the players and npcs, or the factory renderables in
 * scene stage 2, and projects each into client.screenCoords. From that point it stacks timed bars,
 * icons, map-marker sprites and timed sprite-framed texts upward, inside the clip region given by
 * x, y, width and height. Overhead text labels are only collected into the client.label arrays
 * during that walk; after the paired-entity pass, a last pass shifts them out of overlap and draws
 * them with colour and motion effects. pushIndexedValue and pushBooleanFlag are script operations
 * that write into a ScriptState's int stack.
 */
public abstract class OverheadRenderer extends GameState2 {
    protected static final int SLOT_COUNT = 4;

    public abstract void addListener(RenderListener listener);

    /**
     * drawRectangle, drawOutline and drawFilledRect share one parameter list, so each subclass
     * must implement all three; none of the static code here calls any of these instance hooks.
     */
    public abstract void drawRectangle(int x, int y, int width, int height, int color, int alpha, boolean filled, boolean transparent);

    /**
     * attachOverlay and detachOverlay take the same (index, overlay) pair, so a subclass can key
     * overlays by index in both directions.
     */
    public abstract void attachOverlay(int index, Overlay overlay);

    public abstract boolean isVisible2();

    public abstract void drawOutline(int x, int y, int width, int height, int color, int alpha, boolean filled, boolean transparent);

    public abstract void detachOverlay(int index, Overlay overlay);

    public abstract void removeListener(RenderListener listener);

    /**
     * A package-private constructor means any subclass must sit in the same package, because its
     * constructor has to call this one.
     */
    OverheadRenderer() {
    }

    public abstract boolean isActive2();

    public abstract void drawFilledRect(int x, int y, int width, int height, int color, int alpha, boolean filled, boolean transparent);

    public abstract void setListener(RenderListener listener);

    public abstract boolean isReady();

    public abstract boolean isLoaded2();

    /**
     * The two changes to intStackSize cancel, so the size is the same on return. The looked-up
     * value is written one below that size: the popped skill's level (StatsContainer; of its two
     * (int, byte) getters the current level, a choice - the other's limit is never set).
     */
    static final void pushIndexedValue(ScriptState state, int index) {
        // The value read here is passed as the first argument of getCurrentLevelB on
        // Opcode.varProvider cast to LevelSource. A provider of any other type throws
        // ClassCastException on the next line, before anything is written.
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ((LevelSource) Opcode.varProvider).getCurrentLevelB(value, (byte) -104);
    }

    /**
     * x and y shift every projected screen point, and x, y, width, height also form the clip
     * region that each clipped draw restores afterwards; param4 and param5 are only forwarded to
     * drawItemSlot for the entity pairs.
     */
    static final void drawOverheads(int x, int y, int width, int height, int param4, int param5, int param6) {
        // localCount is the number of leading entries of activeIndices in use; in the combined
        // index range it marks where player slots end and npc slots begin.
        int localCount = -1498237017 * EntityUpdateState.activeCount;
        // bufferIndexes is read again in the marker pass, where a player's index is matched
        // against a marker target.
        int[] bufferIndexes = EntityUpdateState.activeIndices;
        // Reset on every call, so the overhead label counting starts over each frame.
        client.labelCount = 0;
        int count;
        // In scene stage 2 (a staged scene playing) the entries come from AltConfigHolder.factories. Otherwise indices below localCount
        // go to client.players through bufferIndexes, and the rest go to npcIndices offset by
        // localCount.
        if (2 == client.sceneStage * 990760269) {
            count = AltConfigHolder.factories.length;
        } else {
            // Example: 3 players and 5 npcs give count 8; index 5 is past localCount, so it reads
            // npcIndices[5 - 3] = npcIndices[2].
            count = localCount + client.npcCount * 1233303361;
        }

        for (int index = 0; index < count; ++index) {
            NpcDefinition scriptDef = null;
            MobileEntity entity;
            // The same stage test as the one that chose count, so index ranges over the source
            // that was measured.
            if (client.sceneStage * 990760269 == 2) {
                EffectFactory factory = AltConfigHolder.factories[index];
                // Factories that are not initialised contribute nothing this frame.
                if (!factory.initialised) {
                    continue;
                }

                entity = factory.getRenderable((byte) 4);
                // Only renderables whose spotAnimId matches the current render cycle are drawn;
                // any other is skipped without projection.
                if (entity.spotAnimId * -1860721545 != client.renderCycle * -1452468077) {
                    continue;
                }

                // A non-negative definitionId means the renderable is cast to Npc, which throws
                // ClassCastException for any other type; with a negative id scriptDef stays null,
                // and later the renderable is treated as a Player.
                if (factory.definitionId * 911474891 >= 0) {
                    scriptDef = ((Npc) entity).definition;
                    if (null != scriptDef.transforms) {
                        // resolveTransform picks the definition's current form through the var
                        // provider; a null result means there is no form to show, so the entity is
                        // skipped entirely.
                        scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1719060985);
                        if (scriptDef == null) {
                            continue;
                        }
                    }
                }
            } else {
                if (index < localCount) {
                    // Player slots go through bufferIndexes, so client.players is indexed by the
                    // player's own index, not by the loop position.
                    entity = client.players[bufferIndexes[index]];
                } else {
                    // The table value is cast to MobileEntity and then to Npc, so each npcTable
                    // entry reached through npcIndices must hold an Npc.
                    entity = (MobileEntity) ((ObjectNode) client.npcTable.get(client.npcIndices[index - localCount])).value;
                    scriptDef = ((Npc) entity).definition;
                    if (scriptDef.transforms != null) {
                        scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1299477229);
                        if (null == scriptDef) {
                            continue;
                        }
                    }
                }

                // && binds tighter than ||, so the entity is skipped when moveCounter is negative,
                // or when both spotAnimId differs from the render cycle (not drawn this frame) and the entity is on another level
                // than the local player.
                if (entity.moveCounter * -1723750507 < 0 || entity.spotAnimId * -1860721545 != client.renderCycle * -1452468077 && PlayerRef.localPlayer.level != entity.level) {
                    continue;
                }
            }

            // client.screenCoords is read straight after this call and is used for every element of
            // this entity. A negative x skips all of its drawing.
            CacheEntry2.applyEntry(entity, entity.getNegatedHeightAt(185412234), false, -2010030591);
            // Written as a negated test, so a NaN x also passes, because NaN < 0 is false in Java.
            if (!(client.screenCoords[0] < 0.0F)) {
                Frame2 frame;
                // Only entities whose slot is busy queue a label; the label is drawn much later,
                // in the layout pass at the end of the method.
                if (entity.isSlotBusy(-1982500686)) {
                    frame = entity.getOverlay(1095783346);
                    // Once maxLabels labels are stored, any further labels are dropped for this
                    // frame.
                    if (frame != null && -1690600033 * client.labelCount < client.maxLabels * 1797956381) {
                        // Half the measured text width is stored, because the overlap test in the
                        // layout pass treats labelX as the centre and this value as a half-extent.
                        client.labelWidths[-1690600033 * client.labelCount] = ObjectDefinitionLoader.fontData.measureWidth(
                                frame.getLabel((byte) 14), (byte) 126) / 2;
                        client.labelX[client.labelCount * -1690600033] = (int) client.screenCoords[0];
                        client.labelY[-1690600033 * client.labelCount] = (int) client.screenCoords[1];
                        client.labelFrames[client.labelCount * -1690600033] = frame;
                        // Advances labelCount to the next free slot; the layout loop later reads
                        // back exactly this many entries.
                        client.labelCount += 666132063;
                    }
                }

                // screenY starts one font ascent above the projected point. Each element drawn
                // below subtracts its own height, so bars, icons and markers stack upward in the
                // order they are drawn.
                int screenY = (int) (client.screenCoords[1] + y) - ObjectDefinitionLoader.fontData.ascent * 1707090257;
                // Set to 1 once any bar is drawn; if it stays 0, a fixed gap is taken out of
                // screenY after the bar loop instead.
                int hasSpotAnim = 0;
                NodeList effects;
                EffectNode session;
                EffectEvent event;
                ModelConfig model;
                Slot primary;
                Slot secondary;
                // Hidden entities skip the bars and the icons only; markers and the timed texts
                // further down are still drawn for them.
                if (!entity.hidden && !entity.spotAnims.isEmpty(1036855935)) {
                    effects = entity.spotAnims;
                    session = (EffectNode) effects.first(-650403526);

                    while (session != null) {
                        // pollEventAt returns the event due at the current client cycle; without
                        // one, an empty session is advanced instead of drawn.
                        event = session.pollEventAt(client.cycle * -1041861617, 951597507);
                        if (event != null) {
                            model = session.definition;
                            Player localNpc = entity instanceof Player ? (Player) entity : null;
                            // Large players use the quaternary and tertiary sprite pair; every
                            // other entity, npcs included, uses the secondary and primary pair.
                            if (null != localNpc && localNpc.isLarge) {
                                primary = model.getQuaternaryModel(GraphicsHost.graphics, (byte) 67);
                                secondary = model.getTertiaryModel(GraphicsHost.graphics, 1643851999);
                            } else {
                                primary = model.getSecondaryModel(GraphicsHost.graphics, (byte) -101);
                                secondary = model.getPrimaryModel(GraphicsHost.graphics, (byte) 16);
                            }

                            // Both sprites are needed; if either is missing, nothing is drawn and
                            // screenY does not move for this session.
                            if (primary != null && null != secondary) {
                                int alpha = 255;
                                // timeOffset is the number of client cycles since the event
                                // started.
                                int timeOffset = client.cycle * -1041861617 - -1273759017 * event.startTime;
                                // getClipX of the secondary sprite acts as its full width, and
                                // rate/255 scales it; the result is used as a horizontal extent in
                                // the clipRect calls below.
                                int fullHeight = secondary.getClipX() * (event.rate * -1489249907) / 255;
                                int drawHeight;
                                // While the event is running, the fill grows from the level share
                                // of the width toward the rate share. Example: scale 5, timeOffset
                                // 12, so fade 10; duration 20, lowHeight 10, fullHeight 30 give
                                // drawHeight = 10 + 10 * 20 / 20 = 20.
                                if (845163561 * event.duration > timeOffset) {
                                    // fade is timeOffset rounded down to a multiple of scale, so
                                    // the fill moves in steps; with scale 0 fade is 0, and the
                                    // fill stays at lowHeight until the duration ends.
                                    int fade = 0 == model.scale * -1963283423 ? 0 : model.scale * -1963283423 * (timeOffset / (model.scale
                                            * -1963283423));
                                    int lowHeight = secondary.getClipX() * (event.level * -1163241651) / 255;
                                    drawHeight = lowHeight + fade * (fullHeight - lowHeight) / (845163561 * event.duration);
                                } else {
                                    drawHeight = fullHeight;
                                    // After the duration, the bar stays full and fades out.
                                    // remaining counts the cycles left in the fade window, which
                                    // is duration plus heightOffset.
                                    int remaining = event.duration * 845163561 + -318447171 * model.heightOffset - timeOffset;
                                    if (1443522669 * model.flags >= 0) {
                                        // Example: heightOffset 30, flags 10, duration 20,
                                        // timeOffset 40 give remaining 10 and alpha = 2560 / 20 =
                                        // 128. heightOffset must differ from flags here, or the
                                        // integer division throws ArithmeticException.
                                        alpha = (remaining << 8) / (-318447171 * model.heightOffset - 1443522669 * model.flags);
                                    }
                                }

                                // A positive rate always leaves at least 2 pixels of fill visible.
                                if (-1489249907 * event.rate > 0 && drawHeight < 2) {
                                    drawHeight = 2;
                                }

                                int clipWidth = primary.getClipWidth();
                                // Centres the bar on the projected x using half the primary
                                // sprite's width.
                                int drawX = (int) (x + client.screenCoords[0] - (primary.getClipX() >> 1));
                                // getClipWidth acts as the sprite's height here: screenY moves up
                                // by it before drawing, so the bar sits above the previous
                                // element.
                                screenY -= clipWidth;
                                // Only alpha in 0..254 takes the translucent path, with alpha in
                                // the top byte over white; for example alpha 128 gives 0x80FFFFFF.
                                // A negative alpha, or one of 255 or more, draws opaque.
                                if (alpha >= 0 && alpha < 255) {
                                    int colorWithAlpha = alpha << 24 | 16777215;
                                    primary.drawSpriteRegionAt(drawX, screenY, 0, colorWithAlpha, 1);
                                    // The clip limits the secondary sprite to the first drawHeight
                                    // pixels, so it shows as a fill laid over the primary sprite.
                                    GraphicsHost.graphics.clipRect(drawX, screenY, drawHeight + drawX, screenY + clipWidth);
                                    secondary.drawSpriteRegionAt(drawX, screenY, 0, colorWithAlpha, 1);
                                } else {
                                    primary.drawSpriteAtAnchor(drawX, screenY);
                                    GraphicsHost.graphics.clipRect(drawX, screenY, drawX + drawHeight, clipWidth + screenY);
                                    secondary.drawSpriteAtAnchor(drawX, screenY);
                                }

                                // Restores the full region clip before anything else is drawn;
                                // otherwise later sprites would be cut to the bar's fill.
                                GraphicsHost.graphics.clipRegion(x, y, x + width, height + y);
                                // A 2 pixel gap sits between stacked bars.
                                screenY -= 2;
                                hasSpotAnim = 1;
                            }
                        } else if (session.isEmptyAt(-321192814)) {
                            session.advance(1193327069);
                        }

                        effects = entity.spotAnims;
                        // next continues the walk started by first on the same spotAnims list.
                        session = (EffectNode) effects.next(1945087275);
                    }
                }

                if (hasSpotAnim == 0) {
                    // Without any bar, screenY still moves up, by 2 plus the codec's densityLevel.
                    screenY -= 2 + -1393906793 * PriorityLevel.codec.densityLevel;
                }

                if (!entity.hidden) {
                    Slot slot;
                    // A null scriptDef selects the player icon path; an npc instead draws one icon
                    // from its definition's iconIndex.
                    if (scriptDef == null) {
                        // This cast relies on every entity without a script definition being a
                        // Player. Any other type throws ClassCastException here.
                        Player localNpcInfo = (Player) entity;
                        // An icon value of -1 means no icon. Player icons are drawn 12 pixels left
                        // of the projected centre, not centred by sprite width as the npc icon is.
                        if (-355870095 * localNpcInfo.primaryIcon != -1) {
                            slot = PkIconSprites.sprites[localNpcInfo.primaryIcon * -355870095];
                            screenY -= slot.getClipWidth();
                            slot.drawSpriteAtAnchor((int) (x + client.screenCoords[0] - 12.0F), screenY);
                            screenY -= 2;
                        }

                        // The secondary player icon is read from Tracker.slots, the same array
                        // that npc icons use.
                        if (-1 != -1884603661 * localNpcInfo.secondaryIcon) {
                            slot = Tracker.slots[-1884603661 * localNpcInfo.secondaryIcon];
                            screenY -= slot.getClipWidth();
                            slot.drawSpriteAtAnchor((int) (x + client.screenCoords[0] - 12.0F), screenY);
                            screenY -= 2;
                        }
                    } else if (scriptDef.iconIndex * 1359691531 >= 0 && scriptDef.iconIndex * 1359691531 < Tracker.slots.length) {
                        slot = Tracker.slots[scriptDef.iconIndex * 1359691531];
                        screenY -= slot.getClipWidth();
                        slot.drawSpriteAtAnchor((int) (x + client.screenCoords[0] - (slot.getClipX() >> 1)), screenY);
                        screenY -= 2;
                    }
                }

                boolean visible;
                if (entity instanceof Player) {
                    if (index >= 0) {
                        int markerWidth = 0;
                        MapMarker[] markers = client.mapMarkers;

                        for (int m = 0; m < markers.length; m++) {
                            MapMarker marker = markers[m];
                            // A type (flagE) of 10 matches player markers by player index, and a
                            // type of 1 npc markers by npc index (flagH, the packet's target). Every match is drawn at the
                            // same height, and screenY then moves up once by the widest marker
                            // plus 2.
                            if (null != marker && marker.flagE * 787305373 == 10 && bufferIndexes[index] == marker.flagH * 64773779) {
                                // flagF selects the sprite from HintIconSprites.
                                Slot markerSlot = HintIconSprites.sprites[1118054487 * marker.flagF];
                                if (markerSlot.getClipWidth() > markerWidth) {
                                    markerWidth = markerSlot.getClipWidth();
                                }

                                // Each match is drawn with its bottom at screenY without moving
                                // it; the single move happens after the loop.
                                markerSlot.drawSpriteAtAnchor((int) (x + client.screenCoords[0] - 12.0F), screenY - markerSlot.getClipWidth());
                            }
                        }

                        if (markerWidth > 0) {
                            screenY -= markerWidth + 2;
                        }
                    }
                } else {
                    int markerWidth = 0;
                    MapMarker[] markers = client.mapMarkers;

                    for (int m = 0; m < markers.length; m++) {
                        MapMarker marker = markers[m];
                        // In this branch, index - localCount is the npc's position in npcIndices,
                        // as in the entity selection above.
                        if (marker != null && 1 == 787305373 * marker.flagE && client.npcIndices[index - localCount] == marker.flagH * 64773779) {
                            Slot markerSlot = HintIconSprites.sprites[1118054487 * marker.flagF];
                            if (markerSlot.getClipWidth() > markerWidth) {
                                markerWidth = markerSlot.getClipWidth();
                            }

                            // Markers with a blink rate are shown only during the first half of each period.
                            if (0 == -685581307 * marker.flagJ) {
                                visible = true;
                            } else {
                                // Example: frame rate 50 and flagJ 1000 give halfPeriod = 50 *
                                // 1000 / 1000 / 2 = 25, so the marker shows while cycle % 50 is
                                // below 25.
                                int halfPeriod = MapPosition.getFrameRate((byte) -59) * 1000 / (marker.flagJ * -685581307) / 2;
                                visible = client.cycle * -1041861617 % (halfPeriod * 2) < halfPeriod;
                            }

                            if (visible) {
                                markerSlot.drawSpriteAtAnchor((int) (x + client.screenCoords[0] - 12.0F), screenY - markerSlot.getClipWidth());
                            }
                        }
                    }

                    // markerWidth is updated before the blink test, so a marker that is blinked
                    // off still reserves its space and the stack does not jump between frames.
                    if (markerWidth > 0) {
                        screenY -= markerWidth + 2;
                    }
                }

                // spotStarts, spotAnimIds, spotNextIds and the text index arrays need at least
                // codec.slotCount entries.
                for (int spot = 0; spot < PriorityLevel.codec.slotCount * 1618462435; ++spot) {
                    // hitExpiry holds the cycle at which the slot ends, hitValues the first
                    // SpotAnimInfo id, and hitDamages an optional second id; hitTimes and hitTypes
                    // supply the text arguments.
                    int spotStart = entity.hitExpiry[spot];
                    int spotAnimId = entity.hitValues[spot];
                    SpotAnimInfo spotInfo = null;
                    int spotLife = 0;
                    int nextSpotId;
                    // A slot with an id is skipped once its end cycle has passed. A slot without
                    // an id is skipped only when its end cycle is negative; otherwise it reaches
                    // the check below with spotInfo null and spotLife 0.
                    if (spotAnimId >= 0) {
                        if (spotStart <= client.cycle * -1041861617) {
                            continue;
                        }

                        spotInfo = SteeringBehaviour.cacheWriter.lookup(entity.hitValues[spot], -173991651);
                        spotLife = spotInfo.lifetime * -1808066395;
                    } else if (spotStart < 0) {
                        continue;
                    }

                    nextSpotId = entity.hitDamages[spot];
                    SpotAnimInfo secondInfo = null;
                    if (nextSpotId >= 0) {
                        secondInfo = SteeringBehaviour.cacheWriter.lookup(nextSpotId, 1388158104);
                    }

                    // The slot shows during the last lifetime cycles before its end. Example: end
                    // 200 and lifetime 70 show it from cycle 130 to 199.
                    if (spotStart - spotLife <= client.cycle * -1041861617) {
                        if (spotInfo == null) {
                            // A slot without an id is cleared, so on later frames the negative end
                            // cycle skips it early.
                            entity.hitExpiry[spot] = -1;
                        } else {
                            // Projects again at half the entity height for each slot. This also
                            // resets screenCoords, so the previous slot's added offsets do not
                            // build up.
                            CacheEntry2.applyEntry(entity, entity.getNegatedHeightAt(185412234) / 2, false, -396335948);
                            // The test is > -1, so x values between -1 and 0 still draw.
                            if (client.screenCoords[0] > -1.0F) {
                                // Each slot index has its own fixed screen offset from the codec,
                                // which keeps simultaneous slots apart.
                                client.screenCoords[0] += (float) PriorityLevel.codec.slotValues[spot];
                                client.screenCoords[1] += (float) PriorityLevel.codec.slotOffsets[spot];
                                int leftW = 0;
                                int midW = 0;
                                int rightW = 0;
                                int topW = 0;
                                int leftOff = 0;
                                int midOff = 0;
                                int rightOff = 0;
                                int topOff = 0;
                                Slot sLeft = null;
                                Slot sMid = null;
                                Slot sRight = null;
                                Slot sTop = null;
                                int secLeftW = 0;
                                int secMidW = 0;
                                int secRightW = 0;
                                int secTopW = 0;
                                int secLeftOff = 0;
                                int secMidOff = 0;
                                int secRightOff = 0;
                                int secTopOff = 0;
                                // From each SpotAnimInfo, the getLeftSprite result is the left
                                // cap, the getRightSprite result (midSprite) is tiled under the
                                // text, the getTopSprite result (rightSprite) follows the left
                                // cap, and the getBottomSprite result (topSprite) closes the
                                // strip.
                                Slot leftSprite = spotInfo.getLeftSprite(GraphicsHost.graphics, -1246749227);
                                if (null != leftSprite) {
                                    leftW = leftSprite.getClipX();
                                    // setPixels writes into the shared client.tmpArray, and
                                    // element 0 is taken as the x offset subtracted when drawing.
                                    // It has to be read right after each call, because the next
                                    // sprite overwrites it.
                                    leftSprite.setPixels(client.tmpArray);
                                    leftOff = client.tmpArray[0];
                                }

                                Slot midSprite = spotInfo.getRightSprite(GraphicsHost.graphics, 65280);
                                if (null != midSprite) {
                                    midW = midSprite.getClipX();
                                    midSprite.setPixels(client.tmpArray);
                                    midOff = client.tmpArray[0];
                                }

                                Slot rightSprite = spotInfo.getTopSprite(GraphicsHost.graphics, (byte) 38);
                                if (null != rightSprite) {
                                    rightW = rightSprite.getClipX();
                                    rightSprite.setPixels(client.tmpArray);
                                    rightOff = client.tmpArray[0];
                                }

                                Slot topSprite = spotInfo.getBottomSprite(GraphicsHost.graphics, 631315400);
                                if (null != topSprite) {
                                    topW = topSprite.getClipX();
                                    topSprite.setPixels(client.tmpArray);
                                    topOff = client.tmpArray[0];
                                }

                                // The second info's sprites are measured the same way; all of them
                                // stay null and 0 when there is no second id.
                                if (null != secondInfo) {
                                    sLeft = secondInfo.getLeftSprite(GraphicsHost.graphics, 269481103);
                                    if (sLeft != null) {
                                        secLeftW = sLeft.getClipX();
                                        sLeft.setPixels(client.tmpArray);
                                        secLeftOff = client.tmpArray[0];
                                    }

                                    sMid = secondInfo.getRightSprite(GraphicsHost.graphics, 65280);
                                    if (sMid != null) {
                                        secMidW = sMid.getClipX();
                                        sMid.setPixels(client.tmpArray);
                                        secMidOff = client.tmpArray[0];
                                    }

                                    sRight = secondInfo.getTopSprite(GraphicsHost.graphics, (byte) -22);
                                    if (sRight != null) {
                                        secRightW = sRight.getClipX();
                                        sRight.setPixels(client.tmpArray);
                                        secRightOff = client.tmpArray[0];
                                    }

                                    sTop = secondInfo.getBottomSprite(GraphicsHost.graphics, 528966052);
                                    if (null != sTop) {
                                        secTopW = sTop.getClipX();
                                        sTop.setPixels(client.tmpArray);
                                        secTopOff = client.tmpArray[0];
                                    }
                                }

                                // Both texts default to the regular font; a painter and its
                                // metrics replace the defaults only when both load, so measuring
                                // and drawing always use matching fonts.
                                GlyphPainter painter = CacheHolder.painter;
                                GlyphPainter painter2 = CacheHolder.painter;
                                FontData font = FontHolder.fontRegular;
                                FontData font2 = FontHolder.fontRegular;
                                // A negative fontId keeps the default font.
                                int fontIdA = spotInfo.fontId * -1684922671;
                                if (fontIdA >= 0) {
                                    GlyphPainter painterA = (GlyphPainter) FontHolder.fontManager.loadPainter(client.fontArchive, fontIdA, true,
                                            spotInfo.useAlt, (byte) -8);
                                    FontData fontA = FontHolder.fontManager.loadMetrics(client.fontArchive, fontIdA, (byte) 1);
                                    if (painterA != null && null != fontA) {
                                        painter = painterA;
                                        font = fontA;
                                    }
                                }

                                if (secondInfo != null) {
                                    int textIdB = -1684922671 * secondInfo.fontId;
                                    if (textIdB >= 0) {
                                        GlyphPainter painterA = (GlyphPainter) FontHolder.fontManager.loadPainter(client.fontArchive, textIdB, true,
                                                secondInfo.useAlt, (byte) -116);
                                        FontData fontA = FontHolder.fontManager.loadMetrics(client.fontArchive, textIdB, (byte) 1);
                                        if (painterA != null && null != fontA) {
                                            painter2 = painterA;
                                            font2 = fontA;
                                        }
                                    }
                                }

                                String nameText = null;
                                int subTextWidth = 0;
                                // The text is measured with the same font its painter draws with,
                                // so the widths used in the layout below match the drawn text.
                                String nameText1 = spotInfo.getText(entity.hitTimes[spot], -1025366450);
                                int nameWidth = font.measureWidth(nameText1, (byte) 67);
                                if (secondInfo != null) {
                                    nameText = secondInfo.getText(entity.hitTypes[spot], -1433243085);
                                    subTextWidth = font2.measureWidth(nameText, (byte) 67);
                                }

                                int midCount = 0;
                                int secCount = 0;
                                if (midW > 0) {
                                    // Enough tiles to cover the text. Example: nameWidth 25 and
                                    // midW 8 give 25 / 8 + 1 = 4 tiles, which is 32 pixels.
                                    midCount = nameWidth / midW + 1;
                                }

                                if (null != secondInfo && secMidW > 0) {
                                    secCount = 1 + subTextWidth / secMidW;
                                }

                                // Lays the strip out left to right from 0: left cap, a 2 pixel
                                // gap, the rightSprite piece, the tiled middle with the text
                                // centred in it, then topSprite. Example: widths 4, 3, 8 (4
                                // tiles), 4 and nameWidth 25 give rightX 6, midStart 9, textX 12,
                                // midEnd 41, totalWidth 45.
                                int cursor = 0;
                                int leftX = cursor;
                                if (leftW > 0) {
                                    cursor += leftW;
                                }

                                cursor += 2;
                                int rightX = cursor;
                                if (rightW > 0) {
                                    cursor += rightW;
                                }

                                int midStart = cursor;
                                int textX = cursor;
                                int totalWidth;
                                if (midW > 0) {
                                    int midSpan = midCount * midW;
                                    totalWidth = cursor + midSpan;
                                    // Centres the text inside the tiled span: (32 - 25) / 2 adds 3
                                    // in the example above.
                                    textX = textX + (midSpan - nameWidth) / 2;
                                } else {
                                    // Without a middle sprite, the text's own width takes the
                                    // middle span.
                                    totalWidth = cursor + nameWidth;
                                }

                                int midEnd = totalWidth;
                                if (topW > 0) {
                                    totalWidth += topW;
                                }

                                int secLeftX = 0;
                                int secRightX = 0;
                                int secMidStart = 0;
                                int secTopX = 0;
                                int subTextX = 0;
                                if (null != secondInfo) {
                                    // The second part follows the first after a 2 pixel gap, with
                                    // the same cap, gap, piece, tiled middle and end order as the
                                    // first.
                                    totalWidth += 2;
                                    secLeftX = totalWidth;
                                    if (secLeftW > 0) {
                                        totalWidth += secLeftW;
                                    }

                                    totalWidth += 2;
                                    secRightX = totalWidth;
                                    if (secRightW > 0) {
                                        totalWidth += secRightW;
                                    }

                                    secMidStart = totalWidth;
                                    subTextX = totalWidth;
                                    if (secMidW > 0) {
                                        int secSpan = secCount * secMidW;
                                        totalWidth += secSpan;
                                        subTextX += (secSpan - subTextWidth) / 2;
                                    } else {
                                        totalWidth += subTextWidth;
                                    }

                                    secTopX = totalWidth;
                                    if (secTopW > 0) {
                                        totalWidth += secTopW;
                                    }
                                }

                                // relX is the number of cycles left until the slot ends; it falls
                                // from lifetime to 1 while the slot shows.
                                int relX = entity.hitExpiry[spot] - client.cycle * -1041861617;
                                // offX slides from 0 toward offsetXStart as time runs out.
                                // Example: offsetXStart 20, lifetime 70, relX 35 give 20 - 35 * 20
                                // / 70 = 10.
                                int offX = spotInfo.offsetXStart * -241578045 - relX * (-241578045 * spotInfo.offsetXStart) / (-1808066395
                                        * spotInfo.lifetime);
                                // offY slides from 0 toward -offsetYStart, moving the strip up for
                                // a positive value. Example: offsetYStart 20, relX 35 give 10 - 20
                                // = -10.
                                int offY = relX * (-1868229873 * spotInfo.offsetYStart) / (spotInfo.lifetime * -1808066395) + -(spotInfo.offsetYStart
                                        * -1868229873);
                                // totalWidth >> 1 centres the whole strip, both parts included, on
                                // the projected x.
                                int baseX = (int) (client.screenCoords[0] + x - (totalWidth >> 1) + offX);
                                int baseY = (int) (offY + (client.screenCoords[1] + y - 12.0F));
                                // The text baseline sits 15 pixels below the strip top plus the
                                // info's own line offset.
                                int nameY = 15 + baseY + -148682621 * spotInfo.lineHeightOffset;
                                int subY = 0;
                                if (secondInfo != null) {
                                    subY = secondInfo.lineHeightOffset * -148682621 + (baseY + 15);
                                }

                                int alphaVal = 255;
                                if (-731773401 * spotInfo.fadeStart >= 0) {
                                    // Example: lifetime 70, fadeStart 50, relX 10 give 2560 / 20 =
                                    // 128; at relX 20 the value reaches 256, so the strip stays
                                    // opaque until near its end.
                                    alphaVal = (relX << 8) / (-1808066395 * spotInfo.lifetime - spotInfo.fadeStart * -731773401);
                                }

                                // Same split as for the bars: a partial alpha draws every piece
                                // translucent, and any other value draws opaque.
                                if (alphaVal >= 0 && alphaVal < 255) {
                                    int alphaBits = alphaVal << 24;
                                    int colorVal = alphaBits | 16777215;
                                    if (null != leftSprite) {
                                        leftSprite.drawSpriteRegionAt(leftX + baseX - leftOff, baseY, 0, colorVal, 1);
                                    }

                                    if (null != rightSprite) {
                                        rightSprite.drawSpriteRegionAt(baseX + rightX - rightOff, baseY, 0, colorVal, 1);
                                    }

                                    int j;
                                    if (midSprite != null) {
                                        for (j = 0; j < midCount; ++j) {
                                            midSprite.drawSpriteRegionAt(midW * j + (midStart + baseX - midOff), baseY, 0, colorVal, 1);
                                        }
                                    }

                                    if (topSprite != null) {
                                        topSprite.drawSpriteRegionAt(baseX + midEnd - topOff, baseY, 0, colorVal, 1);
                                    }

                                    // The text colour keeps colorBase and takes the fade's alpha
                                    // bits in its top byte.
                                    painter.drawTextFormatted(nameText1, textX + baseX, nameY, spotInfo.colorBase * -571603525 | alphaBits, 0, -128530193);
                                    if (secondInfo != null) {
                                        if (null != sLeft) {
                                            sLeft.drawSpriteRegionAt(secLeftX + baseX - secLeftOff, baseY, 0, colorVal, 1);
                                        }

                                        if (sRight != null) {
                                            sRight.drawSpriteRegionAt(baseX + secRightX - secRightOff, baseY, 0, colorVal, 1);
                                        }

                                        if (null != sMid) {
                                            for (j = 0; j < secCount; ++j) {
                                                sMid.drawSpriteRegionAt(secMidStart + baseX - secMidOff + j * secMidW, baseY, 0, colorVal, 1);
                                            }
                                        }

                                        if (sTop != null) {
                                            sTop.drawSpriteRegionAt(secTopX + baseX - secTopOff, baseY, 0, colorVal, 1);
                                        }

                                        painter2.drawTextFormatted(nameText, subTextX + baseX, subY, -571603525 * secondInfo.colorBase | alphaBits, 0,
                                                350538940);
                                    }
                                } else {
                                    int j;
                                    if (null != leftSprite) {
                                        leftSprite.drawSpriteAtAnchor(baseX + leftX - leftOff, baseY);
                                    }

                                    if (null != rightSprite) {
                                        rightSprite.drawSpriteAtAnchor(baseX + rightX - rightOff, baseY);
                                    }

                                    if (midSprite != null) {
                                        for (j = 0; j < midCount; ++j) {
                                            midSprite.drawSpriteAtAnchor(midW * j + (baseX + midStart - midOff), baseY);
                                        }
                                    }

                                    if (topSprite != null) {
                                        topSprite.drawSpriteAtAnchor(baseX + midEnd - topOff, baseY);
                                    }

                                    // On the opaque path the text colour is forced to full alpha
                                    // with the 0xFF000000 mask.
                                    painter.drawTextFormatted(nameText1, textX + baseX, nameY, -571603525 * spotInfo.colorBase | -16777216, 0, 266798132);
                                    if (null != secondInfo) {
                                        if (null != sLeft) {
                                            sLeft.drawSpriteAtAnchor(baseX + secLeftX - secLeftOff, baseY);
                                        }

                                        if (null != sRight) {
                                            sRight.drawSpriteAtAnchor(baseX + secRightX - secRightOff, baseY);
                                        }

                                        if (sMid != null) {
                                            for (j = 0; j < secCount; ++j) {
                                                sMid.drawSpriteAtAnchor(secMidStart + baseX - secMidOff + secMidW * j, baseY);
                                            }
                                        }

                                        if (null != sTop) {
                                            sTop.drawSpriteAtAnchor(baseX + secTopX - secTopOff, baseY);
                                        }

                                        painter2.drawTextFormatted(nameText, subTextX + baseX, subY, -571603525 * secondInfo.colorBase | -16777216, 0,
                                                -1860945915);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each pair entry names two entities, and drawItemSlot draws them together after every
        // entity's own overhead elements.
        for (int pairIndex = 0; pairIndex < -1160390223 * client.pairCount; ++pairIndex) {
            int firstId = client.pairFirst[pairIndex];
            MobileEntity firstNpc;
            // Ids below 2048 index client.players. Larger ids are npcTable keys offset by
            // 2048.
            if (firstId < 2048) {
                firstNpc = client.players[firstId];
            } else {
                firstNpc = (MobileEntity) ((ObjectNode) client.npcTable.get(firstId - 2048)).value;
            }

            int secondId = client.pairSecond[pairIndex];
            MobileEntity secondNpc;
            if (secondId < 2048) {
                secondNpc = client.players[secondId];
            } else {
                secondNpc = (MobileEntity) ((ObjectNode) client.npcTable.get(secondId - 2048)).value;
            }

            // lastAnimFrame on the first entity is changed in place on every call, and the changed
            // value is the one passed.
            DefinitionProviderA.drawItemSlot(firstNpc, secondNpc, (firstNpc.lastAnimFrame -= 1069697637) * 673601389, x, y, width, height, param4,
                    param5, -1850372475);
        }

        // labelGap is one font line (ascent plus descent) plus 2, the vertical step between
        // stacked labels.
        int labelGap =
                499370149 * ObjectDefinitionLoader.fontData.descent + 1707090257 * ObjectDefinitionLoader.fontData.ascent + 2;

        // Labels are settled in storage order: earlier labels stay fixed, and each later label
        // only moves up past them.
        for (int labelIndex = 0; labelIndex < -1690600033 * client.labelCount; ++labelIndex) {
            int labelXPos = client.labelX[labelIndex];
            int labelYPos = client.labelY[labelIndex];
            int labelHalfW = client.labelWidths[labelIndex];
            int moved = 1;

            // Move the label up until it no longer overlaps any earlier label.
            while (moved != 0) {
                moved = 0;

                for (int other = 0; other < labelIndex; ++other) {
                    // Overlap means the vertical bands within labelGap touch and the half-width
                    // extents cross. The last term only allows a move that lowers labelYPos, so it
                    // strictly decreases through a finite set of values and the loop ends.
                    // Example: gap 14, an earlier label at y 100, a new one at 95 with crossing x:
                    // it moves to 86.
                    if (labelYPos + 2 > client.labelY[other] - labelGap && labelYPos - labelGap < 2 + client.labelY[other] && labelXPos - labelHalfW
                            < client.labelX[other] + client.labelWidths[other] && labelXPos + labelHalfW > client.labelX[other] - client.labelWidths[other]
                            && client.labelY[other] - labelGap < labelYPos) {
                        labelYPos = client.labelY[other] - labelGap;
                        moved = 1;
                    }
                }
            }

            // The settled y is written back, so later labels test against the final position.
            client.labelY[labelIndex] = labelYPos;
            String labelText = client.labelFrames[labelIndex].getLabel((byte) 24);
            // When secondaryValue is non-zero, every label is drawn plainly in 0xFFFFFF00 with no
            // colour or motion effect.
            if (0 == -2134920927 * client.secondaryValue) {
                int labelColor = 16776960;
                // The getWidth result selects the colour scheme: 0 to 5 come from the labelColors
                // table, and 6 to 8 flash between two colours every 10 render cycles.
                int frameType = client.labelFrames[labelIndex].getWidth((byte) -2);
                if (frameType < 6) {
                    labelColor = client.labelColors[frameType];
                }

                if (frameType == 6) {
                    labelColor = -1452468077 * client.renderCycle % 20 < 10 ? 16711680 : 16776960;
                }

                if (frameType == 7) {
                    labelColor = client.renderCycle * -1452468077 % 20 < 10 ? 255 : '\uffff';
                }

                if (8 == frameType) {
                    labelColor = -1452468077 * client.renderCycle % 20 < 10 ? 45056 : 8454016;
                }

                int progress;
                if (frameType == 9) {
                    // progress runs from 0 to 150 as getCountScaled drops from getOffset to 0.
                    // Example: count 40 and offset 120 give 150 - 50 = 100. Progress of 150 or
                    // more keeps the default colour.
                    progress = 150 - client.labelFrames[labelIndex].getCountScaled((byte) -20) * 150 / client.labelFrames[labelIndex].getOffset(-769972228);
                    if (progress < 50) {
                        // 0xFF0000 plus 0x500 per step raises green by 5 per step; at progress 49
                        // green is 245.
                        labelColor = 16711680 + 1280 * progress;
                    } else if (progress < 100) {
                        // Starting from 0xFFFF00, each step removes 0x50000, lowering red by 5.
                        labelColor = 16776960 - 327680 * (progress - 50);
                    } else if (progress < 150) {
                        // Starting from 0x00FF00, blue rises by 5 per step.
                        labelColor = 65280 + (progress - 100) * 5;
                    }
                }

                if (10 == frameType) {
                    progress = 150 - client.labelFrames[labelIndex].getCountScaled((byte) -30) * 150 / client.labelFrames[labelIndex].getOffset(281425097);
                    if (progress < 50) {
                        // Type 10 cycles the same way: blue rises on red, then red falls from
                        // 0xFF00FF, then red rises again while blue falls.
                        labelColor = 16711680 + progress * 5;
                    } else if (progress < 100) {
                        labelColor = 16711935 - (progress - 50) * 327680;
                    } else if (progress < 150) {
                        labelColor = 255 + (progress - 100) * 327680 - 5 * (progress - 100);
                    }
                }

                if (11 == frameType) {
                    progress = 150 - client.labelFrames[labelIndex].getCountScaled((byte) -30) * 150 / client.labelFrames[labelIndex].getOffset(767431217);
                    if (progress < 50) {
                        // Type 11 subtracts 0x50005 per step, lowering red and blue together from
                        // white; then it adds them back onto 0x00FF00, then lowers red from white.
                        labelColor = 16777215 - 327685 * progress;
                    } else if (progress < 100) {
                        labelColor = (progress - 50) * 327685 + 65280;
                    } else if (progress < 150) {
                        labelColor = 16777215 - 327680 * (progress - 100);
                    }
                }

                // The OR forces full alpha whatever scheme chose the colour.
                int argb = labelColor | -16777216;
                // getDepth selects the text motion, 0 to 5; any other value draws no text for this
                // label.
                int frameDepth = client.labelFrames[labelIndex].getDepth(878247189);
                int pctPad;
                if (frameDepth == 0) {
                    CacheHolder.painterAlt.drawStringCenteredWide(labelText, labelXPos + x, labelYPos + y, argb, -16777216, 166541777);
                }

                if (1 == frameDepth) {
                    CacheHolder.painterAlt.drawSineCenteredC(labelText, x + labelXPos, y + labelYPos, argb, -16777216, client.renderCycle * -1452468077,
                            -848312472);
                }

                if (2 == frameDepth) {
                    CacheHolder.painterAlt.drawDoubleSineCenteredC(labelText, x + labelXPos, labelYPos + y, argb, -16777216, client.renderCycle * -1452468077,
                            -535642655);
                }

                if (3 == frameDepth) {
                    // Depth 3 passes progress as the extra amplitude argument of the sine draw.
                    pctPad = 150 - client.labelFrames[labelIndex].getCountScaled((byte) -86) * 150 / client.labelFrames[labelIndex].getOffset(913292230);
                    CacheHolder.painterAlt.drawAmplitudeSineCentered(labelText, labelXPos + x, y + labelYPos, argb, -16777216, -1452468077 * client.renderCycle, pctPad,
                            658370537);
                }

                if (frameDepth == 4) {
                    // Depth 4 scrolls the text left through a 100 pixel window centred on the
                    // label. Example: text width 50 and progress 75 give pctPad 75, so the text
                    // starts at centre + 50 - 75 = centre - 25.
                    pctPad = (150 - client.labelFrames[labelIndex].getCountScaled((byte) -77) * 150 / client.labelFrames[labelIndex].getOffset(
                            1390444445)) * (ObjectDefinitionLoader.fontData.measureWidth(labelText, (byte) 79) + 100) / 150;
                    GraphicsHost.graphics.clipRect(labelXPos + x - 50, y, labelXPos + x + 50, height + y);
                    CacheHolder.painterAlt.drawTextFormatted(labelText, 50 + (labelXPos + x) - pctPad, labelYPos + y, argb, -16777216, -872592942);
                    GraphicsHost.graphics.clipRegion(x, y, width + x, height + y);
                }

                if (5 == frameDepth) {
                    // Depth 5 shifts the text only in the first and last 25 progress steps: shift
                    // goes from -25 up to 0, then from 0 up, so the text slides in from above and
                    // out below. Example: progress 10 gives shift -15.
                    pctPad = 150 - client.labelFrames[labelIndex].getCountScaled((byte) -84) * 150 / client.labelFrames[labelIndex].getOffset(
                            357601404);
                    int shift = 0;
                    if (pctPad < 25) {
                        shift = pctPad - 25;
                    } else if (pctPad > 125) {
                        shift = pctPad - 125;
                    }

                    int labelHeightBelow =
                            1707090257 * ObjectDefinitionLoader.fontData.ascent + 499370149 * ObjectDefinitionLoader.fontData.descent;
                    // Clips to a band from one line above the label to 5 pixels below it, so the
                    // shifted text is cut off at those edges.
                    GraphicsHost.graphics.clipRect(x, labelYPos + y - labelHeightBelow - 1, width + x, y + labelYPos + 5);
                    CacheHolder.painterAlt.drawStringCenteredWide(labelText, labelXPos + x, shift + (y + labelYPos), argb, -16777216, -925606893);
                    GraphicsHost.graphics.clipRegion(x, y, x + width, height + y);
                }
            } else {
                // Plain mode draws in the same centred style as depth 0.
                CacheHolder.painterAlt.drawStringCenteredWide(labelText, labelXPos + x, labelYPos + y, -256, -16777216, 1939931600);
            }
        }

    }

    /**
     * Script operation that reports whether the client has focus.
     */
    static final void pushBooleanFlag(ScriptState state, int index) {
        // Applies the same change to intStackSize as the second step of pushIndexedValue, then
        // writes one below the new size: 1 when client.hasFocus is set, 0 otherwise.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.hasFocus ? 1 : 0;
    }
}
