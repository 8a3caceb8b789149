public interface TextureBuffer {

	void setWrapMode(boolean arg0, boolean arg1);
}
