/**
 * A sub-interface whose content is still loading; drawWidgetSprite draws the interface only once it
 * is ready, and otherwise updates the children it holds.
 */
public class PendingLoad extends InterfaceNode {
	boolean ready;

	boolean isReady(byte unused) {
		// Returns the flag unchanged; the byte argument plays no part.
		return ready;
	}
}
