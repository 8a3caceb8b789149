/**
 * Decodes one slot update from a buffer and copies its flag, value and text into a slot of a
 * GroupRecord. The fields sit between one unsigned byte before them and one after. In order they
 * are a slot index as an unsigned short, a signed flag byte, an unsigned short value, a skipped
 * run of bytes, and a string. Every read variant uses that order and every write variant the same
 * copy, so a read must fill the fields before any write uses them.
 */
public class SlotEntry extends GroupEntry {
	int slotIndex;
	byte flag;
	int value;
	String text;
	EffectGroup effectGroup;
	
	@Override
	void writeRecordD(GroupRecord record) {
		// The slot index is multiplied by a constant before indexing. An out-of-range result
		// throws ArrayIndexOutOfBoundsException before any slot field is touched.
		SlotInfo slot = record.slots[-1235409449 * slotIndex];
		slot.flag = flag;
		slot.value = value * -689269955;
		slot.text = text;
	}
	
	@Override
	void readRecordVersioned(Buffer buffer, int i) {
		// The leading byte is consumed and discarded, so the slot index is read from the position
		// after it.
		buffer.readUnsignedByte((byte) 83);
		slotIndex = buffer.readUnsignedShort((byte) -121) * 1215471079;
		flag = buffer.readByte(126215893);
		value = buffer.readUnsignedShort((byte) -78) * 947931695;
		buffer.skipBytes(64347486);
		text = buffer.readString(1703023179);
		// The trailing byte is read only to move past it. Without this read, the next read would
		// start one byte early.
		buffer.readUnsignedByte((byte) -37);
	}
	
	@Override
	void writeRecordVersioned(GroupRecord record, int i) {
		SlotInfo slot = record.slots[-1235409449 * slotIndex];
		slot.flag = flag;
		slot.value = value * -689269955;
		slot.text = text;
	}
	
	@Override
	void writeRecordC(GroupRecord record) {
		SlotInfo slot = record.slots[-1235409449 * slotIndex];
		slot.flag = flag;
		slot.value = value * -689269955;
		slot.text = text;
	}
	
	@Override
	void readRecordB(Buffer buffer) {
		buffer.readUnsignedByte((byte) 5);
		slotIndex = buffer.readUnsignedShort((byte) -126) * 1215471079;
		flag = buffer.readByte(126215893);
		value = buffer.readUnsignedShort((byte) -66) * 947931695;
		buffer.skipBytes(-1590752232);
		text = buffer.readString(1703023179);
		buffer.readUnsignedByte((byte) -11);
	}
	
	@Override
	void readRecordC(Buffer buffer) {
		buffer.readUnsignedByte((byte) 10);
		slotIndex = buffer.readUnsignedShort((byte) -76) * 1215471079;
		flag = buffer.readByte(126215893);
		value = buffer.readUnsignedShort((byte) -26) * 947931695;
		buffer.skipBytes(1030043698);
		text = buffer.readString(1703023179);
		buffer.readUnsignedByte((byte) -44);
	}
	
	@Override
	void writeRecordB(GroupRecord record) {
		SlotInfo slot = record.slots[-1235409449 * slotIndex];
		slot.flag = flag;
		slot.value = value * -689269955;
		slot.text = text;
	}
	
	SlotEntry(EffectGroup effectgroup) {
		effectGroup = effectgroup;
		// Seeds slotIndex with a fixed constant, so the field has a set value before the first
		// read.
		slotIndex = -1215471079;
	}
	
	@Override
	void writeRecordA(GroupRecord record) {
		SlotInfo slot = record.slots[-1235409449 * slotIndex];
		slot.flag = flag;
		slot.value = value * -689269955;
		slot.text = text;
	}
	
	@Override
	void writeRecord(GroupRecord record) {
		SlotInfo slot = record.slots[-1235409449 * slotIndex];
		slot.flag = flag;
		slot.value = value * -689269955;
		slot.text = text;
	}
	
	@Override
	void readRecordA(Buffer buffer) {
		buffer.readUnsignedByte((byte) -9);
		slotIndex = buffer.readUnsignedShort((byte) -85) * 1215471079;
		flag = buffer.readByte(126215893);
		value = buffer.readUnsignedShort((byte) -3) * 947931695;
		buffer.skipBytes(-1930917944);
		text = buffer.readString(1703023179);
		buffer.readUnsignedByte((byte) 9);
	}
}
