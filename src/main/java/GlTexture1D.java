public interface GlTexture1D {

	void setWrapSTexture(boolean arg0);
}
