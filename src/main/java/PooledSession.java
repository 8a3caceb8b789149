/**
 * An item slot overlay (DefinitionProviderA queues one per drawn slot) and the pool they are taken
 * from: at most 20 wait there (PendingTask.releaseToPool), BitUtil2.obtainPooledPacket takes one.
 * poolSize is stored scaled (read as poolSize * -1850204445).
 */
public class PooledSession extends LinkedNode {
	static NodeList pool = new NodeList();
	/**
	 * Stored scaled, so never compare or change it as a plain count.
	 */
	static int poolSize;
	/** The entity an item slot overlay is drawn for, and its corners (scaled by their writers). */
	MobileEntity target;
	int startX;
	int startY;
	int endTick;
	int elapsed;
}
