public class ModelEntry {

	ModelEntry() throws Throwable {
		throw new Error();
	}
}
