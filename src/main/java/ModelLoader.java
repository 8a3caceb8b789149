/**
 * Serves object definitions and loadable resources from a cache store, keeping each in an
 * in-memory ObjectCache so later lookups skip the store. A definition lookup reads and decodes the
 * file on a miss and caches the result. A resource lookup registers a placeholder at once and
 * returns it only once it reports loaded. The constructor picks the store's last archive as the
 * group getMorph reads. Each cache and the store has its own lock, and no method here holds two at
 * once.
 */
public class ModelLoader {
   CacheStore cacheStore;
   LoaderHolder sourceLoader;
   ObjectCache definitionCache = new ObjectCache(64);
   ObjectCache objectCache = new ObjectCache(100);
   static int sharedCounter;
   /**
    * What the sequences' opcode 24 resolves its interleave sets through while decoding: this loader,
    * whose constructor loads the last group of the sequence archive, where they are kept.
    */
   ModelLoader morphLoader = this;
   /**
    * Stays -1 when no store is given, and also ends at -1 if the store reports no archives;
    * getMorph treats any negative value as nothing to read.
    */
   int morphGroup = -1;

   public void clearCaches() {
      synchronized(this.definitionCache) {
         // Each cache gets the same touchMarked pass under its own lock, so a lookup on one cache
         // never waits on the other.
         this.definitionCache.touchMarked(1537249763);
      }

      synchronized(this.objectCache) {
         this.objectCache.touchMarked(1537249763);
      }

   }

   public ObjectDefinition getDefinition(int id, int unused) {
      ObjectDefinition definition;
      synchronized(this.definitionCache) {
         definition = (ObjectDefinition)this.definitionCache.get(id);
      }

      if(null != definition) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.cacheStore) {
            // The shared ArchiveIndex splits the id into an archive and a file within it; the
            // constructor initializes it only when a store is given.
            data = this.cacheStore.getFile(ArchiveIndex.indexes.getArchiveId(id, 1091964951), ArchiveIndex.indexes.getFileId(id, -2025048670), 426051348);
         }

         // A definition is built even when the store returned null: decode is skipped but
         // postDecode still runs, so a missing file yields a default definition that is cached
         // like any other.
         definition = new ObjectDefinition();
         definition.id = id * 529800361;
         definition.loader = this;
         if(null != data) {
            definition.decode(new Buffer(data), -1825064245);
         }

