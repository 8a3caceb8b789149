/**
 * Something with a code, a rank and a weight.
 */
public interface Coded {
	/**
	 * Only getCode takes an argument; getRank and getWeight take none.
	 */
	int getCode(int unused);

	int getRank();

	int getWeight();
}
