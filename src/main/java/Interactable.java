/**
 * Something in the scene that answers with the id of its definition, or -1 for the shared default.
 */
public interface Interactable {
	/**
	 * Callers must treat -1 as the shared default before looking it up.
	 */
	int getDefinitionId(int unused);
}
