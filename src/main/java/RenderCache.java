public class RenderCache {
	static RequestQueueWorker index;
	static Object region;
}
