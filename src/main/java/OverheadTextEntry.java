/**
 * Reads a factory slot, a text string, an int and a short. Each of its four hooks passes them to
 * setOverheadText on the renderable of the factory at that slot, always with 0 as the third
 * argument and differing only in the last one. Static helpers restart the login, turn bytes into a
 * string as UTF-8, take a PooledNode copied from another, turn an entity's slots toward their
 * targets, and map a script value through ColorMath.palette.
 */
public class OverheadTextEntry extends CacheEntry2 {
   int spriteWidth;
   String spriteName;
   int spriteSlot;
   int spriteHeight;

   @Override
   public void update(short dummy) {
      AltConfigHolder.factories[this.spriteSlot * -710703575].getRenderable((byte)4).setOverheadText(this.spriteName, this.spriteWidth * 190904011, 0, this.spriteHeight * 513430909, 68903964);
   }

   @Override
   public void refresh() {
      AltConfigHolder.factories[this.spriteSlot * -710703575].getRenderable((byte)4).setOverheadText(this.spriteName, this.spriteWidth * 190904011, 0, this.spriteHeight * 513430909, 726191201);
   }

   /**
    * The buffer order is slot short, string, four-byte width, then short height.
    */
   OverheadTextEntry(Buffer buffer) {
      super(buffer);
      this.spriteSlot = buffer.readUnsignedShort((byte)-58) * -1513523687;
      this.spriteName = buffer.readString(1703023179);
      this.spriteWidth = buffer.readInt(1296156059) * 1606434531;
      this.spriteHeight = buffer.readUnsignedShort((byte)-10) * 1234996181;
   }

   @Override
   public void run() {
      AltConfigHolder.factories[this.spriteSlot * -710703575].getRenderable((byte)4).setOverheadText(this.spriteName, this.spriteWidth * 190904011, 0, this.spriteHeight * 513430909, 1314060024);
   }

   @Override
   public void stop() {
      AltConfigHolder.factories[this.spriteSlot * -710703575].getRenderable((byte)4).setOverheadText(this.spriteName, this.spriteWidth * 190904011, 0, this.spriteHeight * 513430909, 90107189);
   }

   /**
    * Sets the login mode and points PingService.connection at the main connection before calling
    * startLogin, whose result is returned. Its first flag is true only when the session id it
    * reads is -1, and both string arguments are empty.
    */
   static boolean isPendingLoginReset(int dummy) {
      RandomKeys.loginMode = 2020738940;
      PingService.connection = client.mainConnection;
      return RandomKeys.startLogin(-1L == -8974809501908822133L * RandomKeys.sessionId, true, "", "", RandomKeys.sessionId * -8974809501908822133L);
   }

   // Invalid, overlong and four-byte sequences all decode to U+FFFD.
   public static String decodeUtf8(byte[] data, int offset, int length, int dummy) {
      // Sizing by byte count is enough because each loop pass consumes at least one byte and emits
      // exactly one char.
      char[] chars = new char[length];
      int count = 0;
      int pos = offset;
      int end = length + offset;

      while(true) {
         while(pos < end) {
            int value = data[pos++] & 255;
            if (value < 128) {
               // A zero byte also becomes U+FFFD.
               if (value == 0) {
                  value = '\ufffd';
               }
            } else {
               int codePoint;
               // A continuation byte in lead position becomes U+FFFD and consumes only itself.
               if (value < 192) {
                  value = '\ufffd';
               } else if (value < 224) {
                  // The second byte is consumed only when it matches 10xxxxxx, so a bad one is
                  // read again as the next lead.
                  if (pos < end && 128 == (data[pos] & 192)) {
                     value = (value & 31) << 6 | data[pos++] & 63;
                     // Results below 128 are overlong: C1 81 would give 0x41 and is rejected.
                     if (value < 128) {
                        value = '\ufffd';
                     }
                  } else {
                     value = '\ufffd';
                  }
               } else if (value < 240) {
                  if (pos + 1 < end && (data[pos] & 192) == 128 && 128 == (data[1 + pos] & 192)) {
                     value = (value & 15) << 12 | (data[pos++] & 63) << 6 | data[pos++] & 63;
                     // Values below 2048 fit in two bytes, so this form is overlong.
                     if (value < 2048) {
                        value = '\ufffd';
                     }
                  } else {
                     value = '\ufffd';
                  }
               } else if (value < 248) {
                  if (pos + 2 < end && 128 == (data[pos] & 192) && 128 == (data[1 + pos] & 192) && 128 == (data[2 + pos] & 192)) {
                     codePoint = (value & 7) << 18 | (data[pos++] & 63) << 12 | (data[pos++] & 63) << 6 | data[pos++] & 63;
                     if (codePoint >= 65536 && codePoint <= 1114111) {
                        value = '\ufffd';
                     } else {
                        value = '\ufffd';
                     }
                  } else {
                     value = '\ufffd';
                  }
               } else {
                  value = '\ufffd';
               }
            }

            chars[count++] = (char)value;
         }

         // count can be less than length when multi-byte sequences were merged into one char.
         return new String(chars, 0, count);
      }
   }

