import java.util.LinkedList;

/**
 * The world's map rebuilds still waiting for the builder, oldest first: the request queue of the
 * world's map loader thread (UrlOpener.requestQueue), which takes and adds under this queue's
 * lock. Leaving the world empties it, so no rebuild of the old map runs after.
 */
public class SceneTaskQueue extends LinkedList<ColourTags> {

	/**
	 * Both overloads empty the list under this queue's lock, the lock the loader thread takes too.
	 */
	public synchronized void clear(byte unused) {
		clear();
	}

	public synchronized void reset(byte unused) {
		clear();
	}
}
