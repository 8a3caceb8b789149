/**
 * Adds nothing to RuntimeException; it only holds menuHeight.
 */
public class LayoutRuntimeException extends RuntimeException {
	/** The open menu's height, scaled by -1353321349. */
	static int menuHeight;
}
