/**
 * Wraps one scaled int, and provides a script helper that pops a slot index and pushes that slot's
 * value.
 */
public class IntNode extends Node {
   public int value;

   public IntNode(int value) {
      this.value = value * 1961591509;
   }

   static final void pushSlotValue(ScriptState state, byte unused) {
      int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // An index outside client.slots throws ArrayIndexOutOfBoundsException.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = client.slots[index].value * 125206615;
   }
}
