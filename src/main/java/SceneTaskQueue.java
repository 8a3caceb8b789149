import java.util.ArrayDeque;

/**
 * The world's map rebuilds still waiting for the builder, oldest first. Leaving the world
 * empties it, so no rebuild of the old map runs after.
 */
public class SceneTaskQueue extends ArrayDeque<SceneTask> {

	public synchronized void clear(byte unused) {
		clear();
	}

	public synchronized void reset(byte unused) {
		clear();
	}
}
