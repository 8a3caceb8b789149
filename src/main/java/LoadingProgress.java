public class LoadingProgress {
	static Object groupLoader;
	static int progressText;
	static LoadingStage[] stages;
	static int taskIndex;
	static Object[] tasks;
	static boolean urlPending;
	static Object urlTarget;

	LoadingProgress() throws Throwable {
		throw new Error();
	}
}
