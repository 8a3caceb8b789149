/**
 * A GLSL uniform of a shader set: its type, and its location in each program of the set (-1
 * where a program does not use it). selectProgram picks the program getUniformLocation answers
 * for.
 */
public class GlslUniform implements ShaderUniform {

	final ModelKind type;
	int[] locations;
	int selectedProgram;

	GlslUniform(ModelKind type, int programCount) {
		this.type = type;
		locations = new int[programCount];
		for (int i = 0; i < programCount; i++) {
			locations[i] = -1;
		}
	}

	@Override
	public ModelKind getType(byte unused) {
		return type;
	}

	@Override
	public void selectProgram(int index) {
		selectedProgram = index;
	}

	int getUniformLocation() {
		return locations[selectedProgram];
	}
}
