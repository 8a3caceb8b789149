/**
 * Holds one scaled static; readers unscale it themselves.
 */
public class TextColour {
	/** The colour of menu and overhead texts, scaled by 426903639; nothing sets it: white (0xffffff), this client's choice. */
	static int sharedCount = 2094832793;
}
