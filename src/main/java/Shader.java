/*
 * Compiles GLSL source into a shader object, through three factory methods with identical steps.
 * Each creates the shader, attaches the source, compiles, and reads GL_COMPILE_STATUS into the
 * shared statusValues. On failure it prints any info log, deletes the shader and returns null;
 * otherwise it wraps the id in a Shader. The object is freed through renderer.deleteShader, either
 * by deleteShader, which zeroes the id, or by finalize, which skips a zero id.
 */
import prinevio.OpenGL;

public class Shader {
	int shaderId;
	/**
	 * Slot 0 takes the compile status and slot 1 the log length; being static, the array is shared
	 * by every compile.
	 */
	static int[] statusValues = new int[2];
	static final int GL_VERTEX_SHADER = 35633;
	GlRenderer renderer;
	static final int GL_FRAGMENT_SHADER = 35632;
	// 35713 is GL_COMPILE_STATUS, 35716 is GL_INFO_LOG_LENGTH
	static Shader createShader(GlRenderer renderer, int shaderType, String source) {
		int glCreateShader = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(glCreateShader, source);
		OpenGL.glCompileShader(glCreateShader);
		OpenGL.glGetShaderiv(glCreateShader, 35713, statusValues, 0);
		if (statusValues[0] == 0) {
			int errorFlag = 0;
			// Every failed compile reaches this branch, so errorFlag is 1 on each failure path.
			if (statusValues[0] == 0) {
				errorFlag = 1;
				System.out.println("");
			}
			OpenGL.glGetShaderiv(glCreateShader, 35716, statusValues, 1);
			// The reported length counts the closing null, so a value of 1 or less means there is
			// no log text to print.
			if (statusValues[1] > 1) {
				byte[] infoLog = new byte[statusValues[1]];
				// The length GL actually writes goes into statusValues[0], overwriting the status
				// already read.
				OpenGL.glGetShaderInfoLog(glCreateShader, statusValues[1], statusValues, 0, infoLog, 0);
				System.out.println(new String(infoLog));
			}
			if (errorFlag != 0) {
				// The failed shader is deleted here and the caller gets null, so every caller must
				// check for it.
				OpenGL.glDeleteShader(glCreateShader);
				return null;
			}
		}
		return new Shader(renderer, glCreateShader, shaderType);
	}

	@Override
	public void finalize() throws Throwable {
		if (shaderId != 0) {
			renderer.deleteShader(shaderId);
		}
		super.finalize();
	}
	static Shader compileShader(GlRenderer renderer, int shaderType, String source) {
		int glCreateShader = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(glCreateShader, source);
		OpenGL.glCompileShader(glCreateShader);
		OpenGL.glGetShaderiv(glCreateShader, 35713, statusValues, 0);
		if (statusValues[0] == 0) {
			int errorFlag = 0;
			if (statusValues[0] == 0) {
				errorFlag = 1;
				System.out.println("");
			}
			OpenGL.glGetShaderiv(glCreateShader, 35716, statusValues, 1);
			if (statusValues[1] > 1) {
				byte[] infoLog = new byte[statusValues[1]];
				OpenGL.glGetShaderInfoLog(glCreateShader, statusValues[1], statusValues, 0, infoLog, 0);
				System.out.println(new String(infoLog));
			}
			if (errorFlag != 0) {
				OpenGL.glDeleteShader(glCreateShader);
				return null;
			}
		}
		return new Shader(renderer, glCreateShader, shaderType);
	}
	void deleteShader() throws Throwable {
		// Zeroing the id makes a later finalize skip the delete.
		if (shaderId != 0) {
			renderer.deleteShader(shaderId);
			shaderId = 0;
		}
		super.finalize();
	}

	static Shader buildShader(GlRenderer renderer, int shaderType, String source) {
		int glCreateShader = OpenGL.glCreateShader(shaderType);
		OpenGL.glShaderSource(glCreateShader, source);
		OpenGL.glCompileShader(glCreateShader);
		OpenGL.glGetShaderiv(glCreateShader, 35713, statusValues, 0);
		if (statusValues[0] == 0) {
			int errorFlag = 0;
			if (statusValues[0] == 0) {
				errorFlag = 1;
				System.out.println("");
			}
			OpenGL.glGetShaderiv(glCreateShader, 35716, statusValues, 1);
			if (statusValues[1] > 1) {
				byte[] infoLog = new byte[statusValues[1]];
				OpenGL.glGetShaderInfoLog(glCreateShader, statusValues[1], statusValues, 0, infoLog, 0);
				System.out.println(new String(infoLog));
			}
			if (errorFlag != 0) {
				OpenGL.glDeleteShader(glCreateShader);
				return null;
			}
		}
		return new Shader(renderer, glCreateShader, shaderType);
	}
	Shader(GlRenderer renderer, int shaderId, int shaderType) {
		this.renderer = renderer;
		// shaderType is accepted but not stored.
		this.shaderId = shaderId;
	}
}
