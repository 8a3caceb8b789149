/**
 * Loads ObjectDefinition3 records by id from the definitions archive of a CacheStore and keeps
 * them in an ObjectCache. Every getDefinition variant first checks the cache under its lock. On a
 * miss it reads the file under the store's lock, decodes it into a new definition linked back to
 * this loader, and adds that definition to the cache. The two locks are taken one at a time and
 * never nested, so two threads that miss the same id can each decode their own copy. The clear,
 * reset and purge methods empty the cache, while touchMarked and expireEntries act on it in
 * narrower ways.
 */
public class DefinitionLoader {
   CacheStore store;
   /**
    * Every method that touches the cache takes this object's monitor first; the cache is created
    * with 64.
    */
   ObjectCache objectCache = new ObjectCache(64);
   public static ObjectDefinition3 defaultDefinition = new ObjectDefinition3();
   /**
    * Same object as archiveIndex; the constructor sets both.
    */
   ColourSlots colourSlots;
   /** The body slot config (colourSlots) as the render animation definitions read it. */
   ColourSlots archiveIndex;

   public void clear() {
      synchronized(objectCache) {
         objectCache.clear(1869929891);
      }
   }

   /**
    * The byte argument is ignored; the result is the same as getDefinition(int).
    */
   public ObjectDefinition3 getDefinition(int id, byte unused) {
      return getDefinition(id);
   }

   /**
    * Drops the shared loader's cached definitions (ViewFactory.defLoader), so they are read again;
    * a changed var runs it before its client setting is applied (ProgressStage.applyDefinitionValue).
    * What the call refreshes is read from its name alone: no other caller or body shows it.
    */
   static void refreshDefinitions(int unused) {
      if (ViewFactory.defLoader != null) {
         ViewFactory.defLoader.clear();
      }
   }

   /** The definition of id from the shared loader (ViewFactory.defLoader), loading it when not cached. */
   public static ObjectDefinition3 findDefinitionById(int id, byte unused) {
      // Unlike refreshDefinitions, this does not check for a null shared loader, so
      // ViewFactory.defLoader must be set before this is called.
      return ViewFactory.defLoader.getDefinition(id);
   }

   public ObjectDefinition3 getDefinition(int id) {
      synchronized(objectCache) {
         ObjectDefinition3 result = (ObjectDefinition3) objectCache.get(id);
         if(null != result) {
            return result;
         }
      }
      byte[] data;
      synchronized(store) {
         // When store cannot give the file, this yields null. The definition is still built,
         // cached and returned, with its default fields.
         data = store.getFile(646641047 * ConfigArchive.DEFINITIONS.archiveId, id, 347845808);
      }
      ObjectDefinition3 definition = new ObjectDefinition3();
      definition.definitionLoader = this;
      if (data != null) {
         definition.readAllOpcodes(new Buffer(data), (byte)-81);
      }
      synchronized(objectCache) {
         // Added even when data was null, so a missing id is not looked up in store again until
         // the cache drops it.
         objectCache.add(definition, id);
      }
      return definition;
   }

   /**
    * Same as clear(), reset() and purge(): each of them empties the whole cache.
    */
   public void clearAll(int dummy) {
      synchronized(objectCache) {
         objectCache.clear(2141699819);
      }
   }

   public DefinitionLoader(OpCode opCode, Language language, CacheStore configStore, ColourSlots loader) {
      store = configStore;
      // Asks store for the whole definitions group up front, before any getDefinition call reads
      // from it.
      store.requestGroup(ConfigArchive.DEFINITIONS.archiveId * 646641047, (byte) -3);
      // opCode and language are not kept.
      colourSlots = archiveIndex = loader;
   }

   /**
    * Passes touchMarked to the cache instead of clearing it; clearSoftAll does the same.
    */
   public void clearSoft(byte dummy) {
      synchronized(objectCache) {
         objectCache.touchMarked(1537249763);
      }
   }

   public void purge() {
      synchronized(objectCache) {
         objectCache.clear(1878892697);
      }
   }

