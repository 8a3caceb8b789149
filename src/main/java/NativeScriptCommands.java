/**
 * A colour remapping table made by the hardware toolkit: the packed RGB values are laid out as a
 * strip of size slices of size by size texels (size = cube root of the table length) and kept in
 * a texture that BlendPipeline binds.
 */
public class NativeScriptCommands extends ScriptCommands {
	TextureSlot texture;

	NativeScriptCommands(HardwareRenderer renderer, int[] values) {
		// Rounds the cube root: a table of 4096 values gives size 16, making a 256 by 16 strip.
		int size = (int) Math.round(Math.cbrt((double) values.length));
		texture = new TextureSlot(renderer, size * size, size, values, 0, size * size);
	}

	/** The remap texture of commands, or null when there are none. */
	static TextureSlot textureOf(ScriptCommands commands) {
		// Any non-null commands must be NativeScriptCommands, or the cast throws
		// ClassCastException.
		return commands == null ? null : ((NativeScriptCommands) commands).texture;
	}
}
