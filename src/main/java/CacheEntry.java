/*
 * Implements a synchronized key-value cache. A HashMap maps keys to CacheEntry3 objects, an access
 * queue orders them by access time, and, when a capacity is set, an expiry queue orders them by
 * each entry's expiry key. Each public lookup, store and removal first sweeps out entries older
 * than the time-to-live when one is set, then works on the map. updateEntry keeps both queues in
 * step by unlinking an entry, restamping it and relinking it, and a full bounded cache evicts the
 * expiry queue's head before inserting. The class also holds shared interface arrays and static
 * helpers for script opcodes, tooltip drawing and radix checks.
 */
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Stored numeric fields are multiplier-encoded; every read and write applies the matching constant.
public final class CacheEntry {
    /** The cache index whose checksum the login reports in this class's place. */
    static StoreEntry setting;
    /** The cache archive LoadingStateManager opens for it. */
    static CacheStore entryStore;
    /** entryStore under the name the streamed loads (RenderBenchmark.requestLoad) give it. */
    static CacheStore store;
    /** How far overlay headers fade out, read times -1911176037 (OverlayText); nothing sets it yet. */
    static int transparency;
    /** The entry the session reset clears (SingleEntityFilter); nothing sets it yet. */
    static Object current;
   /**
    * Orders the access queue by access time; it is built with a back reference to this cache.
    */
   Comparator comparator;
   /**
    * Decodes to -1 when entries never age out, and each sweep method throws if it is called in
    * that state.
    */
   long timeToLive;
   /**
    * Decodes to -1 for an unbounded cache, which has no expiry queue and needs no mode.
    */
   int capacity;
   /**
    * Picks how an entry's expiry key is recomputed on each touch; required when the cache is
    * bounded.
    */
   Mode mode;
   Map map;
   /**
    * Holds every cached entry, and its head is the entry the expiry sweep tests first.
    */
   IndexedPriorityQueue accessQueue;
   /**
    * Null when unbounded; otherwise it holds the same entries as the map, and its head is evicted
    * when the cache is full.
    */
   IndexedPriorityQueue expiryQueue;
   public static int sharedValue;
   public static ComponentConfig[] componentConfigs;
   /** The loaded interfaces under the other names their readers use; see setInterfaces. */
   public static ComponentConfig[] configs, interfaces, interfaceGroups, interfaceConfigs, groups,
      componentGroups, componentArray, buffers, widgetGroups, slots, scriptOperands, loadedInterfaces,
      interfaceDefs, interfaceComponents, configArray, componentRefs, components, widgets, loadedConfigs;
   public static ResourceHandle resourceHandle;

   /** Hands the interface array to every name it is read under. */
   static void setInterfaces(ComponentConfig[] loaded) {
      configs = interfaces = interfaceGroups = interfaceConfigs = groups = componentGroups = loaded;
      componentArray = buffers = widgetGroups = slots = scriptOperands = loadedInterfaces = loaded;
      interfaceDefs = interfaceComponents = configArray = componentRefs = components = widgets = loaded;
      loadedConfigs = loaded;
      // No copy is made: each alias here and in the other classes points at the same array, so a
      // write to any element is seen through all of them.
      InterfaceRegistry.interfaces = InterfaceRegistry.configArray = loaded;
      InterfaceRegistry.componentConfigs = InterfaceRegistry.groups = loaded;
      ArchiveLoader.interfaces = WidgetCache.groups = Interfaces.groups = loaded;
   }

   void evictExpiredEntries(int dummy) {
      // Callers must check the time-to-live first, because with none set the sweep refuses to run.
      if (-1L == 3035801079102211027L * this.timeToLive) {
         throw new IllegalStateException("");
      } else {
         // Example: with a TTL of 5000 and a clock of 100000 the cutoff is 95000, so an entry last
         // touched at 94999 is dropped and one at 95000 stays.
         long cutoff = System.currentTimeMillis() - 3035801079102211027L * this.timeToLive;

         while(!this.accessQueue.isEmpty()) {
            CacheEntry3 entry = (CacheEntry3)this.accessQueue.peek();
            if (entry.accessTime * 1489595326932841289L >= cutoff) {
               // Entries behind the head were touched later, so the first one still inside the
               // window ends the sweep.
               break;
            }

            // The entry leaves the map and both queues together, so the three structures never
            // disagree.
            this.map.remove(entry.key);
            this.accessQueue.remove(entry);
            if (this.hasCapacityLimit((short)-5980)) {
               this.expiryQueue.remove(entry);
            }
         }

      }
   }

