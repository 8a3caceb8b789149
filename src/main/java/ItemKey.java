/**
 * Holds the numeric fields of an item key and compares keys by groupId, variantId and typeId. It
 * also provides static script handlers that read from or write to a ScriptState's int stack. The
 * three comparison methods have the same body and ignore every other field. Each constant used in
 * them is odd, and multiplying by an odd constant is one-to-one on 32-bit ints. Both sides use the
 * same constant, so each test is exactly equality of the raw fields.
 */
public class ItemKey {
   int chunkX;
   int chunkY;
   int chunkLevel;
   int chunkWidth;
   int typeId;
   int flags;
   int groupId;
   int slotIndex;
   int stackSize;
   int amount;
   int variantId;
   int durability;
   public static DualDefinitionCache definitionCache;

   boolean isSameKey(ItemKey other) {
      return 347160617 * other.groupId == groupId * 347160617
         && variantId * 937793315 == other.variantId * 937793315
         && -1422896083 * typeId == -1422896083 * other.typeId;
   }

   boolean isSameKeyWithIndex(ItemKey other, int dummy) {
      return 347160617 * other.groupId == groupId * 347160617
         && variantId * 937793315 == other.variantId * 937793315
         && -1422896083 * typeId == -1422896083 * other.typeId;
   }

   ItemKey() {
   }

   boolean isSameKeyChecked(ItemKey other) {
      return 347160617 * other.groupId == groupId * 347160617
         && variantId * 937793315 == other.variantId * 937793315
         && -1422896083 * typeId == -1422896083 * other.typeId;
   }

   static void pushLookupValue(ScriptState state, byte dummy) {
      // Replaces the top int with the maxCount of the registry entry it indexes, so the stack size does not
      // change.
      state.intStack[-117934955 * state.intStackSize - 1] = ResourceFault.resourceRegistry
            .getEntryWithKey(state.intStack[-117934955 * state.intStackSize - 1], (short) 22484).maxCount
            * 1406483665;
   }

   static final void dispatchInterfaceOp(ScriptState state, byte dummy) {
      // The shift takes the upper 16 bits of the hash as the index into componentConfigs. The full
      // hash goes to the component lookup.
      int componentHash = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      InterfaceOps.dispatch(
            ComponentLookup.getInterfaceComponent(componentHash, (byte) 76),
            CacheEntry.componentConfigs[componentHash >> 16],
            state,
            1831308759);
   }

   static final void pushByteField(ScriptState state, int dummy) {
      // Writes found.byteValue into the slot below the new top.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.found.byteValue;
   }

   static final void pushGameState(ScriptState state, byte dummy) {
      // Stores whatever DisplayModeQuery.getCurrentMode returns.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = DisplayModeQuery.getCurrentMode(-2033152875);
   }
}
