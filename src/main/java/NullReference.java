public class NullReference {
	static Object localPlayer;

	NullReference() throws Throwable {
		throw new Error();
	}
}
