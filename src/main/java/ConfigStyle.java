/**
 * A text style of a loading-screen config (StyleRegistry.styles). Layout (this client's own
 * choice; no file of the format was at hand): int colour (0xRRGGBB), unsigned byte font size.
 */
public class ConfigStyle {
	int colour;
	int size;

	ConfigStyle(Buffer buf) {
		// Five bytes: four of colour, then one of size (0..255).
		colour = buf.readInt(1319822643);
		size = buf.readUnsignedByte((byte) -27);
	}
}
