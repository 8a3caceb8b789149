/**
 * Something shown by name, with a second name to fall back on where the first is empty.
 */
public class NamedEntity {
	String name;
	/**
	 * Both names start null until set. Null and empty are different values.
	 */
	String fallbackName;
}
