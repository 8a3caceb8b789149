/**
 * Keeps a pool of up to 20 spare timers so they can be reused instead of allocated. acquire and
 * obtain take the pool's head or build a new timer. recycle, recycleNow and returnToPool clear the
 * npc reference and pool the timer only while fewer than 20 are held.
 */
public class PooledTimer extends ActiveSession {

    int elapsed;

    static int poolSize;

    Npc npc;

    int startX;

    int startY;

    static NodeLinkedList pool;

    int endTick;

    static int unusedCounter;

    static {
        pool = new NodeLinkedList();
        poolSize = 0;
    }

    static PooledTimer acquire() {
        PooledTimer sub = (PooledTimer) pool.pollFirst(-298586923);
        if (null != sub) {
            // Taking from the pool and returning to it change the scaled poolSize by 1245178165 in
            // opposite directions.
            poolSize -= -1245178165;
            return sub;
        }
        return new PooledTimer();
    }

    static void recycle(PooledTimer sub) {
        // Clearing npc first means a pooled timer keeps no Npc reachable; once 20 are pooled,
        // further timers are simply left for the garbage collector.
        sub.npc = null;
        if (poolSize * -1850204445 < 20) {
            pool.addLast(sub, (byte) 72);
            poolSize -= 1245178165;
        }
    }

    static void recycleNow(PooledTimer sub) {
        sub.npc = null;
        if (poolSize * -1850204445 < 20) {
            pool.addLast(sub, (byte) -61);
            poolSize -= 1245178165;
        }
    }

    static PooledTimer obtain() {
        PooledTimer sub = (PooledTimer) pool.pollFirst(-298586923);
        if (null != sub) {
            poolSize -= -1245178165;
            return sub;
        }
        return new PooledTimer();
    }

    static void returnToPool(PooledTimer sub) {
        sub.npc = null;
        if (poolSize * -1850204445 < 20) {
            pool.addLast(sub, (byte) -4);
            poolSize -= 1245178165;
        }
    }

    PooledTimer() {
    }
}
