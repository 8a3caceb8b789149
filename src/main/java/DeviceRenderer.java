/**
 * Device renderer as DeviceFramebuffer use it.
 */
public interface DeviceRenderer {

	FrameBuffer getCurrentFramebuffer(int arg0);

	void refreshState();

	void resetAll();
}
