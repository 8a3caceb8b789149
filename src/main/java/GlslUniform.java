import prinevio.OpenGL;

/**
 * A GLSL uniform of a ProgramBinding: its location in each program of the binding (-1 where a
 * program does not use it), looked up when GlslHandle links that program and selects it. The
 * setters of GlslHandle use the location in the binding's active program.
 */
public class GlslUniform extends Accessor {

	int[] locations = new int[0];

	GlslUniform(Binding binding, AccessorOwner owner) {
		super(binding, owner);
	}

	/** Called by GlslHandle right after it links and uses program index of the binding. */
	@Override
	public void selectProgram(int index) {
		super.selectProgram(index);
		// The table grows to cover index, and new slots are filled with -1, so a program not yet
		// looked up reads as unused. For example, with length 2 and index 4, slots 2 and 3 become
		// -1.
		if (index >= locations.length) {
			int old = locations.length;
			locations = java.util.Arrays.copyOf(locations, index + 1);
			java.util.Arrays.fill(locations, old, locations.length, -1);
		}
		locations[index] = OpenGL.glGetUniformLocation(((GlslHandle) binding.getSlotAt(index, 0)).programId, owner.label);
	}

	int getUniformLocation() {
		int program = binding.getActiveIndex((byte) 0);
		// No active program, or one never selected, gives -1, as for an unused uniform.
		return program >= 0 && program < locations.length ? locations[program] : -1;
	}
}
