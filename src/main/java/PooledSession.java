public class PooledSession extends LinkedNode {
	static Object pool;
	static int poolSize;
	static int unusedCounter;
	/** The entity an item slot overlay is drawn for, and its corners (scaled by their writers). */
	MobileEntity target;
	int startX;
	int startY;
	int endTick;
	int elapsed;
}
