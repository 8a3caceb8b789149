/**
 * The state of the world map while it loads and shows: the area asked for (mapRequest), the
 * loading step (loadState, read as loadState * 2017498827, 10 steps up to 100), the region the
 * map covers, the zoom, the target to centre on and the icons. Int fields are stored scaled like
 * their readers read them.
 */
public class ClockStateSub {
	static MapArea mapRequest;
	/** The loader of the icon definitions. */
	static CameraData objectDefLoader;
	static CacheStore mapStore;
	static int loadState;
	static int regionBaseX;
	static int regionBaseY;
	static int tileCountX;
	static int tileCountY;
	static int currentPlane;
	static byte[][][] tileFlags;
	static float zoomX;
	static float zoomY;
	static int jitterX;
	static int jitterY;
	static int destinationX;
	static int destinationY;
	static int targetY;
	static boolean ignoreMapTarget;
	static StaticElementSet staticElements;
	static DataCache dataCache;
	static NodeList iconNodes;
	static int hoveredIconId;
	static int selectedIconId;

	ClockStateSub() throws Throwable {
		throw new Error();
	}
}
