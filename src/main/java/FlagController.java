/**
 * Holds a two-state setting in the inherited value field. Every setter stores the new value times
 * -1314283653, and every read or range check first multiplies the field by 1262577587. Status,
 * count and step queries answer 3 or 1 depending on ActionSender.isOddSmallValue applied to an
 * option value from the platform's option controller. The two boolean queries return that same
 * test directly. updateFlag may force the value to zero from the option state, then resets
 * anything outside 0..1 to getDefaultValue.
 */
public class FlagController extends DisplayController {
   public static final int FLAG_ON = 1;
   public static final int FLAG_OFF = 0;

   @Override
   int getDefaultValue(int unused) {
      return 0;
   }

   public FlagController(int value, DisplayPreferences platform) {
      super(value, platform);
   }

   @Override
   int getMaxValue() {
      return 0;
   }

   public int getFlagValue() {
      // Returns the plain flag by multiplying the stored field by 1262577587; getFlagValueFor does
      // the same and ignores its argument.
      return 1262577587 * this.value;
   }

   public boolean isFlagSet(int unused) {
      if (!ActionSender.isOddSmallValue(this.platform.optionController.getOptionValue(812314811), 874989961)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int getStatus(int candidate, int unused) {
      // Returns 3 when isOddSmallValue rejects the option value and 1 when it accepts it.
      // getCountFor and getStepCount follow the same rule with their own constant arguments, and
      // none of the three reads candidate.
      return !ActionSender.isOddSmallValue(this.platform.optionController.getOptionValue(-521196526), 899041299) ? 3 : 1;
   }

   @Override
   void setValue(int newValue, int unused) {
      this.value = newValue * -1314283653;
   }

   public int getFlagValueFor(int unused) {
      return 1262577587 * this.value;
   }

   @Override
   void setLevel(int newValue) {
      this.value = newValue * -1314283653;
   }

   @Override
   void setState(int newValue) {
      this.value = newValue * -1314283653;
   }

   @Override
   public int getCountFor(int candidate) {
      return !ActionSender.isOddSmallValue(this.platform.optionController.getOptionValue(297682295), 675058504) ? 3 : 1;
   }

   @Override
   public int getStepCount(int candidate) {
      return !ActionSender.isOddSmallValue(this.platform.optionController.getOptionValue(312233283), 1764552739) ? 3 : 1;
   }

   @Override
   int getUpperBound() {
      return 0;
   }

   @Override
   void setIndex(int newValue) {
      this.value = newValue * -1314283653;
   }

   @Override
   void setMode(int newValue) {
      this.value = newValue * -1314283653;
   }

   public void updateFlag(byte unused) {
      // The field is set to 0 only when option 3 is active and the test fails; 0 reads back as 0,
      // because 0 times any multiplier stays 0.
      if (this.platform.optionController.isOptionActive((byte)3) && !ActionSender.isOddSmallValue(this.platform.optionController.getOptionValue(-896082119), 677370187)) {
         this.value = 0;
      }

      // This range check runs after the reset, so a decoded 2 or -1 left by any setter is replaced
      // by getDefaultValue, which is 0.
      if (this.value * 1262577587 < 0 || this.value * 1262577587 > 1) {
         this.value = this.getDefaultValue(1970123266) * -1314283653;
      }
   }

   public boolean isFlagEnabled() {
      if (!ActionSender.isOddSmallValue(this.platform.optionController.getOptionValue(-1432110105), 811806818)) {
         return false;
      } else {
         return true;
      }
   }

   public FlagController(DisplayPreferences platform) {
      super(platform);
   }
}
