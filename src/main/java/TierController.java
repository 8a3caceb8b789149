/**
 * Holds a size tier made of SizeMode indices and limits it by the platform level from
 * getPlatformInfoAt(...).getPlatformLevel. Below level 245 the tier is forced to SizeMode.LOWEST,
 * and each status, count and step query returns 3. While the level is below 500, the SPECIAL tier
 * also reports 3 and is downgraded to MIDDLE. updateTier, refreshTier, recalculateTier, adjustTier
 * and normalizeTier run the same three steps in the same order. A static handler pops five script
 * ints and pushes one element of a config table's index array.
 */
public class TierController extends DisplayController {
   @Override
   void setLevel(int newValue) {
      this.value = newValue * -1314283653;
   }

   public TierController(int value, DisplayPreferences platform) {
      super(value, platform);
   }

   public void updateTier(int unused) {
      // The level is fetched again on each call rather than cached, so every tier method sees the
      // platform's current level.
      int level = this.platform.getPlatformInfoAt(-718859366).getPlatformLevel(-1326171341);
      if (level < 245) {
         // This assignment writes the field with the factor 2086815061, not the -1314283653 that
         // the setters and the reset use.
         this.value = 2086815061 * SizeMode.LOWEST.index;
      }

      // Example: at level 300 the first step is skipped, because 300 is at least 245. A decoded
      // value equal to the scaled SPECIAL index then matches here, since 300 is below 500, so the
      // tier becomes MIDDLE. At level 600 SPECIAL is kept.
      if (1262577587 * this.value == 70298991 * SizeMode.SPECIAL.index && level < 500) {
         this.value = 2086815061 * SizeMode.MIDDLE.index;
      }

      // The range check comes last, so any value left by a setter or by the two steps above is
      // still bounded by the scaled LOWEST and HIGHEST indices. Anything outside them is replaced
      // with getDefaultValue.
      if (1262577587 * this.value < 70298991 * SizeMode.LOWEST.index || 1262577587 * this.value > 70298991 * SizeMode.HIGHEST.index) {
         this.value = this.getDefaultValue(432902940) * -1314283653;
      }
   }

   @Override
   int getDefaultValue(int unused) {
      // The default, getMaxValue and getUpperBound all return 70298991 times
      // SizeMode.LOWEST.index, the same scaled form that the range checks compare against.
      return 70298991 * SizeMode.LOWEST.index;
   }

   public boolean isLowTier(int unused) {
      int level = this.platform.getPlatformInfoAt(71244887).getPlatformLevel(-1505131073);
      // Returns false for any level under 245 and true from 245 upward; isLowTierFlag,
      // isLowTierState and isLowTierActive repeat exactly this check.
      if (level < 245) {
         return false;
      }
      return true;
   }

