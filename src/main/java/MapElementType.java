/**
 * A world map element definition (ObjectDefinition2, as CameraData decodes it) under the names the
 * world map reads: once the opcodes are read, the label text (opcode 3), the target name (17),
 * the options (10 to 14), the two flags of opcode 7 and the three colours (4, 21 and 22) are
 * also kept here. The colours keep their stored (scaled) form.
 */
public class MapElementType extends ObjectDefinition2 {
	int backgroundColour;
	int borderColour;
	boolean enabled;
	String labelFormat;
	String[] labelOptions;
	String labelTarget;
	boolean selectable;
	/** The label's text colour. */
	int width;

	@Override
	void readOpcodes(Buffer buffer, int unused) {
		// Must run first, because every copy below takes a value that it sets.
		super.readOpcodes(buffer, unused);
		enabled = flagBit1;
		selectable = flagBit2;
		labelFormat = stringValue;
		labelTarget = name;
		// This is the same array as actions, so a change through either name shows in both.
		labelOptions = actions;
		backgroundColour = thickness;
		borderColour = lightness;
		// The text colour is taken from length and kept in its stored form.
		width = length;
	}
}