   /**
    * Both pool takes lock the same array. With a zero count this allocates a copy of source.
    * Otherwise it shrinks poolSize, reinitialises the node at the resulting slot from source and
    * returns that node.
    */
   public static PooledNode acquireFromPool(PooledNode source, int dummy) {
      synchronized(PooledNode.pool) {
         if (0 == -431357587 * PooledNode.poolSize) {
            return new PooledNode(source);
         } else {
            PooledNode.pool[(PooledNode.poolSize -= -1173540763) * -431357587].initFrom(source, (byte)0);
            return PooledNode.pool[-431357587 * PooledNode.poolSize];
         }
      }
   }

   // A target with both top bits set is a packed tile; bit 15 marks an indexed entity; otherwise it is a table key.
   static final void updateTargetFacing(MobileEntity entity, byte dummy) {
      // The loop length comes from recolorMap when present, else from textureMap.
      if (entity.recolorMap != null || entity.textureMap != null) {
         // This stays true only if every slot is -1 and turnSlot accepts the reset for each. Only
         // then are both arrays dropped.
         boolean allCleared = true;
         PlayerLocation base = client.worldMap.getRegionBase(-1921348824);

         for(int index = 0; index < (entity.recolorMap != null ? entity.recolorMap.length : entity.textureMap.length); ++index) {
            // Without a recolorMap every target stays -1, so each slot is only reset.
            int target = -1;
            if (null != entity.recolorMap) {
               target = entity.recolorMap[index];
            }

            if (target == -1) {
               if (!entity.turnSlot(index, -1, (byte)-86)) {
                  allCleared = false;
               }
            } else {
               allCleared = false;
               int deltaY = 0;
               Vector3 position = entity.getWorldMatrix().position;
               int deltaX;
               int tileOrAngle;
               // For a packed tile, bits 14 to 27 give the tile x and the low 14 bits the tile y.
               // The target point is 256 + 512 * (tile - region base), so a tile 3 past the base
               // gives 1792.
               if (-1073741824 == (target & -1073741824)) {
                  target &= 268435455;
                  tileOrAngle = target >> 14;
                  int tileY = target & 16383;
                  deltaX = (int)position.x - (256 + 512 * (tileOrAngle - base.x * -1311746247));
                  deltaY = (int)position.z - (256 + 512 * (tileY - -1935870687 * base.y));
               } else if ((target & '耀') != 0) {
                  Player indexed = client.players[target & 32767];
                  // A missing player or NPC resets the slot and skips it; allCleared is already
                  // false here.
                  if (indexed == null) {
                     entity.turnSlot(index, -1, (byte)5);
                     continue;
                  }

                  Vector3 otherPosition = indexed.getWorldMatrix().position;
                  deltaX = (int)position.x - (int)otherPosition.x;
                  deltaY = (int)position.z - (int)otherPosition.z;
               } else {
                  ObjectNode node = (ObjectNode)client.npcTable.get(target);
                  if (node == null) {
                     entity.turnSlot(index, -1, (byte)13);
                     continue;
                  }

                  Vector3 nodePosition = ((MobileEntity)node.value).getWorldMatrix().position;
                  deltaX = (int)position.x - (int)nodePosition.x;
                  deltaY = (int)position.z - (int)nodePosition.z;
               }

               // With a zero offset there is no heading, so this pass leaves the slot alone.
               if (0 != deltaX || 0 != deltaY) {
                  // 2607.59 is 16384 / 2π, so a full turn maps to 16384 units and the mask wraps
                  // negatives. A positive deltaX with zero deltaY gives 4096, and a negative one
                  // gives -4096 & 16383 = 12288.
                  tileOrAngle = (int)(Math.atan2(deltaX, deltaY) * 2607.5945876176133D) & 16383;
                  entity.turnSlot(index, tileOrAngle, (byte)84);
               }
            }
         }

         if (allCleared) {
            entity.recolorMap = null;
            entity.textureMap = null;
         }

      }
   }

   /**
    * Reads a value, packs it with UpdateFlag.packColor, keeps the low 16 bits as the palette
    * index, and writes that ColorMath.palette entry back to the int stack.
    */
   static final void opGetTableEntry(ScriptState state, int dummy) {
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ColorMath.palette[UpdateFlag.packColor(value, -1544904285) & '\uffff'];
   }
}
