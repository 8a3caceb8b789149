/**
 * Coloured bar as FramedTimedTextOverlay use it.
 */
public abstract class ColouredBar {
	int fillColour;
	int frameColour;
}
