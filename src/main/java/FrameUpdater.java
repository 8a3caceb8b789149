public class FrameUpdater {

	FrameUpdater() throws Throwable {
		throw new Error();
	}
}
