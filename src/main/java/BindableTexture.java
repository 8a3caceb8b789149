/**
 * Bindable texture as AcceleratedRenderer use it.
 */
public interface BindableTexture {

	void bind();
}
