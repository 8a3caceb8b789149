/**
 * Builds a configuration record by setting field defaults, reading a byte array from the cache
 * store and decoding it with decodeFrom, which reads opcode-tagged entries until it reaches opcode
 * 0. Each opcode sets one or more fields. The slot arrays are sized by opcode 3 or else default to
 * four entries, and if no opcode 1 filled them before the terminator, they are set to defaults.
 * Two static handlers work on a ScriptState. One reads a string and two ints and writes the result
 * of indexOf back to the int stack. The other reads one int and passes it to
 * ResourceLookup.setZoomLevel.
 */
public class CodecBase {
   public short[][][] alternativeIds;
   static final int LAYER_COUNT = 7;
   public short linkedId;
   public int[] slotOffsets;
   public int[] slotValues;
   public int detailLevel;
   static final int DEFAULT_SLOT_COUNT = 4;
   public int offsetY;
   static final int COLUMN_COUNT = 4;
   public byte linkedType;
   public int baseValue;
   public int offsetX;
   public int distanceLevel;
   public boolean primaryEnabled;
   public int densityLevel;
   static final int PAIR_COUNT = 4;
   public short[][] defaultIds;
   public boolean secondaryEnabled;
   public boolean extendedMode;
   public int slotCount = 636926764;
   public boolean tertiaryEnabled;
   public int brightnessLevel;
   public int contrast;
   public int lightness;
   public int contrastLevel;
   public int colorTint;
   public int colorMix;
   public int colorBlend;

   void decodeFrom(PacketReader reader, int dummy) {
      // Set to 1 only by opcode 1; the terminator checks it to decide whether the slot arrays
      // still need default contents.
      int slotsRead = 0;

      // Reads opcode-prefixed entries until the terminating opcode 0.
      while(true) {
         // Read as an unsigned byte, so the value is 0 to 255. An opcode that matches no branch
         // below reads nothing more and the loop goes on to the next byte.
         int opcode = reader.readUByte((byte)-39);
         if(0 == opcode) {
            // Runs only when no opcode 1 entry was seen. If opcode 3 already allocated the arrays,
            // their length is kept. Otherwise four entries are made. Offsets are spaced 20 apart,
            // so four slots get 0, 20, 40 and 60.
            if(slotsRead == 0) {
               if(null == this.slotValues) {
                  this.slotCount = 636926764;
                  this.slotValues = new int[4];
                  this.slotOffsets = new int[4];
               }

               for(int slot = 0; slot < this.slotValues.length; ++slot) {
                  this.slotValues[slot] = 0;
                  this.slotOffsets[slot] = slot * 20;
               }
            }

            return;
         }

         if(1 == opcode) {
            // Opcode 1 allocates four-entry arrays only if nothing has allocated them yet.
            // Otherwise it fills the arrays at their existing length, reading a value and then an
            // offset for each slot, in that interleaved order.
            if(null == this.slotValues) {
               this.slotCount = 636926764;
               this.slotValues = new int[4];
               this.slotOffsets = new int[4];
            }

            for(int slot = 0; slot < this.slotValues.length; ++slot) {
               this.slotValues[slot] = reader.readInt(2116356380);
               this.slotOffsets[slot] = reader.readInt(2011826131);
            }

            slotsRead = 1;
         } else if(opcode == 2) {
            this.baseValue = reader.readShort(1262577587) * -414992297;
         } else if(3 == opcode) {
            // Replaces both arrays with new zeroed ones, so slot data from an earlier opcode 1 is
            // lost; opcode 3 has to come before opcode 1 for the read values to survive.
            this.slotCount = reader.readUByte((byte)33) * 159231691;
            this.slotValues = new int[this.slotCount * 1618462435];
            this.slotOffsets = new int[this.slotCount * 1618462435];
         } else if(opcode == 4) {
            // Opcodes 4, 8 and 10 only clear flags that the constructor sets to true, and opcode
            // 16 only sets extendedMode; none of them reads a payload.
            this.primaryEnabled = false;
         } else if(opcode == 5) {
            this.offsetX = reader.readSignedByte((byte)-22) * 791060835;
         } else if(opcode == 6) {
            this.offsetY = reader.readSignedByte((byte)79) * 156746613;
         } else if(opcode == 7) {
            // Reads a 10 by 4 grid. Each cell holds a default id, then a count, then that many
            // alternative ids, all as unsigned shorts. Any earlier grid is replaced.
            this.defaultIds = new short[10][4];
            this.alternativeIds = new short[10][4][];

            for(int row = 0; row < 10; ++row) {
               for(int column = 0; column < 4; ++column) {
                  int id = reader.readUShort((byte)-90);
                  // 65535 marks an absent id
                  if(65535 == id) {
                     // After the cast to short, -1 is kept as -1, while other ids above 32767 are
                     // stored as negative shorts.
                     id = -1;
                  }

                  this.defaultIds[row][column] = (short)id;
                  // The count can be 0 to 65535. A zero count stores an empty array, not null.
                  int count = reader.readUShort((byte)-95);
                  this.alternativeIds[row][column] = new short[count];

                  for(int index = 0; index < count; ++index) {
                     int alternativeId = reader.readUShort((byte)-82);
                     if(65535 == alternativeId) {
                        alternativeId = -1;
                     }

                     this.alternativeIds[row][column][index] = (short)alternativeId;
                  }
               }
            }
         } else if(8 == opcode) {
            this.secondaryEnabled = false;
         } else if(opcode == 9) {
            this.contrastLevel = reader.readUByte((byte)37) * -1734105179;
         } else if(opcode == 10) {
            this.tertiaryEnabled = false;
         } else if(opcode == 11) {
            this.brightnessLevel = reader.readUByte((byte)-78) * 1106874221;
         } else if(opcode == 12) {
            this.contrast = reader.readUShort((byte)-109) * 1999498203;
            this.lightness = reader.readUShort((byte)-82) * 324065455;
         } else if(opcode == 13) {
            this.distanceLevel = reader.readUByte((byte)-20) * 363770047;
         } else if(14 == opcode) {
            this.detailLevel = reader.readUByte((byte)64) * 592369697;
         } else if(opcode == 15) {
            this.densityLevel = reader.readUByte((byte)10) * -1490385881;
         } else if(opcode == 16) {
            this.extendedMode = true;
         } else if(opcode == 17) {
            // Opcodes 17 to 19 each read a 24-bit value.
            this.colorTint = reader.readInt24(1499408499) * -188626705;
         } else if(18 == opcode) {
            this.colorMix = reader.readInt24(1458220438) * -1062510133;
         } else if(19 == opcode) {
            this.colorBlend = reader.readInt24(1336096457) * -1847000627;
         } else if(opcode == 20) {
            // The cast makes 65535 into -1, the same value as the constructor's default.
            this.linkedId = (short)reader.readUShort((byte)-59);
            this.linkedType = (byte)reader.readUByte((byte)21);
         }
      }
   }

