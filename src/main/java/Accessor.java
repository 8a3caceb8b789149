/**
 * A uniform of a Binding, built from its definition (AccessorOwner) and filed by name in the
 * binding's tables: GlslUniform for the GL programs, ShaderParamIndexed for the Direct3D ones.
 */
public abstract class Accessor extends EntryNode implements Uniform, ShaderParameter {
	final Binding binding;
	final AccessorOwner owner;
	/** The slot (program) of the binding the uniform answers for. */
	int selectedProgram;

	Accessor(Binding binding, AccessorOwner owner) {
		this.binding = binding;
		this.owner = owner;
	}

	@Override
	public ModelKind getType(byte unused) {
		return owner.kind;
	}

	@Override
	public void selectProgram(int index) {
		selectedProgram = index;
	}
}
