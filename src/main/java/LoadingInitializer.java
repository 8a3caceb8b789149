public class LoadingInitializer {

	LoadingInitializer() throws Throwable {
		throw new Error();
	}
}
