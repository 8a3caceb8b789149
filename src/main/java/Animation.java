public class Animation {
   static Animation ATTACHED;
   static Animation first;
   static Animation second;
   static Animation third;
   static Animation fourth;
   static Animation fifth;
   static Animation sixth;
   static Animation seventh;
   static Animation DAMPED_FOLLOW;
   static Animation FIXED;
   static Animation LINEAR_FOLLOW;
   static Animation ORBIT;
   static Animation PENDING;
   static Animation SMOOTH_FOLLOW;
   static Animation TRACKING;
   /** FIXED under the names the free cameras create their look by (it alone takes an orientation). */
   static Animation ROTATION;
   static Animation actorLookup;

   boolean enabled;
   /**
    * Ids do not follow the names. ZERO has 0, TWO 1, ONE 2, SIX 3, THREE 4, FOUR 5 and FIVE 6.
    */
   public static Animation ZERO = new Animation(0, false);
   static Animation ONE;
   public static Animation TWO = new Animation(1, false);
   static Animation THREE;
   static Animation FOUR;
   static Animation FIVE;
   public int value;
   public static Animation SIX;

   public boolean isEnabled(int dummy) {
      return this.enabled;
   }

   public boolean checkEnabled() {
      return this.enabled;
   }

   public boolean getEnabled() {
      return this.enabled;
   }

   Animation(int id, boolean enabled) {
      this.value = id * 1440901719;
      this.enabled = enabled;
   }

   static final void pushFieldValue(ScriptState state, byte dummy) {
      Component2 component = (state.useSecondary?state.secondaryPath:state.primaryPath).component;
      // Pushes the current component's targetId onto the int stack.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = component.targetId * -258905001;
   }

   static final void matchesWidgetState(ScriptState state, int dummy) {
      // Pops a widget state id and an expected value. Pushes 1 when the state exists and its x
      // equals the expected value, otherwise 0.
      state.intStackSize -= 1977707898;
      int id = state.intStack[state.intStackSize * -117934955];
      int expected = state.intStack[1 + state.intStackSize * -117934955];
      InterfaceNode widgetState = (InterfaceNode)client.subInterfaces.get(id);
      if(widgetState != null && expected == widgetState.x * -19836455) {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
      } else {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }

   }

   public static void closeInterface(int key, int dummy) {
      OpenInterface entry = (OpenInterface)InterfaceRegistry.openInterfaces.get(key);
      // An unknown key does nothing.
      if(null != entry) {
         entry.listener.release((byte) 8);
         Archive.releaseGroup(entry.startTime * -2020370647, entry.active, -354640192);
         // The entry is unlinked only after its listener and group are released.
         entry.unlinkAt(1133859193);
      }

   }

   static final void runWidgetCall(ScriptState state, int dummy) {
      // Pops three ints: the component id and two arguments.
      state.intStackSize -= 819078199;
      int componentId = state.intStack[-117934955 * state.intStackSize];
      int firstArg = state.intStack[state.intStackSize * -117934955 + 1];
      int secondArg = state.intStack[-117934955 * state.intStackSize + 2];
      InterfaceLookup.getInterfaceComponent(componentId, (byte) 37);
      // the high 16 bits select the group, the low 16 bits the child
      DefinitionGroup.insertChild(CacheEntry.componentConfigs[componentId >>> 16], componentId & '\uffff', firstArg, secondArg, state.useSecondary, state, (byte) -22);
   }

   static void hasFlag(ScriptState state, byte dummy) {
      // The quest loader (as HeightMap/MapLoader look it up); flagSet is its one boolean (opcode 8).
      // Replaces the top of the int stack with 1 or 0 in place, so the stack size is unchanged.
      state.intStack[state.intStackSize * -117934955 - 1] = ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[-117934955 * state.intStackSize - 1], (short) 11569).flagSet?1:0;
   }

   static void createEntry(int id, int value, int dummy) {
      UpdateEntry entry = PacketFactory.create(12, id);
      entry.queue((byte) -58);
      entry.intValue = value * -1872934943;
   }

   static {
      ONE = new Animation(2, true);
      SIX = new Animation(3, false);
      THREE = new Animation(4, true);
      FOUR = new Animation(5, true);
      FIVE = new Animation(6, true);
      // The camera controller modes, taken in id order as Client's controller switch lists them.
      FIXED = ZERO;
      TRACKING = TWO;
      ORBIT = ONE;
      SMOOTH_FOLLOW = SIX;
      LINEAR_FOLLOW = THREE;
      ATTACHED = FOUR;
      DAMPED_FOLLOW = FIVE;
      ROTATION = FIXED;
      // The npc update has the look attached to an entity find it again (GameState2).
      PENDING = ATTACHED;
      actorLookup = FIXED;
      // The lookup by id tries these seven names, one for each mode.
      first = ZERO;
      second = TWO;
      third = ONE;
      fourth = SIX;
      fifth = THREE;
      sixth = FOUR;
      seventh = FIVE;
   }
}
