public class MediaConfig {
	static Object splitter;

	MediaConfig() throws Throwable {
		throw new Error();
	}
}
