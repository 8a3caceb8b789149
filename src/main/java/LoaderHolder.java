public class LoaderHolder {
	/** The loading screen's thread; BrowserLauncher.ensureLoader and LoadingStateManager start it. */
	static LoaderThread loaderThread;
}
