/*
 * Defines a fixed set of identifiable mode constants, built in a static block, each storing its
 * code in scaled form. getCode, getValue and getId apply one multiplier, so all three return the
 * same number. values() lists every constant for lookups, and executeWindowCommand pops a
 * component value from the script stack and passes the matching component and config to
 * Dispatcher.popIntToField.
 */
import java.awt.Frame;

public class WindowMode2 implements Identifiable {
   public static WindowMode2 MODE_3;
   public static WindowMode2 MODE_NEG_3;
   static WindowMode2 MODE_2;
   static WindowMode2 MODE_30;
   static WindowMode2 MODE_4;
   static WindowMode2 MODE_34;
   static WindowMode2 MODE_6;
   static WindowMode2 MODE_7;
   static WindowMode2 MODE_8;
   static WindowMode2 MODE_9;
   public static WindowMode2 MODE_NEG_2;
   static WindowMode2 MODE_20;
   static WindowMode2 MODE_21;
   static WindowMode2 MODE_38;
   static WindowMode2 MODE_31;
   static WindowMode2 MODE_32;
   static WindowMode2 MODE_33;
   static WindowMode2 MODE_5;
   static WindowMode2 MODE_10;
   int code;
   public static Frame frame;

   static {
      // This block must stay above the DEFAULT and SELECTED declarations, because static
      // initializers run in textual order; placed below them, both would be bound to null.
      MODE_NEG_2 = new WindowMode2(-2);
      MODE_NEG_3 = new WindowMode2(-3);
      MODE_2 = new WindowMode2(2);
      MODE_3 = new WindowMode2(3);
      MODE_4 = new WindowMode2(4);
      MODE_5 = new WindowMode2(5);
      MODE_6 = new WindowMode2(6);
      MODE_7 = new WindowMode2(7);
      MODE_8 = new WindowMode2(8);
      MODE_9 = new WindowMode2(9);
      MODE_10 = new WindowMode2(10);
      MODE_20 = new WindowMode2(20);
      MODE_21 = new WindowMode2(21);
      MODE_30 = new WindowMode2(30);
      MODE_31 = new WindowMode2(31);
      MODE_32 = new WindowMode2(32);
      MODE_33 = new WindowMode2(33);
      MODE_34 = new WindowMode2(34);
      MODE_38 = new WindowMode2(38);
   }

   /** DEFAULT (-2) is the mode before any login request, SELECTED (-3) the one while a request awaits its reply. */
   static final WindowMode2 DEFAULT = MODE_NEG_2, SELECTED = MODE_NEG_3;

   public static WindowMode2[] values() {
      // Builds a new array on each call holding all 19 constants, once each, in an order unrelated
      // to their codes, so an index into it never stands for a code.
      return new WindowMode2[]{MODE_31, MODE_NEG_3, MODE_3, MODE_6, MODE_30, MODE_21, MODE_32, MODE_9, MODE_NEG_2, MODE_33, MODE_34, MODE_2, MODE_10, MODE_7, MODE_38, MODE_20, MODE_4, MODE_8, MODE_5};
   }

   WindowMode2(int code) {
      this.code = code * 1816666007;
   }

   @Override
   public int getCode(int unused) {
      return this.code * -428060633;
   }

   @Override
   public int getValue() { return this.code * -428060633; }

   @Override
   public int getId() {
      return this.code * -428060633;
   }

   static final void executeWindowCommand(ScriptState script, int unused) {
      int componentValue = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
      // componentValue >> 16 selects the config: for 0x00050003 the index is 5, while the whole
      // value goes to getInterfaceComponent.
      Dispatcher.popIntToField(ComponentLookup.getInterfaceComponent(componentValue, (byte)72), CacheEntry.componentConfigs[componentValue >> 16], script, -596339447);
   }
}
