/**
 * Every hook takes the same scene loc away again (EntryCondition.spawnStates), chosen by the index
 * read at construction.
 */
public class CounterEntry extends CacheEntry2 {
   int counterIndex;
   static int cameraShakeX;
   static int cameraShakeY;

   @Override
   public void stop() {
      EntryCondition.spawnStates[this.counterIndex * 945008821].refreshPositionC(816797411);
   }

   @Override
   public void run() {
      EntryCondition.spawnStates[this.counterIndex * 945008821].refreshPositionC(-2036702287);
   }

   /**
    * Reads one unsigned short as the index into EntryCondition.spawnStates. The four hooks differ
    * only in the number passed to refreshPositionC.
    */
   CounterEntry(Buffer buffer) {
      super(buffer);
      this.counterIndex = buffer.readUnsignedShort((byte)-125) * -1682195043;
   }

   @Override
   public void refresh() {
      EntryCondition.spawnStates[this.counterIndex * 945008821].refreshPositionC(-1386575483);
   }

   @Override
   public void update(short dummy) {
      EntryCondition.spawnStates[this.counterIndex * 945008821].refreshPositionC(-1393659504);
   }

   /**
    * True only for the five listed type values; the byte argument is not read.
    */
   static boolean isSpecialObjectType(int type, byte dummy) {
      return type == 57 || type == 58 || 1007 == type || 25 == type || 30 == type;
   }

   /**
    * Locks PooledNode.pool. With a zero count it allocates a new node; otherwise it shrinks
    * poolSize, reinitialises the node at the resulting slot with value and flag and returns that
    * node.
    */
   public static PooledNode acquireWithFlag(int value, boolean flag, int dummy) {
      synchronized(PooledNode.pool) {
         if (0 == PooledNode.poolSize * -431357587) {
            return new PooledNode(value, flag);
         } else {
            PooledNode.pool[(PooledNode.poolSize -= -1173540763) * -431357587].init(value, flag, -44224075);
            return PooledNode.pool[PooledNode.poolSize * -431357587];
         }
      }
   }
}
