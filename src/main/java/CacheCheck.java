public class CacheCheck {

	CacheCheck() throws Throwable {
		throw new Error();
	}
}
