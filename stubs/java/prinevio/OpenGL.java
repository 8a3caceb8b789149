/*
 * Names for GL objects come from one shared counter, and the queries a loader checks report
 * success, so shader, program, texture and buffer setup finishes while nothing is drawn.
 */
package prinevio;

import java.awt.Canvas;

/**
 * Stand-in for the native OpenGL binding. No GL device is reached from here: init makes no
 * context and answers 0, which the client's renderer factory takes as "no OpenGL", so the
 * software renderer is used. The static GL entry points keep only what a caller reads back
 * (names handed out, status words); everything else is a no-op on the absent device.
 */
public class OpenGL {

	/**
	 * In OpenGL each object kind has its own names, so a texture and a buffer may share a number.
	 * Here one counter serves every kind, starting at 1, and a name is never reused, because the
	 * delete calls do nothing.
	 */
	private static int nextName = 1;

	private static synchronized int newName() {
		return nextName++;
	}

	private static void newNames(int n, int[] out, int offset) {
		for (int i = 0; i < n; i++) {
			out[offset + i] = newName();
		}
	}

	public long init(Canvas canvas, int red, int green, int blue, int depth, int stencil, int samples) {
		return 0L;
	}

	public long prepareSurface(Canvas canvas) {
		return 0L;
	}

	public boolean setSurface(long surface) {
		return surface != 0L;
	}

	public void releaseSurface(Canvas canvas, long surface) {
	}

	public void surfaceResized(long surface) {
	}

	public void swapBuffers(long surface) {
	}

	public static int glCheckFramebufferStatusEXT(int target) {
		return 36053;
	}

	public static int glCreateProgram() {
		return newName();
	}

	public static int glCreateShader(int type) {
		return newName();
	}

	/**
	 * Each name in the range is drawn from the counter, so the base and the range - 1 names after
	 * it are taken. A range of 0 or less still takes and returns one name, where OpenGL returns 0.
	 */
	public static int glGenLists(int range) {
		int base = newName();
		for (int i = 1; i < range; i++) {
			newName();
		}
		return base;
	}

	public static int glGenProgramARB() {
		return newName();
	}

	public static void glGenBuffersARB(int n, int[] names, int offset) {
		newNames(n, names, offset);
	}

	public static void glGenFramebuffersEXT(int n, int[] names, int offset) {
		newNames(n, names, offset);
	}

	public static void glGenTextures(int n, int[] names, int offset) {
		newNames(n, names, offset);
	}

	/**
	 * OpenGL writes as many values as the queried state holds, such as four for the viewport; this
	 * stub writes only values[offset].
	 */
	public static void glGetIntegerv(int name, int[] values, int offset) {
		// 34379 is the ARB program error position: -1 means the program loaded without error.
		values[offset] = name == 34379 ? -1 : 0;
	}

	public static void glGetProgramiv(int program, int name, int[] values, int offset) {
		// 35714 link status: linked; 35716 info log length: none.
		values[offset] = name == 35714 ? 1 : 0;
	}

	public static void glGetShaderiv(int shader, int name, int[] values, int offset) {
		// 35713 compile status: compiled; 35716 info log length: none.
		values[offset] = name == 35713 ? 1 : 0;
	}

	public static void glGetProgramInfoLog(int program, int length, int[] written, int writtenOffset, byte[] log, int logOffset) {
		written[writtenOffset] = 0;
	}

	public static void glGetShaderInfoLog(int shader, int length, int[] written, int writtenOffset, byte[] log, int logOffset) {
		written[writtenOffset] = 0;
	}

	/**
	 * The texels are left as passed, where OpenGL would fill them from the texture.
	 */
	public static void glGetTexImagei(int target, int level, int format, int type, int[] texels, int offset) {
	}

	public static void glActiveTexture(int unit) {
	}

	public static void glAttachShader(int program, int shader) {
	}

	public static void glBegin(int mode) {
	}

	public static void glBindFramebufferEXT(int target, int framebuffer) {
	}

	public static void glBindProgramARB(int target, int program) {
	}

	public static void glBindTexture(int target, int texture) {
	}

	public static void glBlitFramebufferEXT(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
	}

	public static void glBufferDataARBa(int target, int size, long address, int usage) {
	}

