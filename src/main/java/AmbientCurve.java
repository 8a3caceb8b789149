public class AmbientCurve {
	static Object archiveCache;
}
