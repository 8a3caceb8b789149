public class FrameDrawer {

	FrameDrawer() throws Throwable {
		throw new Error();
	}
}
