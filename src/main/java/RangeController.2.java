/**
 * Keeps a value within ModeType MIN..MAX, with MIN as the default.
 */
public class RangeController extends DisplayController {
   static int counter;

   public void clampValue() {
      // Any value below MIN or above MAX is replaced with the default of MIN. The other clamp
      // methods apply the same rule.
      if (this.value * 1262577587 < 346253983 * ModeType.MIN.value || 1262577587 * this.value > 346253983 * ModeType.MAX.value) {
         this.value = this.getDefaultValue(252073926) * -1314283653;
      }
   }

   public RangeController(int value, SlotUpdater platform) {
      super(value, platform);
   }

   public void clampValueChecked(byte unused) {
      if (this.value * 1262577587 < 346253983 * ModeType.MIN.value || 1262577587 * this.value > 346253983 * ModeType.MAX.value) {
         this.value = this.getDefaultValue(-946787966) * -1314283653;
      }
   }

   @Override
   int getDefaultValue(int unused) {
      return 346253983 * ModeType.MIN.value;
   }

   @Override
   void setLevel(int newValue) {
      this.value = -1314283653 * newValue;
   }

   public void clampToRange() {
      if (this.value * 1262577587 < 346253983 * ModeType.MIN.value || 1262577587 * this.value > 346253983 * ModeType.MAX.value) {
         this.value = this.getDefaultValue(1939469253) * -1314283653;
      }
   }

   @Override
   int getMaxValue() {
      // The maximum and upper bound both give MIN, which is the same value as the default.
      return 346253983 * ModeType.MIN.value;
   }

   public void clampToBounds() {
      if (this.value * 1262577587 < 346253983 * ModeType.MIN.value || 1262577587 * this.value > 346253983 * ModeType.MAX.value) {
         this.value = this.getDefaultValue(1567587960) * -1314283653;
      }
   }

   @Override
   int getUpperBound() {
      return 346253983 * ModeType.MIN.value;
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
   void setMode(int newValue) {
      this.value = -1314283653 * newValue;
   }

   public RangeController(SlotUpdater platform) {
      super(platform);
   }

   @Override
   void setValue(int newValue, int unused) {
      this.value = -1314283653 * newValue;
   }

   @Override
   void setState(int newValue) {
      this.value = -1314283653 * newValue;
   }

   @Override
   int getStatus(int candidate, int unused) {
      return 1;
   }

   @Override
   void setIndex(int newValue) {
      this.value = -1314283653 * newValue;
   }

   public int getValue(int unused) {
      return this.value * 1262577587;
   }

   public int getRawValue() {
      return this.value * 1262577587;
   }

   public int getStoredValue() {
      return this.value * 1262577587;
   }

   static void writeToCache(int id, int unused) {
      // Releasing while holding the cache's own monitor keeps this call ordered with other code
      // that locks the same object.
      synchronized(ModelFactory.cache) {
         ModelFactory.cache.release(id, -1157147388);
      }
   }

   // pops a component and child index, pushes the child's value or 0
   static final void pushArrayEntry(ScriptState state, int unused) {
      state.intStackPointer -= 1977707898;
      int componentIndex = state.intStack[state.intStackPointer * -117934955];
      int childIndex = state.intStack[-117934955 * state.intStackPointer + 1];
      // A missing component pushes 0 rather than failing. Only the component slot is checked for
      // null.
      if (null == CacheEntry.components[componentIndex]) {
         state.intStack[(state.intStackPointer -= 1158629699) * -117934955 - 1] = 0;
      } else {
         // The child's field is read through its own factor, 1827460727.
         state.intStack[(state.intStackPointer -= 1158629699) * -117934955 - 1] = CacheEntry.components[componentIndex].children[childIndex].value * 1827460727;
      }
   }
}
