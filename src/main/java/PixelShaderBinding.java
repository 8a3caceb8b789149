/**
 * Binding that drives a PixelShaderRenderer. The enabled flag records whether the handle pair is
 * pushed to the renderer, so a later handle swap knows whether to push the new pair.
 */
public final class PixelShaderBinding extends Binding {

	PixelShaderHandle handle;
	PixelShaderRenderer shader;
	boolean enabled;

	@Override
	public void unbind() {
		// Both handle words go to 0 and currentHandle to null, so isCurrent() afterwards is true
		// only for a binding whose handle is also null.
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		// Slot 1 is cleared before slot 0, so slot 0 is the one left selected when this returns.
		shader.selectSlot(1);
		shader.setSlotContent(null);
		shader.selectSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	Handle createHandle(Renderer renderer, ByteUtil byteUtil) {
		return new PixelShaderHandle((PixelShaderRenderer) renderer, this,
				byteUtil);
	}

	@Override
	public boolean replaceHandle(Handle handle) {

		// Passing the handle already held returns true with no renderer calls. A null argument
		// returns true only while no handle is held; otherwise isValid() throws.
		if (handle == this.handle)
			return true;
		// An invalid handle is refused and the old handle, index and renderer state stay as they
		// were.
		if (!handle.isValid())
			return false;

		this.handle = (PixelShaderHandle) handle;
		// the index is kept in multiplied form
		handleIndex = indexOf(handle, (byte) 1) * -1224932225;
		// The stored value is multiplied by a second factor and the call throws when the product
		// is -1.
		if (-1 == handleIndex * 953072511)
			throw new IllegalArgumentException();
		// The new pair reaches the renderer only if this binding is enabled; otherwise it is
		// stored until the next activate, enable, bind or apply.
		if (enabled) {
			shader.setPixelShaderHandleA(this.handle.pixelShaderHandleA);
			shader.setPixelShaderHandleB(this.handle.pixelShaderHandleB);
			shader.currentHandle = this.handle;
		}
		return true;
	}

	@Override
	Accessor createAccessor(AccessorOwner owner) {
		return new PixelShaderAccessor(this, owner);
	}

	@Override
	public void activate() {
		// Activating with no handle throws before any renderer call, so the renderer state stays
		// as it was.
		if (handle == null)
			throw new RenderStateException();
		shader.setPixelShaderHandleA(handle.pixelShaderHandleA);
		shader.setPixelShaderHandleB(handle.pixelShaderHandleB);
		shader.currentHandle = handle;
		enabled = true;
	}

	@Override
	public void reset() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.selectSlot(1);
		shader.setSlotContent(null);
		shader.selectSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public boolean isCurrent() {
		// This is true whenever the renderer's current handle is this binding's handle, even if
		// another binding set it.
		return shader.currentHandle == handle;
	}

	@Override
	public void enable() {
		if (handle == null)
			throw new RenderStateException();
		shader.setPixelShaderHandleA(handle.pixelShaderHandleA);
		shader.setPixelShaderHandleB(handle.pixelShaderHandleB);
		shader.currentHandle = handle;
		enabled = true;
	}

	@Override
	public boolean setHandle(Handle handle) {

		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		this.handle = (PixelShaderHandle) handle;
		// the index is kept in multiplied form
		handleIndex = indexOf(handle, (byte) 1) * -1224932225;
		if (-1 == handleIndex * 953072511)
			throw new IllegalArgumentException();
		if (enabled) {
			shader.setPixelShaderHandleA(this.handle.pixelShaderHandleA);
			shader.setPixelShaderHandleB(this.handle.pixelShaderHandleB);
			shader.currentHandle = this.handle;
		}
		return true;
	}

	@Override
	public void bind() {
		if (handle == null)
			throw new RenderStateException();
		shader.setPixelShaderHandleA(handle.pixelShaderHandleA);
		shader.setPixelShaderHandleB(handle.pixelShaderHandleB);
		shader.currentHandle = handle;
		enabled = true;
	}

	@Override
	public boolean isBound() {
		return shader.currentHandle == handle;
	}

	@Override
	public void release() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.selectSlot(1);
		shader.setSlotContent(null);
		shader.selectSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public void detach() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.selectSlot(1);
		shader.setSlotContent(null);
		shader.selectSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public void invalidate() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.selectSlot(1);
		shader.setSlotContent(null);
		shader.selectSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public void clear() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.selectSlot(1);
		shader.setSlotContent(null);
		shader.selectSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public boolean isActive() {
		return shader.currentHandle == handle;
	}

	PixelShaderBinding(PixelShaderRenderer renderer,
			BindingSet binding_set) {
		super(renderer, binding_set);
		shader = renderer;
		enabled = false;
	}

	@Override
	Handle newHandle(Renderer renderer, ByteUtil byteUtil) {
		return new PixelShaderHandle((PixelShaderRenderer) renderer, this,
				byteUtil);
	}

	@Override
	Handle makeHandle(Renderer renderer, ByteUtil byteUtil) {
		return new PixelShaderHandle((PixelShaderRenderer) renderer, this,
				byteUtil);
	}

	@Override
	public boolean assignHandle(Handle handle) {

		if (this.handle == handle)
			return true;
		if (!handle.isValid())
			return false;

		this.handle = (PixelShaderHandle) handle;
		// the index is kept in multiplied form
		handleIndex = indexOf(handle, (byte) 1) * -1224932225;
		if (-1 == handleIndex * 953072511)
			throw new IllegalArgumentException();
		if (enabled) {
			shader.setPixelShaderHandleA(this.handle.pixelShaderHandleA);
			shader.setPixelShaderHandleB(this.handle.pixelShaderHandleB);
			shader.currentHandle = this.handle;
		}
		return true;
	}

	@Override
	Accessor newAccessor(AccessorOwner owner) {
		return new PixelShaderAccessor(this, owner);
	}

	@Override
	Accessor makeAccessor(AccessorOwner owner) {
		return new PixelShaderAccessor(this, owner);
	}

	@Override
	public void apply() {
		if (handle == null)
			throw new RenderStateException();
		shader.setPixelShaderHandleA(handle.pixelShaderHandleA);
		shader.setPixelShaderHandleB(handle.pixelShaderHandleB);
		shader.currentHandle = handle;
		enabled = true;
	}

	@Override
	Accessor buildAccessor(AccessorOwner owner) {
		return new PixelShaderAccessor(this, owner);
	}
}
