/**
 * What the OpenGL driver offers beyond the core: whether the extension that the detail texture
 * atlas needs is there.
 */
public class GlCapabilities {
	boolean available;

	GlCapabilities(boolean available) {
		this.available = available;
	}

	boolean isAvailable() {
		return available;
	}
}
