public class NameListLoader {

	NameListLoader() throws Throwable {
		throw new Error();
	}
}
