/**
 * One change to a GroupRecord, read from a buffer and written into the record. The forms read
 * and write the same change; the entry kinds (IdEntry, LabelEntry, SlotEntry, CompactSlotEntry)
 * implement every form.
 */
public abstract class GroupEntry extends LinkedNode {
	/**
	 * The read forms and write forms come in matching pairs: the change an entry reads with one
	 * form is the one it writes into the record.
	 */
	abstract void readRecordVersioned(Buffer buffer, int unused);

	abstract void readRecordA(Buffer buffer);

	abstract void readRecordB(Buffer buffer);

	abstract void readRecordC(Buffer buffer);

	abstract void writeRecordVersioned(GroupRecord record, int unused);

	abstract void writeRecord(GroupRecord record);

	abstract void writeRecordA(GroupRecord record);

	abstract void writeRecordB(GroupRecord record);

	abstract void writeRecordC(GroupRecord record);

	abstract void writeRecordD(GroupRecord record);
}
