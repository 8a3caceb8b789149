/**
 * Binding that drives a D3DRenderer. The enabled flag records whether the handle pair is
 * pushed to the renderer, so a later handle swap knows whether to push the new pair.
 */
public final class PixelShaderBinding extends Binding {

	/**
	 * Handle selected for this binding. It stays null until a slot-selection method accepts a
	 * valid handle, and while it is null the push methods throw RenderStateException.
	 */
	ShaderHandle handle;
	/**
	 * The same renderer passed to the superclass. It is held as a D3DRenderer so the pixel-shader
	 * setters and currentHandle can be reached without casts.
	 */
	D3DRenderer shader;
	boolean enabled;

	@Override
	public void onUpdate() {
		// Both handle words go to 0 and currentHandle to null, so isActiveLocked() afterwards is true
		// only for a binding whose handle is also null.
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		// Slot 1 is selected and cleared before slot 0, so slot 0 is the renderer's active slot
		// when teardown ends.
		shader.setActiveSlot(1);
		shader.setSlotContent(null);
		shader.setActiveSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	Handle createSlot(Renderer renderer, ByteUtil byteUtil) {
		// createSlot, buildSlot and createSlotFromDef each build the same ShaderHandle tied to
		// this binding. The cast throws ClassCastException if the renderer is not a D3DRenderer.
		return new ShaderHandle((D3DRenderer) renderer, this,
				byteUtil);
	}

	@Override
	public boolean isSlotSelectable(Handle handle) {

		// The identity test runs before isValid, so reselecting the current handle returns true
		// even if that handle is no longer valid.
		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		// A handle of any other Handle subclass throws ClassCastException here. A handle that
		// fails isValid leaves the binding untouched.
		this.handle = (ShaderHandle) handle;
		// the index is kept in multiplied form
		activeIndex = indexOfSlot(handle, (byte) 1) * -1224932225;
		if (-1 == activeIndex * 953072511)
			throw new IllegalArgumentException();
		// Example: after onStart and then onPause, enabled is false. Selecting a new handle here
		// only stores it, both renderer words stay 0, and the next onResume pushes the new pair.
		if (enabled) {
			shader.setPixelShaderHandleA(this.handle.vertexShader);
			shader.setPixelShaderHandleB(this.handle.pixelShader);
			shader.currentHandle = this.handle;
		}
		return true;
	}

	@Override
	Accessor buildNamedEntry(AccessorOwner owner) {
		// Each accessor factory in this class returns a ShaderParamIndexed built from this binding
		// and the given owner.
		return new ShaderParamIndexed(this, owner);
	}

	@Override
	public void onResume() {
		// Pushes the selected handle's vertexShader to word A and pixelShader to word B, then
		// marks the handle current. onStart, onDestroy and onEnter run the same steps.
		if (handle == null)
			throw new RenderStateException();
		shader.setPixelShaderHandleA(handle.vertexShader);
		shader.setPixelShaderHandleB(handle.pixelShader);
		shader.currentHandle = handle;
		// Set last, after the push succeeds, so a missing handle throws before the binding claims
		// to be enabled.
		enabled = true;
	}

	@Override
	public void onExit() {
		// Runs the same teardown as onUpdate, onPause, resetSlots, flushSlots and clearSlots.
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.setActiveSlot(1);
		shader.setSlotContent(null);
		shader.setActiveSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public boolean isActiveLocked() {
		// Compares identity with the renderer's currentHandle, so any code that stores a different
		// handle there makes this false. isReady and isVisible run the same test.
		return shader.currentHandle == handle;
	}

	@Override
	public void onStart() {
		if (handle == null)
			throw new RenderStateException();
		shader.setPixelShaderHandleA(handle.vertexShader);
		shader.setPixelShaderHandleB(handle.pixelShader);
		shader.currentHandle = handle;
		enabled = true;
	}

	@Override
	public boolean isSlotLoaded(Handle handle) {

		// Runs the same selection steps as isSlotSelectable and isSlotVisible.
		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		this.handle = (ShaderHandle) handle;
		// the index is kept in multiplied form
		activeIndex = indexOfSlot(handle, (byte) 1) * -1224932225;
		if (-1 == activeIndex * 953072511)
			throw new IllegalArgumentException();
		if (enabled) {
			shader.setPixelShaderHandleA(this.handle.vertexShader);
			shader.setPixelShaderHandleB(this.handle.pixelShader);
			shader.currentHandle = this.handle;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		if (handle == null)
			throw new RenderStateException();
		shader.setPixelShaderHandleA(handle.vertexShader);
		shader.setPixelShaderHandleB(handle.pixelShader);
		shader.currentHandle = handle;
		enabled = true;
	}

	@Override
	public boolean isReady() {
		return shader.currentHandle == handle;
	}

	@Override
	public void onPause() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.setActiveSlot(1);
		shader.setSlotContent(null);
		shader.setActiveSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public void resetSlots() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.setActiveSlot(1);
		shader.setSlotContent(null);
		shader.setActiveSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public void flushSlots() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.setActiveSlot(1);
		shader.setSlotContent(null);
		shader.setActiveSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public void clearSlots() {
		shader.setPixelShaderHandleA(0);
		shader.setPixelShaderHandleB(0);
		enabled = false;
		shader.currentHandle = null;
		shader.setActiveSlot(1);
		shader.setSlotContent(null);
		shader.setActiveSlot(0);
		shader.setSlotContent(null);
	}

	@Override
	public boolean isVisible() {
		return shader.currentHandle == handle;
	}

	PixelShaderBinding(D3DRenderer renderer,
			BindingSet binding_set) {
		super(renderer, binding_set);
		shader = renderer;
		// The binding starts disabled with no handle, so nothing reaches the renderer until a
		// handle is selected and a push method runs.
		enabled = false;
	}

	@Override
	Handle buildSlot(Renderer renderer, ByteUtil byteUtil) {
		return new ShaderHandle((D3DRenderer) renderer, this,
				byteUtil);
	}

	@Override
	Handle createSlotFromDef(Renderer renderer, ByteUtil byteUtil) {
		return new ShaderHandle((D3DRenderer) renderer, this,
				byteUtil);
	}

	@Override
	public boolean isSlotVisible(Handle handle) {

		// The operands are in reverse order, but this is the same identity shortcut as the other
		// selection methods.
		if (this.handle == handle)
			return true;
		if (!handle.isValid())
			return false;

		this.handle = (ShaderHandle) handle;
		// the index is kept in multiplied form
		activeIndex = indexOfSlot(handle, (byte) 1) * -1224932225;
		if (-1 == activeIndex * 953072511)
			throw new IllegalArgumentException();
		if (enabled) {
			shader.setPixelShaderHandleA(this.handle.vertexShader);
			shader.setPixelShaderHandleB(this.handle.pixelShader);
			shader.currentHandle = this.handle;
		}
		return true;
	}

	@Override
	Accessor buildEntry(AccessorOwner owner) {
		return new ShaderParamIndexed(this, owner);
	}

	@Override
	Accessor buildEntryAlt(AccessorOwner owner) {
		return new ShaderParamIndexed(this, owner);
	}

	@Override
	public void onEnter() {
		// Throws before touching the renderer, so a failed call leaves both words and
		// currentHandle as they were.
		if (handle == null)
			throw new RenderStateException();
		shader.setPixelShaderHandleA(handle.vertexShader);
		shader.setPixelShaderHandleB(handle.pixelShader);
		shader.currentHandle = handle;
		enabled = true;
	}

	@Override
	Accessor buildEntryBlend(AccessorOwner owner) {
		// Returns the same accessor type as buildEntry, buildEntryAlt and buildNamedEntry.
		return new ShaderParamIndexed(this, owner);
	}
}
