/**
 * Supplies default values for a variable table and decodes zone-level map packets for the client.
 * All four fetch overrides follow one rule: they return the default of the reader's var type, or
 * -1 when that type is either no-default marker. The static decoder picks a branch by packet type
 * and reads that branch's fields in order from the shared inbound buffer. It turns packed zone
 * positions into coordinates using RandomUtil.regionBaseX, ModelOverlay.frameIndex and
 * Scene.plane. Most branches then check the tile state and the map bounds before handing the
 * result to loc, scene, projectile, sound or message routines.
 */
final class MapOpcodeVarpTable extends VarpTable {
    /**
     * Returns the var type's default for any type except the two no-default markers, which give
     * -1, so callers always get a non-null value for those two cases.
     */
    @Override
    Object fetchQuaternary(ConfigReader reader) {
        if (reader.varType != ScriptVarType.NO_DEFAULT && reader.varType != ScriptVarType.NO_DEFAULT_ALT) {
           return reader.varType.getDefaultValue(656539537);
        } else {
           return -1;
        }
     }

     /**
      * The int parameter is never read; the result depends only on the reader's var type, with -1
      * for both no-default markers.
      */
     @Override
     Object fetchSecondary(ConfigReader reader, int unused) {
        if (reader.varType != ScriptVarType.NO_DEFAULT && reader.varType != ScriptVarType.NO_DEFAULT_ALT) {
           return reader.varType.getDefaultValue(1995553266);
        } else {
           return -1;
        }
     }

     /**
      * Forwards archive, id and both flags to VarpTable unchanged, and passes null as the last
      * argument.
      */
     MapOpcodeVarpTable(TypeKey archive, int id, boolean firstFlag, boolean secondFlag) {
        super(archive, id, firstFlag, secondFlag, null);
     }

     /**
      * Uses the same default-or-minus-one rule as the other three fetch methods.
      */
     @Override
     Object fetchPrimary(ConfigReader reader) {
        if (reader.varType != ScriptVarType.NO_DEFAULT && reader.varType != ScriptVarType.NO_DEFAULT_ALT) {
           return reader.varType.getDefaultValue(1202186208);
        } else {
           return -1;
        }
     }

     /**
      * Uses the same default-or-minus-one rule as the other fetch methods, so changing one marker
      * test without the others makes the four variants disagree.
      */
     @Override
     Object fetchTertiary(ConfigReader reader) {
        if (reader.varType != ScriptVarType.NO_DEFAULT && reader.varType != ScriptVarType.NO_DEFAULT_ALT) {
           return reader.varType.getDefaultValue(1049442673);
        } else {
           return -1;
        }
     }