         definition.postDecode(-343079486);
         // The cache lock was released during the read, so two threads missing on the same id can
         // each decode one; each returns the object it built.
         synchronized(this.definitionCache) {
            this.definitionCache.add(definition, id);
            return definition;
         }
      }
   }

   public CachedResource getCachedObject(int id, int unused) {
      CachedResource resource;
      synchronized(this.objectCache) {
         resource = (CachedResource)this.objectCache.get(id);
         // On a miss a placeholder is added before it has loaded, so later calls for the same id
         // reuse that one instance.
         if(resource == null) {
            resource = new CachedResource(id);
            this.objectCache.add(resource, id);
         }

         // Callers get null until the resource reports loaded; the entry stays cached, so asking
         // again returns the same instance once it has.
         if(!resource.isLoaded((byte)28)) {
            return null;
         }
      }

      return resource;
   }

   public void clearCacheEntries(int unused) {
      synchronized(this.definitionCache) {
         this.definitionCache.clear(1958220230);
      }

      synchronized(this.objectCache) {
         this.objectCache.clear(2092550225);
      }

   }

   public void removeCacheEntry(int count, int unused) {
      synchronized(this.definitionCache) {
         this.definitionCache.expireEntries(count, -1781849594);
      }

      synchronized(this.objectCache) {
         this.objectCache.expireEntries(count, -1484043730);
      }

   }

   public ModelLoader(OpCode opCode, Language language, CacheStore cacheStore, CacheStore firstStore, CacheStore secondStore, LoaderHolder sourceLoader) {
      this.cacheStore = cacheStore;
      this.sourceLoader = sourceLoader;
      if(this.cacheStore != null) {
         // A store reporting 5 archives gives morphGroup 4, and that archive is loaded here before
         // any getMorph call reads from it.
         int lastArchive = this.morphGroup = this.cacheStore.getArchiveCount(-506480351) - 1;
         ArchiveIndex.indexes.initialize((byte) -30);
         this.cacheStore.loadArchive(lastArchive, (byte) -28);
      }

      // Runs whether or not a store was given, so firstStore and secondStore are passed on even
      // for a loader built without one.
      AccessorOwner.setTargets(firstStore, secondStore, 2, -38226544);
   }

   /** The interleave set in file id of the last group of the sequence archive (see MorphDefinition). */
   public MorphDefinition getMorph(int id, int unused) {
      byte[] data = null;
      // Without a store or with a negative morphGroup no read happens, and a MorphDefinition is
      // still built from null data.
      if (this.cacheStore != null && this.morphGroup >= 0) {
         synchronized(this.cacheStore) {
            data = this.cacheStore.getFile(this.morphGroup, id, 0);
         }
      }
      return new MorphDefinition(data);
   }

   public ObjectDefinition getDefinitionCopy(int id) {
      ObjectDefinition definition;
      synchronized(this.definitionCache) {
         definition = (ObjectDefinition)this.definitionCache.get(id);
      }

      if(null != definition) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.cacheStore) {
            data = this.cacheStore.getFile(ArchiveIndex.indexes.getArchiveId(id, 1488028687), ArchiveIndex.indexes.getFileId(id, -1746102183), 1723272605);
         }

         definition = new ObjectDefinition();
         definition.id = id * 529800361;
         definition.loader = this;
         if(null != data) {
            definition.decode(new Buffer(data), -1825064245);
         }

         definition.postDecode(-1357224495);
         synchronized(this.definitionCache) {
            this.definitionCache.add(definition, id);
            return definition;
         }
      }
   }

   /** The frame set of group id, as getCachedObject gives it; null until it has loaded. */
   public CachedResource getModel(int id, int unused) {
      return getCachedObject(id, unused);
   }

   public CachedResource getCachedObjectCopy(int id) {
      CachedResource resource;
      synchronized(this.objectCache) {
         resource = (CachedResource)this.objectCache.get(id);
         if(resource == null) {
            resource = new CachedResource(id);
            this.objectCache.add(resource, id);
         }

         if(!resource.isLoaded((byte)28)) {
            return null;
         }
      }

      return resource;
   }

   public CachedResource getCachedObjectAlt(int id) {
      CachedResource resource;
      synchronized(this.objectCache) {
         resource = (CachedResource)this.objectCache.get(id);
         if(resource == null) {
            resource = new CachedResource(id);
            this.objectCache.add(resource, id);
         }

         if(!resource.isLoaded((byte)28)) {
            return null;
         }
      }

      return resource;
   }

   public void clearAllCaches(byte unused) {
      synchronized(this.definitionCache) {
         this.definitionCache.touchMarked(1537249763);
      }

      synchronized(this.objectCache) {
         this.objectCache.touchMarked(1537249763);
      }

   }

   public void removeEntryById(int count) {
      synchronized(this.definitionCache) {
         this.definitionCache.expireEntries(count, -729766905);
      }

      synchronized(this.objectCache) {
         this.objectCache.expireEntries(count, -1725743226);
      }

   }

   public void clearCacheValues() {
      synchronized(this.definitionCache) {
         this.definitionCache.clear(1957760854);
      }

      synchronized(this.objectCache) {
         this.objectCache.clear(1894027224);
      }

   }

   // Rotates a coordinate within the 0..4095 range by a quarter-turn orientation.
   public static int rotateCoordinate(int x, int y, int rotation, byte unused) {
      // Masking keeps the low two bits, so rotation 5 acts as 1 and -1 acts as 3; with x 100,
      // orientation 1 gives 4095 - 100 = 3995, and orientation 3 returns x unchanged.
      int orientation = rotation & 3;
      if(orientation == 0) {
         return y;
      } else if(1 == orientation) {
         return 4095 - x;
      } else if(2 == orientation) {
         return 4095 - y;
      } else {
         return x;
      }
   }

}
