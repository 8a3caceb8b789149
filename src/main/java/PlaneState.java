public class PlaneState {
	static int currentPlane;

	PlaneState() throws Throwable {
		throw new Error();
	}
}
