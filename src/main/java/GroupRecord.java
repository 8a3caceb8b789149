/**
 * The record that delta entries (IdEntry, LabelEntry, SlotEntry, CompactSlotEntry) write into:
 * an id, an optional label with its two bytes, and the slots.
 */
public class GroupRecord {
	int id;
	String label;
	byte labelFirst;
	byte labelSecond;
	SlotInfo[] slots;

	void applyId(int id, int unused) {
		this.id = id;
	}
}
