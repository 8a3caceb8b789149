import java.util.ArrayList;

/**
 * Shared flags, counters and result buffers: the pool of script states, the path intersections
 * and the coordinate results the map lookups write into. Values are stored scaled, as their
 * readers and writers use them.
 */
public class BoolHelper {

	static int counter;
	static int currentPlane;
	static int flag;
	static int stateFlag;
	static int poolCount;
	static ArrayList scriptStatePool = new ArrayList();
	static Position[] positions = new Position[2];
	static int[] rangeResult = new int[3];
	static int[] resultBuffer = new int[3];
	static int[] results = new int[3];

	/**
	 * Whether any flag of flags is set: the test the material caches make on a texture's
	 * blendFlags (ModelCache) or mode (TextureManager) before asking for pixels that keep alpha.
	 */
	static boolean checkFlag(int flags, int unused) {
		return flags != 0;
	}

	static boolean isSet(int flags, int unused) {
		return checkFlag(flags, unused);
	}

	BoolHelper() throws Throwable {
		throw new Error();
	}
}
