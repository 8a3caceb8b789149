/**
 * Resolves a pair of cached model entries from a packed id array and builds up feature flags for
 * them. A resolve call reads values[index], splits it into a group id for loader.getCachedObject
 * and a 16-bit index within that group, and does the same for an overlay entry at
 * secondaryIndexPos when the definition asks for one. Each entry is then asked whether it needs
 * bits 128, 256 and 1024. Bit 512 comes from the definition, and bit 32 is added on every success.
 * enabled holds that result until clear, clearFrom or reset drop both entries and zero the flags.
 * Two static helpers sit alongside: one picks a player's movement sound and one decodes a typed
 * parameter table from a buffer.
 */
public class NodePairResolver {
   int flags;
   int primaryIndex;
   int secondaryIndex;
   boolean enabled = false;
   ModelEntry overlayData;
   ModelEntry baseData;

   /**
    * Drops both entries and the flags so the next tryResolve reads the array again. primaryIndex
    * and secondaryIndex keep their old values, but each is overwritten before it is next read.
    */
   final void clear() {
      this.enabled = false;
      this.flags = 0;
      this.overlayData = null;
      this.baseData = null;
   }

   NodePairResolver() {
   }

   /**
    * Once resolved, returns true at once without touching any field until clear or reset. A false
    * result leaves enabled false, so the call can be retried.
    */
   final boolean tryResolve(ModelLoader loader, ObjectDefinition definition, int index, int secondaryIndexPos, int[] values, int dummy) {
      if(!this.enabled) {
         // An index past the end of the array reports failure before any field is written, so
         // enabled stays false and the call can be repeated.
         if(index >= values.length) {
            return false;
         } else {
            // the high 16 bits pick the entry, the low 16 bits the index within it
            this.primaryIndex = values[index] * 2015810153;
            this.baseData = loader.getCachedObject(this.primaryIndex * -746856999 >> 16, 47239443);
            this.primaryIndex = (this.primaryIndex * -746856999 & '\uffff') * 2015810153;
            // When the primary entry is missing, primaryIndex and baseData have already been
            // overwritten before false is returned.
            if(null != this.baseData) {
               // The overlay is looked up only when the definition uses one and the position is
               // set and in range. Otherwise overlayData keeps what it held, which is null after
               // clear or reset.
               if(definition.usesSecondary && secondaryIndexPos != -1 && secondaryIndexPos < values.length) {
                  this.secondaryIndex = values[secondaryIndexPos] * 1339754809;
                  this.overlayData = loader.getCachedObject(this.secondaryIndex * 1826821385 >> 16, -1780562510);
                  this.secondaryIndex = (this.secondaryIndex * 1826821385 & '\uffff') * 1339754809;
               }

               // Bits are ORed onto the current flags, so they add to whatever the field already
               // holds. After clear or reset that is zero.
               if(definition.extraFlag) {
                  this.flags = (this.flags * 294029661 | 512) * -1349643531;
               }

               if(this.baseData.needsFlag128(this.primaryIndex * -746856999, (byte) 44)) {
                  this.flags = (294029661 * this.flags | 128) * -1349643531;
               }

               if(this.baseData.needsFlag256(this.primaryIndex * -746856999, (byte) 59)) {
                  this.flags = (this.flags * 294029661 | 256) * -1349643531;
               }

               if(this.baseData.needsFlag1024(this.primaryIndex * -746856999, -1233793017)) {
                  this.flags = (this.flags * 294029661 | 1024) * -1349643531;
               }

               // A missing overlay entry only adds no bits. Resolution still succeeds as long as
               // the base entry was found.
               if(null != this.overlayData) {
                  if(this.overlayData.needsFlag128(this.secondaryIndex * 1826821385, (byte) 89)) {
                     this.flags = (this.flags * 294029661 | 128) * -1349643531;
                  }

                  if(this.overlayData.needsFlag256(this.secondaryIndex * 1826821385, (byte) 101)) {
                     this.flags = (this.flags * 294029661 | 256) * -1349643531;
                  }

                  if(this.overlayData.needsFlag1024(this.secondaryIndex * 1826821385, 1181174497)) {
                     this.flags = (this.flags * 294029661 | 1024) * -1349643531;
                  }
               }

               // Bit 32 is set on every successful resolve, whatever the entries reported, just
               // before enabled latches.
               this.flags = (this.flags * 294029661 | 32) * -1349643531;
               this.enabled = true;
               return true;
            } else {
               return false;
            }
         }
      } else {
         return true;
      }
   }

