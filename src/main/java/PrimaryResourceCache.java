/**
 * The material binding of the shader toolkits: the quad batch sets the texture a run of quads is
 * drawn with, and bind makes it the one the toolkit samples (a null material binds the toolkit's
 * default texture).
 */
public class PrimaryResourceCache extends ResourceCache3 {

	HardwareRenderer renderer;

	PrimaryResourceCache(HardwareRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	void bind() {
		// A null material passes the cast and reaches setSampler as null; a material that is not a
		// Texture throws ClassCastException here.
		renderer.setSampler((Texture) material);
	}
}
