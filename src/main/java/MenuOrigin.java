/**
 * A holder for static state, with no instance members.
 */
public class MenuOrigin {
	/** The open menu's left edge, scaled by 1697130621. */
	static int pooledCount;
}
