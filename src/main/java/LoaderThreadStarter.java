public class LoaderThreadStarter {

	LoaderThreadStarter() throws Throwable {
		throw new Error();
	}
}
