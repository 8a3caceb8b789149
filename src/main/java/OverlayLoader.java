public class OverlayLoader implements ArgumentValue {
	static Object dialogHost;
	/** The client vars' values, which the host's updates of type 1 and 2 set. */
	static ConfigAccessor loader;
	static Object overlay;
	static int overlayCount;
	static Object overlayHandler;
	static Object overlayLoader;
	static Object overlaysDisabled;
	static Object session;
	static Object varValues;
	int archiveId;
}
