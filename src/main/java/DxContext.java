/**
 * Dx context as ShaderHandle use it.
 */
public abstract class DxContext {
	int constantBuffer;
	long device;

	abstract void addPendingRelease(long arg0);

	abstract void applyState(RenderState arg0);

	abstract void register(ShaderHandle arg0);

	abstract void setActiveSlot(int arg0);

	abstract void unregister(ShaderHandle arg0);
}
