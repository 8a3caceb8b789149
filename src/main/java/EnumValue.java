/**
 * One of a fixed set of values, known by its value, its ordinal and its code.
 */
public interface EnumValue {
	int getValue(int dummy);

	int getOrdinal();

	int getCode();
}