   /**
    * Same steps as getDefinition(int); only the extra argument passed to getFile and
    * readAllOpcodes differs.
    */
   public ObjectDefinition3 getDefinitionB(int id) {
      synchronized(objectCache) {
         ObjectDefinition3 result = (ObjectDefinition3) objectCache.get(id);
         if(null != result) {
            return result;
         }
      }
      byte[] data;
      synchronized(store) {
         data = store.getFile(646641047 * ConfigArchive.DEFINITIONS.archiveId, id, -190952903);
      }
      ObjectDefinition3 definition = new ObjectDefinition3();
      definition.definitionLoader = this;
      if (data != null) {
         definition.readAllOpcodes(new Buffer(data), (byte)-83);
      }
      synchronized(objectCache) {
         objectCache.add(definition, id);
      }
      return definition;
   }

   public ObjectDefinition3 getDefinitionC(int id) {
      synchronized(objectCache) {
         ObjectDefinition3 result = (ObjectDefinition3) objectCache.get(id);
         if(null != result) {
            return result;
         }
      }
      byte[] data;
      synchronized(store) {
         data = store.getFile(646641047 * ConfigArchive.DEFINITIONS.archiveId, id, 647678875);
      }
      ObjectDefinition3 definition = new ObjectDefinition3();
      definition.definitionLoader = this;
      if(data != null) {
         definition.readAllOpcodes(new Buffer(data), (byte)-4);
      }
      synchronized(objectCache) {
         objectCache.add(definition, id);
      }
      return definition;
   }

   /**
    * Despite its name, this stores nothing. As in removeDefinition, id goes to expireEntries, and
    * cache is not read.
    */
   public void putDefinition(int id, int cache) {
      synchronized(objectCache) {
         objectCache.expireEntries(id, -600142866);
      }
   }

   public void reset() {
      synchronized(objectCache) {
         objectCache.clear(2103935989);
      }
   }

   public ObjectDefinition3 getDefinitionD(int id, int dummy) {
      synchronized(objectCache) {
         ObjectDefinition3 result = (ObjectDefinition3) objectCache.get(id);
         if(null != result) {
            return result;
         }
      }
      byte[] data;
      synchronized(store) {
         data = store.getFile(646641047 * ConfigArchive.DEFINITIONS.archiveId, id, -659874747);
      }
      ObjectDefinition3 definition = new ObjectDefinition3();
      definition.definitionLoader = this;
      if(data != null) {
         definition.readAllOpcodes(new Buffer(data), (byte)-109);
      }
      synchronized(objectCache) {
         objectCache.add(definition, id);
      }
      return definition;
   }

   public void removeDefinition(int id) {
      synchronized(objectCache) {
         objectCache.expireEntries(id, -1257885336);
      }
   }

   public void clearSoftAll() {
      synchronized(objectCache) {
         objectCache.touchMarked(1537249763);
      }
   }

   static final void setClientShorts(ScriptState script, int dummy) {
      // Removes two ints at once. The lower slot is read into zoomLow and the slot above it into
      // zoomHigh, so zoomLow is the value that was pushed first.
      script.intStackSize -= 1977707898;
      // The cast keeps the low 16 bits. For example, 40000 becomes -25536, which is not positive
      // and so falls back to 256.
      client.zoomLow = (short)script.intStack[-117934955 * script.intStackSize];
      if(client.zoomLow <= 0) {
         client.zoomLow = 256;
      }
      client.zoomHigh = (short)script.intStack[1 + script.intStackSize * -117934955];
      if(client.zoomHigh <= 0) {
         // Each value falls back on its own, so a zoomHigh of 0 becomes 320 while a valid zoomLow
         // is kept.
         client.zoomHigh = 320;
      }
   }

