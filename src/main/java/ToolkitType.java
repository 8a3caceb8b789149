/**
 * The kind of a graphics toolkit. PRIMARY is the software toolkit, the one with a Rasterizer.
 */
public class ToolkitType {
	public static final ToolkitType PRIMARY = new ToolkitType(0);
	/**
	 * Only PRIMARY, id 0, is created here.
	 */
	final int id;

	ToolkitType(int id) {
		this.id = id;
	}
}
