public class ActivityTask {
	static Object pendingContext;
	static Region region;
}
