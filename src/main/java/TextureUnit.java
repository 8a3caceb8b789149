public interface TextureUnit {

	void release();
}
