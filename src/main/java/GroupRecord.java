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
	/**
	 * The key and revision an EffectGroup (a list of these entries read from one stream) must
	 * match before it is applied; applying advances the revision.
	 */
	long stateKey;
	long revision;

	/**
	 * Only id changes; the label, slots, key and revision stay as they are. The int is not read.
	 */
	void applyId(int id, int unused) {
		this.id = id;
	}
}