   public Object remove(Object key, byte dummy) {
      synchronized(this) {
         // Expired entries go first, so removing an aged-out key returns null rather than its
         // stale value.
         if (-1L != 3035801079102211027L * this.timeToLive) {
            this.evictExpiredEntries(-1133459183);
         }

         CacheEntry3 entry = (CacheEntry3)this.map.remove(key);
         if (null != entry) {
            this.accessQueue.remove(entry);
            if (this.hasCapacityLimit((short)4854)) {
               this.expiryQueue.remove(entry);
            }

            // A stored null value also comes back as null, the same as an absent key.
            return entry.value;
         } else {
            return null;
         }
      }
   }

   boolean hasCapacityLimit(short dummy) {
      return -1 != 2039311537 * this.capacity;
   }

   public Object get(Object key, int dummy) {
      synchronized(this) {
         if (this.timeToLive * 3035801079102211027L != -1L) {
            this.evictExpiredEntries(-1137518363);
         }

         CacheEntry3 entry = (CacheEntry3)this.map.get(key);
         if (null == entry) {
            return null;
         } else {
            // A hit counts as a use: the entry is restamped and requeued, which can move it away
            // from eviction.
            this.updateEntry(entry, false, -832856045);
            return entry.value;
         }
      }
   }

   public Object putEntry(Object key, Object value, int dummy) {
      synchronized(this) {
         if (-1L != this.timeToLive * 3035801079102211027L) {
            this.evictExpiredEntries(-1113095456);
         }

         CacheEntry3 entry = (CacheEntry3)this.map.get(key);
         Object displaced;
         if (null != entry) {
            // An existing key keeps its entry object; only the value changes, and the old value is
            // returned.
            displaced = entry.value;
            entry.value = value;
            this.updateEntry(entry, false, -1321980562);
            return displaced;
         } else {
            // A full bounded cache drops the entry at the head of the expiry queue.
            if (this.hasCapacityLimit((short)-29282) && this.map.size() == 2039311537 * this.capacity) {
               displaced = (CacheEntry3)this.expiryQueue.remove();
               this.map.remove(((CacheEntry3)displaced).key);
               this.accessQueue.remove(displaced);
            }

            // A new key always returns null, even when the full cache has just evicted another
            // entry.
            entry = new CacheEntry3(value, key);
            this.map.put(key, entry);
            // isNew true skips the queue removal, since the fresh entry is in neither queue yet.
            this.updateEntry(entry, true, -408690298);
            return null;
         }
      }
   }

