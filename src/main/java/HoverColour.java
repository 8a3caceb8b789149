public class HoverColour {
	/** The colour of a hovered menu text, scaled by -1327293029. */
	static int sharedCounter;
}
