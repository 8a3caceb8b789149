public class LoadTask {

	LoadTask() throws Throwable {
		throw new Error();
	}
}
