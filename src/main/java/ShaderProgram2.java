/*
 * Compiles ARB assembly program text into a program object and wraps its id together with the
 * GlContext that later releases it. Each of the four static factories runs the same steps:
 * generate an id, bind it to the given target, load the source, read the driver's error position
 * and unbind the target. They return null on an error position and otherwise a new instance.
 * deleteProgram releases the id and zeroes it so that finalize does not release it again.
 */
import prinevio.OpenGL;

public class ShaderProgram2
{

	static final int vertexProgramTarget = 34336;
	/**
	 * One slot shared by every factory: glGetIntegerv writes it and the next line reads it, so two
	 * factory calls must not overlap.
	 */
	static int programErrorPosition[] = new int[1];
	int programId;
	GlContext context;

	/**
	 * Zeroing programId makes the check in finalize skip its own release, so the id is given back
	 * to the context once.
	 */
	void deleteProgram() throws Throwable {
		context.releaseProgram(programId);
		programId = 0;
		super.finalize();
	}

	// Compiles an ARB assembly program; returns null when the driver reports an error position
	static ShaderProgram2 createProgram(GlContext context, int target, String source) {
		int programId = OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(target, programId);
		// 34933 = GL_PROGRAM_FORMAT_ASCII_ARB
		OpenGL.glProgramStringARB(target, 34933, source);
		// 34379 = GL_PROGRAM_ERROR_POSITION_ARB, -1 when the program loaded
		OpenGL.glGetIntegerv(34379, programErrorPosition, 0);
		// Both branches unbind the target first, so no program is left bound when the call
		// returns.
		if (programErrorPosition[0] != -1) {
			OpenGL.glBindProgramARB(target, 0);
			return null;
		} else {
			OpenGL.glBindProgramARB(target, 0);
			return new ShaderProgram2(context, target, programId);
		}
	}

	/**
	 * Same steps as createProgram: the kind of program comes only from the target passed in, not
	 * from which factory is called.
	 */
	static ShaderProgram2 createFragmentProgram(GlContext context, int target, String source) {
		int programId = OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(target, programId);
		OpenGL.glProgramStringARB(target, 34933, source);
		OpenGL.glGetIntegerv(34379, programErrorPosition, 0);
		if (programErrorPosition[0] != -1) {
			OpenGL.glBindProgramARB(target, 0);
			return null;
		} else {
			OpenGL.glBindProgramARB(target, 0);
			return new ShaderProgram2(context, target, programId);
		}
	}

	/**
	 * Same steps as createProgram.
	 */
	static ShaderProgram2 createGeometryProgram(GlContext context, int target, String source) {
		int programId = OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(target, programId);
		OpenGL.glProgramStringARB(target, 34933, source);
		OpenGL.glGetIntegerv(34379, programErrorPosition, 0);
		if (programErrorPosition[0] != -1) {
			OpenGL.glBindProgramARB(target, 0);
			return null;
		} else {
			OpenGL.glBindProgramARB(target, 0);
			return new ShaderProgram2(context, target, programId);
		}
	}

	/**
	 * Same steps as createProgram.
	 */
	static ShaderProgram2 createVertexProgram(GlContext context, int target, String source) {
		int programId = OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(target, programId);
		OpenGL.glProgramStringARB(target, 34933, source);
		OpenGL.glGetIntegerv(34379, programErrorPosition, 0);
		if (programErrorPosition[0] != -1) {
			OpenGL.glBindProgramARB(target, 0);
			return null;
		} else {
			OpenGL.glBindProgramARB(target, 0);
			return new ShaderProgram2(context, target, programId);
		}
	}

	@Override
	public void finalize() throws Throwable {
		if (programId != 0) {
			context.releaseProgram(programId);
		}
		super.finalize();
	}

	ShaderProgram2(GlContext context, int target, int programId) {
		this.context = context;
		this.programId = programId;
	}
}
