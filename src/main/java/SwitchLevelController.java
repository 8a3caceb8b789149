/**
 * Holds a level from 0 to 2 whose availability follows the platform's switch controller. When
 * getSwitchValue returns 0, status, count and step queries answer 3 and the boolean queries answer
 * false; otherwise they answer 1 and true. clampState and validateState apply the same two steps:
 * they zero the value when the switch reads 0, then reset anything outside 0..2 to the default of
 * 2. A static script handler also reads a string from a ConfigTable2 onto the script's object
 * stack.
 */
public class SwitchLevelController extends DisplayController {
   public static final int LEVEL_ONE = 1;
   public static final int LEVEL_ZERO = 0;
   public static final int LEVEL_TWO = 2;

   @Override
   int getUpperBound() {
      return 2;
   }

   public SwitchLevelController(int value, DisplayPreferences platform) {
      super(value, platform);
   }

   public void clampState(byte unused) {
      // A switch reading of 0 forces the level to 0 before the range check, so the default of 2
      // applies only when the switch is nonzero and the stored value is out of range.
      if (this.platform.switchController.getSwitchValue(2077829612) == 0) {
         this.value = 0;
      }

      // Example: a decoded 3 exceeds 2, so the field is rewritten from getDefaultValue, which is
      // 2. A decoded -1 is handled the same way.
      if (this.value * 1262577587 < 0 || this.value * 1262577587 > 2) {
         this.value = this.getDefaultValue(1719753173) * -1314283653;
      }
   }

   public int getValue() {
      return this.value * 1262577587;
   }

   public boolean isEnabled(byte unused) {
      if (this.platform.switchController.getSwitchValue(765824427) == 0) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   int getDefaultValue(int unused) {
      return 2;
   }

   @Override
   void setValue(int newValue, int unused) {
      this.value = -1314283653 * newValue;
   }

   public int getValueFor(int unused) {
      return this.value * 1262577587;
   }

   @Override
   int getMaxValue() {
      return 2;
   }

   @Override
   void setMode(int newValue) {
      this.value = -1314283653 * newValue;
   }

   @Override
   public int getCountFor(int candidate) {
      // Each call reads the switch again, so the answer follows the platform's current switch
      // state and keeps no copy of its own.
      if (this.platform.switchController.getSwitchValue(331639138) == 0) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   public int getStepCount(int candidate) {
      if (this.platform.switchController.getSwitchValue(946023198) == 0) {
         return 3;
      } else {
         return 1;
      }
   }

   @Override
   void setLevel(int newValue) {
      this.value = -1314283653 * newValue;
   }

   @Override
   void setIndex(int newValue) {
      this.value = -1314283653 * newValue;
   }

   public SwitchLevelController(DisplayPreferences platform) {
      super(platform);
   }

   @Override
   void setState(int newValue) {
      this.value = -1314283653 * newValue;
   }

   public int getLevel() {
      return this.value * 1262577587;
   }

   public boolean isActive() {
      if (this.platform.switchController.getSwitchValue(1182589601) == 0) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int getStatus(int candidate, int unused) {
      if (this.platform.switchController.getSwitchValue(-449100982) == 0) {
         return 3;
      } else {
         return 1;
      }
   }

   public void validateState() {
      if (this.platform.switchController.getSwitchValue(1005245410) == 0) {
         this.value = 0;
      }

      if (this.value * 1262577587 < 0 || this.value * 1262577587 > 2) {
         this.value = this.getDefaultValue(-567104786) * -1314283653;
      }
   }

   public int getCurrentLevel() {
      return this.value * 1262577587;
   }

   // pops a table id and key, pushes the table's string for that key
   static final void pushClassValue(ScriptState state, byte guard) {
      state.intStackSize -= 1977707898;
      // After the size is reduced, the table id sits at the decoded top position and the key one
      // slot above it.
      int tableId = state.intStack[state.intStackSize * -117934955];
      int key = state.intStack[-117934955 * state.intStackSize + 1];
      ConfigTable2 table = ConfigStore2.tables.getTable(tableId, 1630744336);
      // The string is pushed only when the table's charValue2 is 's' or guard equals 10. Otherwise
      // the two ints stay popped and the object stack is left unchanged.
      if ('s' == table.charValue2 || guard == 10) {
         // The object stack size is adjusted first, and the string is written one slot below the
         // decoded new size.
         state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = table.getString(key, (short)140);
      }
   }
}
