/**
 * While the world map is still loading, each draw runs the next load stage.
 */
public class LoadingBackground {
	LoadingBackground() throws Throwable {
		// Only a static entry point; constructing it always throws.
		throw new Error();
	}

	static void drawLoading(Renderer renderer, TemplateTable templates, int unused) {
		// Each call advances the world map by one load step.
		WorldMap.loadStep(renderer, templates);
	}
}
