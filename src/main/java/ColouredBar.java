/**
 * Coloured bar as FramedTimedTextOverlay use it.
 */
public abstract class ColouredBar extends TextOverlayDefinition {
	/**
	 * Fill and frame colours, 0 until something sets them.
	 */
	int fillColour;
	int frameColour;
}
