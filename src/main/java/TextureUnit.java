/**
 * Texture unit as HardwareRenderer use it.
 */
public interface TextureUnit {

	/**
	 * Frees what the unit holds.
	 */
	void release();
}