   /**
    * Takes the same steps as tryResolve, without the trailing int parameter. A change to the flag
    * rules must be made in both methods to keep their results equal.
    */
   final boolean tryResolveSimple(ModelLoader loader, ObjectDefinition definition, int index, int secondaryIndexPos, int[] values) {
      if(!this.enabled) {
         if(index >= values.length) {
            return false;
         } else {
            this.primaryIndex = values[index] * 2015810153;
            this.baseData = loader.getCachedObject(this.primaryIndex * -746856999 >> 16, 438368165);
            this.primaryIndex = (this.primaryIndex * -746856999 & '\uffff') * 2015810153;
            if(null != this.baseData) {
               if(definition.usesSecondary && secondaryIndexPos != -1 && secondaryIndexPos < values.length) {
                  this.secondaryIndex = values[secondaryIndexPos] * 1339754809;
                  this.overlayData = loader.getCachedObject(this.secondaryIndex * 1826821385 >> 16, 1066363553);
                  this.secondaryIndex = (this.secondaryIndex * 1826821385 & '\uffff') * 1339754809;
               }

               if(definition.extraFlag) {
                  this.flags = (this.flags * 294029661 | 512) * -1349643531;
               }

               if(this.baseData.needsFlag128(this.primaryIndex * -746856999, (byte) 41)) {
                  this.flags = (294029661 * this.flags | 128) * -1349643531;
               }

               if(this.baseData.needsFlag256(this.primaryIndex * -746856999, (byte) 105)) {
                  this.flags = (this.flags * 294029661 | 256) * -1349643531;
               }

               if(this.baseData.needsFlag1024(this.primaryIndex * -746856999, -311386083)) {
                  this.flags = (this.flags * 294029661 | 1024) * -1349643531;
               }

               if(null != this.overlayData) {
                  if(this.overlayData.needsFlag128(this.secondaryIndex * 1826821385, (byte) 95)) {
                     this.flags = (this.flags * 294029661 | 128) * -1349643531;
                  }

                  if(this.overlayData.needsFlag256(this.secondaryIndex * 1826821385, (byte) 108)) {
                     this.flags = (this.flags * 294029661 | 256) * -1349643531;
                  }

                  if(this.overlayData.needsFlag1024(this.secondaryIndex * 1826821385, -843545919)) {
                     this.flags = (this.flags * 294029661 | 1024) * -1349643531;
                  }
               }

               this.flags = (this.flags * 294029661 | 32) * -1349643531;
               this.enabled = true;
               return true;
            } else {
               return false;
            }
         }
      } else {
         return true;
      }
   }

   /**
    * Does the same as clear and reset. The from argument is not read.
    */
   final void clearFrom(int from) {
      this.enabled = false;
      this.flags = 0;
      this.overlayData = null;
      this.baseData = null;
   }

   final void reset() {
      this.enabled = false;
      this.flags = 0;
      this.overlayData = null;
      this.baseData = null;
   }

   /**
    * The player's own ambient sound for its movement (AmbientEffect.getObjFrame takes the same
    * steps): idleSound when there is no movement sequence or one of its idle sequences plays
    * (sequenceActive, set by WindowMode), walkSound when the sequence is one of the first four
    * render animations, runSound when it is one of the next four,
    * otherwise defaultSound. The first group is tested first.
    */
   static int pickAnimation(Player player, int dummy) {
      // The default sound is what remains when a sequence plays that matches none of the eight
      // render animation ids.
      int sound = player.defaultSound * 1995070737;
      ObjectDefinition3 definition = player.getDefinition(-2051889114);
      int mode = player.animatorSub1.getSequenceId((byte) 70);
      if(mode == -1 || player.animatorSub1.sequenceActive) {
         sound = player.idleSound * 1298678741;
      } else if(mode != definition.resizeZ * 1820973617 && definition.brightness * -560796701 != mode && definition.offsetX * -1983716391 != mode && mode != definition.offsetY * -159766453) {
         // For example, if mode equals the translateSpeed id and none of the first four, this test
         // picks runSound. A mode matching none of the eight falls through and keeps defaultSound.
         if(mode == definition.translateSpeed * 1190699825 || definition.scaleY * 1727109841 == mode || definition.modelLightness * 574500481 == mode || definition.resizeX * -1550051049 == mode) {
            sound = player.runSound * 1813988691;
         }
      } else {
         sound = player.walkSound * 901510919;
      }

      return sound;
   }

   static CountTable decodeEntries(Buffer buffer, DefinitionProvider reader, byte dummy) {
      // The data is a stream of groups. Each group starts with a type opcode and holds entries
      // until a 255 byte, and a 255 read in place of an opcode ends the data.
      CountTable countTable = new CountTable(reader);

      while(true) {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte) 48);
            if(255 == opcode) {
               // A stream whose first byte is 255 returns an empty table bound to reader.
               return countTable;
            }

            // The opcode picks the value type used to read every entry in this group.
            VarBaseType varBaseType = (VarBaseType)EnumLookup.getEnumById(VarBaseType.class, opcode);

            while(buffer.readUnsignedByte((byte) 28) != 255) {
               // step back so the peeked byte is read again as part of the entry
               buffer.position -= -2044845443;
               CompositeKey key = reader.readParam(buffer, varBaseType, (byte) 43);
               // A null key from readParam adds nothing to the table, and the loop goes on with
               // the next byte.
               if(key != null) {
                  countTable.putObjectWithFlag(1459219943 * key.intKey, key.value, (byte) 26);
               }
            }
         }
      }
   }
}
