public class DataEntry {

	DataEntry() throws Throwable {
		throw new Error();
	}
}
