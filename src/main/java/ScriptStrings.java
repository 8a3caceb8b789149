public class ScriptStrings {
   public String firstString;
   public String secondString;

   void readStrings(Buffer buffer, byte unused) {
      // The two strings are read in this order, so it must match the order they were written to
      // the buffer.
      this.firstString = buffer.readString(1598879114);
      this.secondString = buffer.readString(-1884696079);
   }

   ScriptStrings() {
   }

   static void setPendingContext(ActivityContext context, int unused) {
      ActivityTask.pendingContext = context;
   }

   static final void processSelectedEntry(ScriptState state, byte unused) {
      // The primary path is used when usePrimaryPath is set, and the secondary path otherwise.
      CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
      ArchiveLoader.executeStringOp(path.component, path.config, state, -334228470);
   }

   static final void pushCurrentValue(ScriptState state, int unused) {
      // sessionData in the first commit: of the settings no other code reads, component8 is the
      // only one with an int getter taking a short, the form called here (a choice by form).
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.session.component8.readState((short)26554);
   }

   static final void pushNameMatchFlag(ScriptState state, int unused) {
      int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // The null check and the bounds check on sharedCount come before the array access. Names are
      // compared without regard to case.
      if(null != LinkableNode.chatLines && index < 1486300839 * ClanChatState.sharedCount && LinkableNode.chatLines[index].name.equalsIgnoreCase(PlayerRef.localPlayer.name)) {
         // Pushes 1 on a match and 0 otherwise.
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1;
      } else {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }
   }
}
