public class WorldException {

	WorldException() throws Throwable {
		throw new Error();
	}
}
