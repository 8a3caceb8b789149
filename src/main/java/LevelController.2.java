/**
 * Holds a level whose maximum, upper bound and default depend on the platform tier.
 */
public class LevelController extends DisplayController {
   public static final int MODE_ONE3 = 1;
   public static final int MODE_THREE = 3;
   public static final int MODE_TWO3 = 2;
   public static final int MODE_FOUR = 4;
   public static final int MODE_NONE = 0;

   @Override
   void setLevel(int newValue) {
      this.value = -1314283653 * newValue;
   }

   public LevelController(int value, SlotUpdater platform) {
      super(value, platform);
   }

   public void clampLevel(int unused) {
      // This check allows 0..4 whatever the tier, so on a tier of 1 or below a stored 3 or 4 is
      // kept. clampLevelRange applies the same rule.
      if (this.value * 1262577587 < 0 || this.value * 1262577587 > 4) {
         this.value = this.getDefaultValue(1557863162) * -1314283653;
      }
   }

   @Override
   int getMaxValue() {
      // A tier above 1 gives 4. A tier of 1 or below gives 2.
      if (this.platform.getPlatformInfoAt(188280455).getPlatformTier((byte) -64) > 1) {
         return 4;
      } else {
         return 2;
      }
   }

   public int getLevel() {
      return 1262577587 * this.value;
   }

   @Override
   void setValue(int newValue, int unused) {
      this.value = -1314283653 * newValue;
   }

   public void clampLevelRange() {
      if (this.value * 1262577587 < 0 || this.value * 1262577587 > 4) {
         this.value = this.getDefaultValue(320128106) * -1314283653;
      }
   }

   public LevelController(SlotUpdater platform) {
      super(platform);
   }

   @Override
   int getUpperBound() {
      if (this.platform.getPlatformInfoAt(324051523).getPlatformTier((byte) -40) > 1) {
         return 4;
      } else {
         return 2;
      }
   }

   @Override
   int getCountFor(int candidate) {
      return 1;
   }

   @Override
   int getStepCount(int candidate) {
      return 1;
   }

   @Override
   int getStatus(int candidate, int unused) {
      return 1;
   }

   @Override
   void setIndex(int newValue) {
      this.value = -1314283653 * newValue;
   }

   @Override
   void setMode(int newValue) {
      this.value = -1314283653 * newValue;
   }

   @Override
   void setState(int newValue) {
      this.value = -1314283653 * newValue;
   }

   public int getLevelFor(int unused) {
      return 1262577587 * this.value;
   }

   public int getCurrentLevel() {
      return 1262577587 * this.value;
   }

   @Override
   int getDefaultValue(int unused) {
      // The default follows the same tier rule, so a reset value is always the tier's maximum.
      if (this.platform.getPlatformInfoAt(-150638702).getPlatformTier((byte) -30) > 1) {
         return 4;
      } else {
         return 2;
      }
   }

   // runs the script with the listener attached only for this call
   public static void invokeScript(SlotContext context, int primary, int secondary, ScriptListener listener, int unused) {
      ScriptState state = ConfigSource.createScriptState(1738837692);
      // The listener is attached only for this layout call and detached once the call returns.
      state.listener = listener;
      ScriptRunner.setComponentLayout(context, primary, secondary, state, (byte)31);
      state.listener = null;
   }

   static final void setTextParam(Component2 component, ComponentConfig config, ScriptState state, int unused) {
      // The script passes a 1-based index: 1 selects parameter 0 and 10 selects parameter 9.
      int paramIndex = state.intStack[(state.intStackSize -= -1158629699) * -117934955] - 1;
      if (paramIndex >= 0 && paramIndex <= 9) {
         component.setParamString(paramIndex, (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], (byte)-38);
      } else {
         // An index that is out of range still pops the string, so the object stack stays
         // balanced.
         state.objectStackSize -= -1049632545;
      }
   }
}
