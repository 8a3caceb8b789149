/*
 * Drives audio output on its own thread. Each pass fetches the owner's channel map, pumps every
 * AudioStreamer of each channel whose boolFlag is clear, then sleeps 10 ms, repeating until the
 * owner's stopRequested flag is set. Any Exception ends the loop for good after it is reported
 * through MapPosition.reportError and printed. runUpdateLoop and its B, C and D forms repeat run
 * with different int arguments. The static members are separate helpers: a wave-table generator,
 * script-stack handlers, a long-keyed sort and a key lookup.
 */
import java.util.HashMap;
import java.util.Set;

class UpdateLoopRunnable implements Runnable {
   MixerBufferPool owner;

   @Override
	public void run() {
      try {
         // stopRequested is checked only between passes, so a stop takes effect after the current
         // pass and its sleep.
         while (!this.owner.stopRequested) {
            // The map is read again on each pass, so channels that are added or removed show up on
            // the next pass.
            HashMap channels = this.owner.getChannelMap(-195686796);

            for (DecodeMode channel : (Set<DecodeMode>)channels.keySet())
            {
               // Channels with boolFlag set are skipped for this pass but stay in the map.
               if (channel.boolFlag) {
                  continue;
               }

               // If a key maps to null, reading its length throws, and the catch below ends the
               // loop.
               AudioStreamer[] streams = (AudioStreamer[])(AudioStreamer[])channels.get(channel);

               for(int i = 0; i < streams.length; ++i) {
                  streams[i].pumpStream(1758161180);
               }
            }

            BufferSlicer.sleep(10L);
         }
      } catch (Exception exception) {
         MapPosition.reportError((String)null, exception, 1379133189);
         exception.printStackTrace();
      }

   }

   UpdateLoopRunnable(MixerBufferPool owner) {
      this.owner = owner;
   }

	public void runUpdateLoop() {
      try {
         while (!this.owner.stopRequested) {
            HashMap channels = this.owner.getChannelMap(-581128007);

            for (DecodeMode channel : (Set<DecodeMode>)channels.keySet())
            {
               if (channel.boolFlag) {
                  continue;
               }

               AudioStreamer[] streams = (AudioStreamer[])(AudioStreamer[])channels.get(channel);

               for(int i = 0; i < streams.length; ++i) {
                  streams[i].pumpStream(2024195474);
               }
            }

            BufferSlicer.sleep(10L);
         }
      } catch (Exception exception) {
         MapPosition.reportError((String)null, exception, 1658118650);
         exception.printStackTrace();
      }

   }

	public void runUpdateLoopB() {
      try {
         while (!this.owner.stopRequested) {
            HashMap channels = this.owner.getChannelMap(-1725750787);

            for (DecodeMode channel : (Set<DecodeMode>)channels.keySet())
            {
               if (channel.boolFlag) {
                  continue;
               }

               AudioStreamer[] streams = (AudioStreamer[])(AudioStreamer[])channels.get(channel);

               for(int i = 0; i < streams.length; ++i) {
                  streams[i].pumpStream(-142000786);
               }
            }

            BufferSlicer.sleep(10L);
         }
      } catch (Exception exception) {
         MapPosition.reportError((String)null, exception, 1683425031);
         exception.printStackTrace();
      }

   }

	public void runUpdateLoopC() {
      try {
         while (!this.owner.stopRequested) {
            HashMap channels = this.owner.getChannelMap(628974016);

            for (DecodeMode channel : (Set<DecodeMode>)channels.keySet())
            {
               if (channel.boolFlag) {
                  continue;
               }

               AudioStreamer[] streams = (AudioStreamer[])(AudioStreamer[])channels.get(channel);

               for(int i = 0; i < streams.length; ++i) {
                  streams[i].pumpStream(1788809495);
               }
            }

            BufferSlicer.sleep(10L);
         }
      } catch (Exception exception) {
         MapPosition.reportError((String)null, exception, 1022122073);
         exception.printStackTrace();
      }

   }

	public void runUpdateLoopD() {
      try {
         while (!this.owner.stopRequested) {
            HashMap channels = this.owner.getChannelMap(-276925567);

            for (DecodeMode channel : (Set<DecodeMode>)channels.keySet())
            {
               if (channel.boolFlag) {
                  continue;
               }

               AudioStreamer[] streams = (AudioStreamer[])(AudioStreamer[])channels.get(channel);

               for(int i = 0; i < streams.length; ++i) {
                  streams[i].pumpStream(-381895303);
               }
            }

            BufferSlicer.sleep(10L);
         }
      } catch (Exception exception) {
         MapPosition.reportError((String)null, exception, 1738134467);
         exception.printStackTrace();
      }

   }

   static void initSharedIntArray(byte unused) {
      // Stores the generated table in the static HashState.waveTable, replacing any earlier one.
      HashState.waveTable = WaveGenerator.generate(2048, 35, 8, 8, 4, 0.4F, true, (byte) 19);
   }

   static final void setComponentFlag(Component2 view, ComponentConfig config, ScriptState state, byte flag) {// 0/1 = false, true...
      // Pops one int; only exactly 1 gives true, so 0, 2 or -1 all give false, and the component
      // is then refreshed.
      view.flagged = state.intStack[-117934955 * (state.intStackSize -= -1158629699)] == 1;
      CameraTools.refresh(view, 1481191054);
   }

   static final void pushObjectCount(ScriptState state, int unused) {
      // Pops one object, which must be a ScriptCoord, and pushes its level onto the int stack.
      ScriptCoord node = (ScriptCoord)state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = node.level * -338946299;
   }

   static final void pushStateFromStack(ScriptState state, byte unused) {
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.activeEntity.getNegatedHeightAt(185412234);
   }

   public static void sortLongsWithObjects(long[] keys, Object[] values, int unused) {
      // Sorts the whole range 0 to keys.length - 1; for an empty array that range is 0 to -1.
      EntityRangeSorter.sortRange(keys, values, 0, keys.length - 1, 785335169);
   }

   static void setCurrentSource(SourceMode source, int unused) {
      GameState3.source = source;
      // Clears sourceName with each change of source.
      GameState3.sourceName = null;
   }

   static final void findSlotIndex(ScriptState state, byte unused) {
      // Lowers the stack size past two ints: the definition id at the new size and the key just
      // above it.
      state.intStackSize -= 1977707898;
      KeyValueDefinition definition = Timing.definitionLoader.getById(state.intStack[state.intStackSize * -117934955], -1457786459);
      int key = state.intStack[1 + state.intStackSize * -117934955];
      int result = -1;

      // Linear search that returns the value of the first matching key: keys {3, 7, 7} with values
      // {10, 20, 30} and key 7 give 20, and key 5 gives -1.
      for(int i = 0; i < 1362458959 * definition.count; ++i) {
         if(definition.keys[i] == key) {
            result = definition.values[i];
            break;
         }
      }

      // Pushes the result, -1 when the key is absent, as a single int.
      state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = result;
   }
}
