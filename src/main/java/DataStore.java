/**
 * An int-keyed store of ints, longs and objects, which CountTable keeps and ClientHelper reads and
 * writes its settings through. The forms that take a last flag or type ignore it.
 */
public interface DataStore extends Iterable {
	/**
	 * Every method here is abstract, so an implementing class must define all of them, including
	 * each alternate get, put, remove and clear form.
	 */
	Object getObject(int key);

	int getInt(int key);

	void putLong(int key, long value);

	Object getObjectTyped(int key, byte type);

	int getIntTyped(int key, int fallbackId);

	void clearShort(short mode);

	void removeEntry(int key, int mode);

	void putInt(int key, int value);

	void removeKey(int key);

	long getLong(int key);

	Object getObjectPlain(int key);

	long getLongPlain(int key);

	long getLongAlt(int key);

	void putObject(int key, Object value);

	void putIntWithFlag(int key, int value, int flag);

	void putLongAlt(int key, long value);

	Object getObjectAlt(int key);

	void putObjectWithFlag(int key, Object value, byte flag);

	Object getObjectSecondary(int key);

	long getLongWithFlag(int key, short flag);

	void putObjectAlt(int key, Object value);

	/**
	 * There are four clear forms, and each must be implemented even where they do the same.
	 */
	void clearAll();

	void clearValues();

	void clearEntries();

	void clearMap();

	void removeKeyAlt(int key);

	void removeKeyOther(int key);

	void putLongOther(int key, long value);
}
