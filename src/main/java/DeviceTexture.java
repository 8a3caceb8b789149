/**
 * A texture held by a graphics device, of any shape (2D, cube or volume): what every such texture
 * can do is be released, at once or when the device next gets to it.
 */
public interface DeviceTexture {

	void destroy();

	/**
	 * Frees the texture at once, whereas destroy may wait for the device.
	 */
	void destroyNow();
}
