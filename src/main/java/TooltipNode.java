/**
 * A queued tooltip line, drawn highlighted when the mouse is over its option.
 */
public class TooltipNode extends LinkedNode {
	/**
	 * False by default, so a new line is drawn plain.
	 */
	boolean highlighted;
}
