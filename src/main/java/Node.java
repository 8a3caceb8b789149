/**
 * A node that can stand in the linked lists and tables of the client; the classes that extend it
 * carry what they hold.
 */
public class Node extends LinkedNode {

	/** The store the particle engine loads its definitions from (LoadingStateManager sets it). */
	static CacheStore current(int unused) {
		// Reads the field on every call, so it returns the store set last.
		return BufferStore.bufferStore;
	}
}
