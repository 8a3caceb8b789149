/**
 * An enum-like value known by one id, read in any of these forms.
 */
public interface IdProvider {

	int getId(int unused);

	int id();

	/**
	 * Implementers must return the same id here as from getId and id.
	 */
	int getIndex();
}