   /**
    * Reads one update per listed slot in four passes: active slots with skip bit 0 clear, active
    * with it set, inactive with it set, then inactive with it clear. In each pass a 0 bit starts a
    * skip run, and every skipped slot gets bit 1 set in skipFlags. A 1 bit reads that slot's
    * update.
    */
   static final void readPackedStates(BitBuffer data, byte dummy) {
      // number of following entries that are skipped without an update
      int remaining = 0;
      // Each pass starts with markBitPosition and ends with alignToByteAt, so every pass after the
      // first begins on a byte boundary.
      data.markBitPosition((byte)41);
      int i;
      for(i = 0; i < -1498237017 * EntityUpdateState.activeCount; ++i) {
         int state = EntityUpdateState.activeIndices[i];
         if(0 == (EntityUpdateState.skipFlags[state] & 1)) {
            if(remaining > 0) {
               remaining--;
               EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
            } else {
               if(0 == data.readBitsValue(1, -1822469360)) {
                  // The current slot is skipped as well, so a run length of 2 skips three slots:
                  // this one and the next two.
                  remaining = BitCounts.readVarLength(data, -29932964);
                  EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
               } else {
                  ActiveEntityUpdate.read(data, state, -1404030056);
               }
            }
         }
      }
      data.alignToByteAt(2140028306);
      if(0 != remaining) {
         // A skip run must end inside its own pass; a run still counting when the pass ends throws
         // here.
         throw new RuntimeException();
      }
      data.markBitPosition((byte) 65);
      for(i = 0; i < EntityUpdateState.activeCount * -1498237017; ++i) {
         int state = EntityUpdateState.activeIndices[i];
         if(0 != (EntityUpdateState.skipFlags[state] & 1)) {
            if(remaining > 0) {
               remaining--;
               EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
            } else {
               if(0 == data.readBitsValue(1, -1997908794)) {
                  remaining = BitCounts.readVarLength(data, 156652788);
                  EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
               } else {
                  ActiveEntityUpdate.read(data, state, 199610612);
               }
            }
         }
      }
      data.alignToByteAt(2141924024);
      if(remaining != 0) {
         throw new RuntimeException();
      }
      data.markBitPosition((byte) -47);
      for(i = 0; i < -1492373117 * EntityUpdateState.inactiveCount; ++i) {
         int state = EntityUpdateState.inactiveIndices[i];
         if(0 != (EntityUpdateState.skipFlags[state] & 1)) {
            if(remaining > 0) {
               remaining--;
               EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
            } else {
               if(data.readBitsValue(1, -1751926229) == 0) {
                  remaining = BitCounts.readVarLength(data, -295134508);
                  EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
               } else {
                  // For inactive slots, a true result from the update also marks the slot as
                  // skipped.
                  if(InactiveEntityUpdate.read(data, state, (byte)5)) {
                     EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
                  }
               }
            }
         }
      }
      data.alignToByteAt(2127508580);
      if(remaining != 0) {
         throw new RuntimeException();
      }
      data.markBitPosition((byte) -55);
      for(i = 0; i < -1492373117 * EntityUpdateState.inactiveCount; ++i) {
         int state = EntityUpdateState.inactiveIndices[i];
         if(0 == (EntityUpdateState.skipFlags[state] & 1)) {
            if(remaining > 0) {
               remaining--;
               EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
            } else {
               if(data.readBitsValue(1, -1661639777) == 0) {
                  remaining = BitCounts.readVarLength(data, 1896611110);
                  EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
               } else {
                  if(InactiveEntityUpdate.read(data, state, (byte)5)) {
                     EntityUpdateState.skipFlags[state] = (byte) (2 | EntityUpdateState.skipFlags[state]);
                  }
               }
            }
         }
      }
      data.alignToByteAt(2120468563);
      if(0 != remaining) {
         throw new RuntimeException();
      }
      // rebuild the index lists from the entity slots
      EntityUpdateState.activeCount = 0;
      EntityUpdateState.inactiveCount = 0;
      // Slot 0 is never listed. The shift moves bit 1 into bit 0, so a flag of 2 becomes 1 and a
      // flag of 1 becomes 0. A slot marked in this call is therefore read in the other pass of its
      // group on the next call.
      for(i = 1; i < 2048; ++i) {
         EntityUpdateState.skipFlags[i] = (byte)(EntityUpdateState.skipFlags[i] >> 1);
         // A slot with an entity goes to the active list and any other slot to the inactive list,
         // both in rising slot order.
         if(null != client.entities[i]) {
            EntityUpdateState.activeIndices[(EntityUpdateState.activeCount += 1219657751) * -1498237017 - 1] = i;
         } else {
            EntityUpdateState.inactiveIndices[(EntityUpdateState.inactiveCount -= 738630357) * -1492373117 - 1] = i;
         }
      }
   }

}
