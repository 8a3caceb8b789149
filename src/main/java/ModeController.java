/**
 * Holds a mode number from 0 to 4 in the inherited value field. Every setter writes newValue times
 * -1314283653, and each read multiplies the field by 1262577587. The three clamp methods run one
 * identical check, replacing any decoded mode below 0 or above 4 with getDefaultValue, which is 0.
 * Status, count and step queries always return 1, whatever candidate is passed.
 */
public class ModeController extends DisplayController {
   public static final int MODE_NONE = 0;
   public static final int MODE_THREE = 3;
   public static final int MODE_MAX = 4;
   public static final int MODE_ONE2 = 1;
   public static final int MODE_TWO2 = 2;

   @Override
   void setMode(int newValue) {
      this.value = newValue * -1314283653;
   }

   public ModeController(int value, DisplayPreferences platform) {
      super(value, platform);
   }

   @Override
   int getDefaultValue(int unused) {
      return 0;
   }

   @Override
   int getUpperBound() {
      return 0;
   }

   public void clampMode(int unused) {
      // Example: if the decoded product is 5, it exceeds 4, so the field is rewritten as 0 times
      // -1314283653, which is 0, and getMode then returns 0. A decoded -1 takes the same path.
      if (1262577587 * this.value < 0 || this.value * 1262577587 > 4) {
         this.value = this.getDefaultValue(-889492128) * -1314283653;
      }
   }

   @Override
   void setValue(int newValue, int unused) {
      this.value = newValue * -1314283653;
   }

   /**
    * Returns the same decoded product as getCurrentMode; the byte argument is ignored.
    */
   public int getMode(byte unused) {
      return this.value * 1262577587;
   }

   @Override
   void setIndex(int newValue) {
      this.value = newValue * -1314283653;
   }

   public int getCurrentMode() {
      return this.value * 1262577587;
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
   void setLevel(int newValue) {
      this.value = newValue * -1314283653;
   }

   public ModeController(DisplayPreferences platform) {
      super(platform);
   }

   @Override
   void setState(int newValue) {
      this.value = newValue * -1314283653;
   }

   @Override
   int getStatus(int candidate, int unused) {
      return 1;
   }

   public void clampModeRange() {
      if (1262577587 * this.value < 0 || this.value * 1262577587 > 4) {
         this.value = this.getDefaultValue(1440798130) * -1314283653;
      }
   }

   public void clampModeBounds() {
      if (1262577587 * this.value < 0 || this.value * 1262577587 > 4) {
         this.value = this.getDefaultValue(431119827) * -1314283653;
      }
   }

   @Override
   int getMaxValue() {
      return 0;
   }
}
