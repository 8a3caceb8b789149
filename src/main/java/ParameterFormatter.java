/**
 * Turns one value of a formatted text definition into text, by the category it belongs to and
 * the sub-values read with it.
 */
public interface ParameterFormatter {
	/**
	 * It has a single abstract method, so a lambda can serve as a formatter.
	 */
	String format(Category3 category, int[] subValues, int value);
}
