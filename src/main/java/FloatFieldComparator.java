/*
 * Orders AudioStreamer objects by gain, highest first, for use as a Comparator, and also holds two
 * script-stack handlers for component position and friend names.
 */
import java.util.Comparator;

class FloatFieldComparator implements Comparator {
   MixerBufferPool owner;

   @Override
	public boolean equals(Object other) {
      return super.equals(other);
   }

   int compareFloatValues(AudioStreamer a, AudioStreamer b, int unused) {
      float dif = a.getGain(2106999398);

      float gainB = b.getGain(2106999398);


      // Returns 1 when b's gain is larger, so larger gains sort first: gains of 0.5 for a and 0.8
      // for b give 1, placing b ahead; if either gain is NaN, both tests fail and the result is 0.
      if(gainB > dif) {
         return 1;
      } else if(gainB < dif) {
         return -1;
      } else {
         return 0;
      }
   }

   @Override
	public int compare(Object a, Object b) {
      // Casts without checks, so any argument that is not an AudioStreamer throws
      // ClassCastException.
      return compareFloatValues((AudioStreamer) a, (AudioStreamer) b, -709888489);
   }

   /**
    * compareFloatValuesB and compareFloatValuesC repeat the same descending-gain test.
    */
   int compareFloatValuesB(AudioStreamer a, AudioStreamer b) {
      float dif = a.getGain(2106999398);

      float gainB = b.getGain(2106999398);


      if(gainB > dif) {
         return 1;
      } else if(gainB < dif) {
         return -1;
      } else {
         return 0;
      }
   }

   FloatFieldComparator(MixerBufferPool owner) {
      this.owner = owner;
   }

	public int compareObjects(Object a, Object b) {
      return this.compareFloatValues((AudioStreamer)a, (AudioStreamer)b, -751643926);
   }

	public boolean equalsDelegate(Object other) {
      return super.equals(other);
   }

	public int compareObjectsB(Object a, Object b) {
      return compareFloatValues((AudioStreamer) a, (AudioStreamer) b, -2105624480);
   }

   int compareFloatValuesC(AudioStreamer a, AudioStreamer b) {
      float dif = a.getGain(2106999398);

      float gainB = b.getGain(2106999398);


      if(gainB > dif) {
         return 1;
      } else if(gainB < dif) {
         return -1;
      } else {
         return 0;
      }
   }

   static final void setComponentPosition(Component2 component, ComponentConfig config, ScriptState state, short unused) {
      // Pops the top int into positionX and the next into positionY, each stored times a field
      // multiplier.
      component.positionX = state.intStack[-117934955 * (state.intStackSize -= -1158629699)] * -213806219;
      component.positionY = state.intStack[(state.intStackSize -= -1158629699) * -117934955] * -744261261;
   }

   static final void pushPlayerName(ScriptState state, int unused) {
      // Pops the friend index; the result then goes into the newly pushed top object slot.
      int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      // Pushes the empty string before the friend list has loaded (state 2) or when the index is
      // at or past friendCount.
      if(client.friendListState * 995972985 == 2 && index < client.friendCount * -1864493739) {
         state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = client.friends[index].name;
      } else {
         state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
      }

   }
}
