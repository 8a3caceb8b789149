public class CachePools {

	CachePools() throws Throwable {
		throw new Error();
	}
}
