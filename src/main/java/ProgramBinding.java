import prinevio.OpenGL;

/**
 * Binding that switches the GL program. The renderer's currentHandle serves as a cache, so
 * glUseProgram is only called when the handle changes.
 */
public class ProgramBinding extends Binding {

	ProgramHandle handle;
	ProgramRenderer shader;
	int programId;

	@Override
	public void bind() {
		// When the handle is already current, no GL call is made. The null check sits inside, so a
		// null handle with a null current handle returns without throwing.
		if (shader.currentHandle != handle) {
			if (handle == null)
				throw new RenderStateException();
			OpenGL.glUseProgram(programId);
			shader.currentHandle = handle;
		}
	}

	ProgramBinding(ProgramRenderer renderer, BindingSet binding_set) {
		super(renderer, binding_set);
		shader = renderer;
	}

	@Override
	public boolean setHandle(Handle handle) {

		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		// This must be read before the handle field changes. After the change, the comparison
		// would test the new handle and could not tell whether the old one was in use.
		boolean isBound = isCurrent();

		this.handle = (ProgramHandle) handle;
		// the index is kept in multiplied form
		handleIndex = indexOf(handle, (byte) 1) * -1224932225;
		if (-1 == handleIndex * 953072511)
			throw new IllegalArgumentException();
		// programId is cached from the handle here, so bind paths never read the handle's field.
		programId = this.handle.programId;
		// The new program is made active only when the old one was, which keeps GL and
		// currentHandle in step.
		if (isBound) {
			OpenGL.glUseProgram(programId);
			shader.currentHandle = this.handle;
		}
		return true;
	}

	@Override
	public boolean isCurrent() {
		return shader.currentHandle == handle;
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void reset() {
	}

	@Override
	public void activate() {
		if (shader.currentHandle != handle) {
			if (handle == null)
				throw new RenderStateException();
			OpenGL.glUseProgram(programId);
			shader.currentHandle = handle;
		}
	}

	@Override
	void releaseChildren() {
		// Every handle this binding created is destroyed before the base class releases its own
		// children.
		for (int i = 0; i < getHandleCount(1818456036); i++)
			((ProgramHandle) getHandle(i, -1112947583)).destroy();
		super.releaseChildren();
	}

	@Override
	Handle createHandle(Renderer renderer, ByteUtil byteUtil) {
		return new ProgramHandle((ProgramRenderer) renderer, this,
				byteUtil);
	}

	/**
	 * This runs the same cleanup as finalize, for callers that release the binding explicitly.
	 */
	void dispose() throws Throwable {
		releaseChildren();
		super.finalize();
	}

	@Override
	public void enable() {
		if (shader.currentHandle != handle) {
			if (handle == null)
				throw new RenderStateException();
			OpenGL.glUseProgram(programId);
			shader.currentHandle = handle;
		}
	}

	@Override
	public void apply() {
		if (shader.currentHandle != handle) {
			if (handle == null)
				throw new RenderStateException();
			OpenGL.glUseProgram(programId);
			shader.currentHandle = handle;
		}
	}

	@Override
	Accessor makeAccessor(AccessorOwner owner) {
		return new ProgramAccessor(this, owner);
	}

	@Override
	public void unbind() {
	}

	@Override
	public void finalize() throws Throwable {
		releaseChildren();
		super.finalize();
	}

	@Override
	public void detach() {
	}

	@Override
	public boolean replaceHandle(Handle handle) {

		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		boolean isBound = isCurrent();

		this.handle = (ProgramHandle) handle;
		// the index is kept in multiplied form
		handleIndex = indexOf(handle, (byte) 1) * -1224932225;
		if (-1 == handleIndex * 953072511)
			throw new IllegalArgumentException();
		programId = this.handle.programId;
		if (isBound) {
			OpenGL.glUseProgram(programId);
			shader.currentHandle = this.handle;
		}
		return true;
	}

	@Override
	public void clear() {
	}

	@Override
	public boolean isActive() {
		return shader.currentHandle == handle;
	}

	@Override
	public boolean isBound() {
		return shader.currentHandle == handle;
	}

	@Override
	Handle newHandle(Renderer renderer, ByteUtil byteUtil) {
		return new ProgramHandle((ProgramRenderer) renderer, this,
				byteUtil);
	}

	@Override
	Handle makeHandle(Renderer renderer, ByteUtil byteUtil) {
		return new ProgramHandle((ProgramRenderer) renderer, this,
				byteUtil);
	}

	@Override
	Accessor newAccessor(AccessorOwner owner) {
		return new ProgramAccessor(this, owner);
	}

	@Override
	Accessor buildAccessor(AccessorOwner owner) {
		return new ProgramAccessor(this, owner);
	}

	@Override
	Accessor createAccessor(AccessorOwner owner) {
		return new ProgramAccessor(this, owner);
	}

	@Override
	void releaseAll() {
		for (int i = 0; i < getHandleCount(1920917221); i++)
			((ProgramHandle) getHandle(i, -1112947583)).destroy();
		// This calls the base version directly, so the handles destroyed in the loop above are not
		// destroyed a second time by this class's releaseChildren.
		super.releaseChildren();
	}

	@Override
	public void release() {
	}

	@Override
	public boolean assignHandle(Handle handle) {

		if (handle == this.handle)
			return true;
		if (!handle.isValid())
			return false;

		boolean isBound = isCurrent();

		this.handle = (ProgramHandle) handle;
		// the index is kept in multiplied form
		handleIndex = indexOf(handle, (byte) 1) * -1224932225;
		if (-1 == handleIndex * 953072511)
			throw new IllegalArgumentException();
		programId = this.handle.programId;
		if (isBound) {
			OpenGL.glUseProgram(programId);
			shader.currentHandle = this.handle;
		}
		return true;
	}
}
