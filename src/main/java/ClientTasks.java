public class ClientTasks {

	ClientTasks() throws Throwable {
		throw new Error();
	}
}
