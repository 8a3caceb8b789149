public class LoaderHolder {
	static Object loader;
	static LoaderTask loaderTask;
	static LoaderThread loaderThread;
}
