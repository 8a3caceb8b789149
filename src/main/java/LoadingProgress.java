public class LoadingProgress {
	static Object groupLoader;
	static int progressText;
	static Object[] stages;
	static int taskIndex;
	static Object[] tasks;
	static boolean urlPending;
	static Object urlTarget;

	LoadingProgress() throws Throwable {
		throw new Error();
	}
}
