/**
 * One of a fixed set of values, known by its rank, its ordinal and its slot.
 */
public interface OrdinalEnum {
	int getRank();

	int getOrdinal();

	/**
	 * The interface fixes no relation between rank, ordinal and slot.
	 */
	int getSlot(int dummy);
}
