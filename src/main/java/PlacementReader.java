public class PlacementReader {

	PlacementReader() throws Throwable {
		throw new Error();
	}
}
