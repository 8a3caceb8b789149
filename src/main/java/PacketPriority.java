/**
 * Ten fixed instances each store a scaled priority of 1 or 2 in value, named both by letter and by
 * view-kind aliases, with values() and its copies returning them in alias order. Static script
 * handlers take a ScriptState; most read an operand from or write a result to its int stack, and
 * they act on settings, widgets and interface components. None of them uses its trailing argument.
 */
public class PacketPriority {

   public static PacketPriority PRIORITY_A = new PacketPriority(2);
   public static PacketPriority PRIORITY_B = new PacketPriority(2);
   public static PacketPriority PRIORITY_C = new PacketPriority(2);
   public static PacketPriority PRIORITY_D = new PacketPriority(1);
   public static PacketPriority PRIORITY_E = new PacketPriority(1);
   public static PacketPriority PRIORITY_F = new PacketPriority(1);
   public static PacketPriority PRIORITY_G = new PacketPriority(1);
   public static PacketPriority PRIORITY_H = new PacketPriority(2);
   public static PacketPriority PRIORITY_I = new PacketPriority(2);
   public static PacketPriority PRIORITY_J = new PacketPriority(1);
   /**
    * The kinds under the names of the views ViewFactory makes for them, in the order values()
    * lists them, and under the names the definitions give their own kind by.
    */
   static PacketPriority KEY_BINDINGS = PRIORITY_D;
   static PacketPriority INFO_PANEL = PRIORITY_B;
   static PacketPriority TIMING = PRIORITY_C;
   static PacketPriority EXTENDED_TIMING = PRIORITY_A;
   static PacketPriority SHARED_STORE = PRIORITY_J;
   static PacketPriority LINKED_STORE = PRIORITY_F;
   static PacketPriority PAIRED_STORE = PRIORITY_G;
   static PacketPriority LIST_VIEW = PRIORITY_H;
   static PacketPriority RESIZABLE_VIEW = PRIORITY_E;
   static PacketPriority EXTENDED_PAIRED_STORE = PRIORITY_I;
   static PacketPriority PRIMARY = TIMING;
   static PacketPriority SECONDARY = EXTENDED_TIMING;
   static PacketPriority DEFAULT = LIST_VIEW;
   /** WindowConfig's kind: it is the definition of the InfoPanel view (its fields are the panel's). */
   static PacketPriority NORMAL = INFO_PANEL;
   static int pendingCount = 0;
   public int value;

   public static PacketPriority[] values() {
      return new PacketPriority[]{PRIORITY_D, PRIORITY_B, PRIORITY_C, PRIORITY_A, PRIORITY_J, PRIORITY_F, PRIORITY_G, PRIORITY_H, PRIORITY_E, PRIORITY_I};
   }

   PacketPriority(int priority) {
      // value keeps the priority times the constant and the raw priority is not stored, so two
      // instances with equal priority have equal value and differ only by identity.
      this.value = 349303499 * priority;
   }

   static final void pushStatValue(ScriptState state, byte unused) {
      // Writes state.found's value at the slot given by the updated, scaled intStackSize minus
      // one.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.found.value;
   }

   static final void selectInventorySlot(ScriptState state, int unused) {
      // The operand read here is compared with component21's current value; an equal index returns
      // without saving or notifying anything.
      int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      if(index != GameState.settings.component21.getValue(-1349452066)) {
         // On a change the order is: apply to the component range, save settings, clear
         // client.infoSent, then refresh the settings listener, so the saved data already holds
         // the new index.
         GameState.settings.applyToComponentRange(GameState.settings.component21, index, 126215893);
         CacheStore.saveSettings(156108876);
         client.infoSent = false;
         client.settingsListener.refresh((short)-28495);
      }
   }

   static final void pushVarCount(ScriptState state, int unused) {
      // useSecondary picks which path's component is read; the value written is that component's
      // varCount, scaled.
      Component2 widget = (state.useSecondary?state.secondaryPath:state.primaryPath).component;
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1100301961 * widget.varCount;
   }

   public static PacketPriority[] valuesCopyA() {
      return new PacketPriority[]{PRIORITY_D, PRIORITY_B, PRIORITY_C, PRIORITY_A, PRIORITY_J, PRIORITY_F, PRIORITY_G, PRIORITY_H, PRIORITY_E, PRIORITY_I};
   }

   public static PacketPriority[] valuesCopyB() {
      return new PacketPriority[]{PRIORITY_D, PRIORITY_B, PRIORITY_C, PRIORITY_A, PRIORITY_J, PRIORITY_F, PRIORITY_G, PRIORITY_H, PRIORITY_E, PRIORITY_I};
   }

   static final void clearLoginState(ScriptState state, int unused) {
      FriendLookup.checkGameState((byte)41);
   }

   static final void sendWidgetCommand(ScriptState state, byte unused) {
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      Component2 component = ComponentLookup.getInterfaceComponent(value, (byte)67);
      // The high 16 bits of the operand pick the configArray entry, while the whole operand finds
      // the component; for 0x00050003 that is configArray[5].
      ComponentActions.resetEntityState(component, InterfaceRegistry.configArray[value >> 16], state, 1734217759);
   }
}
