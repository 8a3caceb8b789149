public class DataStore {

	DataStore() throws Throwable {
		throw new Error();
	}
}
