/**
 * The server's camera packets: the camera mode (CameraMode.mode; 3 turns the minimap with the
 * camera, the field the minimap reads the mode from) and the game camera's updates.
 */
public class MinimapSettings {
	/**
	 * Static only: constructing this always throws an Error.
	 */
	MinimapSettings() throws Throwable {
		throw new Error();
	}

	static void setState(int state, byte unused) {
		// The state is stored multiplied by this constant, not as given.
		CameraMode.mode = state * 192772991;
	}

	/**
	 * The camera update packet of size bytes: the game camera reads it (TickingClient's reader of
	 * this (buffer, size, byte) form, which checks the size).
	 */
	static void readUpdate(Buffer buffer, int size, byte unused) {
		((TickingClient) ClientFlushHelper.camera).readSpotAnimation(buffer, size, unused);
	}
}
