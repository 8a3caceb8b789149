/**
 * Tests whether a data source and a key binding set meet a stored type, minimum level and list of
 * required values; the three check methods repeat the same logic. The class also holds static
 * script ops, a percent-decoder for strings and a console history picker, none of which use its
 * instance fields.
 */
public class EntryCondition implements Condition {
   int[] requiredValues;
   int type;
   int minLevel;
   static ObjectSpawnState[] spawnStates;

   EntryCondition(int decoder, int value1, int[] value2) {
      type = -1785334613 * decoder;
      minLevel = value1 * -1863125239;
      requiredValues = value2;
   }

   @Override
   public boolean isSatisfied(DataSource buffer, InputEvent[] preCheck, int preCheckLength, KeyBindings context, int dummy) {
      // With no source, the condition holds only when type is -1, and no level or value checks are
      // made.
      if(buffer == null) {
         if(-884578813 * type != -1) {
            return false;
         }
      } else {
         if(type * -884578813 != buffer.readL((byte) 1)) {
            return false;
         }
         if(1302841145 * minLevel > buffer.readWithArg(-1685051850)) {
            return false;
         }
         int[] values = this.requiredValues;
         // An empty requiredValues array passes; otherwise each value must be found in context.
         for(int i = 0; i < values.length; ++i) {
            boolean satisfied = context.contains(values[i], -117934955);
            if(!satisfied) {
               return false;
            }
         }
      }
      return true;
   }

   @Override
   public boolean isSatisfiedFast(DataSource buffer, InputEvent[] preCheck, int preCheckLength, KeyBindings context) {
      if(buffer == null) {
         if(-884578813 * type != -1) {
            return false;
         }
      } else {
         if(type * -884578813 != buffer.readL((byte) 1)) {
            return false;
         }
         if(1302841145 * minLevel > buffer.readWithArg(1909478734)) {
            return false;
         }
         int[] values = this.requiredValues;
         for(int i = 0; i < values.length; ++i) {
            boolean satisfied = context.contains(values[i], -117934955);
            if(!satisfied) {
               return false;
            }
         }
      }
      return true;
   }

   @Override
   public boolean isSatisfiedStrict(DataSource buffer, InputEvent[] preCheck, int preCheckLength, KeyBindings context) {
      if(buffer == null) {
         if(-884578813 * type != -1) {
            return false;
         }
      } else {
         if(type * -884578813 != buffer.readL((byte) 1)) {
            return false;
         }
         if(1302841145 * minLevel > buffer.readWithArg(-715598584)) {
            return false;
         }
         int[] values = this.requiredValues;
         for(int i = 0; i < values.length; ++i) {
            boolean satisfied = context.contains(values[i], -117934955);
            if(!satisfied) {
               return false;
            }
         }
      }
      return true;
   }

   static final void pushObjectId(ScriptState script, int dummy) {
      CameraPath target = script.useSecondary ? script.secondaryPath : script.primaryPath;
      Component2 component = target.component;
      // Pushes -1 when findParent returns null, otherwise the id of the component it found.
      Component2 child = WidgetScriptOps.findParent(target.config, component, -1965712382);
      script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = null == child ? -1 : child.id * -1982078391;
   }

   static final void pushClientValue(ScriptState script, byte dummy) {
      script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = ServerSettings.currentServer.worldId * -146662705;
   }

   /**
    * Decodes %XX escapes, and turns '+' into a space; other characters pass through. A '%' with
    * fewer than two characters after it, or with a non-hex character in either place, is kept as a
    * literal '%', and the characters after it are read as normal text. So "%4G" stays "%4G", and a
    * trailing "%4" stays "%4".
    */
   public static String urlDecode(String raw, byte dummy) {
      StringBuilder result = new StringBuilder();
      int length = raw.length();
      for(int i = 0; i < length; ++i) {
         char c = raw.charAt(i);
         if(c == '%' && length > 2 + i) {
            char hex1 = raw.charAt(i + 1);
            int high;
            if(hex1 >= '0' && hex1 <= '9') {
               high = hex1 - '0';
            } else if(hex1 >= 'a' && hex1 <= 'f') {
               high = hex1 + 10 - 'a';
            } else if(hex1 >= 'A' && hex1 <= 'F') {
               high = hex1 + 10 - 'A';
            } else {
               result.append('%');
               continue;
            }
            high *= 16;
            char hex2 = raw.charAt(i + 2);
            if(hex2 >= '0' && hex2 <= '9') {
               high += hex2 - '0';
            } else if(hex2 >= 'a' && hex2 <= 'f') {
               high += hex2 + 10 - 'a';
            } else if(hex2 >= 'A' && hex2 <= 'F') {
               high += hex2 + 10 - 'A';
            } else {
               result.append('%');
               continue;
            }
            // A decoded byte of 0, or one that isPrintableByte rejects, is dropped, but its two
            // hex digits are still consumed. So "%00" produces nothing.
            if(0 != high && VarpTableKindZero.isPrintableByte((byte)high, -1497153266)) {
               result.append(ChatSettings.decodeCp1252Char((byte)high, (short) -5673));
            }
            i += 2;
         } else if(c == '+') {
            result.append(' ');
         } else {
            result.append(c);
         }
      }
      return result.toString();
   }

   /**
    * With a historyIndex n above 0, copies the n-th history line containing "--> " into inputText,
    * counting from the start of the array. If fewer lines match, inputText keeps its old value.
    * Every history entry must be non-null.
    */
   static void selectChatLine(int dummy) {
      if(-178864783 * ConsoleState.historyIndex > 0) {
         int count = 0;
         for(int i = 0; i < ConsoleState.history.length; ++i) {
            if(ConsoleState.history[i].indexOf("--> ") != -1) {
               count++;
               if(count == -178864783 * ConsoleState.historyIndex) {
                  // text after the "> " marker
                  ConsoleState.inputText = ConsoleState.history[i].substring(ConsoleState.history[i].indexOf(62) + 2);
                  break;
               }
            }
         }
      } else {
         ConsoleState.inputText = "";
      }
   }

   static final void executeTwoIntCall(ScriptState script, short dummy) {
      // Removes two ints. The one pushed first becomes the first argument, and 0 is passed as the
      // third.
      script.intStackSize -= 1977707898;
      ScriptActions.execute(script.intStack[-117934955 * script.intStackSize], script.intStack[script.intStackSize * -117934955 + 1], 0, -1463508974);
   }
}
