/**
 * Reads a factory index, a transform-set index and a one-byte argument from a buffer. Each of its
 * four hooks applies that transform set to that factory with the argument, and the hooks differ
 * only in the byte flag they pass. Two static helpers sit beside it. countPlaceableObjects walks a
 * delta-coded object placement stream and counts objects whose definitions report not available.
 * opGetLargestValue replaces a definition id on the script int stack with that definition's
 * highest-weighted model id.
 */
public class EffectHandlerEntry extends CacheEntry2 {
   int targetIndex;
   int handlerIndex;
   int handlerArg;
   static SharedResource sharedResource;
   public static SharedTable sharedTable;

   @Override
   public void refresh() {
      EffectFactory factory = AltConfigHolder.factories[this.targetIndex * 1972246797];
      DefinitionProviderA.transformSets[1205814089 * this.handlerIndex].applyTransformWithFlag(factory, this.handlerArg * 822457887, (byte)-37);
   }

   @Override
   public void run() {
      EffectFactory factory = AltConfigHolder.factories[this.targetIndex * 1972246797];
      DefinitionProviderA.transformSets[1205814089 * this.handlerIndex].applyTransformWithFlag(factory, this.handlerArg * 822457887, (byte)-108);
   }

   /**
    * The buffer order is target short, handler short, then argument byte, so handlerArg is 0 to
    * 255. targetIndex selects the entry in AltConfigHolder.factories and handlerIndex the entry in
    * DefinitionProviderA.transformSets.
    */
   EffectHandlerEntry(Buffer buffer) {
      super(buffer);
      this.targetIndex = buffer.readUnsignedShort((byte)-44) * -1216258619;
      this.handlerIndex = buffer.readUnsignedShort((byte)-121) * 692920057;
      this.handlerArg = buffer.readUnsignedByte((byte)-7) * -1609546273;
   }

   @Override
   public void update(short dummy) {
      EffectFactory factory = AltConfigHolder.factories[this.targetIndex * 1972246797];
      DefinitionProviderA.transformSets[1205814089 * this.handlerIndex].applyTransformWithFlag(factory, this.handlerArg * 822457887, (byte)-24);
   }

   @Override
   public void stop() {
      EffectFactory factory = AltConfigHolder.factories[this.targetIndex * 1972246797];
      DefinitionProviderA.transformSets[1205814089 * this.handlerIndex].applyTransformWithFlag(factory, this.handlerArg * 822457887, (byte)-20);
   }

   /**
    * Returns how many object ids have a placement in the area whose definition reports not
    * available, recording each such id in result.value. The stream is a run of id deltas, each
    * followed by its placement entries, until an id delta of zero.
    */
   public static final int countPlaceableObjects(Region region, byte[] data, int baseX, int baseY, int width, int height, RandomHelper result, RandomHelper helper, int dummy) {
      int count = 0;
      Buffer buffer = new Buffer(data);
      // Ids are delta-coded from -1, so a first delta of 5 gives id 4.
      int objectId = -1;

      while(true) {
         int idDelta = buffer.readLargeSmart(2020551692);
         if (idDelta == 0) {
            return count;
         }

         objectId += idDelta;
         int position = 0;
         int found = 0;

         while(true) {
            // Once this object has been counted, the remaining entries are only skipped.
            if (found != 0) {
               if (0 == buffer.readSmart(615794206)) {
                  break;
               }

               buffer.readUnsignedByte((byte)-42);
               continue;
            }

            int positionDelta = buffer.readSmart(466647120);
            if (positionDelta == 0) {
               break;
            }

            // A zero delta ends the list, so deltas carry an offset of one: deltas 1 then 3 give
            // positions 0 and 2.
            position += positionDelta - 1;
            // The low six bits are the local y and the next six the local x, so position 130 gives
            // y 2 and x 2.
            int localY = position & 63;
            int localX = position >> 6 & 63;
            // The low two bits are the rotation and the rest is the type.
            int attributes = buffer.readUnsignedByte((byte)-14);
            int rotation = attributes & 3;
            int type = attributes >> 2;
            int x = localX + baseX;
            int y = baseY + localY;
            LocDefinition2 definition = region.loadDefinition(objectId, -1069770506);
            int sizeX;
            int sizeY;
            // An odd rotation swaps the definition's x and y sizes for the bounds test.
            if ((rotation & 1) == 0) {
               sizeX = definition.sizeX * -842586607;
               sizeY = -1417908763 * definition.sizeY;
            } else {
               sizeX = -1417908763 * definition.sizeY;
               sizeY = -842586607 * definition.sizeX;
            }

            // The footprint must start before width and height and reach at least 0 with its size
            // added. A placement whose type equals WidgetType.defaultType.id passes only if the
            // preference value is non-zero, the definition has an interaction type, its mode is 1
            // or forceInclude is set.
            if (x < width && y < height && sizeX + x >= 0 && sizeY + y >= 0 && (1321382897 * WidgetType.defaultType.id != type || ClientPreferences.current.component28.getValue(96769355) != 0 || -815249253 * definition.interactionType != 0 || 1 == definition.mode * 1278673345 || definition.forceInclude)) {
               if (!definition.isAvailable(helper, -1962099678)) {
                  result.value = -1914291129 * objectId;
                  ++count;
               }

               // This is set once any placement passes the test, counted or not, so each object id
               // adds at most one and its later entries are only skipped.
               found = 1;
            }
         }
      }
   }

   /**
    * Reads a definition id from the int stack, loads it through ViewFactory.defLoader and writes
    * one model id back in its place.
    */
   static final void opGetLargestValue(ScriptState state, int dummy) {
      int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
      ObjectDefinition3 definition = ViewFactory.defLoader.getDefinitionD(id, -1434817360);
      // The model ids and their weights are indexed in step. Ties keep the earliest index, and an
      // empty or null list pushes primaryModelId.
      if (definition.modelIds != null && definition.modelIds.length > 0) {
         int bestIndex = 0;
         int bestWeight = definition.modelWeights[0];

         // modelWeights must be at least as long as modelIds. Weights 3, 7, 7 select index 1.
         for(int i = 1; i < definition.modelIds.length; ++i) {
            if (definition.modelWeights[i] > bestWeight) {
               bestIndex = i;
               bestWeight = definition.modelWeights[i];
            }
         }

         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = definition.modelIds[bestIndex];
      } else {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = -960939835 * definition.primaryModelId;
      }

   }
}
