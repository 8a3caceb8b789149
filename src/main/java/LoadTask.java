/**
 * One loading screen of the loading stages (LoadingStateManager.tasks): the views its group
 * definition lists, built by the view factory from their definitions. The stages start the
 * tasks in order, each once its views' assets are all loaded, and hand the started one to the
 * loader thread, which draws its views.
 */
public class LoadTask {
	GroupDefinition definition;
	int x;
	int y;
	ViewFactory factory;
	/**
	 * The screen's views, in the definition's order (a definition no view is made for is left
	 * out); made when the progress is first asked for, null until then.
	 */
	View[] views;
	/** When start was called, as ClockUtils.nextMonotonicTime gives it; 0 until then. */
	long startTime;

	/** x and y are the entry point's second and third values, kept with the screen. */
	LoadTask(GroupDefinition definition, int x, int y, ViewFactory factory) {
		this.definition = definition;
		this.x = x;
		this.y = y;
		this.factory = factory;
	}

	/** Builds the views from the definition's list. */
	void buildViews() {
		ArgumentValue[] values = definition.argumentValues;
		View[] made = new View[values.length];
		int count = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] instanceof ViewDefinition) {
				View view = factory.createView((ViewDefinition) values[i]);
				// The factory may make no view, so made can end shorter than values; copyOf trims
				// it to count.
				if (view != null) made[count++] = view;
			}
		}
		views = java.util.Arrays.copyOf(made, count);
	}

	/**
	 * The share of the views whose assets are loaded so far, 0 to 100; asking fetches the
	 * missing ones.
	 */
	int getProgress(int unused) {
		if (views == null) buildViews();
		// A screen with no views counts as fully loaded, which also keeps the division below from
		// being by zero.
		if (0 == views.length) return 100;
		int ready = 0;
		for (int i = 0; i < views.length; i++) {
			if (views[i].areAssetsLoadedFor(0)) ready++;
		}
		// Rounds down: 2 of 3 views ready gives 66, so 100 comes only once every view is loaded.
		return ready * 100 / views.length;
	}

	/** Sets the views up from their loaded assets; the screen is shown from now on. */
	void start(short unused) {
		// If start comes before any progress call, views is still null and nothing is set up, but
		// startTime still marks the task started.
		for (int i = 0; views != null && i < views.length; i++) {
			views[i].initLabel((byte) 0);
		}
		startTime = ClockUtils.nextMonotonicTime(0);
	}

	/** Draws the views in order, once started. */
	void draw(int unused) {
		// A startTime of 0 means not started; LoaderThread.paint checks the same field.
		if (startTime == 0L) return;
		for (int i = 0; views != null && i < views.length; i++) {
			views[i].drawOverlay(true);
		}
	}
}
