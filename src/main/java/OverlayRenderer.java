import java.io.IOException;

/**
 * The client's own variables (the var domain of TimedTextOverlaySub.noiseA) that persist between
 * sessions in the file "2" of the game (LoadingStateManager.showLoadingScreen loads it): a
 * ClientHelper over that domain. The server's client-var updates (UpdateProcessor, through
 * OverlayLoader.loader) write into the same store.
 * The file's layout is this client's own choice (GroupLoader.showNoticeDialog saves it, as save
 * writes it): an unsigned short count, then per value an int var id, a type byte (0 int, 1 long,
 * 2 string) and the value. A missing, short or damaged file leaves the values read so far.
 * A change the server makes (setIntAt, setObjectWithFlag) starts OverlayLoader.session's wait.
 */
public class OverlayRenderer extends ClientHelper {

	OverlayRenderer(DefinitionProvider domain) {
		super(domain);
	}

	void load(FileStream stream, int unused) {
		// With no file, the store keeps whatever it already holds.
		if (null == stream) {
			return;
		}
		try {
			// The whole file is read before any parsing.
			byte[] data = new byte[(int) stream.getLength(870886623)];
			int read;
			for (int offset = 0; offset < data.length; offset += read) {
				read = stream.readBytes(data, offset, data.length - offset, 1838351253);
				// The stream ending early counts as damage; the throw skips all parsing.
				if (-1 == read) {
					throw new IOException();
				}
			}
			// Fewer than two bytes can't hold the count, so nothing is read.
			if (data.length >= 2) {
				Buffer buffer = new Buffer(data);
				int count = buffer.readUnsignedShort(1941743913);
				for (int i = 0; i < count; i++) {
					int id = buffer.readInt(1262577587);
					int type = buffer.readUnsignedByte((byte) 0);
					if (type == 0) {
						store.putInt(id, buffer.readInt(1262577587));
					} else if (type == 1) {
						store.putLong(id, buffer.readLong(0));
					} else {
						store.putObject(id, buffer.readString(1703023179));
					}
				}
			}
		} catch (Exception e) {
			// Values stored before the failure stay; the rest of the file is skipped.
			;
		}
		try {
			// Closed whether or not the read failed.
			stream.closeFile(942296338);
		} catch (Exception e) {
			;
		}
	}

	@Override
	public void setIntAt(ConfigReader config, int value, int dummy) {
		super.setIntAt(config, value, dummy);
		// Every server change starts the save wait again.
		OverlayLoader.session.markChanged();
	}

	@Override
	public void setObjectWithFlag(ConfigReader config, Object value, byte dummy) {
		super.setObjectWithFlag(config, value, dummy);
		OverlayLoader.session.markChanged();
	}

	/**
	 * Writes every int, long and string value to stream in load's layout (other values are left
	 * out), closes it and ends the session's wait.
	 */
	void save(FileStream stream, byte unused) {
		if (null == stream) {
			return;
		}
		int count = 0;
		// 2 bytes for the count. An int entry takes 9 (id 4, type 1, value 4), a long 13, and a
		// string 6 plus its length.
		int size = 2;
		for (Object entry : store) {
			Object value = ((CompositeKey) entry).value;
			if (value instanceof Integer) {
				size += 9;
			} else if (value instanceof Long) {
				size += 13;
			} else if (value instanceof String) {
				size += 6 + ((String) value).length();
			} else {
				// Other types are skipped in both loops, so count matches the entries written.
				continue;
			}
			count++;
		}
		Buffer buffer = new Buffer(size);
		buffer.writeShort(count, 0);
		for (Object entry : store) {
			CompositeKey key = (CompositeKey) entry;
			Object value = key.value;
			if (!(value instanceof Integer || value instanceof Long || value instanceof String)) {
				continue;
			}
			// The stored key is scaled; the multiplication gives back the var id.
			buffer.writeInt(key.intKey * 1459219943, 0);
			if (value instanceof Integer) {
				buffer.writeByte(0, 0);
				buffer.writeInt((Integer) value, 0);
			} else if (value instanceof Long) {
				buffer.writeByte(1, 0);
				buffer.writeLong((Long) value);
			} else {
				buffer.writeByte(2, 0);
				buffer.writeString((String) value, (byte) 0);
			}
		}
		try {
			// Only the bytes actually written, up to position, go to the file.
			stream.writeBytes(buffer.data, 0, buffer.position * 126215893);
		} catch (Exception e) {
			;
		}
		try {
			stream.closeFile(942296338);
		} catch (Exception e) {
			;
		}
		// Marked saved even if the write failed, since its errors are swallowed above.
		OverlayLoader.session.saved();
	}
}
