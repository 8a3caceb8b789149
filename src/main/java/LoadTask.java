/**
 * One loading screen of the loading stages (LoadingStateManager.tasks): the files its group
 * definition lists, fetched from the view factory's store. The stages start the tasks in order,
 * each once its files are all fetched, and hand the started one to the loader thread.
 */
public class LoadTask {
	GroupDefinition definition;
	int x;
	int y;
	ViewFactory factory;
	/** When start was called, as ClockUtils.nextMonotonicTime gives it; 0 until then. */
	long startTime;

	/** x and y are the entry point's second and third values, kept with the screen. */
	LoadTask(GroupDefinition definition, int x, int y, ViewFactory factory) {
		this.definition = definition;
		this.x = x;
		this.y = y;
		this.factory = factory;
	}

	/**
	 * The share of the groups the definition lists that are fetched so far, 0 to 100; asking
	 * fetches the missing ones.
	 */
	int getProgress(int unused) {
		int[] ids = definition.fileIds;
		if (0 == ids.length) return 100;
		int ready = 0;
		for (int i = 0; i < ids.length; i++) {
			if (factory.cacheStore.isGroupReady(ids[i])) ready++;
		}
		return ready * 100 / ids.length;
	}

	void start(short unused) {
		startTime = ClockUtils.nextMonotonicTime(0);
	}
}
