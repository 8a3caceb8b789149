/**
 * A task queued on CallbackQueue.callbacks (CollisionMap2.enqueueLimited) and run, oldest first,
 * by CallbackQueue.drainCallbacks while the game is connected. Each kind says in execute what it
 * sends; a kind whose sending is not known yet (the region, id and hash-state reports) keeps this
 * default, which sends nothing.
 */
public class QueuedCallback {

	/** Runs the task once, after it has been taken off the queue. */
	void execute(int unused) {
	}
}
