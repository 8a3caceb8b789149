/**
 * The texture states scripts set, by index, each kept to 16 bits.
 */
public class ShortTable {
	static short[] entries = new short[4096];

	ShortTable() throws Throwable {
		throw new Error();
	}
}
