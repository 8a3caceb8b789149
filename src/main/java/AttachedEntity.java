/**
 * An entity a spell effect can be attached to, by the index of its attachment point.
 */
public interface AttachedEntity {

	/**
	 * Implementations answer the attachment point index a spell effect uses.
	 */
	int getAttachedIndex(int unused);
}
