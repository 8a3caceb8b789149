/**
 * Render matrix as D3DRenderer and NativeRenderer use it.
 */
public abstract class RenderMatrix {
	float[] values;

	abstract void multiply(RenderMatrix arg0);

	abstract void set(Matrix4 arg0);
}
