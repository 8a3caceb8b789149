/**
 * Turns the keys a script definition stores into the values they stand for: a plain key, or a
 * key of a var table.
 */
public interface ValueResolver {
	Object resolveKey(int key, byte unused);

	Object resolveVarKey(VarpTable table, int key, int unused);
}
