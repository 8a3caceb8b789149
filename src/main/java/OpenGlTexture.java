public abstract class OpenGlTexture {
	int height;
	int target;
	int width;
}
