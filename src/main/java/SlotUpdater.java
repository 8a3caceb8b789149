/**
 * Gathers static helpers for interface text and client scripts: fixed text pieces, builders for
 * colour and image tags, a routine that disposes the global renderer, and one that prepares and
 * runs a layout script with pointer or layout coordinates. It also holds several script opcodes.
 * They read operands from a ScriptState's int and object stacks by moving intStackSize or
 * objectStackSize by a fixed constant, then multiplying the stored size by another fixed constant
 * to get the index, and they write results the same way. The constructor throws, so only the
 * static members are usable.
 */
public class SlotUpdater {
   /**
    * These pieces are appended when building menu and chat text, next to the col and img tags the
    * builders below produce.
    */
   static String openParen = " (";
   static String closeParen = ")";
   static String arrow = "->";
   static String comma = ",";
   static String colClose = "</col>";
   
   static String localhost = "127.0.0.1";
   public static String lineBreak = "<br>";
   static String trueText = "true";
   /** The same pieces under the names the menu and chat text uses. */
   static String prefixText = openParen;
   static String suffixText = closeParen;
   static String levelSeparator = openParen;
   static String levelSuffix = closeParen;
   static String separator = comma;
   static String suffix = colClose;
   static String label = arrow;
   static String targetPrefix = arrow;

   /**
    * Integer.toHexString gives lowercase hex with no leading zeros and treats negatives as
    * unsigned, so 0xff0000 gives "<col=ff0000>" and 255 gives "<col=ff>".
    */
   public static String hexColourTag(int colour) {
      return "<col=" + Integer.toHexString(colour) + ">";
   }

   SlotUpdater() throws Throwable {
      // The constructor always throws, so no instance can ever be made.
      throw new Error();
   }

   /**
    * The group is written in decimal, so 5 gives "<img=5>".
    */
   public static String imageTag(int imageGroup) {
      return "<img=" + imageGroup + ">";
   }

   public static String imageTagCopy(int imageGroup) {
      return "<img=" + imageGroup + ">";
   }

   public static String hexColourTagAlt(int colour) {
      return "<col=" + Integer.toHexString(colour) + ">";
   }

   public static String hexColourTagCopy(int colour) {
      return "<col=" + Integer.toHexString(colour) + ">";
   }

   static void releaseRenderCache(short check) {
      // dispose runs before the references are cleared, and renderCache is cleared together with
      // renderer; once renderer is null a repeated call does nothing.
      if(null != GameStatics.renderer) {
         GameStatics.renderer.dispose(74016088);
         GameStatics.renderer = null;
         GameStatics.renderCache = null;
      }
   }

   static void setComponentLayout(SlotContext context, int groupId, int entryId, ScriptState state, byte check) {
      ScriptDefinition layout = BufferPool.findLayout(context, groupId, entryId, -1185440419);
      // A missing layout only decrements a counter, and no script runs.
      if(null == layout) {
         SecondaryColourChannels.decrementCounter(-264651663);
      } else {
         // The argument arrays are sized from the layout's counts, so the writes to intArgs[0] and
         // intArgs[1] below need those counts to reach that far.
         state.intArgs = new int[layout.intArgCount * 419808827];
         state.objectArgs = new Object[layout.stringArgCount * 106175173];
         if(SlotContext.CONTEXT_A == layout.slotContext || SlotContext.CONTEXT_B == layout.slotContext || layout.slotContext == SlotContext.CONTEXT_C) {
            int offsetX = 0;
            int offsetY = 0;
            // Pointer coordinates are made relative to Camera2.component when one exists; with the
            // pointer at (300, 200) and the component at (100, 50), args 0 and 1 become 200 and
            // 150.
            if(null != Camera2.component) {
               offsetX = Camera2.component.x * 1320191853;
               offsetY = -1928073259 * Camera2.component.y;
            }

            state.intArgs[0] = ScriptHandlers.mouseState.getX(1083421153) - offsetX;
            state.intArgs[1] = ScriptHandlers.mouseState.getY(469408711) - offsetY;
         } else if(SlotContext.CONTEXT_D == layout.slotContext) {
            // Context D passes only state.layoutX, in arg 0.
            state.intArgs[0] = state.layoutX * 827743985;
         }

         ScriptRunner.runScript(layout, 200000, state, 1719067069);
      }
   }

   static final void opTestFlag(ScriptState state, int check) {
      // This reads the top int; the write below moves the size back by the opposite constant, so
      // the stack keeps its depth and the operand is replaced by 1 or 0.
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      CameraPath path;
      // useSecondary chooses which path the value is tested against.
      if(state.useSecondary) {
         path = state.secondaryPath;
      } else {
         path = state.primaryPath;
      }

      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = path.matches(value, -1, (byte)-125)?1:0;
   }

   static final void opLookupComponent(ScriptState state, int check) {
      int componentId = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // The shift picks the config group from the id's upper 16 bits, so 0x00050003 selects
      // componentConfigs[5].
      VarBaseType.setWidgetTarget(ComponentLookup.getInterfaceComponent(componentId, (byte)22), CacheEntry.componentConfigs[componentId >> 16], state, -161293966);
   }

   static final void opSetClipRect(Component2 component, ComponentConfig config, ScriptState state, byte check) {
      // One subtraction removes all three operands, which are then read at offsets 0, 1 and 2 from
      // the new size.
      state.intStackSize -= 819078199;
      int index = state.intStack[state.intStackSize * -117934955];
      // Both values are cast to short, so 70000 becomes 4464.
      short first = (short)state.intStack[1 + state.intStackSize * -117934955];
      short second = (short)state.intStack[2 + -117934955 * state.intStackSize];
      // An index outside 0 to 4 leaves the component untouched, but the three operands are still
      // consumed.
      if(index >= 0 && index < 5) {
         component.setArea(index, first, second, 357173127);
         CameraTools.updateClipRect(component, 1481191054);
         if(-1 == component.childIndex * -870117321 && !config.hasListener) {
            ClickHandler.notifyComponent(component.id * -1982078391, index, -1840597903);
         }

      }
   }

   static final void opResolveWidget(ScriptState state, int check) {
      WorldEntry.dispatchWidgetAction(ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte)62), state, -983531649);
   }

   static final void opCheckName(ScriptState state, byte check) {
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      String name = (String)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
      // The check pops one int and one string, then pushes a single result: setPendingEntry's
      // outcome only when gameState's term equals 12 and isNotDefaultMode returns false, and 0
      // otherwise.
      if(2033567995 * client.gameState == 12 && !HslColor.isNotDefaultMode(-414731045)) {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = DecodeMode.setPendingEntry(value, name, (short)255)?1:0;
      } else {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }
   }

   // pops two ints and jumps when the first is not greater than the second
   static final void opBranchIfLessEqual(ScriptState state, short check) {
      // A single subtraction removes both operands; the first is at the new size index and the
      // second right after it.
      state.intStackSize -= 1977707898;
      if(state.intStack[state.intStackSize * -117934955] <= state.intStack[state.intStackSize * -117934955 + 1]) {
         // The offset is read from intOperands at the current programCounter and added to it, so a
         // negative operand moves the counter backward.
         state.programCounter += -432818073 * state.intOperands[state.programCounter * 1798300503];
      }

   }
}
