/**
 * A plain holder of one int id, with no behaviour of its own.
 */
public class LinkedEntry {
	int id;
}
