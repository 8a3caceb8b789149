/**
 * The tex coord mode values AcceleratedRenderer and GpuRenderer compare against.
 */
public class TexCoordMode {
	/**
	 * One shared instance with no fields, so callers can only compare it by reference.
	 */
	static final TexCoordMode DEFAULT = new TexCoordMode();

	TexCoordMode() {
	}
}
