/**
 * The environment (lighting and sky) the server sets for the area (ENVIRONMENT): its id, an
 * unsigned short where 65535 means the area's own.
 */
public class EnvironmentSettings {
	int id = -1;

	EnvironmentSettings() {
	}

	/** Reads the id; false when the server leaves the area's own environment. */
	boolean decode(Buffer buffer, byte unused) {
		int value = buffer.readUnsignedShort((byte) 0);
		id = value == 65535 ? -1 : value;
		return id != -1;
	}

	int getId(int unused) {
		return id;
	}
}
