/**
 * EffectGroup's type-1 entry: adds one slot at the end of record.slots (the other entry kinds
 * update a slot that is already there). No stream of this entry was at hand, so its layout is
 * this client's own choice: a flag byte, a 16-bit value and the text, in SlotEntry's order.
 * The value is kept with SlotEntry's constants, so the slot holds it scaled as SlotEntry writes it.
 */
public class TypeOneEffect extends GroupEntry {
	byte flag;
	int value;
	String text;
	EffectGroup effectGroup;

	TypeOneEffect(EffectGroup effectGroup) {
		this.effectGroup = effectGroup;
	}

	void read(Buffer buffer) {
		flag = buffer.readByte(126215893);
		// Read unsigned, so 0..65535, then scaled.
		value = buffer.readUnsignedShort((byte) -78) * 947931695;
		text = buffer.readString(1703023179);
	}

	void write(GroupRecord record) {
		// A null slots array counts as empty, so the first write makes one slot.
		int count = record.slots == null ? 0 : record.slots.length;
		// Each write makes a new array one longer and copies the old slots, so writing twice adds
		// two.
		SlotInfo[] slots = new SlotInfo[count + 1];
		if (count > 0) {
			System.arraycopy(record.slots, 0, slots, 0, count);
		}
		SlotInfo slot = new SlotInfo();
		slot.flag = flag;
		// The value moves from this entry's scale into the slot's.
		slot.value = value * -689269955;
		slot.text = text;
		slots[count] = slot;
		// record.slots is replaced only once the new slot is in place.
		record.slots = slots;
	}

	@Override
	void readRecordVersioned(Buffer buffer, int unused) {
		// Every read form and every write form does the same thing.
		read(buffer);
	}

	@Override
	void readRecordA(Buffer buffer) {
		read(buffer);
	}

	@Override
	void readRecordB(Buffer buffer) {
		read(buffer);
	}

	@Override
	void readRecordC(Buffer buffer) {
		read(buffer);
	}

	@Override
	void writeRecordVersioned(GroupRecord record, int unused) {
		write(record);
	}

	@Override
	void writeRecord(GroupRecord record) {
		write(record);
	}

	@Override
	void writeRecordA(GroupRecord record) {
		write(record);
	}

	@Override
	void writeRecordB(GroupRecord record) {
		write(record);
	}

	@Override
	void writeRecordC(GroupRecord record) {
		write(record);
	}

	@Override
	void writeRecordD(GroupRecord record) {
		write(record);
	}
}
