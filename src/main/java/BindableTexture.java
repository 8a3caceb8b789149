public interface BindableTexture {

	void bind();
}