    /**
     * Decodes one zone opcode from client.network.buffer. Each branch reads its whole payload
     * before any early return, so the buffer stays aligned for the next packet; any check placed
     * before a read would break that. An unknown type reports an error and calls
     * RootInterfaceLoader.disconnect.
     */
    static final void handleMapOpcode(ComponentFactoryB type, byte ignored) {
        // Every branch reads from this one buffer in wire order, so the order of the read calls
        // within a branch defines the packet layout.
        PacketBuffer buffer = client.network.inBuffer;

        // Reads a 4-byte variable id and then an unsigned state byte. Unlike most branches, this
        // one applies the state without any tile-state or bounds check.
        if (type == ComponentFactoryB.SET_LOC_STATE) {
            int variable = buffer.readInt(1256953993);
            int state = buffer.readUnsignedByte((byte) -14);
            LocDefinition2 loc = client.mapData.getLocLoader(-994901902).loadDefinition(variable, -1069770506);
            loc.setState(state, (byte) -60);
            return;
        }

        if (ComponentFactoryB.CLEAR_TILE_ENTRY == type) {
            // position within the zone is packed as (x << 4) | y
            int packedPosition = buffer.readByte((byte) 28);
            // Each offset is masked to three bits, so it stays in 0..7 even for a negative signed
            // byte. For example, packed -93 (0xA3) gives -93 >> 4 = -6, and -6 & 7 = 2 for x,
            // while -93 & 7 = 3 for y.
            int x = RandomUtil.regionBaseX * 1398552217 + (packedPosition >> 4 & 7);
            int y = ModelOverlay.frameIndex * -298586923 + (packedPosition & 7);
            // The upper bits hold the shape and the low two bits hold the rotation. For example,
            // 45 gives shape 11 and rotation 1, and the shape then indexes client.levelRotations
            // to get the layer.
            int packedShape = buffer.readByte((byte) 25);
            int shape = packedShape >> 2;
            int rotation = packedShape & 3;
            int layer = client.levelRotations[shape];
            // When the tile state's isDepthWriteEnabledFor returns true, the bounds test is
            // skipped and the entry is updated even outside the map width and height.
            if(client.mapData.getTileState((byte) 0).isDepthWriteEnabledFor(-2031557456) || (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-866547504)))  {
                // Passes -1 where UPDATE_TILE_ENTRY passes the id read from the packet, so this
                // branch shares the same update routine.
                Scroller.updateTileEntry(1791418993 * Scene.plane, x, y, layer, -1, shape, rotation, (byte) 10);
            }

            return;
        } else if (type == ComponentFactoryB.ADD_LOC_OBJECTS) {
            // Reads position, a value byte, the packed shape and then the id through readIntSmall.
            // All of these come before the INACTIVE return so the payload is fully consumed.
            int packedPosition = buffer.readByte((byte) 3);
            int x = (packedPosition >> 4 & 7) + RandomUtil.regionBaseX * 1398552217;
            int y = (packedPosition & 7) + -298586923 * ModelOverlay.frameIndex;
            int value = buffer.readUnsignedByte((byte) 31);
            int packedShape = buffer.readByte((byte) 71);
            int shape = packedShape >> 2;
            int rotation = packedShape & 3;
            int layer = client.levelRotations[shape];
            int id = buffer.readIntSmall(-1107190217);
            // An inactive tile state drops the objects. There is no map bounds test in this
            // branch, so any position reaches addLocObjects.
            if(client.mapData.getTileState((byte) 0) == TileState.INACTIVE) {
                return;
            }
            LocCache.addLocObjects(1791418993 * Scene.plane, x, y, layer, shape, rotation, id, value, (short) -19705);
            return;
        } else if (type == ComponentFactoryB.SPOT_ANIMATION) {
            // This branch masks four bits per axis, giving offsets 0..15, and bounds-checks
            // against twice the map width and height. For example, packed 243 gives an x offset of
            // 15 and a y offset of 3.
            int packedPosition = buffer.readUnsignedByte((byte) -18);
            int x = (packedPosition >> 4 & 15) + RandomUtil.regionBaseX * -1497862862;
            int y = (packedPosition & 15) + ModelOverlay.frameIndex * -597173846;
            int flags = buffer.readUnsignedByte((byte) 80);
            // Bit 0 sets flagged, bit 1 marks a target, and the remaining bits give the target
            // index. For example, flags 14 means not flagged, target present, and target index 3.
            boolean flagged = (flags & 1) != 0;
            boolean hasTarget = (flags & 2) != 0;
            int targetIndex;
            if (hasTarget) {
                targetIndex = flags >> 2;
            } else {
                targetIndex = -1;
            }

            // The end point is read as two offsets added to the start: x first, then y.
            int endX = x + buffer.readOffset(126215893);
            int endY = y + buffer.readOffset(126215893);
            int sourceValue = buffer.readIntLE(1936398810);
            int targetValue = buffer.readIntLE(2018119173);
            int graphicId = buffer.readUnsignedShort((byte) -6);
            int rawStartHeight = buffer.readUnsignedByte((byte) 65);
            int startHeight;
            // With a target, the raw byte is reinterpreted as signed, so 200 becomes -56. Without
            // one, it is multiplied by 4, so 200 becomes 800. The call below then shifts either
            // value left by 2 again.
            if (hasTarget) {
                startHeight = (byte)rawStartHeight;
            } else {
                startHeight = rawStartHeight * 4;
            }

            // The end height is scaled by 4 here and by 4 again at the call, for 16 in total: a
            // byte of 10 reaches addSpotAnimation as 160.
            int endHeight = buffer.readUnsignedByte((byte) -53) * 4;
            int startDelay = buffer.readUnsignedShort((byte) -73);
            int endDelay = buffer.readUnsignedShort((byte) -58);
            int slope = buffer.readUnsignedByte((byte) 86);
            int distance = buffer.readUnsignedShort((byte) -20);
            // A slope byte of 255 is a sentinel that becomes -1; every other value from 0 to 254
            // passes through unchanged.
            if (255 == slope) {
                slope = -1;
            }

            // This trailing int is still read before the inactive check, keeping the buffer
            // aligned even when the effect is dropped.
            int extraValue = buffer.readIntLE(2110346389);
            if(client.mapData.getTileState((byte) 0) == TileState.INACTIVE) {
                return;
            }
            // Both endpoints must lie on the doubled grid, and graphic id 65535 suppresses the
            // animation entirely.
            if (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) * 2 && y < client.mapData.getHeight(-1416811502) * 2 && endX >= 0 && endY >= 0 && endX < client.mapData.getWidth(-1920759431) * 2 && endY < client.mapData.getHeight(-2138431820) * 2 && 65535 != graphicId) {
                // Coordinates become fine units at 256 per doubled-grid step, so x = 10 gives
                // 2560. The distance is multiplied by 4.
                Opcode.addSpotAnimation(graphicId, sourceValue, targetValue, targetIndex, startHeight << 2, endHeight << 2, x * 256, y * 256, endX * 256, 256 * endY, startDelay, endDelay, slope, distance << 2, flagged, extraValue, -228094212);
            }

