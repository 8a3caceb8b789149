public class FrameTasks {

	FrameTasks() throws Throwable {
		throw new Error();
	}
}
