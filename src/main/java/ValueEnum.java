public class ValueEnum implements IndexedValue {
	/** The cache index whose checksum the login reports in this class's place. */
	static StoreEntry setting;
	/** The cache archive LoadingStateManager opens for it. */
	static CacheStore enumStore;
   public static ValueEnum ONE;
   static ValueEnum ZERO;
   /** The type a record keeps when it names none: the first, ZERO. */
   static ValueEnum DEFAULT;
   int value;
   public static CacheStore cacheStore;
   static Slot[] slots;

   /**
    * getIndex, getCode and getLevel all return the same stored value.
    */
   @Override
	public int getIndex(int unused) {
      return this.value * 1749873503;
   }

   /**
    * The sky overlay mode that draws one band across the view (ModelOverlay), the other tiling the
    * sprite both ways. Which of the two values it is no reader shows: ONE (a choice).
    */
   static ValueEnum HORIZONTAL;

   static {
      ZERO = new ValueEnum(0);
      ONE = new ValueEnum(1);
      DEFAULT = ZERO;
      HORIZONTAL = ONE;
   }

   ValueEnum(int value) {
      this.value = value * 1519528095;
   }

   @Override
	public int getCode() {
      return this.value * 1749873503;
   }

   @Override
	public int getLevel() {
      return this.value * 1749873503;
   }

   /**
    * ONE comes before ZERO. Each call builds a new array, so callers may change it.
    */
   static ValueEnum[] getAllValues() {
      return new ValueEnum[]{ONE, ZERO};
   }

   static ValueEnum[] getAllValuesCopy() {
      return new ValueEnum[]{ONE, ZERO};
   }

   static final void openInterfaceFromStack(ScriptState state, int unused) {
      int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      Component2 iface = InterfaceLookup.getInterfaceComponent(componentId, (byte) 104);
      // The upper 16 bits of the id select the config. For example, 0x00050003 >> 16 = 5.
      InterfaceOpener.openInterface(iface, CacheEntry.configs[componentId >> 16], state, (byte) -90);
   }

   static final void sendMessageFromStack(ScriptState state, int unused) {
      state.intStackSize -= 819078199;
      // The first two ints are packed as (first << 16) | second. For example, 3 and 7 give 196615.
      // The second value must fit in 16 unsigned bits, or it overwrites bits of the first.
      BitUtil.queueOptionAction(2, state.intStack[state.intStackSize * -117934955] << 16 | state.intStack[-117934955 * state.intStackSize + 1], state.intStack[state.intStackSize * -117934955 + 2], "", (byte) -31);
   }

   static final void invertIntFromStack(ScriptState state, byte unused) {
      int operand = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // This is a bitwise NOT, so 5 becomes -6.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ~operand;
   }

   static void checkStringMatch(ScriptState state,int unused) {
      // Replaces the top int with 1 or 0. The stack pointer does not move. The top is a quest id and
      // the test its quest-point requirement (the (VarProvider, int) test whose int is unused).
      state.intStack[state.intStackSize * -117934955 - 1] = ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[state.intStackSize * -117934955 - 1], (short) 18348).isAboveThreshold(Opcode.varProvider, -55567447)?1:0;
   }

   static final void notifyRenderEntities(int value0, int value1, int value2, int value3, int value4, int value5, int value6, byte unused) {

      // Does nothing unless the scene stage is 3 (no staged scene).
      if(3 != 990760269 * client.sceneStage) {
         return;
      }

      int count = -1498237017 * EntityUpdateState.activeCount;
      int[] ids = EntityUpdateState.activeIndices;

      int index;
      Player player;
      for(index = 0; index < count; ++index) {
         // Empty player slots are skipped.
         player = client.players[ids[index]];
         if(null != player) {
            player.playSoundFxC(value0, value1, value2, value3, value4, value5, value6, -256901657);
         }
      }

      for(index = 0; index < 1233303361 * client.npcCount; ++index) {
         int entityId = client.npcIndices[index];
         ObjectNode node = (ObjectNode)client.entityMap.get(entityId);
         // Ids with no map entry are skipped.
         if(null != node) {
            ((MobileEntity)node.value).playSoundFxC(value0, value1, value2, value3, value4, value5, value6, -680410173);
         }
      }

   }
}
