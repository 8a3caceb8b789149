/**
 * Carries an optional label and two byte attributes from a buffer into a GroupRecord. A read takes
 * a nullable string and, only when it is present, one discarded byte followed by the two signed
 * bytes. A write copies the label and, only when it is non-null, the two bytes. All read variants
 * share this layout and all write variants share this copy.
 */
public class LabelEntry extends GroupEntry {
	byte labelFirst;
	/** The sprite labels are drawn with, dropped when the sprites reload. */
	static Slot sprite;
	String label;
	byte labelSecond;
	EffectGroup effectGroup;
	
	@Override
	void writeRecordD(GroupRecord record) {
		record.label = label;
		// When the label is null, the record's labelFirst and labelSecond keep their earlier
		// values. Stale bytes from a previous label can therefore sit beside a null label.
		if (null != record.label) {
			record.labelFirst = labelFirst;
			record.labelSecond = labelSecond;
		}
	}
	
	@Override
	void readRecordVersioned(Buffer buffer, int i) {
		// A null label means the two bytes are absent from the stream. Nothing more is read, and
		// labelFirst and labelSecond keep whatever they held before.
		label = buffer.readNullableString(1006684750);
		if (null != label) {
			// This byte is consumed only to reach the two attribute bytes; its value is dropped.
			buffer.readUnsignedByte((byte) 57);
			labelFirst = buffer.readByte(126215893);
			labelSecond = buffer.readByte(126215893);
		}
	}
	
	@Override
	void writeRecordVersioned(GroupRecord record, int i) {
		record.label = label;
		if (null != record.label) {
			record.labelFirst = labelFirst;
			record.labelSecond = labelSecond;
		}
	}
	
	LabelEntry(EffectGroup effectgroup) {
		effectGroup = effectgroup;
	}
	
	@Override
	void readRecordA(Buffer buffer) {
		label = buffer.readNullableString(1252555681);
		if (null != label) {
			buffer.readUnsignedByte((byte) 54);
			labelFirst = buffer.readByte(126215893);
			labelSecond = buffer.readByte(126215893);
		}
	}
	
	@Override
	void readRecordC(Buffer buffer) {
		label = buffer.readNullableString(347155601);
		if (null != label) {
			buffer.readUnsignedByte((byte) 123);
			labelFirst = buffer.readByte(126215893);
			labelSecond = buffer.readByte(126215893);
		}
	}
	
	@Override
	void readRecordB(Buffer buffer) {
		label = buffer.readNullableString(1760152450);
		if (null != label) {
			buffer.readUnsignedByte((byte) -48);
			labelFirst = buffer.readByte(126215893);
			labelSecond = buffer.readByte(126215893);
		}
	}
	
	@Override
	void writeRecord(GroupRecord record) {
		record.label = label;
		if (null != record.label) {
			record.labelFirst = labelFirst;
			record.labelSecond = labelSecond;
		}
	}
	
	@Override
	void writeRecordA(GroupRecord record) {
		record.label = label;
		if (null != record.label) {
			record.labelFirst = labelFirst;
			record.labelSecond = labelSecond;
		}
	}
	
	@Override
	void writeRecordC(GroupRecord record) {
		record.label = label;
		if (null != record.label) {
			record.labelFirst = labelFirst;
			record.labelSecond = labelSecond;
		}
	}
	
	@Override
	void writeRecordB(GroupRecord record) {
		record.label = label;
		if (null != record.label) {
			record.labelFirst = labelFirst;
			record.labelSecond = labelSecond;
		}
	}
}
