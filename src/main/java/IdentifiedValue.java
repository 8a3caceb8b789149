/**
 * A constant known by a number (VarBaseType, ListSortMode).
 */
public interface IdentifiedValue {
	/**
	 * No defaults here: implementers must supply all three forms.
	 */
	int getValue();

	int getCode(int unused);

	int getId();
}
