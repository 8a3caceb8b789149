public class LayoutTasks {

	LayoutTasks() throws Throwable {
		throw new Error();
	}
}
