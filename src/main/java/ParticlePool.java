/*
 * Keeps static state for a list of active ClientContext objects and a ring of slots that receives
 * contexts once they finish. Five setup methods with the same body reset the counters, replace the
 * active list and the 1024-entry particle array, size the ring from the current mode, and then set
 * up queues and buffers from the cache store. Three update methods with the same body call update
 * on each active context and move any context that returns false into the ring at writeIndex. Two
 * cache methods rebuild the hash table and reset contexts. Three mode methods limit the mode to
 * the range 0 to 2 and rebuild the ring.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ParticlePool {
   static int pendingCount = 0;
   static int modeIndex;
   static Particle[] particles;
   static int previousCount;
   static int writeIndex;
   static int addedCount;
   static int readIndex;
   static LongHashTable cache;
   static int cacheVersion;
   static int generation = 0;

   static {
      readIndex = 0;
      writeIndex = 0;
      addedCount = 0;
      previousCount = 0;
      // The table starts with capacity 8, the same value clearCache and resetCache use.
      cache = new LongHashTable(8);
      cacheVersion = 0;
      modeIndex = -297028026;
   }

   /**
    * The ring length comes from the current modeIndex, so a mode chosen later reallocates the ring
    * again. The list and arrays are replaced before setupQueues and prepareBuffers run.
    */
   public static void initialise(CacheStore cacheStore) {
      pendingCount = 0;
      generation = 0;
      RotationUtil.activeList = new LinkedList<>();
      particles = new Particle[1024];
      ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[-1869075317 * modeIndex]];
      readIndex = 0;
      writeIndex = 0;
      QueueSetup.setupQueues(cacheStore, -1526158627);
      BufferSlicer.prepareBuffers(cacheStore, (byte) 91);
   }

   public static void resetQueues(CacheStore cacheStore) {
      pendingCount = 0;
      generation = 0;
      RotationUtil.activeList = new LinkedList<>();
      particles = new Particle[1024];
      ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[-1869075317 * modeIndex]];
      readIndex = 0;
      writeIndex = 0;
      QueueSetup.setupQueues(cacheStore, 1262668731);
      BufferSlicer.prepareBuffers(cacheStore, (byte) 38);
   }

   public static void processQueue(Renderer renderer, long time) {
      // previousCount keeps a scaled copy of the last pass's addedCount before the counter goes
      // back to 0.
      previousCount = addedCount * -1880940499;
      addedCount = 0;
      // The value returned is not used here.
      ClockUtils.nextMonotonicTime(-1178751450);
      Iterator iterator = RotationUtil.activeList.iterator();

      while (iterator.hasNext()) {
         ClientContext context = (ClientContext)iterator.next();
         if (!context.update(renderer, time)) {
            // Removing through the iterator keeps the loop valid; removing from the LinkedList
            // directly while iterating would throw ConcurrentModificationException.
            iterator.remove();
            ParticleSlots.slots[289929229 * writeIndex] = context;
            // Addition binds tighter than the AND, so the next index is (index + 1) & mask. With a
            // mask of 3 the ring has 4 slots, and index 3 goes to 4 & 3 = 0. For any non-negative
            // mask the result stays within the ring's length of mask + 1.
            writeIndex = 1832982213 * (1 + 289929229 * writeIndex & BitMasks.masks[-1869075317 * modeIndex]);
         }
      }
   }

   public static void clearCache() {
      // Contexts stay in the active list; only their per-context state is reset.
      cache = new LongHashTable(8);
      cacheVersion = 0;

      for (ClientContext context : (List<ClientContext>) RotationUtil.activeList) {
         context.reset();
      }
   }

   public static void rebuildQueues(CacheStore cacheStore) {
      pendingCount = 0;
      generation = 0;
      RotationUtil.activeList = new LinkedList<>();
      particles = new Particle[1024];
      ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[-1869075317 * modeIndex]];
      readIndex = 0;
      writeIndex = 0;
      QueueSetup.setupQueues(cacheStore, -855009415);
      BufferSlicer.prepareBuffers(cacheStore, (byte) 13);
   }

   public static void reinitialiseQueues(CacheStore cacheStore) {
      pendingCount = 0;
      generation = 0;
      RotationUtil.activeList = new LinkedList<>();
      particles = new Particle[1024];
      ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[-1869075317 * modeIndex]];
      readIndex = 0;
      writeIndex = 0;
      QueueSetup.setupQueues(cacheStore, 227791723);
      BufferSlicer.prepareBuffers(cacheStore, (byte) -29);
   }

   public static void restoreQueues(CacheStore cacheStore) {
      pendingCount = 0;
      generation = 0;
      RotationUtil.activeList = new LinkedList<>();
      particles = new Particle[1024];
      ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[-1869075317 * modeIndex]];
      readIndex = 0;
      writeIndex = 0;
      QueueSetup.setupQueues(cacheStore, -1773449244);
      BufferSlicer.prepareBuffers(cacheStore, (byte) -59);
   }

   public static void advanceQueue(Renderer renderer, long time) {
      previousCount = addedCount * -1880940499;
      addedCount = 0;
      ClockUtils.nextMonotonicTime(-489184539);
      Iterator iterator = RotationUtil.activeList.iterator();

      while (iterator.hasNext()) {
         ClientContext context = (ClientContext)iterator.next();
         if (!context.update(renderer, time)) {
            iterator.remove();
            ParticleSlots.slots[289929229 * writeIndex] = context;
            writeIndex = 1832982213 * (1 + 289929229 * writeIndex & BitMasks.masks[-1869075317 * modeIndex]);
         }
      }
   }

   public static void drainQueue(Renderer renderer, long time) {
      previousCount = addedCount * -1880940499;
      addedCount = 0;
      ClockUtils.nextMonotonicTime(1071688920);
      Iterator iterator = RotationUtil.activeList.iterator();

      while (iterator.hasNext()) {
         ClientContext context = (ClientContext)iterator.next();
         if (!context.update(renderer, time)) {
            iterator.remove();
            ParticleSlots.slots[289929229 * writeIndex] = context;
            writeIndex = 1832982213 * (1 + 289929229 * writeIndex & BitMasks.masks[-1869075317 * modeIndex]);
         }
      }
   }

   public static void renderActive(Scene scene, Renderer renderer) {
      // Only contexts whose active flag is set are rendered. The others stay in the list
      // untouched.
      for (ClientContext context : (List<ClientContext>) RotationUtil.activeList) {
         if (context.active) {
            context.render(scene, renderer);
         }
      }
   }

   public static void resetCache() {
      cache = new LongHashTable(8);
      cacheVersion = 0;

      for (ClientContext context : (List<ClientContext>) RotationUtil.activeList) {
         context.reset();
      }
   }

   ParticlePool() throws Throwable {
      // Any instantiation throws, so the class is used only through its static members.
      throw new Error();
   }

   public static void setMode(int mode) {
      // Any value outside 0 to 2 falls back to 0.
      if (mode < 0 || mode > 2) {
         mode = 0;
      }

      modeIndex = 1998969635 * mode;
      // The new ring drops any contexts held in the old one. Both indices restart at 0, and the
      // active list is left unchanged.
      ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[modeIndex * -1869075317]];
      readIndex = 0;
      writeIndex = 0;
   }

   public static void selectMode(int mode) {
      // Same clamping and ring rebuild as setMode.
      if (mode < 0 || mode > 2) {
         mode = 0;
      }

      modeIndex = 1998969635 * mode;
      ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[modeIndex * -1869075317]];
      readIndex = 0;
      writeIndex = 0;
   }

   public static void chooseMode(int mode) {
      // Same clamping and ring rebuild as setMode.
      if (mode < 0 || mode > 2) {
         mode = 0;
      }

      modeIndex = 1998969635 * mode;
      ParticleSlots.slots = new ClientContext[1 + BitMasks.masks[modeIndex * -1869075317]];
      readIndex = 0;
      writeIndex = 0;
   }
}