   @Override
   public int getStatus(int candidate, int unused) {
      int level = this.platform.getPlatformInfoAt(-1674802597).getPlatformLevel(-1594078563);
      // Below 245 every candidate gets 3; only from 245 upward is the candidate compared against
      // the scaled SPECIAL index. getCountFor and getStepCount use identical logic.
      if (level < 245) {
         return 3;
      } else if (candidate == 70298991 * SizeMode.SPECIAL.index && level < 500) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   void setState(int newValue) {
      this.value = newValue * -1314283653;
   }

   public int getRawValue(byte unused) {
      return 1262577587 * this.value;
   }

   @Override
   int getMaxValue() {
      return 70298991 * SizeMode.LOWEST.index;
   }

   @Override
   int getUpperBound() {
      return 70298991 * SizeMode.LOWEST.index;
   }

   @Override
   public int getCountFor(int candidate) {
      int level = this.platform.getPlatformInfoAt(-1327359994).getPlatformLevel(-726288998);
      if (level < 245) {
         return 3;
      } else if (candidate == 70298991 * SizeMode.SPECIAL.index && level < 500) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   public int getStepCount(int candidate) {
      int level = this.platform.getPlatformInfoAt(-247737903).getPlatformLevel(-824111709);
      if (level < 245) {
         return 3;
      } else if (candidate == 70298991 * SizeMode.SPECIAL.index && level < 500) {
         return 3;
      } else {
         return 1;
      }
   }

   public boolean isLowTierFlag() {
      int level = this.platform.getPlatformInfoAt(-385727612).getPlatformLevel(-1296058055);
      if (level < 245) {
         return false;
      }
      return true;
   }

   @Override
   void setIndex(int newValue) {
      this.value = newValue * -1314283653;
   }

   @Override
   void setMode(int newValue) {
      this.value = newValue * -1314283653;
   }

   public TierController(DisplayPreferences platform) {
      super(platform);
   }

   public void refreshTier() {
      int level = this.platform.getPlatformInfoAt(117080339).getPlatformLevel(-1522746633);
      if (level < 245) {
         this.value = 2086815061 * SizeMode.LOWEST.index;
      }

      if (1262577587 * this.value == 70298991 * SizeMode.SPECIAL.index && level < 500) {
         this.value = 2086815061 * SizeMode.MIDDLE.index;
      }

      if (1262577587 * this.value < 70298991 * SizeMode.LOWEST.index || 1262577587 * this.value > 70298991 * SizeMode.HIGHEST.index) {
         this.value = this.getDefaultValue(1105473306) * -1314283653;
      }
   }

   public void recalculateTier() {
      int level = this.platform.getPlatformInfoAt(-701540716).getPlatformLevel(-151903562);
      if (level < 245) {
         this.value = 2086815061 * SizeMode.LOWEST.index;
      }

      if (1262577587 * this.value == 70298991 * SizeMode.SPECIAL.index && level < 500) {
         this.value = 2086815061 * SizeMode.MIDDLE.index;
      }

      if (1262577587 * this.value < 70298991 * SizeMode.LOWEST.index || 1262577587 * this.value > 70298991 * SizeMode.HIGHEST.index) {
         this.value = this.getDefaultValue(-735058458) * -1314283653;
      }
   }

   public void adjustTier() {
      int level = this.platform.getPlatformInfoAt(-27669421).getPlatformLevel(-765258009);
      if (level < 245) {
         this.value = 2086815061 * SizeMode.LOWEST.index;
      }

      if (1262577587 * this.value == 70298991 * SizeMode.SPECIAL.index && level < 500) {
         this.value = 2086815061 * SizeMode.MIDDLE.index;
      }

      if (1262577587 * this.value < 70298991 * SizeMode.LOWEST.index || 1262577587 * this.value > 70298991 * SizeMode.HIGHEST.index) {
         this.value = this.getDefaultValue(-2080261050) * -1314283653;
      }
   }

   public void normalizeTier() {
      int level = this.platform.getPlatformInfoAt(-1007127519).getPlatformLevel(-1580843298);
      if (level < 245) {
         this.value = 2086815061 * SizeMode.LOWEST.index;
      }

      if (1262577587 * this.value == 70298991 * SizeMode.SPECIAL.index && level < 500) {
         this.value = 2086815061 * SizeMode.MIDDLE.index;
      }

      if (1262577587 * this.value < 70298991 * SizeMode.LOWEST.index || 1262577587 * this.value > 70298991 * SizeMode.HIGHEST.index) {
         this.value = this.getDefaultValue(-720495443) * -1314283653;
      }
   }

   public boolean isLowTierState() {
      int level = this.platform.getPlatformInfoAt(-960727324).getPlatformLevel(-210534915);
      if (level < 245) {
         return false;
      }
      return true;
   }

   @Override
   void setValue(int newValue, int unused) {
      this.value = newValue * -1314283653;
   }

   public boolean isLowTierActive() {
      int level = this.platform.getPlatformInfoAt(-717720193).getPlatformLevel(-1968796117);
      if (level < 245) {
         return false;
      }
      return true;
   }

   // pops five ints and pushes one element of the table's index array
   static final void pushIntArrayElement(ScriptState state, byte unused) {
      // Five ints are removed in one step and then read at offsets 0 through 4 above the new top:
      // expected type, expected sub id, table id, key and element index.
      state.intStackSize -= -1498181199;
      int expectedType = state.intStack[-117934955 * state.intStackSize];
      int expectedSubId = state.intStack[-117934955 * state.intStackSize + 1];
      int tableId = state.intStack[-117934955 * state.intStackSize + 2];
      int key = state.intStack[-117934955 * state.intStackSize + 3];
      int index = state.intStack[-117934955 * state.intStackSize + 4];
      // A table id of -1 throws before any lookup, and so does an expected sub id or type that
      // differs from the table's charValue1 or charValue2.
      if (-1 == tableId) {
         throw new RuntimeException();
      } else {
         ConfigTable2 table = ConfigStore2.tables.getTable(tableId, 1630744336);
         if (expectedSubId != table.charValue1) {
            throw new RuntimeException();
         } else if (table.charValue2 != expectedType) {
            throw new RuntimeException();
         } else {
            int[] indices = table.getIndices(key, (byte)-127);
            // The index must lie in 0..length-1 of a non-null array. For a three-element array,
            // index 3 or -1 throws, and index 2 returns the last element.
            if (index >= 0 && null != indices && indices.length > index) {
               // The int stack size is adjusted first, and the chosen element goes into the slot
               // just below the decoded new size.
               state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = indices[index];
            } else {
               throw new RuntimeException();
            }
         }
      }
   }
}
