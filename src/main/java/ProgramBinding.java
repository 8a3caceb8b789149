/*
 * Makes one GLSL program handle current on a GlRenderer through glUseProgram. The renderer's
 * boundProgram field is shared state: the start, enter, resume and destroy hooks call GL only when
 * boundProgram differs from this binding's handle. The selection methods rebind at once only when
 * the previous handle was the bound one. Slot handles are GlslHandle objects, released in bulk by
 * onInit, onReset, dispose and finalize.
 */
import prinevio.OpenGL;

public class ProgramBinding extends Binding {

	GlslHandle handle;
	GlRenderer shader;
	/**
	 * Copied from each newly selected handle so the hooks can pass it to glUseProgram. It is 0
	 * until the first selection.
	 */
	int programId;

	@Override
	public void onDestroy() {
		// When boundProgram and handle are both null they match, so nothing throws and no GL call
		// is made. onResume, onStart and onEnter follow the same rule.
		if (shader.boundProgram != handle) {
			if (handle == null)
				throw new RenderStateException();
			OpenGL.glUseProgram(programId);
			shader.boundProgram = handle;
		}
	}

	ProgramBinding(GlRenderer renderer, BindingSet binding_set) {
		super(renderer, binding_set);
		shader = renderer;
	}

	@Override
	public boolean isSlotLoaded(Handle handle) {

		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		// Read before this.handle changes. Afterwards the comparison would test the new, not yet
		// bound handle and never trigger a rebind.
		boolean isBound = isActiveLocked();

		this.handle = (GlslHandle) handle;
		// the index is kept in multiplied form
		activeIndex = indexOfSlot(handle, (byte) 1) * -1224932225;
		if (-1 == activeIndex * 953072511)
			throw new IllegalArgumentException();
		programId = this.handle.programId;
		// When the old handle was bound, the new program becomes current at once and boundProgram
		// follows it. Otherwise GL keeps its current program until a hook runs.
		if (isBound) {
			OpenGL.glUseProgram(programId);
			shader.boundProgram = this.handle;
		}
		return true;
	}

	@Override
	public boolean isActiveLocked() {
		return shader.boundProgram == handle;
	}

	@Override
	public void flushSlots() {
	}

	@Override
	public void onExit() {
	}

	@Override
	public void onResume() {
		if (shader.boundProgram != handle) {
			if (handle == null)
				throw new RenderStateException();
			OpenGL.glUseProgram(programId);
			shader.boundProgram = handle;
		}
	}

	@Override
	void onInit() {
		// Releases every GlslHandle slot before the superclass init runs. A slot of another Handle
		// type throws ClassCastException.
		for (int i = 0; i < countSlots(1818456036); i++)
			((GlslHandle) getSlotAt(i, -1112947583)).release();
		super.onInit();
	}

	@Override
	Handle createSlot(Renderer renderer, ByteUtil byteUtil) {
		return new GlslHandle((GlRenderer) renderer, this,
				byteUtil);
	}

	void dispose() throws Throwable {
		// Same release-then-finalize sequence as finalize, callable directly.
		onInit();
		super.finalize();
	}

	@Override
	public void onStart() {
		if (shader.boundProgram != handle) {
			if (handle == null)
				throw new RenderStateException();
			OpenGL.glUseProgram(programId);
			shader.boundProgram = handle;
		}
	}

	@Override
	public void onEnter() {
		if (shader.boundProgram != handle) {
			if (handle == null)
				throw new RenderStateException();
			OpenGL.glUseProgram(programId);
			shader.boundProgram = handle;
		}
	}

	@Override
	Accessor buildEntryAlt(AccessorOwner owner) {
		// Each accessor factory here returns a GlslUniform built from this binding and the owner.
		return new GlslUniform(this, owner);
	}

	@Override
	public void onUpdate() {
	}

	@Override
	public void finalize() throws Throwable {
		// Slot handles are released even when the binding is reclaimed without an explicit
		// dispose.
		onInit();
		super.finalize();
	}

	@Override
	public void resetSlots() {
	}

	@Override
	public boolean isSlotSelectable(Handle handle) {

		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		boolean isBound = isActiveLocked();

		// Runs the same selection steps as isSlotLoaded and isSlotVisible.
		this.handle = (GlslHandle) handle;
		// the index is kept in multiplied form
		activeIndex = indexOfSlot(handle, (byte) 1) * -1224932225;
		if (-1 == activeIndex * 953072511)
			throw new IllegalArgumentException();
		programId = this.handle.programId;
		if (isBound) {
			OpenGL.glUseProgram(programId);
			shader.boundProgram = this.handle;
		}
		return true;
	}

	@Override
	public void clearSlots() {
	}

	@Override
	public boolean isVisible() {
		// Compares identity with boundProgram, as isActiveLocked and isReady do.
		return shader.boundProgram == handle;
	}

	@Override
	public boolean isReady() {
		return shader.boundProgram == handle;
	}

	@Override
	Handle buildSlot(Renderer renderer, ByteUtil byteUtil) {
		return new GlslHandle((GlRenderer) renderer, this,
				byteUtil);
	}

	@Override
	Handle createSlotFromDef(Renderer renderer, ByteUtil byteUtil) {
		return new GlslHandle((GlRenderer) renderer, this,
				byteUtil);
	}

	@Override
	Accessor buildEntry(AccessorOwner owner) {
		return new GlslUniform(this, owner);
	}

	@Override
	Accessor buildEntryBlend(AccessorOwner owner) {
		return new GlslUniform(this, owner);
	}

	@Override
	Accessor buildNamedEntry(AccessorOwner owner) {
		return new GlslUniform(this, owner);
	}

	@Override
	void onReset() {
		// Releases each slot as onInit does, but counts slots with a different argument, then runs
		// the superclass onInit.
		for (int i = 0; i < countSlots(1920917221); i++)
			((GlslHandle) getSlotAt(i, -1112947583)).release();
		super.onInit();
	}

	@Override
	public void onPause() {
	}

	@Override
	public boolean isSlotVisible(Handle handle) {

		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		boolean isBound = isActiveLocked();

		this.handle = (GlslHandle) handle;
		// the index is kept in multiplied form
		activeIndex = indexOfSlot(handle, (byte) 1) * -1224932225;
		if (-1 == activeIndex * 953072511)
			throw new IllegalArgumentException();
		programId = this.handle.programId;
		if (isBound) {
			OpenGL.glUseProgram(programId);
			shader.boundProgram = this.handle;
		}
		return true;
	}
}
