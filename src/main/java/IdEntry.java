/**
 * Decodes an id and a trailing optional field from a buffer, then hands the id to
 * GroupRecord.applyId. Every read variant follows the same steps and every write variant makes the
 * same single call. The variants differ only in the constant arguments they pass.
 */
public class IdEntry extends GroupEntry {
	EffectGroup effectGroup;
	int id;
	
	@Override
	void readRecordB(Buffer buffer) {
		id = buffer.readUnsignedShort((byte) -117) * -2118088771;
		// The first byte after the id is read and discarded.
		buffer.readUnsignedByte((byte) -111);
		// Not a 255 marker: step the position back and read the value
		if (buffer.readUnsignedByte((byte) -5) != 255) {
			// The position moves back by a fixed amount before the skip, so the skip is measured
			// from there and not from after the byte just read.
			buffer.position -= -2044845443;
			buffer.skipBytes(1672497524);
		}
	}
	
	@Override
	void readRecordVersioned(Buffer buffer, int i) {
		id = buffer.readUnsignedShort((byte) -6) * -2118088771;
		buffer.readUnsignedByte((byte) 15);
		if (buffer.readUnsignedByte((byte) -4) != 255) {
			buffer.position -= -2044845443;
			buffer.skipBytes(-64585913);
		}
	}
	
	@Override
	void writeRecordVersioned(GroupRecord record, int i) {
		// The stored id is multiplied by a constant before applyId receives it. The second
		// argument is the only thing that differs between the write variants.
		record.applyId(1876519829 * id, -1796562942);
	}
	
	@Override
	void readRecordA(Buffer buffer) {
		id = buffer.readUnsignedShort((byte) -71) * -2118088771;
		buffer.readUnsignedByte((byte) 80);
		if (buffer.readUnsignedByte((byte) -59) != 255) {
			buffer.position -= -2044845443;
			buffer.skipBytes(1903773547);
		}
	}
	
	@Override
	void writeRecord(GroupRecord record) {
		record.applyId(1876519829 * id, -1500731828);
	}
	
	@Override
	void readRecordC(Buffer buffer) {
		id = buffer.readUnsignedShort((byte) -79) * -2118088771;
		buffer.readUnsignedByte((byte) 75);
		if (buffer.readUnsignedByte((byte) 33) != 255) {
			buffer.position -= -2044845443;
			buffer.skipBytes(1254108249);
		}
	}
	
	@Override
	void writeRecordB(GroupRecord record) {
		record.applyId(1876519829 * id, 1916394869);
	}
	
	IdEntry(EffectGroup effectgroup) {
		effectGroup = effectgroup;
		// Seeds id with a fixed constant, so a write before any read still passes a defined value
		// to applyId.
		id = 2118088771;
	}
	
	@Override
	void writeRecordA(GroupRecord record) {
		record.applyId(1876519829 * id, -1550526259);
	}
	
	@Override
	void writeRecordC(GroupRecord record) {
		record.applyId(1876519829 * id, -1952373119);
	}
	
	@Override
	void writeRecordD(GroupRecord record) {
		record.applyId(1876519829 * id, 1423533780);
	}
}