   /**
    * Same unlink, restamp and relink steps as updateEntry.
    */
   void insertEntry(CacheEntry3 entry, boolean isNew) {
      if (!isNew) {
         this.accessQueue.remove(entry);
         if (this.hasCapacityLimit((short)3210) && !this.expiryQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.accessTime = 7212833645191589625L * System.currentTimeMillis();
      if (this.hasCapacityLimit((short)2054)) {
         switch(-329199479 * this.mode.index) {
         case 0:
            entry.expiryTime = -5879208339957005967L * entry.accessTime;
            break;
         case 1:
            entry.expiryTime += 3199007466557813993L;
         }

         this.expiryQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   void updateEntry(CacheEntry3 entry, boolean isNew, int dummy) {
      // The entry leaves both queues before its keys change, because a queued entry whose ordering
      // key shifts would sit in the wrong place.
      if (!isNew) {
         this.accessQueue.remove(entry);
         if (this.hasCapacityLimit((short)-1174) && !this.expiryQueue.remove(entry)) {
            // A bounded cache whose expiry queue lacks a known entry is out of step with its map,
            // so this stops with IllegalStateException.
            throw new IllegalStateException("");
         }
      }

      // Each touch stamps the wall-clock time, which is what the TTL sweep measures against.
      entry.accessTime = 7212833645191589625L * System.currentTimeMillis();
      if (this.hasCapacityLimit((short)-11091)) {
         // Mode 0 derives the expiry key from the access time just stamped. Mode 1 adds a fixed
         // step on each touch, starting from 0 for a new entry, so its key depends on how often
         // the entry was touched. Any other index leaves the key unchanged.
         switch(-329199479 * this.mode.index) {
         case 0:
            entry.expiryTime = -5879208339957005967L * entry.accessTime;
            break;
         case 1:
            entry.expiryTime += 3199007466557813993L;
         }

         // Re-adding after the keys are set lets each queue place the entry by its new values.
         this.expiryQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   /**
    * Same sweep as evictExpiredEntries, including the exception when no TTL is set.
    */
   void purgeExpiredEntries() {
      if (-1L == 3035801079102211027L * this.timeToLive) {
         throw new IllegalStateException("");
      } else {
         long cutoff = System.currentTimeMillis() - 3035801079102211027L * this.timeToLive;

         while(!this.accessQueue.isEmpty()) {
            CacheEntry3 entry = (CacheEntry3)this.accessQueue.peek();
            if (entry.accessTime * 1489595326932841289L >= cutoff) {
               break;
            }

            this.map.remove(entry.key);
            this.accessQueue.remove(entry);
            if (this.hasCapacityLimit((short)8290)) {
               this.expiryQueue.remove(entry);
            }
         }

      }
   }

   /**
    * Same test as hasCapacityLimit.
    */
   boolean isBounded() {
      return -1 != 2039311537 * this.capacity;
   }

   /**
    * Same as get: a hit refreshes the entry's access time and expiry key.
    */
   public Object getValue(Object key) {
      synchronized(this) {
         if (this.timeToLive * 3035801079102211027L != -1L) {
            this.evictExpiredEntries(-602794537);
         }

         CacheEntry3 entry = (CacheEntry3)this.map.get(key);
         if (null == entry) {
            return null;
         } else {
            this.updateEntry(entry, false, -1350497448);
            return entry.value;
         }
      }
   }

   public CacheEntry(int capacity, Mode mode) {
      // The -1 time-to-live turns off age-based sweeping for caches built this way.
      this(-1L, capacity, mode);
   }

   /**
    * Same path as putEntry: a hit replaces the value and refreshes the entry; otherwise the cache
    * evicts when full and inserts.
    */
   public Object putValue(Object key, Object value) {
      synchronized(this) {
         if (-1L != this.timeToLive * 3035801079102211027L) {
            this.evictExpiredEntries(-1401465310);
         }

         CacheEntry3 entry = (CacheEntry3)this.map.get(key);
         Object displaced;
         if (null != entry) {
            displaced = entry.value;
            entry.value = value;
            this.updateEntry(entry, false, -639169225);
            return displaced;
         } else {
            if (this.hasCapacityLimit((short)-22871) && this.map.size() == 2039311537 * this.capacity) {
               displaced = (CacheEntry3)this.expiryQueue.remove();
               this.map.remove(((CacheEntry3)displaced).key);
               this.accessQueue.remove(displaced);
            }

            entry = new CacheEntry3(value, key);
            this.map.put(key, entry);
            this.updateEntry(entry, true, -837890223);
            return null;
         }
      }
   }

   /**
    * Same steps and results as remove.
    */
   public Object removeValue(Object key) {
      synchronized(this) {
         if (-1L != 3035801079102211027L * this.timeToLive) {
            this.evictExpiredEntries(-1599838673);
         }

         CacheEntry3 entry = (CacheEntry3)this.map.remove(key);
         if (null != entry) {
            this.accessQueue.remove(entry);
            if (this.hasCapacityLimit((short)5085)) {
               this.expiryQueue.remove(entry);
            }

            return entry.value;
         } else {
            return null;
         }
      }
   }

   /**
    * Same steps and results as remove.
    */
   public Object deleteValue(Object key) {
      synchronized(this) {
         if (-1L != 3035801079102211027L * this.timeToLive) {
            this.evictExpiredEntries(-554549508);
         }

         CacheEntry3 entry = (CacheEntry3)this.map.remove(key);
         if (null != entry) {
            this.accessQueue.remove(entry);
            if (this.hasCapacityLimit((short)-1379)) {
               this.expiryQueue.remove(entry);
            }

            return entry.value;
         } else {
            return null;
         }
      }
   }

   /**
    * Despite its name this is not read-only: like get, a hit is restamped and requeued.
    */
   public Object peekValue(Object key) {
      synchronized(this) {
         if (this.timeToLive * 3035801079102211027L != -1L) {
            this.evictExpiredEntries(-1611075621);
         }

         CacheEntry3 entry = (CacheEntry3)this.map.get(key);
         if (null == entry) {
            return null;
         } else {
            this.updateEntry(entry, false, 6764272);
            return entry.value;
         }
      }
   }

   /**
    * Same unlink, restamp and relink steps as updateEntry.
    */
   void touchEntry(CacheEntry3 entry, boolean isNew) {
      if (!isNew) {
         this.accessQueue.remove(entry);
         if (this.hasCapacityLimit((short)-1347) && !this.expiryQueue.remove(entry)) {
            throw new IllegalStateException("");
         }
      }

      entry.accessTime = 7212833645191589625L * System.currentTimeMillis();
      if (this.hasCapacityLimit((short)-19398)) {
         switch(-329199479 * this.mode.index) {
         case 0:
            entry.expiryTime = -5879208339957005967L * entry.accessTime;
            break;
         case 1:
            entry.expiryTime += 3199007466557813993L;
         }

         this.expiryQueue.add(entry);
      }

      this.accessQueue.add(entry);
   }

   /**
    * Same sweep as evictExpiredEntries.
    */
   void dropExpiredEntries() {
      if (-1L == 3035801079102211027L * this.timeToLive) {
         throw new IllegalStateException("");
      } else {
         long cutoff = System.currentTimeMillis() - 3035801079102211027L * this.timeToLive;

         while(!this.accessQueue.isEmpty()) {
            CacheEntry3 entry = (CacheEntry3)this.accessQueue.peek();
            if (entry.accessTime * 1489595326932841289L >= cutoff) {
               break;
            }

            this.map.remove(entry.key);
            this.accessQueue.remove(entry);
            if (this.hasCapacityLimit((short)-11796)) {
               this.expiryQueue.remove(entry);
            }
         }

      }
   }

   CacheEntry(long ttl, int maxSize, Mode mode) {
      this.comparator = new AccessTimeComparator(this);
      // Both limits are stored encoded; passing -1 as maxSize selects the unbounded layout below.
      this.timeToLive = ttl * 2586809469509160027L;
      this.capacity = -1837015983 * maxSize;
      this.mode = mode;
      if (-1 == this.capacity * 2039311537) {
         // The map starts at 64 slots; with no expiry queue, mode may be null.
         this.map = new HashMap(64);
         this.accessQueue = new IndexedPriorityQueue(64, this.comparator);
         this.expiryQueue = null;
      } else {
         if (this.mode == null) {
            // A bounded cache reads mode.index on every touch, so a null mode is rejected here
            // instead of failing on the first insert.
            throw new IllegalArgumentException("");
         }

         this.map = new HashMap(2039311537 * this.capacity);
         this.accessQueue = new IndexedPriorityQueue(2039311537 * this.capacity, this.comparator);
         // The expiry queue gets no comparator, while CacheEntry3.compareTo orders entries by
         // expiry key.
         this.expiryQueue = new IndexedPriorityQueue(2039311537 * this.capacity);
      }

   }

   /**
    * Same sweep as evictExpiredEntries.
    */
   void clearExpiredEntries() {
      if (-1L == 3035801079102211027L * this.timeToLive) {
         throw new IllegalStateException("");
      } else {
         long cutoff = System.currentTimeMillis() - 3035801079102211027L * this.timeToLive;

         while(!this.accessQueue.isEmpty()) {
            CacheEntry3 entry = (CacheEntry3)this.accessQueue.peek();
            if (entry.accessTime * 1489595326932841289L >= cutoff) {
               break;
            }

            this.map.remove(entry.key);
            this.accessQueue.remove(entry);
            if (this.hasCapacityLimit((short)-23332)) {
               this.expiryQueue.remove(entry);
            }
         }

      }
   }

   /**
    * Draws one frame for each active context in RotationUtil.activeList and skips inactive ones; a
    * dummy of 13 or less ends the loop before any frame is drawn.
    */
   public static void broadcastUpdate(Scene scene, Renderer renderer, byte dummy) {
      Iterator iterator = RotationUtil.activeList.iterator();

      while(iterator.hasNext()) {
         if (dummy <= 13) {
            break;
         }

         ClientContext context = (ClientContext)iterator.next();
         if (context.active) {
            if (dummy <= 13) {
               break;
            }

            context.drawFrame(scene, renderer);
         }
      }

   }

   /**
    * Uses whichever camera path useSecondary selects, as dispatchScriptCall does, but hands it to
    * ScriptOps4.setPendingString.
    */
   static final void dispatchFrame(ScriptState state, int dummy) {
      CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
      ScriptOps4.setPendingString(path.component, path.config, state, (short)9090);
   }

   static final void pushLoginFlag(ScriptState state, byte dummy) {
      // Exactly one int is pushed on both branches.
      if (client.clanName != null) {
         // Pushes the decoded sharedCount (the channel member count) in a channel, and 0 otherwise.
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 1486300839 * ClanChatState.sharedCount;
      } else {
         state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
      }

   }

   // Checks that the text parses as an int in the given radix without overflowing.
   static boolean isValidRadixNumber(CharSequence text, int radix, boolean allowPlus, byte dummy) {
      // A radix outside 2 to 36 throws IllegalArgumentException with the radix as its message
      // instead of returning false.
      if (radix >= 2 && radix <= 36) {
         boolean hasDigits = false;
         boolean negative = false;
         int result = 0;
         int length = text.length();

         for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            // A sign counts only as the first character, and '+' counts only when allowPlus is
            // set; anywhere else a sign fails the digit test.
            if (0 == index) {
               if ('-' == ch) {
                  negative = true;
                  continue;
               }

               if ('+' == ch && allowPlus) {
                  continue;
               }
            }

            int digit;
            if (ch >= '0' && ch <= '9') {
               digit = ch - '0';
            } else if (ch >= 'A' && ch <= 'Z') {
               // '7' and 'W' sit ten below 'A' and 'a', so either letter case maps A to 10 and z
               // to 35.
               digit = ch - '7';
            } else {
               if (ch < 'a' || ch > 'z') {
                  return false;
               }

               digit = ch - 'W';
            }

            if (digit >= radix) {
               return false;
            }

            // Negative input accumulates downward, so the most negative int fits even though its
            // positive counterpart does not.
            if (negative) {
               digit = -digit;
            }

            int next = result * radix + digit;
            // Dividing back catches wraparound. In radix 10, 214748364 followed by digit 8 wraps
            // to -2147483648, which divides to -214748364 rather than the old result, so it fails;
            // with a leading '-' the same digits land exactly on -2147483648 and pass.
            if (next / radix != result) {
               return false;
            }

            result = next;
            hasDigits = true;
         }

         // Empty text or a lone sign has no digits and is rejected.
         return hasDigits;
      } else {
         throw new IllegalArgumentException("" + radix);
      }
   }

   /**
    * Returns 3 when the display state is compact and 4 otherwise.
    */
   public static int getDisplayMode(int dummy) {
      return PriorityLevel.displayState.compact ? 3 : 4;
   }

   static void drawOptionTooltip(Renderer renderer, TooltipNode node, ObjectDefinition2 definition, int lineCount, int centerX, int y, int width, DataCache font, int dummy) {
      // The box reaches 5 pixels past the text width on each side and starts 2 below y.
      int left = centerX - width / 2 - 5;
      int top = 2 + y;
      if (0 != 1311457987 * definition.thickness) {
         // Height works out to lineCount line heights minus 1: with 2 lines of height 12 it is
         // 2*12 - 1 = 23.
         renderer.fillRectangle(left, top, width + 10, y + lineCount * font.getLineHeight() - top + 1, 1311457987 * definition.thickness, -776925751);
      }

      // Each layer is skipped when its value decodes to 0, so both, one or neither may be drawn.
      if (0 != -1978865225 * definition.lightness) {
         renderer.drawBlendedRect(left, top, width + 10, y + lineCount * font.getLineHeight() - top + 1, -1978865225 * definition.lightness, -1473810605);
      }

      // The highlight color replaces the normal one only for a highlighted node whose width field
      // is not -1.
      int color = definition.length * -1152321615;
      if (node.highlighted && -1 != definition.width * -1014204735) {
         color = definition.width * -1014204735;
      }

      for(int line = 0; line < lineCount; ++line) {
         // WrappedText.lines must hold at least lineCount entries.
         String text = WrappedText.lines[line];
         // Every line but the last drops its four trailing characters.
         if (line < lineCount - 1) {
            // A non-last line shorter than four characters makes substring throw
            // StringIndexOutOfBoundsException.
            text = text.substring(0, text.length() - 4);
         }

         font.drawString(renderer, text, centerX, y, color, true);
         // Each line sits one line height below the one before, starting at y.
         y += font.getLineHeight();
      }

   }

   /**
    * A null condition is never ready; otherwise the condition tests the target against the
    * client's current events, event count and active key bindings.
    */
   static boolean isInterfaceReady(Condition condition, DataSource target, short dummy) {
      return condition != null && condition.isSatisfied(target, client.events, client.eventCount * 1168398459, KeyBindings.activeBindings, 584633188);
   }
}
