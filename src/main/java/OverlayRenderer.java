import java.io.IOException;

/**
 * The client's own variables (the var domain of TimedTextOverlaySub.noiseA) that persist between
 * sessions in the file "2" of the game (LoadingStateManager.showLoadingScreen loads it): a
 * ClientHelper over that domain. The server's client-var updates (UpdateProcessor, through
 * OverlayLoader.loader) write into the same store.
 * The file's layout is this client's own choice (no writer of it is left in the sources): an
 * unsigned short count, then per value an int var id, a type byte (0 int, 1 long, 2 string) and
 * the value. A missing, short or damaged file leaves the values read so far.
 */
public class OverlayRenderer extends ClientHelper {

	OverlayRenderer(DefinitionProvider domain) {
		super(domain);
	}

	void load(FileStream stream, int unused) {
		if (null == stream) {
			return;
		}
		try {
			byte[] data = new byte[(int) stream.getLength(870886623)];
			int read;
			for (int offset = 0; offset < data.length; offset += read) {
				read = stream.readBytes(data, offset, data.length - offset, 1838351253);
				if (-1 == read) {
					throw new IOException();
				}
			}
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
			;
		}
		try {
			stream.closeFile(942296338);
		} catch (Exception e) {
			;
		}
	}
}
