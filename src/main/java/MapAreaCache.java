public class MapAreaCache {

	MapAreaCache() throws Throwable {
		throw new Error();
	}
}
