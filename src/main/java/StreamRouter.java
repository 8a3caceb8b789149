public class StreamRouter {

	StreamRouter() throws Throwable {
		throw new Error();
	}

	/**
	 * Points the current server settings at another host and world; the ::setmediastream command
	 * passes the host it builds from its argument.
	 */
	static void setStream(String host, int worldId, int unused) {
		// Changes the shared currentServer in place; worldId is stored scaled.
		ServerSettings.currentServer.host = host;
		ServerSettings.currentServer.worldId = worldId * 1879485487;
	}
}