            return;
        } else if (type == ComponentFactoryB.UPDATE_TILE_ENTRY) {
            // Here the shape is read first, as a big-endian short, and the position follows. This
            // is the reverse of the field order in CLEAR_TILE_ENTRY.
            int packedShape = buffer.readShortBE((byte) 10);
            int shape = packedShape >> 2;
            int rotation = packedShape & 3;
            int layer = client.levelRotations[shape];
            int packedPosition = buffer.readByte((byte) 57);
            int x = RandomUtil.regionBaseX * 1398552217 + (packedPosition >> 4 & 7);
            int y = ModelOverlay.frameIndex * -298586923 + (packedPosition & 7);
            int id = buffer.readIntSmall(-299641726);
            // Uses the same bypass-or-bounds rule as CLEAR_TILE_ENTRY, but passes the id read from
            // the packet instead of -1.
            if(client.mapData.getTileState((byte) 0).isDepthWriteEnabledFor(-2043053296) || (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-541140097))) {
                Scroller.updateTileEntry(1791418993 * Scene.plane, x, y, layer, id, shape, rotation, (byte) 88);
            }

            return;
        } else if (type == ComponentFactoryB.ANIMATED_EFFECT) {
            // Bit 7 sets flagged, bits 3 to 5 give x and bits 0 to 2 give y, while bit 6 is
            // ignored. For example, 157 gives flagged true, x offset 3 and y offset 5.
            int packedPosition = buffer.readUnsignedByte((byte) -18);
            boolean flagged = (packedPosition & 128) != 0;
            int x = (packedPosition >> 3 & 7) + RandomUtil.regionBaseX * 1398552217;
            int y = (packedPosition & 7) + ModelOverlay.frameIndex * -298586923;
            int endX = x + buffer.readOffset(126215893);
            int endY = y + buffer.readOffset(126215893);
            int sourceValue = buffer.readIntLE(2111956930);
            int graphicId = buffer.readUnsignedShort((byte) -59);
            // Both heights are scaled by 4 here and shifted left by 2 further down.
            int startHeight = buffer.readUnsignedByte((byte) 33) * 4;
            int endHeight = buffer.readUnsignedByte((byte) 35) * 4;
            int startDelay = buffer.readUnsignedShort((byte) -87);
            int endDelay = buffer.readUnsignedShort((byte) -72);
            int slope = buffer.readUnsignedByte((byte) 34);
            int distance = buffer.readUnsignedShort((byte) -77);
            int extraValue = buffer.readIntLE(2064756518);
            if (255 == slope) {
                slope = -1;
            }
            if(client.mapData.getTileState((byte) 0) == TileState.INACTIVE) {
                return;
            }
            // Unlike SPOT_ANIMATION, this bounds test uses the plain map width and height, not
            // twice them.
            if (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-130265676) && endX >= 0 && endY >= 0 && endX < client.mapData.getWidth(-1920759431) && endY < client.mapData.getHeight(-1575236714) && 65535 != graphicId) {
                // tile coordinates converted to fine coordinates at the tile centre
                int fineX = 256 + 512 * x;
                int fineY = y * 512 + 256;
                int fineEndX = endX * 512 + 256;
                int fineEndY = endY * 512 + 256;
                // A start-height byte of 10 becomes 40 at the read and 160 here.
                int scaledStartHeight = startHeight << 2;
                int scaledEndHeight = endHeight << 2;
                // The start and end times are the scaled client.cycle plus each delay.
                ProjectileEntity effect = new ProjectileEntity(client.mapData.getScene(85074879), graphicId, 1791418993 * Scene.plane, Scene.plane * 1791418993, fineX, fineY, scaledStartHeight, -1041861617 * client.cycle + startDelay, client.cycle * -1041861617 + endDelay, slope, distance << 2, 0, sourceValue, scaledEndHeight, flagged, -1, extraValue);
                // The end height is the value returned by HeightMap.getCollisionFlags at the fine
                // end point, minus the scaled end height. The move is timed from the same
                // cycle-plus-startDelay value used for the start time.
                effect.moveTo(fineEndX, fineEndY, HeightMap.getCollisionFlags(fineEndX, fineEndY, 1791418993 * Scene.plane, 337951590) - scaledEndHeight, client.cycle * -1041861617 + startDelay, 2147264201);
                // The projectile only starts being tracked once it is wrapped in a ProjectileNode
                // and added to client.projectiles.
                client.projectiles.add(new ProjectileNode(effect), -1594105113);
            }

            return;
        } else if (type == ComponentFactoryB.ADD_OR_UPDATE_EFFECT) {
            // Reads the flags first. The next byte supplies the shape through >> 2, and its low
            // two bits are discarded here.
            int flags = buffer.readFlags(1112731548);
            int shape = buffer.readUnsignedByte((byte) 110) >> 2;
            int layer = client.levelRotations[shape];
            int id = buffer.readInt(1335491747);
            int packedPosition = buffer.readByte((byte) 89);
            int x = (packedPosition >> 4 & 7) + 1398552217 * RandomUtil.regionBaseX;
            int y = (packedPosition & 7) + -298586923 * ModelOverlay.frameIndex;
            int adjustedShape = shape;
            // The layer was already looked up from the original shape, so only the shape passed on
            // changes when the REPLACED id is swapped for the REPLACEMENT id.
            if (shape == WidgetType.REPLACED.id * 1321382897) {
               adjustedShape = WidgetType.REPLACEMENT.id * 1321382897;
            }
            // When bit 0 is set, no option or colour lists are read and null replaces the
            // customisation. Any list bytes the sender still included would then stay unread.
            if ((flags & 1) == 1) {
               Category4.addOrUpdateEffect(Scene.plane * 1791418993, x, y, layer, id, adjustedShape, null, (byte) 15);
            } else {
                int[] options = null;
                // Bit 1 adds a count byte followed by that many ints. A count of 0 yields an empty
                // array rather than null.
                if (2 == (flags & 2)) {
                    int count = buffer.readUnsignedByte((byte) -72);
                    options = new int[count];

                    for (int i = 0; i < count; ++i) {
                        options[i] = buffer.readInt(1553528727);
                    }

                }

                short[] varient = null;
                // Bit 2 adds a count byte followed by unsigned shorts stored as short, so 40000
                // becomes -25536.
                if (4 == (flags & 4)) {
                    int count = buffer.readUnsignedByte((byte) 61);
                    varient = new short[count];

                    for (int i = 0; i < count; ++i) {
                        varient[i] = (short)buffer.readUnsignedShort((byte) -22);
                    }

                }

                short[] set = null;
                // Bit 3 adds another counted list of unsigned shorts, read the same way as the bit
                // 2 list.
                if (8 == (flags & 8)) {
                    int count = buffer.readUnsignedByte((byte) -9);
                    set = new short[count];

                    for (int i = 0; i < count; ++i) {
                        set[i] = (short)buffer.readUnsignedShort((byte) -10);
                    }

                }

                // The customisation takes its id from IdGenerator.nextId before that counter is
                // advanced, so the next customisation starts from a new counter value.
                Category4.addOrUpdateEffect(Scene.plane * 1791418993, x, y, layer, id, adjustedShape, new LocCustomisation(IdGenerator.nextId * 1320707043829731561L, options, varient, set), (byte) 86);
                IdGenerator.nextId += 8874632786237327193L;
            }

            return;
        } else if (type == ComponentFactoryB.REMOVE_LOC_EFFECT) {
            // Reads the effect id and then the position. getLocalLocation supplies the origin that
            // turns zone coordinates into the world coordinates used for the cache key.
            int effectId = buffer.readUnsignedShort((byte) -10);
            int packedPosition = buffer.readUnsignedByte((byte) -90);
            PlayerLocation location = client.mapData.getLocalLocation(524833891);
            int y = (packedPosition & 7) + ModelOverlay.frameIndex * -298586923;
            int worldY = y + -1935870687 * location.y;
            int x = 1398552217 * RandomUtil.regionBaseX + (packedPosition >> 4 & 7);
            int worldX = x + -1311746247 * location.x;
            // The key packs plane, worldY and worldX into separate bit ranges as long as worldX
            // and worldY stay below 16384. For example, plane 1, worldY 3200 and worldX 3222 give
            // 320867478.
            LocGroup group = (LocGroup)client.locGroupCache.get(1791418993 * Scene.plane << 28 | worldY << 14 | worldX);
            if (null != group) {
                for (LocEffect effect = (LocEffect)group.effects.getFirst(-497669615); null != effect; effect = (LocEffect)group.effects.getNext(365041088)) {
                    // Only the low 15 bits of the packet id are compared, so 0x8005 matches effect
                    // 5. The break removes only the first match.
                    if (effect.effectId * -649156665 == (effectId & 32767)) {
                        effect.unlinkAt(1602448312);
                        break;
                    }
                }

                // An emptied group is unlinked from the cache so later lookups for this key find
                // nothing.
                if (group.effects.isEmpty(247571219)) {
                    group.unlinkAt(1166683277);
                }

                // The group is cleaned up whatever the position, but the scene tile is only
                // refreshed for in-bounds zone coordinates.
                if (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-523988313)) {
                    StringSplitter.updateSceneTile(1791418993 * Scene.plane, x, y, -266911328);
                }

                return;
            } else {
                return;
            }
        } else if (type == ComponentFactoryB.ADD_LOC_EFFECT) {
            // Reads two little-endian shorts before the position. Note that the LocEffect below
            // receives them in reverse order, secondValue first.
            int firstValue = buffer.readUnsignedShortLE(1060152716);
            int secondValue = buffer.readUnsignedShortLE(239069066);
            int packedPosition = buffer.readUnsignedByte((byte) 1);
            PlayerLocation location = client.mapData.getLocalLocation(732454335);
            int y = (packedPosition & 7) + ModelOverlay.frameIndex * -298586923;
            int worldY = -1935870687 * location.y + y;
            int x = 1398552217 * RandomUtil.regionBaseX + (packedPosition >> 4 & 7);
            int worldX = x + -1311746247 * location.x;
            // The bounds test is computed once and reused. The effect is stored when the tile is
            // in bounds or the depth-write check passes, but the tile is refreshed only when in
            // bounds.
            boolean inBounds = x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-1760145412);
            if (inBounds || client.mapData.getTileState((byte) 0).isDepthWriteEnabledFor(-2020623703)) {
                TimeStamp.addEffect(1791418993 * Scene.plane, worldX, worldY, new LocEffect(secondValue, firstValue), (byte) -121);
                if (inBounds) {
                    StringSplitter.updateSceneTile(Scene.plane * 1791418993, x, y, -1287937207);
                }
            }

            return;
        } else if (type == ComponentFactoryB.PROJECTILE) {
            // Graphic id 65535 becomes -1, and this branch treats -1 as a request to remove the
            // tile's existing object.
            int packedPosition = buffer.readUnsignedByte((byte) -28);
            int x = RandomUtil.regionBaseX * 1398552217 + (packedPosition >> 4 & 7);
            int y = ModelOverlay.frameIndex * -298586923 + (packedPosition & 7);
            int graphicId = buffer.readUnsignedShort((byte) -62);
            if (65535 == graphicId) {
               graphicId = -1;
            }
            int heightOffset = buffer.readUnsignedShort((byte) -65);
            int delay = buffer.readUnsignedShort((byte) -63);
            int stepValue = buffer.readUnsignedByte((byte) 20);
            int extraValue = buffer.readIntLE(1961445744);
            if (client.mapData.getTileState((byte) 0) == TileState.INACTIVE) {
               return;
            }
            if (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-498483335)) {
               if (-1 == graphicId) {
                  // Objects are keyed by x << 16 | y, so x = 5 and y = 7 give 327687. The inner
                  // node is detached before the wrapper is unlinked.
                  SceneObjectNode node = (SceneObjectNode)client.sceneObjects.get(x << 16 | y);
                  if (node != null) {
                     node.node.detach(-1026942689);
                     node.unlinkAt(415243698);
                  }
               } else {
                  int fineX = x * 512 + 256;
                  int fineY = 256 + y * 512;
                  int level = 1791418993 * Scene.plane;
                  // A raised tile (under a bridge) lifts the level by one, but never above 3.
                  if (level < 3 && client.mapData.getCollisionMap(515729923).isRaisedAt(x, y, 1776759493)) {
                     ++level;
                  }

                  // The current plane and the possibly raised level are passed separately. The
                  // height is the HeightMap value at the tile centre minus the height offset, and
                  // the same x and y are passed twice as both ends of the extent.
                  SceneSpotAnimation projectile = new SceneSpotAnimation(client.mapData.getScene(-1182623792), graphicId, delay, 1791418993 * Scene.plane, level, fineX, HeightMap.getCollisionFlags(fineX, fineY, 1791418993 * Scene.plane, 337951590) - heightOffset, fineY, x, x, y, y, stepValue, false, extraValue);
                  // Stored under the same x << 16 | y key that the -1 path looks up, so a later
                  // removal packet for this tile finds this object.
                  client.sceneObjects.put(new SceneObjectNode(projectile), x << 16 | y);
               }
            }

            return;
        } else if (ComponentFactoryB.UPDATE_LOC_EFFECT == type) {
            // The position comes first here, followed by three unsigned shorts: effect id, old
            // data and new data.
            int packedPosition = buffer.readUnsignedByte((byte) 0);
            PlayerLocation location = client.mapData.getLocalLocation(1176676504);
            int y = ModelOverlay.frameIndex * -298586923 + (packedPosition & 7);
            int worldY = -1935870687 * location.y + y;
            int x = RandomUtil.regionBaseX * 1398552217 + (packedPosition >> 4 & 7);
            int worldX = -1311746247 * location.x + x;
            int effectId = buffer.readUnsignedShort((byte) -70);
            int oldData = buffer.readUnsignedShort((byte) -127);
            int newData = buffer.readUnsignedShort((byte) -118);
            // Only this branch checks client.locGroupCache for null. With no cache, the payload
            // has still been fully read before returning.
            if (null != client.locGroupCache) {
               LocGroup group = (LocGroup)client.locGroupCache.get(1791418993 * Scene.plane << 28 | worldY << 14 | worldX);
               if (null != group) {
                  for (LocEffect effect = (LocEffect)group.effects.getFirst(-1460953088); null != effect; effect = (LocEffect)group.effects.getNext(828013402)) {
                     // An effect matches only when the low 15 bits of its id and its stored data
                     // both agree. It is unlinked, updated and re-added through
                     // TimeStamp.addEffect, and the break stops after the first match.
                     if ((effectId & 32767) == effect.effectId * -649156665 && oldData == effect.effectData * -1133326757) {
                        effect.unlinkAt(45144806);
                        effect.effectData = -91639341 * newData;
                        TimeStamp.addEffect(Scene.plane * 1791418993, worldX, worldY, effect, (byte) -83);
                        break;
                     }
                  }

                  // The tile is refreshed whenever a group exists and the position is in bounds,
                  // even if no effect matched.
                  if (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-1174420243)) {
                     StringSplitter.updateSceneTile(1791418993 * Scene.plane, x, y, -1188276080);
                  }

                  return;
               } else {
                  return;
               }
            } else {
               return;
            }
        } else if (ComponentFactoryB.PLAY_SOUND == type) {
            // In the range byte, the upper four bits give the range and the low three bits give
            // the mode, while bit 3 is ignored. For example, 82 gives range 5 and mode 2.
            int packedPosition = buffer.readUnsignedByte((byte) -75);
            int x = RandomUtil.regionBaseX * 1398552217 + (packedPosition >> 4 & 7);
            int y = ModelOverlay.frameIndex * -298586923 + (packedPosition & 7);
            int soundId = buffer.readUnsignedShort((byte) -84);
            if (soundId == 65535) {
               soundId = -1;
            }

            int packedRange = buffer.readUnsignedByte((byte) -11);
            int range = packedRange >> 4 & 15;
            int mode = packedRange & 7;
            int falloff = buffer.readUnsignedByte((byte) -37);
            int volume = buffer.readUnsignedByte((byte) 43);
            int delay = buffer.readUnsignedShort((byte) -45);
            if(client.mapData.getTileState((byte) 0) == TileState.INACTIVE) {
                return;
            }
            if (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-139093578)) {
               // only play when the local player is within range of the source tile
               int reach = range + 1;
               // The first path entry must fall inside a square extending reach tiles from the
               // source. With range 5 and x = 20, reach is 6, so pathX[0] must lie between 14 and
               // 26.
               if (PlayerRef.localPlayer.pathX[0] >= x - reach && PlayerRef.localPlayer.pathX[0] <= x + reach && PlayerRef.localPlayer.pathY[0] >= y - reach && PlayerRef.localPlayer.pathY[0] <= reach + y) {
                  // Positions use 512 units per tile, so x = 20 becomes 10240, and the audible
                  // radius is range << 9.
                  Position position = new Position(x << 9, 0.0F, y << 9);
                  int level = 1791418993 * Scene.plane;
                  Loader.soundPlayer.addSpriteEffect(SessionUtil.POSITIONAL, soundId, mode, volume, MenuType.DEFAULT.getFlagMasked((byte) 1), LogLevel.STANDARD, 0.0F, range << 9, position, level, delay, falloff, -340437748);
               }

               return;
            } else {
               return;
            }
        } else if (type == ComponentFactoryB.QUEUE_MESSAGE) {
            // leading byte is read but not used
            buffer.readUnsignedByte((byte) -39);
            // After the ignored byte come the position, a message id, a duration byte, a colour
            // from readUnsignedByteOrZero and a string. Only the inactive check applies, with no
            // bounds test.
            int packedPosition = buffer.readUnsignedByte((byte) -19);
            int x = (packedPosition >> 4 & 7) + RandomUtil.regionBaseX * 1398552217;
            int y = ModelOverlay.frameIndex * -298586923 + (packedPosition & 7);
            int messageId = buffer.readUnsignedShort((byte) -65);
            int duration = buffer.readUnsignedByte((byte) -16);
            int color = buffer.readUnsignedByteOrZero((byte) -40);
            String text = buffer.readString(1703023179);
            if(client.mapData.getTileState((byte) 0) == TileState.INACTIVE) {
                return;
            }
            LocDefinition3.queueMessage(1791418993 * Scene.plane, x, y, duration, messageId, color, text, (short) 27422);
            return;
        } else if (type == ComponentFactoryB.PLAY_SOUND_TYPED) {
            // Has the same layout as PLAY_SOUND plus one trailing byte that selects the sound
            // flag.
            int packedPosition = buffer.readUnsignedByte((byte) 78);
            int x = (packedPosition >> 4 & 7) + 1398552217 * RandomUtil.regionBaseX;
            int y = (packedPosition & 7) + ModelOverlay.frameIndex * -298586923;
            int soundId = buffer.readUnsignedShort((byte) -17);
            if (soundId == 65535) {
               soundId = -1;
            }

            int packedRange = buffer.readUnsignedByte((byte) 84);
            int range = packedRange >> 4 & 15;
            int mode = packedRange & 7;
            int falloff = buffer.readUnsignedByte((byte) 35);
            int volume = buffer.readUnsignedByte((byte) -72);
            int delay = buffer.readUnsignedShort((byte) -54);
            // Only a value of exactly 1 selects the alternate flag; every other value, including 2
            // and above, falls back to the default.
            boolean alternate = buffer.readUnsignedByte((byte) -49) == 1;
            if(client.mapData.getTileState((byte) 0) == TileState.INACTIVE) {
                return;
            }
            if (x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-2111451141)) {
               int reach = range + 1;
               if (PlayerRef.localPlayer.pathX[0] >= x - reach && PlayerRef.localPlayer.pathX[0] <= reach + x && PlayerRef.localPlayer.pathY[0] >= y - reach && PlayerRef.localPlayer.pathY[0] <= reach + y) {
                  Position position = new Position(x << 9, 0.0F, y << 9);
                  int level = 1791418993 * Scene.plane;
                  int flag;
                  if (alternate) {
                     flag = MenuType.ALTERNATE.getFlagMasked((byte) 1);
                  } else {
                     flag = MenuType.DEFAULT.getFlagMasked((byte) 1);
                  }

                  Loader.soundPlayer.addSpriteEffect(SessionUtil.POSITIONAL, soundId, mode, volume, flag, LogLevel.STANDARD, 0.0F, range << 9, position, level, delay, falloff, -1719386120);
               }

               return;
            } else {
               return;
            }
        } else if (ComponentFactoryB.ADD_OTHER_LOC_EFFECT == type) {
            // Reads the map id and a signed firstValue, both little-endian, then the position, and
            // finally secondValue after the position.
            int mapId = buffer.readUnsignedShortLE(-1686620974);
            int firstValue = buffer.readShortLE((byte) 8);
            int packedPosition = buffer.readByte((byte) 87);
            PlayerLocation location = client.mapData.getLocalLocation(1134009909);
            int y = -298586923 * ModelOverlay.frameIndex + (packedPosition & 7);
            int worldY = location.y * -1935870687 + y;
            int x = 1398552217 * RandomUtil.regionBaseX + (packedPosition >> 4 & 7);
            int worldX = x + -1311746247 * location.x;
            int secondValue = buffer.readUnsignedShortLE(956114342);
            // When mapId is the local player's index, the payload is consumed and nothing is applied.
            if(client.localIndex * 342021711 != mapId) {
                // Uses the same store-or-refresh rule as ADD_LOC_EFFECT: the effect is stored when
                // in bounds or when the depth-write check passes, but the tile is refreshed only
                // in bounds.
                boolean inBounds = x >= 0 && y >= 0 && x < client.mapData.getWidth(-1920759431) && y < client.mapData.getHeight(-2044095837);
                if (inBounds || client.mapData.getTileState((byte) 0).isDepthWriteEnabledFor(-1941403312)) {
                    // Unlike ADD_LOC_EFFECT, the LocEffect here receives its two values in read
                    // order, firstValue first.
                    TimeStamp.addEffect(1791418993 * Scene.plane, worldX, worldY, new LocEffect(firstValue, secondValue), (byte) -6);
                    if (inBounds) {
                        StringSplitter.updateSceneTile(Scene.plane * 1791418993, x, y, -1666239163);
                    }
                }
            }

            return;
        } else {
            // This branch reads no bytes. It reports the type's string form together with a new
            // RuntimeException, then disconnects.
            MapPosition.reportError("" + type, new RuntimeException(), 1576973612);
            RootInterfaceLoader.disconnect(false, 2125161920);
        }
    }
}
