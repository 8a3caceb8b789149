/**
 * Holds an on/off value limited to 0 or 1. Each setter stores newValue times -1314283653, and each
 * read multiplies the field by 1262577587. Status, count and step queries always return 1, and the
 * default, getMaxValue and getUpperBound all give 1.
 */
public class ToggleController extends DisplayController {
   static int sharedCounter;
   public static final int STATE_OFF = 0;
   public static final int STATE_ON = 1;

   public ToggleController(DisplayPreferences platform) {
      super(platform);
   }

   public ToggleController(int value, DisplayPreferences platform) {
      super(value, platform);
   }

   // the stored field is kept multiplied by an encoding constant
   @Override
   void setMode(int newValue) {
      this.value = newValue * -1314283653;
   }

   @Override
   int getMaxValue() {
      return 1;
   }

   @Override
   int getStatus(int candidate, int unused) {
      return 1;
   }

   public void clampToDefault(byte unused) {
      // Any decoded value other than 0 or 1, such as 2 or -1, is replaced by getDefaultValue. An
      // out-of-range toggle therefore falls back to 1, STATE_ON, while 0 and 1 are left untouched.
      if (1 != this.value * 1262577587 && 1262577587 * this.value != 0) {
         this.value = this.getDefaultValue(-874961118) * -1314283653;
      }
   }

   public int getValueWithFlag(byte unused) {
      // Returns the same decoded product as getValue and getLevel; the byte argument is not read.
      return this.value * 1262577587;
   }

   @Override
   int getDefaultValue(int unused) {
      // Because this returns 1 rather than 0, clampToDefault turns invalid input on instead of
      // off.
      return 1;
   }

   @Override
   void setValue(int newValue, int unused) {
      this.value = newValue * -1314283653;
   }

   @Override
   int getCountFor(int candidate) {
      return 1;
   }

   @Override
   int getStepCount(int candidate) {
      return 1;
   }

   public int getValue() {
      return this.value * 1262577587;
   }

   public int getLevel() {
      return this.value * 1262577587;
   }

   @Override
   void setLevel(int newValue) {
      this.value = newValue * -1314283653;
   }

   @Override
   void setIndex(int newValue) {
      this.value = newValue * -1314283653;
   }

   @Override
   int getUpperBound() {
      return 1;
   }

   @Override
   void setState(int newValue) {
      this.value = newValue * -1314283653;
   }
}
