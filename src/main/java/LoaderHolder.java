/**
 * Holds the static loader thread and, per instance, the three values it is built with.
 */
public class LoaderHolder {
	/** The loading screen's thread; BrowserLauncher.ensureLoader and LoadingStateManager start it. */
	static LoaderThread loaderThread;

	/** The game, language and archive the services stage builds it from; ModelLoader keeps it. */
	OpCode game;
	Language language;
	CacheStore store;

	LoaderHolder(OpCode game, Language language, CacheStore store) {
		this.game = game;
		this.language = language;
		this.store = store;
	}
}
