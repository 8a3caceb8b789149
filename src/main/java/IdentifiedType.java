/**
 * A kind known by a number (SlotKind).
 */
public interface IdentifiedType {
	/**
	 * No defaults here: implementers must supply all three forms.
	 */
	int getId();

	int getValue();

	int getSerialId(int unused);
}
