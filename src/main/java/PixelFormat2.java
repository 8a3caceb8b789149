/*
 * Five fixed format instances each keep a scaled bit count of 16, 32, 8, 8 or 16. Static script
 * handlers store a popped int, long or object into a variable through one of two handler maps,
 * pass a component operand to text handling, push a frame definition's cost and hide an interface
 * node. A helper reads a file into a byte array of a requested length.
 */
import java.io.File;
import java.io.IOException;

public class PixelFormat2 {

   public static PixelFormat2 DEFAULT_FORMAT = new PixelFormat2(16);
   static PixelFormat2 FORMAT_B = new PixelFormat2(32);
   public static PixelFormat2 FORMAT_C = new PixelFormat2(8);
   public static PixelFormat2 FORMAT_D = new PixelFormat2(8);
   public static PixelFormat2 ALT_FORMAT = new PixelFormat2(16);
   public int bits = 0;

   PixelFormat2(int bitCount) {
      this.bits = -1897280765 * bitCount;
   }

   static final void dispatchLinkedEvent(ScriptState state, int unused) {
      ConfigReader reader = (ConfigReader)state.currentScript.objectValues[state.programCounter * 1798300503];
      // A zero operand at the program counter selects primaryHandlers and any other value selects
      // secondaryHandlers; both maps are keyed by the reader's varpTable.
      EventListener listener = 0 == state.intOperands[1798300503 * state.programCounter]?(EventListener)state.primaryHandlers.get(reader.varpTable):(EventListener)state.secondaryHandlers.get(reader.varpTable);
      VarBaseType type = reader.varType.getValueType((byte)-3);
      // The variable's value type chooses which stack is read. For SPECIAL_VARP the int case first
      // calls clearLinkEvents and the object case first sends a packet, and any other type throws
      // RuntimeException.
      if(VarBaseType.TYPE_A == type) {
         if(VarpTable.SPECIAL_VARP == reader.varpTable) {
            ScriptHelper.clearLinkEvents(reader, (byte)-31);
         }

         listener.setVarValue(reader, state.intStack[(state.intStackSize -= -1158629699) * -117934955], 500309353);
      } else if(type == VarBaseType.TYPE_B) {
         listener.setVarLong(reader, state.longStack[(state.longStackSize -= -1775987429) * -2099462893]);
      } else {
         if(type != VarBaseType.TYPE_C) {
            throw new RuntimeException();
         }

         if(reader.varpTable == VarpTable.SPECIAL_VARP) {
            ByteSourceAdapter.sendPacketWithId(reader, (byte)1);
         }

         listener.setVarObject(reader, state.objectStack[(state.objectStackSize -= -1049632545) * -611591393], (byte)-1);
      }

   }

   /**
    * Returns null on IOException; a negative length throws NegativeArraySizeException before any
    * read.
    */
   static byte[] readFileBytes(File file, int length, byte unused) {
      try {
         byte[] bytes = new byte[length];
         ActiveSession.readFully(file, bytes, length, -353915750);
         return bytes;
      } catch (IOException e) {
         return null;
      }
   }

   static final void sendMessageFromStack(ScriptState state, int unused) {
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // As in the other component handlers, the high 16 bits of the operand index configArray.
      ModelStore.handleTextCommand(ComponentLookup.getInterfaceComponent(value, (byte)46), InterfaceRegistry.configArray[value >> 16], state, (byte)24);
   }

   static final void pushDefinitionValue(ScriptState state, byte unused) {
      int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = Definitions.frameDefinitions.getDefinition(value, 1791110985).cost * -1172077205;
   }

   static void hideInterface(int componentId, boolean flag, byte unused) {
      InterfaceNode node = ScriptOps3.getAnimationByKey(componentId, flag, -1041135541);
      if(node == null) {
         return;
      }

      node.unlinkAt(541479413);
   }
}
