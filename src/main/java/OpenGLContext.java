public interface OpenGLContext {

	void bindTexture(OpenGLTexture arg0);

	void resetState();

	void setActiveUnit(int arg0);

	void setCombine(int arg0, int arg1);

	void setOperand(int arg0, int arg1, int arg2);
}
