/*
 * Links a set of compiled shaders into a GL program and wraps the resulting id together with its
 * toolkit. Each of the three static builders rejects the whole set before touching GL if any
 * shader is null or has a non-positive id. It then creates the program, attaches the shaders,
 * links, and reads the link status into the shared static statusBuffer. On a failed link it prints
 * the info log, detaches the shaders, deletes the program and returns null. The id is freed by
 * releaseProgram, which zeroes it, or by finalize, which deletes only a non-zero id.
 */
import prinevio.OpenGL;

public class ShaderProgram {

	int programId;
	GlToolkit context;

	/**
	 * Slot 0 receives the link status and slot 1 the info log length, so one two-int array serves
	 * both queries.
	 */
	static int[] statusBuffer = new int[2];
	
	static ShaderProgram createProgram(GlToolkit gl, Shader[] shaders) {
		for(int i = 0; i < shaders.length; ++i) {
			// This check runs before glCreateProgram, so a bad shader leaves no program object
			// behind. An empty array passes the check.
			if(shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}
		int program = OpenGL.glCreateProgram();
		for(int i = 0; i < shaders.length; ++i) {
			OpenGL.glAttachShader(program, shaders[i].shaderId);
		}
		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, statusBuffer, 0);
		if(statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, statusBuffer, 1);
			// The reported length counts a terminating zero byte, so a value of 1 or less means
			// there is no log text to print.
			if(statusBuffer[1] > 1) {
				byte[] log = new byte[statusBuffer[1]];
				// The call also writes the actual length into slot 1, leaving the link status in
				// slot 0 for the following check.
				OpenGL.glGetProgramInfoLog(program, statusBuffer[1], statusBuffer, 1, log, 0);
				System.out.println(new String(log));
			}
			if(statusBuffer[0] == 0) {
				for(int i = 0; i < shaders.length; ++i) {
					OpenGL.glDetachShader(program, shaders[i].shaderId);
				}
				OpenGL.glDeleteProgram(program);
				return null;
			}
		}
		return new ShaderProgram(gl, program, shaders);
	}

	 ShaderProgram(GlToolkit context, int programId, Shader[] shaders) {
		this.context = context;
		this.programId = programId;
		
	}

	@Override
	 public void finalize() throws Throwable {
		if(programId != 0) {
			context.deleteProgram(programId); // Release the program
		}
		super.finalize();
	}

	 static ShaderProgram buildProgram(GlToolkit gl, Shader[] shaders) {
		for(int i = 0; i < shaders.length; ++i) {
			if(shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}
		int program = OpenGL.glCreateProgram();
		for(int i = 0; i < shaders.length; ++i) {
			OpenGL.glAttachShader(program, shaders[i].shaderId);
		}
		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, statusBuffer, 0);
		if(statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, statusBuffer, 1);
			if(statusBuffer[1] > 1) {
				byte[] log = new byte[statusBuffer[1]];
				OpenGL.glGetProgramInfoLog(program, statusBuffer[1], statusBuffer, 1, log, 0);
				System.out.println(new String(log));
			}
			if(statusBuffer[0] == 0) {
				for(int i = 0; i < shaders.length; ++i) {
					OpenGL.glDetachShader(program, shaders[i].shaderId);
				}
				OpenGL.glDeleteProgram(program);
				return null;
			}
		}
		return new ShaderProgram(gl, program, shaders);
	}

	 static ShaderProgram linkProgram(GlToolkit gl, Shader[] shaders) {
		for(int i = 0; i < shaders.length; ++i) {
			if(shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}
		int program = OpenGL.glCreateProgram();
		for(int i = 0; i < shaders.length; ++i) {
			OpenGL.glAttachShader(program, shaders[i].shaderId);
		}
		OpenGL.glLinkProgram(program);
		OpenGL.glGetProgramiv(program, 35714, statusBuffer, 0);
		if(statusBuffer[0] == 0) {
			OpenGL.glGetProgramiv(program, 35716, statusBuffer, 1);
			if(statusBuffer[1] > 1) {
				byte[] log = new byte[statusBuffer[1]];
				OpenGL.glGetProgramInfoLog(program, statusBuffer[1], statusBuffer, 1, log, 0);
				System.out.println(new String(log));
			}
			if(statusBuffer[0] == 0) {
				for(int i = 0; i < shaders.length; ++i) {
					OpenGL.glDetachShader(program, shaders[i].shaderId);
				}
				OpenGL.glDeleteProgram(program);
				return null;
			}
		}
		return new ShaderProgram(gl, program, shaders);
	}

	 void releaseProgram() throws Throwable {
		context.deleteProgram(programId); // Release the program
		// Zeroing the id makes a later finalize skip the delete, so the program is released only
		// once.
		programId = 0;
		super.finalize();
	}
}
