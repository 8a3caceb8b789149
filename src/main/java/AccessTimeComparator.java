/*
 * Orders CacheEntry3 objects by decoded access time, earliest first. CacheEntry builds one per
 * cache and gives it to its access queue. The cache's expiry sweep relies on that order when it
 * stops at the first entry that is not older than its cutoff. compare and each compare* variant
 * reach the same three-way test. The class also carries static script handlers that pop operands
 * from a ScriptState's int or object stack, then push results back or pass them to camera, display
 * and console code.
 */
import java.util.Comparator;

class AccessTimeComparator implements Comparator {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore accessStore;
   CacheEntry owner;
   public static ResourceHandle resourceHandle;

   @Override
   public boolean equals(Object other) {
      return super.equals(other);
   }

   /**
    * Returns 1, -1 or 0 by comparing the decoded times directly, because subtracting two longs and
    * narrowing the result to int could overflow and flip the sign for times far apart. Example:
    * times 1000 and 2000 give -1, and equal times give 0.
    */
   int compareByTime(CacheEntry3 first, CacheEntry3 second, int dummy) {
      if (1489595326932841289L * first.accessTime > second.accessTime * 1489595326932841289L) {
         return 1;
      } else {
         return first.accessTime * 1489595326932841289L < 1489595326932841289L * second.accessTime ? -1 : 0;
      }
   }

   @Override
   public int compare(Object first, Object second) {
      // Both arguments must be CacheEntry3, or the cast throws ClassCastException.
      return this.compareByTime((CacheEntry3)first, (CacheEntry3)second, 1877765990);
   }

   public boolean matchesComparator(Object other) {
      return super.equals(other);
   }

   public int compareEntries(Object first, Object second) {
      return this.compareByTime((CacheEntry3)first, (CacheEntry3)second, 599793723);
   }

   public int compareEntriesAlt(Object first, Object second) {
      return this.compareByTime((CacheEntry3)first, (CacheEntry3)second, 1815814280);
   }

   int compareAccessTimes(CacheEntry3 first, CacheEntry3 second) {
      if (1489595326932841289L * first.accessTime > second.accessTime * 1489595326932841289L) {
         return 1;
      } else {
         return first.accessTime * 1489595326932841289L < 1489595326932841289L * second.accessTime ? -1 : 0;
      }
   }

   int compareAccessTimesB(CacheEntry3 first, CacheEntry3 second) {
      if (1489595326932841289L * first.accessTime > second.accessTime * 1489595326932841289L) {
         return 1;
      } else {
         return first.accessTime * 1489595326932841289L < 1489595326932841289L * second.accessTime ? -1 : 0;
      }
   }

   AccessTimeComparator(CacheEntry owner) {
      this.owner = owner;
   }

   int compareAccessTimesC(CacheEntry3 first, CacheEntry3 second) {
      if (1489595326932841289L * first.accessTime > second.accessTime * 1489595326932841289L) {
         return 1;
      } else {
         return first.accessTime * 1489595326932841289L < 1489595326932841289L * second.accessTime ? -1 : 0;
      }
   }

   static final void dispatchScriptCall(ScriptState state, int dummy) {
      // useSecondary decides which of the state's two camera paths supplies the component and
      // config.
      CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
      InterfaceOpcodes.setCameraAngle(path.component, path.config, state, 139455815);
   }

   static final void dispatchMessage(ScriptState state, int dummy) throws ClientException {
      // Drops the stack by the same step setFlagsFromStack uses but reads only the lowest slot of
      // that span, and that one value becomes all three coordinates.
      state.intStackSize -= 1977707898;
      int value = state.intStack[-117934955 * state.intStackSize];
      Position position = Position.of(value, value, value);
      ClientFlushHelper.camera.moveOffsetWithIndex(position, 637894259);
      position.submit();
   }

   static final void setFlagsFromStack(ScriptState state, int dummy) throws ClientException {
      state.intStackSize -= 1977707898;
      // The deeper slot gives the first flag and the slot above it the second; only an exact 1
      // counts as true.
      boolean first = state.intStack[-117934955 * state.intStackSize] == 1;
      boolean second = state.intStack[1 + state.intStackSize * -117934955] == 1;
      ClientFlushHelper.camera.setEnabledActiveWithIndex(first, second, 1014302743);
   }

   static final void pushWidgetBounds(ScriptState state, byte dummy) {
      // The mode index is popped even when modes are unsupported, so the stack stays balanced
      // either way.
      int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      if (DisplayModeFlags.supported) {
         ScreenMode[] modes = InterfaceOpcodes.getDisplayModes((byte)41);
         // Width is pushed before height; an index outside the mode array throws
         // ArrayIndexOutOfBoundsException.
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = modes[index].width * -1905827299;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -2117560331 * modes[index].height;
      } else {
         // Without display-mode support both results are 0, so callers still get two values.
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }

   }

   static final void runClientCommand(ScriptState state, int dummy) {
      // Pops the command text from the object stack and runs it with both flags false.
      RecentEntryList.handleConsoleCommand((String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], false, false, -1083928228);
   }

   static CollisionShape createSpriteInfo(int x, int y, int z, Model model, int dummy) {
      // No model means no shape: null is returned rather than a shape with zero extents.
      if (null == model) {
         return null;
      } else {
         return new CollisionShape(x, y, z, model.getSizeX(), model.getSizeY(), model.getSizeZ(), model.getOffsetX(), model.getOffsetY(), model.getOffsetZ(), model.getFlags());
      }
   }

   static final void concatStrings(ScriptState state, int dummy) {
      state.objectStackSize -= -2099265090;
      // left was pushed first and sits below right, so the result keeps push order; a null string
      // joins as "null".
      String left = (String)state.objectStack[state.objectStackSize * -611591393];
      String right = (String)state.objectStack[1 + -611591393 * state.objectStackSize];
      // Pushing the joined string after the two-slot pop leaves one result where the two operands
      // were.
      state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = left + right;
   }
}
