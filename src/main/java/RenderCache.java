public class RenderCache {
	static Object index;
	static Object region;
}
