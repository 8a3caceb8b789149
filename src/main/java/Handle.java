/**
 * A shader program as the bindings hold it: its name, and the program-specific work in the
 * GL (GlslHandle) and DirectX (ShaderHandle) subclasses.
 */
public abstract class Handle {
	/** The program's name, as the binding looks it up. */
	String name;

	public String getName(byte unused) {
		return name;
	}
}
