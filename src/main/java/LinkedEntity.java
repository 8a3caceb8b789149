/**
 * An entity a spell effect can be linked to, by the index of its link point.
 */
public interface LinkedEntity {

	/**
	 * The index of the link point the effect attaches at.
	 */
	int getLinkedIndex(byte unused);
}
