public class LoadingStage {
	static Object finalStage;
	Object completeText;
	boolean interpolate;
	Object loadingText;
	int priority;
	boolean showPercentSign;
	int slot;
}
