/**
 * Gives an id.
 */
public interface IdSource {

	/**
	 * Its only abstract method, so a lambda can implement it.
	 */
	int getId();
}
