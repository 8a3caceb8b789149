/**
 * The queue of map rebuilds when scenes are built in the background (sceneMode 1): the tasks go to
 * the world's task queue with the flag that marks them for the background builder.
 */
public class SceneQueue {
	static SceneQueue queue = new SceneQueue();
	int queued;

	void enqueueWithFlag(ColourTags task, int unused) {
		// Counts every task handed on; nothing here ever lowers it.
		queued++;
		// Flag 1 marks the task for the background builder.
		client.world.enqueueTask(task, (byte) 1);
	}
}
