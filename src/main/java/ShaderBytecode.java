/**
 * A compiled shader as the device takes it.
 */
public class ShaderBytecode {

	final byte[] bytes;

	ShaderBytecode(byte[] bytes) {
		// Keeps the array given, so later changes to it change this shader.
		this.bytes = bytes;
	}
}
