/**
 * Holds the hovered menu text colour, stored scaled for its readers.
 */
public class HoverColour {
	/** The colour of a hovered menu text, scaled by -1327293029; nothing sets it: yellow (0xffff00), this client's choice. */
	static int sharedCounter = 1895787776;
}
