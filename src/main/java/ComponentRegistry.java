public class ComponentRegistry {
	/** The videos components show, by id (CachedComponent); the capacity is this client's choice. */
	static ObjectCache componentCache = new ObjectCache(8);
	/**
	 * Holds the loading-screen components (ComponentDecoder). It has no initializer, so it is null
	 * until assigned.
	 */
	static ConfigComponent[] components;
	/** Makes the video frames' images, on the renderer set before each frame. */
	static VideoFrameFactory renderContext = new VideoFrameFactory();

	ComponentRegistry() throws Throwable {
		throw new Error();
	}
}