	public static void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage) {
	}

	public static void glBufferSubDataARBub(int target, int offset, int size, byte[] data, int dataOffset) {
	}

	public static void glCallList(int list) {
	}

	public static void glColor4ub(byte red, byte green, byte blue, byte alpha) {
	}

	public static void glCompileShader(int shader) {
	}

	public static void glCompressedTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int size, byte[] data, int offset) {
	}

	public static void glCopyTexImage2D(int target, int level, int internalFormat, int x, int y, int width, int height, int border) {
	}

	public static void glCopyTexSubImage2D(int target, int level, int xOffset, int yOffset, int x, int y, int width, int height) {
	}

	public static void glCopyTexSubImage3D(int target, int level, int xOffset, int yOffset, int zOffset, int x, int y, int width, int height) {
	}

	public static void glDeleteProgram(int program) {
	}

	public static void glDeleteShader(int shader) {
	}

	public static void glDeleteTextures(int n, int[] names, int offset) {
	}

	public static void glDetachShader(int program, int shader) {
	}

	public static void glDisable(int cap) {
	}

	public static void glDrawBuffer(int buffer) {
	}

	public static void glEnable(int cap) {
	}

	public static void glEnd() {
	}

	public static void glEndList() {
	}

	public static void glFlush() {
	}

	public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) {
	}

	public static void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture, int level) {
	}

	public static void glGenerateMipmapEXT(int target) {
	}

	public static void glLinkProgram(int program) {
	}

	public static void glLoadIdentity() {
	}

	public static void glLoadMatrixf(float[] matrix, int offset) {
	}

	public static void glMatrixMode(int mode) {
	}

	public static void glNewList(int list, int mode) {
	}

	public static void glPixelStorei(int name, int value) {
	}

	public static void glPopMatrix() {
	}

	public static void glProgramStringARB(int target, int format, String source) {
	}

	public static void glPushMatrix() {
	}

	public static void glRotatef(float angle, float x, float y, float z) {
	}

	public static void glScalef(float x, float y, float z) {
	}

	public static void glShaderSource(int shader, String source) {
	}

	public static void glTexCoord2f(float s, float t) {
	}

	public static void glTexEnvf(int target, int name, float value) {
	}

	public static void glTexGenfv(int coord, int name, float[] values, int offset) {
	}

	public static void glTexGeni(int coord, int name, int value) {
	}

	public static void glTexImage1Dub(int target, int level, int internalFormat, int width, int border, int format, int type, byte[] pixels, int offset) {
	}

	public static void glTexImage2Df(int target, int level, int internalFormat, int width, int height, int border, int format, int type, float[] pixels, int offset) {
	}

	public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border, int format, int type, int[] pixels, int offset) {
	}

	public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int format, int type, byte[] pixels, int offset) {
	}

	public static void glTexImage3Dub(int target, int level, int internalFormat, int width, int height, int depth, int border, int format, int type, byte[] pixels, int offset) {
	}

	public static void glTexParameteri(int target, int name, int value) {
	}

	public static void glTexSubImage2Df(int target, int level, int x, int y, int width, int height, int format, int type, float[] pixels, int offset) {
	}

	public static void glTexSubImage2Di(int target, int level, int x, int y, int width, int height, int format, int type, int[] pixels, int offset) {
	}

	public static void glTexSubImage2Dub(int target, int level, int x, int y, int width, int height, int format, int type, byte[] pixels, int offset) {
	}

	public static void glTranslatef(float x, float y, float z) {
	}

	/** No program exists on the absent device, so no uniform is active in it: -1. */
	public static int glGetUniformLocation(int program, String name) {
		return -1;
	}

	public static void glUniform1f(int location, float x) {
	}

	public static void glUniform1i(int location, int x) {
	}

	public static void glUniform2f(int location, float x, float y) {
	}

	public static void glUniform2fv(int location, int count, float[] values, int offset) {
	}

	public static void glUniform3f(int location, float x, float y, float z) {
	}

	public static void glUniform3fv(int location, int count, float[] values, int offset) {
	}

	public static void glUniform4f(int location, float x, float y, float z, float w) {
	}

	public static void glUniform4fv(int location, int count, float[] values, int offset) {
	}

	public static void glUseProgram(int program) {
	}

	public static void glVertex2i(int x, int y) {
	}

	public static void glAlphaFunc(int function, float reference) {
	}

	public static void glBindBufferARB(int target, int buffer) {
	}

	public static void glBlendFunc(int source, int destination) {
	}

	public static void glClear(int mask) {
	}

	public static void glClearColor(float red, float green, float blue, float alpha) {
	}

	public static void glDeleteBuffersARB(int n, int[] names, int offset) {
	}

	public static void glDeleteFramebuffersEXT(int n, int[] names, int offset) {
	}

	public static void glDepthMask(boolean flag) {
	}

	public static void glDrawElements(int mode, int count, int type, long offset) {
	}

	public static void glDrawArrays(int mode, int first, int count) {
	}

	public static void glLineWidth(float width) {
	}

	public static void glOrtho(double left, double right, double bottom, double top, double near, double far) {
	}

	/**
	 * This always returns 0, which OpenGL gives only when mapping fails, so no buffer address ever
	 * reaches the caller.
	 */
	public static long glMapBufferARB(int target, int access) {
		return 0L;
	}

	public static boolean glUnmapBufferARB(int target) {
		return true;
	}

	public static void glBufferSubDataARBa(int target, int offset, int size, long address) {
	}

	/**
	 * The pixels are left as passed, where OpenGL would fill them from the framebuffer.
	 */
	public static void glReadPixelsi(int x, int y, int width, int height, int format, int type, int[] pixels, int offset) {
	}

	public static void glScissor(int x, int y, int width, int height) {
	}

	public static void glTexEnvi(int target, int name, int value) {
	}

	public static void glVertex2f(float x, float y) {
	}

	public static void glViewport(int x, int y, int width, int height) {
	}

	public static void glEnableClientState(int array) {
	}

	public static void glDisableClientState(int array) {
	}

	public static void glVertexPointer(int size, int type, int stride, long offset) {
	}

	public static void glNormalPointer(int type, int stride, long offset) {
	}

	public static void glColorPointer(int size, int type, int stride, long offset) {
	}

	public static void glTexCoordPointer(int size, int type, int stride, long offset) {
	}

	public static void glBlendColor(float red, float green, float blue, float alpha) {
	}
}
