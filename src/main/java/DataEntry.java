public class DataEntry {
	static DataCache dataCache;

	DataEntry() throws Throwable {
		throw new Error();
	}
}
