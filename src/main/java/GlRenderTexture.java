public abstract class GlRenderTexture {
	int target;
	int textureTarget;

	abstract int getHeight();

	abstract int getRowHeight();

	abstract int getWidth();
}
