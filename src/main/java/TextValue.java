/**
 * A string value handed to a script, with whether it is to be shown as it is.
 */
public class TextValue {
	String text;
	boolean literal;

	/**
	 * Stores both values as given, with no null check.
	 */
	TextValue(String text, boolean literal) {
		this.text = text;
		this.literal = literal;
	}
}
