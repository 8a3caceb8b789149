public class TextColour {
	/** The colour of menu and overhead texts, scaled by 426903639. */
	static int sharedCount;
}
