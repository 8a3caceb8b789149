public class WallObject {

	WallObject() throws Throwable {
		throw new Error();
	}
}
