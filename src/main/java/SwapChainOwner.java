/**
 * A device resource that owns a swap chain: the Direct3D canvas surface, which makes its swap
 * chain and remakes it after the device was reset or the canvas resized.
 */
public interface SwapChainOwner extends DeviceResource {

	/**
	 * Makes the first swap chain; recreateSwapChain replaces it later.
	 */
	void createSwapChain();

	void recreateSwapChain();
}
