/**
 * Gives an ordinal.
 */
public interface OrdinalSource {

	int getOrdinal(int unused);

	/**
	 * Another form of the ordinal, taking no argument.
	 */
	int getOrdinal2();
}
