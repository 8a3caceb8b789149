public class OverlayLoader implements ArgumentValue {
	static Object dialogHost;
	static Object loader;
	static Object overlay;
	static int overlayCount;
	static Object overlayHandler;
	static Object overlayLoader;
	static Object overlaysDisabled;
	static Object session;
	static Object varValues;
	int archiveId;
}
