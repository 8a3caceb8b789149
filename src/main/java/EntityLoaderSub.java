public class EntityLoaderSub {

	EntityLoaderSub() throws Throwable {
		throw new Error();
	}
}
