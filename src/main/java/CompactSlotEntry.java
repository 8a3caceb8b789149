/**
 * Decodes one slot update from a buffer and copies it into a slot of a GroupRecord. Each read
 * variant takes the same layout: an unsigned short slot index, a signed byte flag, an unsigned
 * short value, a skipped run of bytes, then a string. Each write variant stores that flag, value
 * and text into record.slots at the decoded index. A read must run before a write, since the write
 * uses the fields a read fills.
 */
public class CompactSlotEntry extends GroupEntry {
	int slotIndex;
	byte flag;
	static int sharedValue;
	String text;
	int value;
	EffectGroup effectGroup;
	
	@Override
	void writeRecordA(GroupRecord record) {
		// The stored index is multiplied by a fixed constant before it picks the slot. If the
		// result falls outside record.slots, ArrayIndexOutOfBoundsException is thrown before any
		// slot field changes.
		SlotInfo slot = record.slots[slotIndex * -742504205];
		slot.flag = flag;
		slot.value = -1631026089 * value;
		slot.text = text;
	}
	
	CompactSlotEntry(EffectGroup effectgroup) {
		effectGroup = effectgroup;
		slotIndex = -2089947195;
	}
	
	@Override
	void writeRecordVersioned(GroupRecord record, int i) {
		SlotInfo slot = record.slots[slotIndex * -742504205];
		slot.flag = flag;
		slot.value = -1631026089 * value;
		slot.text = text;
	}
	
	@Override
	void readRecordVersioned(Buffer buffer, int i) {
		// Each field is kept scaled: the value read is multiplied by a constant here and
		// multiplied again when it is written out.
		slotIndex = buffer.readUnsignedShort((byte) -118) * 2089947195;
		flag = buffer.readByte(126215893);
		// The value comes from the stream as an unsigned short, the same as the slot index, and is
		// scaled the same way.
		value = buffer.readUnsignedShort((byte) -110) * 1042399109;
		buffer.skipBytes(-897142231);
		text = buffer.readString(1703023179);
	}
	
	@Override
	void readRecordB(Buffer buffer) {
		slotIndex = buffer.readUnsignedShort((byte) -69) * 2089947195;
		flag = buffer.readByte(126215893);
		value = buffer.readUnsignedShort((byte) -3) * 1042399109;
		buffer.skipBytes(-1933683465);
		text = buffer.readString(1703023179);
	}
	
	@Override
	void readRecordC(Buffer buffer) {
		slotIndex = buffer.readUnsignedShort((byte) 0) * 2089947195;
		flag = buffer.readByte(126215893);
		value = buffer.readUnsignedShort((byte) -90) * 1042399109;
		buffer.skipBytes(-2002923324);
		text = buffer.readString(1703023179);
	}
	
	@Override
	void writeRecordB(GroupRecord record) {
		SlotInfo slot = record.slots[slotIndex * -742504205];
		slot.flag = flag;
		slot.value = -1631026089 * value;
		slot.text = text;
	}
	
	@Override
	void writeRecord(GroupRecord record) {
		SlotInfo slot = record.slots[slotIndex * -742504205];
		slot.flag = flag;
		slot.value = -1631026089 * value;
		slot.text = text;
	}
	
	@Override
	void readRecordA(Buffer buffer) {
		slotIndex = buffer.readUnsignedShort((byte) -127) * 2089947195;
		flag = buffer.readByte(126215893);
		value = buffer.readUnsignedShort((byte) -71) * 1042399109;
		buffer.skipBytes(-1018440759);
		text = buffer.readString(1703023179);
	}
	
	@Override
	void writeRecordC(GroupRecord record) {
		SlotInfo slot = record.slots[slotIndex * -742504205];
		slot.flag = flag;
		slot.value = -1631026089 * value;
		slot.text = text;
	}
	
	@Override
	void writeRecordD(GroupRecord record) {
		SlotInfo slot = record.slots[slotIndex * -742504205];
		slot.flag = flag;
		slot.value = -1631026089 * value;
		slot.text = text;
	}
	
	/**
	 * Looks up record 12 keyed by i and applies it at once; b is not used.
	 */
	public static void applyRecord(int i, byte b) {
		PacketFactory.getRecord(12, i).apply(-2126362520);
	}
}
