public class WorldReloadTask {

	WorldReloadTask() throws Throwable {
		throw new Error();
	}
}
