/**
 * What the OpenGL driver offers beyond the core: whether the extension that the detail texture
 * atlas needs is there.
 */
public class GlCapabilities {
	/**
	 * Fixed by the constructor. Nothing in this class changes it afterwards.
	 */
	boolean available;

	GlCapabilities(boolean available) {
		this.available = available;
	}

	boolean isAvailable() {
		return available;
	}

	/**
	 * Would fill target from source scaled by scale on the device. This toolkit has no
	 * render-to-volume path, so it reports that it cannot, and the caller drops the target.
	 */
	boolean apply(GlTexture3D target, GlTexture3D source, float scale) {
		return false;
	}
}
