/**
 * The server's minimap setting packets: they set the camera mode (CameraMode.mode; 3 turns the
 * minimap with the camera), the field the minimap reads the mode from.
 */
public class MinimapSettings {
	static int mode;

	MinimapSettings() throws Throwable {
		throw new Error();
	}

	static void setState(int state, byte unused) {
		CameraMode.mode = state * 192772991;
	}

	/** An update packet of size bytes: the mode in its first byte, the rest unread. */
	static void readUpdate(Buffer buffer, int size, byte unused) {
		if (size > 0) {
			setState(buffer.readUnsignedByte((byte) 1), unused);
			for (int i = 1; i < size; ++i) {
				buffer.readUnsignedByte((byte) 1);
			}
		}
	}
}
