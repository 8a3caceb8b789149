public class NameHasher {

	NameHasher() throws Throwable {
		throw new Error();
	}
}
