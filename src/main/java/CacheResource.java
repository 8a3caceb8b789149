/**
 * A resource loaded from a cache group.
 */
public interface CacheResource {

	/**
	 * Returns a DecodeMode; three more getters of that type are declared under other names.
	 */
	DecodeMode getDecodeMode();

	void load(int ignored);

	DecodeMode getDefaultDecodeMode();

	ResourceState getState(short unused);

	boolean isDirty(byte unused);

	/**
	 * Returns the BufferedEntry at index; getEntry2 takes the index alone.
	 */
	BufferedEntry getEntry(int index, int unused);

	/**
	 * Returns a byte array; getData2 is its one-argument form.
	 */
	byte[] getData(int unused, int unused2);

	MoveContext createMoveContext();

	DecodeMode getDecodeModeByte(byte unused);

	int getGroupId(int unused);

	boolean isPrepared();

	boolean hasEntry(int index, int unused);

	boolean hasStoreFlag(int unused);

	int getEntryCount(int unused);

	/**
	 * Takes the locked state as a boolean; setLocked2 takes it without the trailing int.
	 */
	void setLocked(boolean locked, int unused);

	boolean isEmptyLocked(int unused);

	MoveContext createMoveContext2(byte unused);

	ResourceState getState2();

	void load2();

	boolean hasStore();

	ResourceState getState3();

	byte[] getData2(int unused);

	ResourceState getState4();

	boolean isPrepared2();

	int getEntryCount2();

	int getDataLength();

	int getGroupId2();

	boolean hasStore2();

	/**
	 * Passes in a BufferedEntry; addEntry2 takes the entry alone.
	 */
	void addEntry(BufferedEntry entry, byte unused);

	DecodeMode getDecodeMode2();

	void addEntry2(BufferedEntry entry);

	int getDataLength2(byte unused);

	BufferedEntry getEntry2(int index);

	boolean hasStore3();

	boolean hasStore4();

	boolean isEmpty();

	boolean hasStore5();

	int getEntryCount3();

	void setLocked2(boolean locked);

	boolean isEmpty2();

	void load3();

	/**
	 * The one-argument form of hasEntry.
	 */
	boolean hasEntry2(int index);
}
