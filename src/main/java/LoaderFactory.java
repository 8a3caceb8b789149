public class LoaderFactory {

	LoaderFactory() throws Throwable {
		throw new Error();
	}
}
