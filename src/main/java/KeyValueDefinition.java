/**
 * A definition that maps int keys to int values, held as two parallel arrays of count entries;
 * scripts look a key up by a linear search.
 */
public class KeyValueDefinition {
	int count;
	int[] keys;
	int[] values;
}
