public class MinimapEntry {

	MinimapEntry() throws Throwable {
		throw new Error();
	}
}
