/**
 * Pairs an int key with an optional object so the two compare as one key, and also holds static
 * cache references and small script operations. Those operations read arguments from a ScriptState
 * int stack and write results back. The int part is stored multiplied by a constant, so equality
 * works on the stored form.
 */
public class CompositeKey {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore compositeStore;
   // Stored multiplied by an odd constant; 1459219943 is its inverse.
   public int intKey;
   /**
    * Optional second part of the key: two keys match only if both values are null or they are
    * equal by equals.
    */
   public Object value;
   public static CacheStore cacheStore;
   public static ResourceCache2 resourceCache;

   @Override
   public boolean equals(Object obj) {
      if(!(obj instanceof CompositeKey)) {
         return false;
      } else {
         CompositeKey other = (CompositeKey)obj;
         if(other.value == null && this.value != null) {
            return false;
         } else if(this.value == null && other.value != null) {
            return false;
         } else {
            // Multiplying both sides by the same odd constant maps 32-bit ints one-to-one, so this
            // holds exactly when the stored ints are equal. After the null checks above, equals is
            // only called when both values are non-null.
            return other.intKey * 1459219943 == 1459219943 * this.intKey && (other.value == null || other.value.equals(this.value));
         }
      }
   }

   public CompositeKey(int key, Object objectKey) {
      this.intKey = key * 1083758039;
      this.value = objectKey;
   }

   public CompositeKey(int key) {
      // Leaves value null, so this key matches only keys with the same int and no value.
      this.intKey = key * 1083758039;
   }

   public boolean equalsKey(Object obj) {
      if(!(obj instanceof CompositeKey)) {
         return false;
      } else {
         CompositeKey other = (CompositeKey)obj;
         if(other.value == null && this.value != null) {
            return false;
         } else if(this.value == null && other.value != null) {
            return false;
         } else {
            return other.intKey * 1459219943 == 1459219943 * this.intKey && (other.value == null || other.value.equals(this.value));
         }
      }
   }

   static void pushArrayLength(ScriptState state, int dummy) {
      // The quest loader's array-length op for the sub-condition ids (as ColorMath/AudioResampler's for values).
      VisibilityCondition node = ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (short) 23551);
      // An entry with no sub-conditions pushes 0 rather than throwing.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = node.subConditionIds == null?0:node.subConditionIds.length;
   }

   static final void pushBuildCheck(ScriptState state, int dummy) {
      // Pushes 1 when the load progress, taken through its multiplier, is exactly 100, and 0
      // otherwise.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 100 == 2017498827 * WorldMap.loadProgress?1:0;
   }

   static final void sendMessageOp(ScriptState state, int dummy) {
      state.intStackSize -= 819078199;
      // Reads three slots upward from the lowered stack size. The first goes into the high 16 bits
      // and the second into the low bits, so 3 and 7 give 196615; a second value above 65535 would
      // spill into the first's bits.
      BitUtil.queueOptionAction(6, state.intStack[-117934955 * state.intStackSize] << 16 | state.intStack[1 + state.intStackSize * -117934955], state.intStack[2 + state.intStackSize * -117934955], "", (byte)69);
   }

   static final void runPositionAction(ScriptState state, byte check) {
      CameraPath selected;
      if(state.useSecondary) {
         // With the secondary path selected, any check other than 1 makes this a no-op.
         if(check != 1) {
            return;
         }

         selected = state.secondaryPath;
      } else {
         selected = state.primaryPath;
      }

      CameraPath path = selected;
      VoiceMixer.popIntArgument(path.component, path.config, state, (byte)4);
   }

   static final void pushBooleanFlag(ScriptState state, int dummy) {
      // An index outside found.flags throws ArrayIndexOutOfBoundsException.
      int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.found.flags[index]?1:0;
   }

   public static final void openDefaultUrl(int dummy) {
      // Uses RecordGroup.getWwwAddress only when CacheStore.defaultUrl is null.
      RangeController.openJavascriptUrl(null != CacheStore.defaultUrl ? CacheStore.defaultUrl : RecordGroup.getWwwAddress((byte)10), false, client.browserFlag, (byte)6);
   }
}
