public class RegionLoader {
	static int loadedRegionCount;

	RegionLoader() throws Throwable {
		throw new Error();
	}
}
