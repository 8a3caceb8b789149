/**
 * Entries kept by key, where a flagged key has its sign bit set (0x80000005 for 5 flagged).
 */
public class ScriptOps3 {
	static LongHashTable table = new LongHashTable(64);

	ScriptOps3() throws Throwable {
		throw new Error();
	}

	static <T> T getAnimationByKey(int key, boolean flag, int unused) {
		// The flagged and unflagged forms of one key are separate entries.
		return (T) table.get(key | (flag ? Integer.MIN_VALUE : 0));
	}
}