   public CodecBase(CacheStore cacheStore) {
      // The slot arrays start as null so that decodeFrom allocates its four-entry default when no
      // opcode 3 is present.
      this.slotValues = null;
      this.slotOffsets = null;
      this.detailLevel = -1925488508;
      this.distanceLevel = 1455080188;
      this.densityLevel = -1842766575;
      this.baseValue = 414992297;
      this.offsetX = -791060835;
      this.offsetY = -156746613;
      this.primaryEnabled = true;
      this.linkedId = -1;
      this.linkedType = 0;
      this.secondaryEnabled = true;
      this.contrastLevel = 826756938;
      this.tertiaryEnabled = true;
      this.brightnessLevel = -974344633;
      this.contrast = -1999498203;
      this.lightness = -324065455;
      this.colorTint = 758583552;
      this.colorMix = 173317685;
      this.colorBlend = 223091072;
      // Any field that the decoded data gives no opcode for keeps the default assigned above, so
      // these assignments must run before decodeFrom.
      byte[] data = cacheStore.read(-1253961745 * StateKind.STATE_CONFIG.typeId, 2142567214);
      this.decodeFrom(new PacketReader(data), -1687531097);
   }

   static final void pushStringIndexOf(ScriptState state, int dummy) {
      // The int stack holds the character at the lowered base and fromIndex just above it. The
      // result overwrites the slot below the final top. indexOf gives -1 when the character is not
      // found at or after fromIndex.
      String text = (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
      state.intStackSize -= 1977707898;
      int character = state.intStack[state.intStackSize * -117934955];
      int fromIndex = state.intStack[1 + -117934955 * state.intStackSize];
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = text.indexOf(character, fromIndex);
   }

   static final void pushCallWithArg(ScriptState state, byte dummy) {
      // Reads the int at the lowered top and pushes nothing back.
      ResourceLookup.setZoomLevel(state.intStack[(state.intStackSize -= -1158629699) * -117934955], 1464522657);
   }
}
